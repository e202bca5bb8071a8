/*
 * Shows a list of rides in a RecyclerView, with one extra "Load more" row at the end when
 * showLoadMore is true. Ride rows show the ride name, a start-to-end route and the first ride
 * image. Tapping a ride row stores its index in selectedPosition. A logged-in user then gets the
 * details screen through openRideDetails; otherwise onboarding is started for a result from the
 * host fragment. Tapping the footer row hands the click to LoadMoreListener and then refreshes the
 * whole list.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.base.REBaseActivity;
import com.galletor.reprime.ui.home.rides.activity.DealerRideDetailsActivity;
import com.galletor.reprime.ui.home.rides.custom.RECircularImageView;
import com.galletor.reprime.ui.onboarding.useronboarding.activity.UserOnboardingActivity;

import app.loading.BaseFragment;
import app.model.RideSummary;
import app.ui.AppLog;
import app.ui.AppUtils;

import java.util.List;
import java.util.Map;

/**
 * Adapter class for user created ride list items
 */
public class RideListAdapter extends RecyclerView.Adapter {

    /**
     * getItemViewType gives LOAD_MORE_VIEW_TYPE only to the index just past the last ride, which
     * is the footer row.
     */
    private final int ITEM_VIEW_TYPE = 1;
    private final int LOAD_MORE_VIEW_TYPE = 0;
    private LoadMoreListener loadMoreListener;
    /**
     * This is a boxed Boolean that getItemCount unboxes, so it must be non-null whenever rides is
     * non-null.
     */
    private Boolean showLoadMore;
    /**
     * The caller's list object itself is kept, so rides the caller adds to it show up after a
     * notify call.
     */
    private List<RideSummary> rides;
    private Context context;
    /**
     * A value of -1 means no row has been tapped yet, and openRideDetails does nothing while the
     * value stays below zero.
     */
    private int selectedPosition = -1;
    private BaseFragment hostFragment;

    /**
     * The fragment is used to start onboarding for a result; the context loads images and starts
     * the details activity.
     */
    public RideListAdapter(BaseFragment fragment, Context context, Boolean showLoadMore, List<RideSummary> list, LoadMoreListener loadMoreListener) {
        this.context = context;
        this.hostFragment = fragment;
        this.showLoadMore = showLoadMore;
        this.rides = list;
        setLoadMoreListener(loadMoreListener);
    }

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // Any view type other than ITEM_VIEW_TYPE gets the footer layout.
        if (viewType == ITEM_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_created_rides, parent, false);
            viewHolder = new RideViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_created_load_more, parent, false);
            viewHolder = new LoadMoreViewHolder(view);
        }
        return viewHolder;
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof RideViewHolder) {
            ((RideViewHolder) holder).rideNameText.setVisibility(View.VISIBLE);
            ((RideViewHolder) holder).routeText.setVisibility(View.VISIBLE);
            ((RideViewHolder) holder).riderImage.setVisibility(View.VISIBLE);

            ((RideViewHolder) holder).rideNameText.setText(rides.get(position).getRideName());
            // The route text and the image are filled by the helpers below, which read the same
            // position in rides.
            bindRideRoute((RideViewHolder) holder, position);

            bindRideImage((RideViewHolder) holder, position);

        } else {
            ((LoadMoreViewHolder) holder).loadMoreText.setText("Load more");
        }

    }

    /**
     * For example, 10 rides with showLoadMore true gives 11 rows, and index 10 is the footer. A
     * null list gives 0 rows.
     */
    @Override public int getItemCount() {
        if (rides != null && !showLoadMore) {
            return rides.size();
        } else if (rides != null && showLoadMore) {
            return rides.size() + 1;
        }
        return 0;
    }

    @Override public long getItemId(int position) {
        return position;
    }

    /**
     * With 10 rides, position 10 equals the size and becomes the footer, while positions 0 to 9
     * are ride rows.
     */
    @Override public int getItemViewType(int position) {
        return rides.size() == position ? LOAD_MORE_VIEW_TYPE : ITEM_VIEW_TYPE;
    }

    public interface LoadMoreListener {

        void onLoadMoreClick(View view, int position);
    }

    class RideViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView rideNameText, routeText;
        RECircularImageView riderImage;

        RideViewHolder(View itemView) {
            super(itemView);
            riderImage = (RECircularImageView) itemView.findViewById(R.id.rider_image);
            rideNameText = (TextView) itemView.findViewById(R.id.ride_name);
            routeText = (TextView) itemView.findViewById(R.id.route);
            itemView.setOnClickListener(this);
        }

        @Override public void onClick(View view) {
            // The index is stored on the adapter because openRideDetails takes no argument. It
            // stays set even when the onboarding branch runs instead.
            selectedPosition = getAdapterPosition();

            if (AppUtils.isUserLoggedIn()) {
                openRideDetails();
            } else {
                // The activity is started from hostFragment so the result with request code 4 is
                // delivered to that fragment.
                Intent intent = new Intent(hostFragment.getContext(), UserOnboardingActivity.class);
                // request code for the onboarding result
                hostFragment.startActivityForResult(intent, 4);
                hostFragment.getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView loadMoreText;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            loadMoreText = (TextView) itemView.findViewById(R.id.tv_load_more);
            itemView.setOnClickListener(this);
        }

        @Override public void onClick(View view) {
            // The listener runs first, so rides it appends to the shared list right away are
            // counted when the list is refreshed.
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMoreClick(view, getAdapterPosition());
                notifyItemInserted(rides.size() + 1);
                notifyDataSetChanged();
            }
        }
    }

    private void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private void bindRideImage(RideViewHolder holder, int position) {
        // This expects each ride to have at least one image whose entry is a Map holding
        // "srcPath". That path is appended to the assets URL from the app config.
        String imagePath = (String) ((Map) rides.get(position).getRideImages().get(0)).get("srcPath");
        AppUtils.loadImage(context, AppUtils.getAppConfig().getAssetsURL() + imagePath, holder.riderImage);
    }

    private void bindRideRoute(RideViewHolder holder, int position) {
        String startRoute = rides.get(position).getStartPoint();
        String endRoute = rides.get(position).getEndPoint();
        // Both ends go through formatPlace and are joined as "start > end".
        String start = AppUtils.formatPlace(startRoute);
        String end = AppUtils.formatPlace(endRoute);
        holder.routeText.setText(start + " > " + end);
    }

    /**
     * Only the stored index and a fixed type string are passed, so the details screen finds the
     * ride by position. If the context is not an REBaseActivity, the transition cast throws after
     * the activity has already started, and the exception is caught and logged.
     */
    public void openRideDetails() {
        try {
            if (selectedPosition >= 0) {
                Intent intent = new Intent(context, DealerRideDetailsActivity.class);
                intent.putExtra("dealerRidesType", "userCreatedRideDetails");
                intent.putExtra("position",selectedPosition);
                context.startActivity(intent);
                ((REBaseActivity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.anim_exit);
            }
        } catch (IndexOutOfBoundsException e) {
            AppLog.logException(e);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }
}
