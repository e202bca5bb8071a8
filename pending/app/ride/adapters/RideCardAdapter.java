/*
 * Feeds a RecyclerView of ride cards whose behaviour is set by the type string: "pastride" and
 * "bookmarks" show four cards sized to the screen width, and "marqueeride" shows as many as
 * PopularRidesManager's marquee response holds. onCreateViewHolder inflates one card layout for
 * every type. onBindViewHolder hands each holder to the RideCardBinder, and the holder's
 * RideCardListener setters fill its views. A click starts a details or tour activity depending on
 * the type, while bookmark cards do nothing. The type must be non-null, because binding and
 * counting call equals or switch on it.
 */
package app.ride.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.caverock.androidsvg.SVGImageView;
import com.rena.galletor.reprime.R;
import com.galletor.reprime.base.REBaseActivity;
import com.galletor.reprime.ui.home.rides.activity.RidesTourActivity;
import com.galletor.reprime.ui.vellanor.activity.RideDetailsActivity;

import app.ui.AppLog;
import app.ui.AppUtils;

import tasks.SvgLoadTask;

import ridedata.PopularRidesManager;

import binders.RideCardBinder;
import itemviews.RideCardListener;

import z5.i_2;

public class RideCardAdapter extends RecyclerView.Adapter<RideCardAdapter.RideCardViewHolder> {
	private final Context context;
	/**
	 * Starts the details screen for past rides; marquee clicks start their activity through
	 * context instead.
	 */
	private Activity activity;
	/**
	 * Drives the card width in onBindViewHolder, the count in getItemCount and the click target;
	 * only "pastride", "bookmarks" and "marqueeride" are handled, and any other value yields an
	 * empty list.
	 */
	private String type;
	private RideCardBinder binder;

	public RideCardAdapter(Activity activity, Context context, RideCardBinder binder, String type) {
		this.activity = activity;
		this.context = context;
		this.type = type;
		this.binder = binder;
	}

