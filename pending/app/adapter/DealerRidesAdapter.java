/*
 * Shows a list of dealer rides in a RecyclerView, optionally followed by one extra "Load more"
 * row. The caller's list is held by reference and read on every count, view-type and bind call, so
 * changes the caller makes to that list appear after a notify. Each ride row is filled by
 * DealerRidesBinder through the DealerRideItemView methods of its holder. A ride-row click reports
 * the position, item id and current thumbnail bitmap; a load-more click calls the load-more
 * listener and then redraws the whole list.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rena.galletor.reprime.R;

import app.binder.DealerRidesBinder;
import app.holder.DealerRideItemView;
import ridedata.DealerRide;
import app.ui.AppUtils;

import java.util.List;

public class DealerRidesAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder: the load-more
     * row is 0 and every ride row is 1.
     */
    private final int typeItem = 1;
    private final int typeLoadMore = 0;
    private int loadMoreThreshold = 2;
    private OnLoadMoreListener loadMoreListener;
    /**
     * When true, the item count is one more than the ride count, and the last position is the
     * load-more row.
     */
    private boolean hasLoadMore;
    private OnItemClickListener itemClickListener;
    private List<DealerRide> rides;

    private DealerRidesBinder binder;

    private Context context;
    public class LoadMoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView loadMoreText;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            loadMoreText = (TextView) itemView.findViewById(R.id.tv_load_more);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a listener the click does nothing. With one, the listener runs first, so any
            // rides it added to the shared list are counted when the full notifyDataSetChanged
            // redraw follows.
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(v, getAdapterPosition());
                notifyItemInserted(rides.size() + 1);
                notifyDataSetChanged();
            }
        }
    }



    public class DealerRideViewHolder extends RecyclerView.ViewHolder implements DealerRideItemView, View.OnClickListener {

        private TextView dealerName;
        private TextView rideName;
        private TextView locationAddress;
        private ImageView thumbnail;
        private FrameLayout frame;

        @Override
        public void bindThumbnail(String path) {
            // The given path is appended to the assets URL from the app config before loading.
            AppUtils.loadImage(context, AppUtils.getAppConfig().getAssetsURL() + path, thumbnail);
        }

        @Override
        public void setRideName(String name) {
            rideName.setText(name);
        }

        @Override
        public void setDealerName(String name) {
            dealerName.setText(name);
        }

        DealerRideViewHolder(View itemView) {
            super(itemView);

            dealerName = itemView.findViewById(R.id.tv_dealer_name);
            rideName = itemView.findViewById(R.id.tv_dealer_ride_name);
            locationAddress = itemView.findViewById(R.id.tv_dealer_ride_location_address);

            thumbnail = itemView.findViewById(R.id.iv_dealer_thumbnail);
            frame = itemView.findViewById(R.id.frame_map_image);
            // Uses the adapter's context, which the adapter constructor sets before RecyclerView
            // can ask for any holder.
            frame.setForeground(context.getDrawable(R.drawable.foreground_marqueerides_image));

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // The bitmap is handed to the listener. It is null when the thumbnail does not
                // hold a BitmapDrawable when clicked.
                Bitmap bm = thumbnail.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable)thumbnail.getDrawable()).getBitmap() : null;
                // getItemId returns the position itself, so the id passed on always equals the
                // position.
                itemClickListener.onItemClick(v, getAdapterPosition(), DealerRidesAdapter.this.getItemId(getAdapterPosition()),bm);
            }
        }
    }

    public DealerRidesAdapter(Context context, List<DealerRide> rides, RecyclerView recyclerView, Boolean hasLoadMore, OnItemClickListener itemClickListener, OnLoadMoreListener loadMoreListener) {
        this.rides = rides;
        this.context = context;
        this.hasLoadMore = hasLoadMore;
        binder = new DealerRidesBinder();
        setItemClickListener(itemClickListener);
        setLoadMoreListener(loadMoreListener);
    }

    private void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if ((rides != null) && hasLoadMore) {
            size = rides.size() + 1;
        } else if ((rides != null) && !hasLoadMore) {
            size = rides.size();
        }
        return size;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position equal to the ride count is the load-more row, and that position exists
        // only when hasLoadMore adds the extra slot.
        return rides.size() == position ? typeLoadMore : typeItem;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DealerRideViewHolder) {
            // The binder gets the position and the whole list and picks the ride itself.
            binder.bindDealerRide(position, (DealerRideItemView) holder, rides);
        } else {
            // Any holder that is not a ride holder is taken to be the load-more holder, as
            // onCreateViewHolder makes only these two kinds.
            LoadMoreViewHolder loadHolder = ((LoadMoreViewHolder) holder);
            loadHolder.loadMoreText.setText("Load more");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Any view type other than typeItem gets the load-more layout.
        if (viewType == typeItem) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dealer_rides_list_item, parent, false);
            viewHolder = new DealerRideViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_dealer_rides_load_more, parent, false);
            viewHolder = new LoadMoreViewHolder(view);
        }
        return viewHolder;
    }

    public interface OnItemClickListener {
        /**
         * bm is the thumbnail bitmap at click time, or null as described in the row's onClick.
         */
        void onItemClick(View view, int position, long id,Bitmap bm);
    }


    public interface OnLoadMoreListener {
        void onLoadMore(View view, int position);
    }
}
