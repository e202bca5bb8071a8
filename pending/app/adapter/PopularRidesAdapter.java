/*
 * Lists popular rides in a RecyclerView, showing for each its title, date range, a styled
 * duration, a thumbnail and an SVG or bitmap icon. Tapping a row opens the native tour screen. The
 * register button opens the lightweight web page, but only when the ride has that URL. Both pass
 * the type "type_popular" and the row position as extras. Fonts are loaded in onCreateViewHolder
 * and used by bindDuration, which runs only after a holder exists, so they are set by then.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.caverock.androidsvg.SVGImageView;
import com.rena.galletor.reprime.R;
import com.galletor.reprime.base.REBaseActivity;
import com.galletor.reprime.ui.home.rides.activity.RidesLightWeightWebActivity;
import com.galletor.reprime.ui.home.rides.activity.RidesTourActivity;

import ridedata.PopularRide;
import app.svg.SvgLoadTask;
import app.ui.AppLog;
import app.ui.AppUtils;
import app.ui.TypefaceSpan;

import java.util.List;

public class PopularRidesAdapter extends RecyclerView.Adapter<PopularRidesAdapter.PopularRideViewHolder> {

    private List<PopularRide> rides;

    private Context context;

    /**
     * Set on every holder creation and read when binding durations; null until the first holder is
     * made.
     */
    private Typeface boldTypeface;

    private Typeface lightTypeface;

    class PopularRideViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleText;
        private TextView dateText;
        private TextView durationText;
        private ImageView thumbnail;
        private Button registerButton;
        private SVGImageView iconSvg;
        private ImageView iconPng;
        private FrameLayout frame;

        private PopularRideViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_ride_title);
            dateText = itemView.findViewById(R.id.tv_ride_date);
            durationText = itemView.findViewById(R.id.textView_duration);
            thumbnail = itemView.findViewById(R.id.ivPopularRides);
            registerButton = itemView.findViewById(R.id.btn_ride_register);
            iconSvg = itemView.findViewById(R.id.imgRideIcon);
            iconPng = itemView.findViewById(R.id.imgRideIcon_png);

            frame = itemView.findViewById(R.id.frame_map_image);
            // Needs the context, which the constructor sets.
            frame.setForeground(context.getDrawable(R.drawable.foreground_marqueerides_image));

            itemView.setOnClickListener(this);
            // The register button has its own listener, so taps on it open the web page and do not
            // reach the row click.
            registerButton.setOnClickListener(v -> onDetailsClick(v));
        }

        private void onDetailsClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while the row is being changed; openRide
            // then logs the IndexOutOfBoundsException from rides.get instead of opening anything.
            openRide("details_web", getAdapterPosition());
        }

        @Override
        public void onClick(View v) {
            openRide("details_native", getAdapterPosition());
        }
    }

    public PopularRidesAdapter(Context context, List<PopularRide> popularRidesArray) {
        this.rides = popularRidesArray;
        this.context = context;
    }

    @Override
    public PopularRideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Fonts are reloaded for each new holder, and bindDuration relies on them being set before
        // the first bind.
        boldTypeface = ResourcesCompat.getFont(context, R.font.montserrat_bold);
        lightTypeface = ResourcesCompat.getFont(context, R.font.montserrat_light);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_popular_rides, parent, false);
        return new PopularRideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PopularRideViewHolder holder, int position) {
        // Fallback text used for a missing title and for an empty date string.
        String hyphenNA = context.getResources().getString(R.string.text_hyphen_na);
        String title = rides.get(position).getTitle();
        String startDateString = rides.get(position).getStartDateString();
        String endDateString = rides.get(position).getEndDateString();
        // Both dates are formatted by AppUtils before the ride_date_format resource joins them
        // with the hyphen string.
        startDateString = AppUtils.formatDate(context, startDateString);
        endDateString = AppUtils.formatDate(context, endDateString);

        String date = String.format(context.getResources().getString(R.string.ride_date_format),
                startDateString,
                context.getResources().getString(R.string.ride_date_hyphen),
                endDateString);

        if (title == null || title.isEmpty()) {

            title = hyphenNA;

        }

        holder.titleText.setText(title);
        bindDuration(holder, position);
        holder.dateText.setText(!date.isEmpty() ? date : hyphenNA);

        // The thumbnail path is appended to the assets URL, like both icon paths below.
        String imageURL = AppUtils.getAppConfig().getAssetsURL() + rides.get(position).getThumbnailImagePath();

        AppUtils.loadImage(context, imageURL, holder.thumbnail);
        String url = rides.get(position).getIconLogoImagePath();
        String fileExtension = null;
        if (url != null && !url.isEmpty()) {
            // Takes the extension including its dot, so "icons/ride.svg" gives ".svg". A url
            // without a '.' gives no extension.
            int index = url.lastIndexOf(".");
            if (index >= 0) {
                fileExtension = url.substring(index);
            }
        }

        // Only an extension equal to ".svg", ignoring case, takes the SVG path; no extension, or
        // any other one, goes to the bitmap path.
        if (fileExtension != null && !fileExtension.isEmpty() && fileExtension.equalsIgnoreCase(".svg")) {

            // Both visibilities are set in each branch because holders are recycled: a row that
            // last showed an SVG icon must hide it when it now shows a bitmap icon.
            holder.iconSvg.setVisibility(View.VISIBLE);
            holder.iconPng.setVisibility(View.GONE);
            String svgImageURL = AppUtils.getAppConfig().getAssetsURL() + rides.get(position).getIconLogoImagePath();
            // A new SvgLoadTask is started on every bind for this URL and the row's SVG view.
            new SvgLoadTask(svgImageURL, holder.iconSvg).execute();

        } else {

            holder.iconPng.setVisibility(View.VISIBLE);
            holder.iconSvg.setVisibility(View.GONE);
            String pngImageURL = AppUtils.getAppConfig().getAssetsURL() + rides.get(position).getIconLogoImagePath();


            //Glide operation for loading the non-SVG icon image
            com.bumptech.glide.Glide.with(context).b().load(pngImageURL).apply(new RequestOptions()
                    .placeholder(R.drawable.bg_placeholder).error(R.drawable.ic_error_placeholder)).into(holder.iconPng);
        }
    }

    private void bindDuration(PopularRideViewHolder holder, int position) {
        String durationString = rides.get(position).getDuration();
        if (durationString != null && !durationString.isEmpty()) {

            // The duration is expected as two space-separated words, such as "3 Days". With a
            // single word the second part is empty, and any words after the second are dropped.
            String durationArray[] = rides.get(position).getDuration().split(" ");

            String firstString = durationArray[0] + " ";
            String secondString = durationArray.length > 1 ? durationArray[1] : "";

            SpannableStringBuilder builder = new SpannableStringBuilder(
                    "| " + firstString + secondString);

            // start and end mark the two-character "| " prefix, which pipeLength also counts.
            int start = 0;
            int end = start + 2;
            int pipeLength = 2;
            builder.setSpan(new TypefaceSpan(lightTypeface), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Worked example for "3 Days": the text is "| 3 Days" (8 characters), with light on
            // 0–2 "| ", bold on 2–4 "3 " and light on 4–8 "Days".
            builder.setSpan(new TypefaceSpan(boldTypeface), end, end + firstString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // With one word, such as "5", only the prefix and the bold part get spans.
            if (!secondString.isEmpty()) {
                builder.setSpan(new TypefaceSpan(lightTypeface), end + firstString.length(), pipeLength + firstString.length() + secondString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            holder.durationText.setText(builder);
        } else {
            // A null or empty duration shows the hyphen-NA text instead of a styled span.
            holder.durationText.setText(R.string.text_hyphen_na);
        }
    }

    private void openRide(String type, int position) {
        try {
            Intent intent = null;

            // details_web needs a non-empty lightweight page URL; otherwise intent stays null and
            // nothing opens.
            if (type.equals("details_web")) {
                if (rides.get(position).getLightWeightPageUrl() != null && !rides.get(position).getLightWeightPageUrl().isEmpty()) {
                    intent = new Intent(context, RidesLightWeightWebActivity.class);
                }
            } else if (type.equals("details_native")) {
                intent = new Intent(context, RidesTourActivity.class);
            }
            if (intent != null) {
                // The extras carry only the type and the index, not the ride itself.
                intent.putExtra("type", "type_popular");
                intent.putExtra("position", position);
                context.startActivity(intent);
                ((REBaseActivity) context).overridePendingTransition(R.anim.slide_up, R.anim.anim_exit);
            }

        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            // Errors are logged, and the click otherwise does nothing.
            AppLog.logException(indexOutOfBoundsException);
        } catch (Exception exception) {
            AppLog.logException(exception);
        }
    }

    @Override
    public int getItemCount() {
        int size = 0;

        // A null or empty list gives 0 rows.
        if (rides != null && rides.size() > 0) {
            size = rides.size();
        }
        return size;
    }
}