	@Override
	public void onBindViewHolder(RideCardViewHolder holder, int position) {
		// The holder passed here implements RideCardListener, whose setters below fill the card's
		// views.
		binder.bindItem(position, holder, type);

		if (type.equals("bookmarks") || type.equals("pastride")) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			// Cards for these two types get a width of the screen width divided by 2.25, about 2.2
			// cards per screen: a 1080 px screen gives (int) 480 px. The context must be an
			// Activity for the cast above, and marquee cards keep the layout's own width.
			int height = (int) (displayMetrics.widthPixels / 2.25);
			holder.cardView.getLayoutParams().width = height;
		}

	}

	@Override
	public RideCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because the RecyclerView adds the row itself, while parent still
		// supplies layout params for the inflated root.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_customrides, parent, false);
		return new RideCardViewHolder(view);
	}

	public class RideCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, RideCardListener {

		private CardView cardView;
		private TextView rideNameView;
		private TextView rideDateView;
		private ImageView rideImageView;
		private SVGImageView ownerSvgView;
		private ImageView ownerPngView;
		private TextView ownerNameView;
		private FrameLayout mapFrame;

		private RideCardViewHolder(View itemView) {
			super(itemView);
			// The whole card is the click target, handled by onClick below.
			itemView.setOnClickListener(RideCardViewHolder.this);
			cardView = (CardView) itemView.findViewById(R.id.cardview);
			rideNameView = (TextView) itemView.findViewById(R.id.textView_ride);
			rideDateView = (TextView) itemView.findViewById(R.id.textView_ridedate);
			rideImageView = (ImageView) itemView.findViewById(R.id.imageView_ride);
			ownerSvgView = (SVGImageView) itemView.findViewById(R.id.imageView_owner);
			ownerPngView = (ImageView) itemView.findViewById(R.id.imageView_owner_png);
			ownerNameView = (TextView) itemView.findViewById(R.id.textView_owner);
			mapFrame = (FrameLayout) itemView.findViewById(R.id.frame_map_image);
			mapFrame.setForeground(context.getDrawable(R.drawable.foreground_marqueerides_image));

		}

		@Override
		public void loadImage(String imageUrl) {
			AppUtils.loadImage(context, imageUrl, rideImageView);
		}

		@Override
		public void setRideName(String name) {
			rideNameView.setText(name);
		}

		@Override
		public void setOwnerName(String name) {
			// A null name removes the owner label (GONE frees its space) instead of showing empty
			// text.
			if (name != null) {
				ownerNameView.setVisibility(View.VISIBLE);
				ownerNameView.setText(name);
			} else
				ownerNameView.setVisibility(View.GONE);
		}

		@Override
		public void setRideDate(SpannableStringBuilder rideDate) {
			rideDateView.setText(rideDate);

		}

		@Override
		public void loadOwnerImage(String imageUrl) {
			// With no dot in the URL there is no extension; a null URL throws.
			int index = imageUrl.lastIndexOf(".");
			// The extension is taken from the last dot, so "x/pic.SVG" gives ".SVG", which matches
			// below regardless of case, while "host.com/pic" gives ".com/pic" and takes the raster
			// branch.
			String imageType = index >= 0 ? imageUrl.substring(index) : "";
			if (imageType.equalsIgnoreCase(".svg")) {
				// After either branch exactly one of the two owner views is visible; SVG files are
				// loaded by SvgLoadTask into the SVG view.
				ownerSvgView.setVisibility(View.VISIBLE);
				ownerPngView.setVisibility(View.GONE);
				SvgLoadTask asyncTask2 = new SvgLoadTask(imageUrl, ownerSvgView);
				asyncTask2.execute();
			} else {
				// Any other extension, or none, is shown in the plain ImageView.
				ownerPngView.setVisibility(View.VISIBLE);
				ownerSvgView.setVisibility(View.GONE);
				com.bumptech.glide.b_2.t(context).b().K0(imageUrl).a(new i_2().e0(R.drawable.placeholder_sampleride)).F0(ownerPngView);
			}
		}

		@Override
		public void onClick(View view) {
			try {
				// Maps the type to an action, 0 for "pastride" and 1 for "marqueeride";
				// "bookmarks" and other types keep -1 and pass through both switches without
				// navigating.
				int action = -1;
				switch (type) {
					case "pastride": {
						action = 0;
						break;
					}
					case "marqueeride": {
						action = 1;
						break;
					}
				}

				switch (action) {
					case 0: {
						Intent intent = new Intent(context, RideDetailsActivity.class);
						// Opens ride details with no extras, sliding the new screen in from the
						// right with no exit animation.
						activity.startActivity(intent);
						activity.overridePendingTransition(R.anim.slide_in_right, 0);

						break;
					}
					case 1: {
						Intent intent = new Intent(context, RidesTourActivity.class);
						intent.putExtra("type", "type_marquee");
						// The card's current index goes to RidesTourActivity with the marquee
						// type; it is -1 if the holder is no longer bound.
						intent.putExtra("position", getAdapterPosition());
						// Started through context, which the next line casts to REBaseActivity for
						// the slide-up transition; any exception here, a failed cast included, is
						// only logged.
						context.startActivity(intent);
						((REBaseActivity) context).overridePendingTransition(R.anim.slide_up, R.anim.anim_exit);


						break;
					}
				}
			} catch (IndexOutOfBoundsException e) {
				AppLog.logException(e);
			} catch (Exception e) {
				AppLog.logException(e);
			}
		}
	}

	@Override
	public int getItemCount() {
		// Past rides and bookmarks always report four cards; marquee rides report the manager's
		// response size, or 0 while it is null.
		int rideSize = 0;
		switch (type) {
			case "pastride":
				rideSize = 4;
				break;
			case "bookmarks":
				rideSize = 4;
				break;
			case "marqueeride":
				if (PopularRidesManager.getInstance().getMarqueeRidesResponse() != null) {
					rideSize = PopularRidesManager.getInstance().getMarqueeRidesResponse().size();
				}
				break;


		}
		return rideSize;
	}
}
