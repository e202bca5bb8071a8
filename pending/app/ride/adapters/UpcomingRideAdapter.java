/*
 * Shows rides of one status in a RecyclerView and turns a tap on a row into a screen change. The
 * type string fixed at construction decides which RideResponseStore list getItemCount reads, what
 * the binder is told for each row, and which activity onClick opens. Counting and filling are
 * split: the adapter measures the store list and hands that size to
 * UpcomingRideBinder.getItemCount, while bindItem receives each holder as an UpcomingRideListener
 * to set its text and image. Holders are inner classes and read the adapter's context, activity
 * and type directly.
 */
package app.ride.adapters;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.models.response.common.RideResponseStore;
import com.galletor.reprime.ui.home.rides.activity.InRideActivity;
import com.galletor.reprime.ui.vellanor.activity.RideDetailsActivity;
import com.galletor.reprime.ui.vellanor.activity.UpcomingRideActivity;

import app.ui.AppLog;
import app.ui.AppUtils;

import binders.UpcomingRideBinder;
import itemviews.UpcomingRideListener;

import models.OngoingRide;

import java.util.List;

/**
 * Lists rides of one status; type picks the RideResponseStore list to count and the screen a click
 * opens.
 */
public class UpcomingRideAdapter extends RecyclerView.Adapter<UpcomingRideAdapter.UpcomingRideViewHolder> {
	/**
	 * context serves intents, the local broadcast and image loading; activity starts screens and
	 * formats dates.
	 */
	private Context context;
	private String type;
	private UpcomingRideBinder binder;
	private Activity activity;

	public UpcomingRideAdapter(Activity activity, Context context, UpcomingRideBinder binder, String type) {
		this.activity = activity;
		this.context = context;
		// type is compared by exact string in both switches, so its case and spelling must match
		// the labels there.
		this.type = type;
		this.binder = binder;
	}

	@Override
	public void onBindViewHolder(UpcomingRideViewHolder holder, int position) {
		// The holder is passed as is; it implements UpcomingRideListener, the setters the binder
		// can use to fill the row.
		binder.bindItem(position, holder, type);
	}

	@Override
	public UpcomingRideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the view itself; parent is still
		// given so the layout's root params are applied.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_upcomingrides, parent, false);
		return new UpcomingRideViewHolder(view);
	}

	@Override
	public int getItemCount() {

		List<OngoingRide> ongoingRideList = null;
		// A type matching none of the five cases leaves the list null.
		switch (type) {
			case "upcomingride":
				ongoingRideList = RideResponseStore.getInstance().getUpcomingRideResponse();
				break;
			case "pendingride":
				ongoingRideList = RideResponseStore.getInstance().getPendingRideResponse();
				break;
			case "pastride":
				ongoingRideList = RideResponseStore.getInstance().getPastRideResponse();
				break;
			case "ongoingride":
				ongoingRideList = RideResponseStore.getInstance().getOngoingRideResponse();
				break;
			case "rejectedride":
				ongoingRideList = RideResponseStore.getInstance().getRejectedRideResponse();
				break;
		}

		int rideSize = 0;
		// A null or empty list counts as 0 before the binder adjusts it.
		if (ongoingRideList != null && ongoingRideList.size() > 0) {
			rideSize = ongoingRideList.size();
		}

		// The final count comes from the binder, which receives the store size.
		rideSize = binder.getItemCount(rideSize);
		return rideSize;
	}

	public class UpcomingRideViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, UpcomingRideListener {

		TextView friendsInvitedView;
		TextView rideDetailView;
		TextView rideDateView;
		ImageView rideImageView;

		private UpcomingRideViewHolder(View view) {
			super(view);
			friendsInvitedView = (TextView) view.findViewById(R.id.textView_friendsinvited);
			rideDetailView = (TextView) view.findViewById(R.id.textView_rideDetail);
			rideDateView = (TextView) view.findViewById(R.id.textView_rideDate);
			rideImageView = (ImageView) view.findViewById(R.id.imageView_ride);
			// The listener sits on the whole row view, so a tap anywhere on the item is handled by
			// onClick.
			view.setOnClickListener(UpcomingRideViewHolder.this);
		}


		@Override
		public void loadRideImage(String imageUrl) {
			AppUtils.loadImage(context, imageUrl, rideImageView);
		}

		@Override
		public void setRideDetail(String rideDetail) {
			rideDetailView.setText(rideDetail);
		}

		@Override
		public void setFriendsInvited(String friendsInvited) {
			friendsInvitedView.setText(friendsInvited);
		}

		@Override
		public void onClick(View view) {
			try {
				// Type is first mapped to an action code, then the code to an intent; -1 matches
				// no case in the second switch.
				int action = -1;
				switch (type) {
					case "pendingride":
						action = 0;
						break;
					case "upcomingride":
						action = 1;
						break;
					case "pastride":
						action = 2;
						break;
					case "rejectedride":
						action = 3;
						break;
					case "ongoingride":
						action = 4;
						break;
				}

				// An unmatched type leaves intent null; the click then ends in the catch below and
				// opens nothing.
				Intent intent = null;
				switch (action) {
					case 0:
						intent = new Intent(context, RideDetailsActivity.class);
						intent.putExtra("viewtype", "pendingride");
						break;
					case 1:
						intent = new Intent(context, UpcomingRideActivity.class);
						intent.putExtra("viewtype", "upcomingride");
						break;
					case 2:
						intent = new Intent(context, RideDetailsActivity.class);
						intent.putExtra("viewtype", "pastride");
						break;
					case 3:
						intent = new Intent(context, RideDetailsActivity.class);
						intent.putExtra("viewtype", "rejectedride");
						break;
					case 4:
						// The ride_ongoing_close intent is handed to LocalBroadcastManager before InRideActivity
						// starts.
						Intent cardIntent = new Intent("ride_ongoing_close");
						LocalBroadcastManager.getInstance(context).sendBroadcast(cardIntent);
						intent = new Intent(context, InRideActivity.class);
						intent.putExtra("position", getAdapterPosition());
						break;
				}
				// Every target gets the adapter position under "position", which may be -1 while
				// the list is updating.
				intent.putExtra("position", getAdapterPosition());
				// The screen is started from activity rather than context, because
				// overridePendingTransition is an Activity method and applies to the start just
				// made.
				activity.startActivity(intent);
				// The new screen slides in from the right while anim_exit plays on the list being
				// left.
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.anim_exit);
			} catch (IndexOutOfBoundsException e) {
				AppLog.logException(e);
			} catch (Exception e) {
				AppLog.logException(e);
			}
		}

		@Override
		public void setDateRange(String rideDateFrom, String rideDateTo) {

			// Each end of the range is formatted on its own with the activity as context.
			String rideDateFormatFrom = AppUtils.formatDate(activity, rideDateFrom);
			String rideDateFormatTo = AppUtils.formatDate(activity, rideDateTo);
			// Both dates pass through AppUtils.formatDate and are joined as "from - to".
			StringBuffer stringBufferRideDate = new StringBuffer().append(rideDateFormatFrom).append(" - ").append(rideDateFormatTo);
			rideDateView.setText(stringBufferRideDate);
		}
	}
}
