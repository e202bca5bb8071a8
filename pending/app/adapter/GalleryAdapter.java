/*
 * Shows up to four gallery images of one popular ride, event or marquee ride in a RecyclerView.
 * The constructor fixes which list (type), which entry in it (position) and the section.
 * getItemCount reads that entry's gallery from the PopularRidesManager singleton, and
 * GalleryBinder fills each row through the holder's ContactCallback methods, of which only
 * showImage does anything here.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rena.galletor.reprime.R;

import app.binder.GalleryBinder;
import app.events.OurWorldEvent;
import app.holder.ContactCallback;
import app.rides.MarqueeRide;
import ridedata.PopularRide;
import ridedata.PopularRidesManager;
import app.ui.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    private GalleryBinder binder;

    private Context context;

    private String type;

    /**
     * Index of the ride or event in the manager's list, not the row index; onBindViewHolder passes
     * both to the binder.
     */
    private int position;

    private String section;

    public class GalleryViewHolder extends RecyclerView.ViewHolder implements ContactCallback {

        private ImageView imageView;

        private FrameLayout frame;

        private GalleryViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivInspirationImage);
            frame = itemView.findViewById(R.id.frame_map_image);
            // Reads the adapter's context, which the constructor sets before any holder can be
            // created.
            frame.setForeground(context.getDrawable(R.drawable.foreground_marqueerides_image));

            // The holder is stored as the view's tag, so code holding only the item view can get
            // back to it.
            itemView.setTag(this);

        }

        @Override
        public void bindFirstText(String s) {

        }

        @Override
        public void showImage(String s) {
            // A null or empty path loads nothing, so a recycled row keeps the image it showed
            // before.
            if (s != null && !s.isEmpty()) {
                String imageURL = AppUtils.getAppConfig().getAssetsURL() + s;
                AppUtils.loadImage(context, imageURL, imageView);
            }
        }

        @Override
        public void bindSecondText(String s) {

        }
        @Override
        public void bindThirdText(String s) {

        }

        @Override
        public void bindFourthText(String s) {

        }

        @Override
        public void bindExtras(ArrayList<Map<String, Object>> data) {

        }
    }

    public GalleryAdapter(Activity context, GalleryBinder gridBinderInterface, String type, int position, String section) {
        this.context = context;
        this.binder = gridBinderInterface;
        this.section = section;
        this.position = position;

        this.type = type;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_rides_list, parent, false);
        return new GalleryViewHolder(view);
    }

    @Override
    public int getItemCount() {

        // Stays 0 for any section other than "gallery" and for any type not matched below.
        int size = 0;

        if ("gallery".equals(section)) {

            switch (type) {

                case "type_popular":

                    List<PopularRide> popularRidesList = PopularRidesManager.getInstance().getPopularRidesResponse();

                    // Caps the row count at 4: a gallery of 7 images gives 4 rows, and one of 2
                    // gives 2. The same cap applies in each case below.
                    if (popularRidesList.get(position).getGallery().size() < 4) {

                        size = popularRidesList.get(position).getGallery().size();
                    } else {

                        size = 4;
                    }

                    break;

                case "ourWorldEvents":

                    List<OurWorldEvent> ourWorldList = PopularRidesManager.getInstance().getOurWorldEventsResponse();


                    if (ourWorldList.get(position).getGallery().size() < 4) {

                        size = ourWorldList.get(position).getGallery().size();
                    } else {

                        size = 4;
                    }

                    break;

                case "type_marquee":

                    List<MarqueeRide> marqueeList = PopularRidesManager.getInstance().getMarqueeRidesResponse();


                    if (marqueeList.get(position).getGallery().size() < 4) {

                        size = marqueeList.get(position).getGallery().size();
                    } else {

                        size = 4;
                    }

                    break;

            }

        }

        return size;

    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {

        // position is the row, and so the gallery image index; this.position is the entry chosen
        // at construction.
        binder.bindGalleryItem(position, holder,type,this.position,section );

    }


}
