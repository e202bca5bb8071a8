/*
 * Shows check-in places in a RecyclerView, leaving both the count and the row content to
 * CheckInBinder. The count comes from the binder using the CheckInData source. Each bind passes
 * only the position and the holder, which the binder fills through the CheckInItemView setters for
 * type, place name, location and image URL.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rena.galletor.reprime.R;

import app.binder.CheckInBinder;
import app.checkin.CheckInData;
import app.holder.CheckInItemView;
import app.ui.AppUtils;

public class CheckInAdapter extends RecyclerView.Adapter<CheckInAdapter.CheckInViewHolder> {


    private CheckInBinder binder;

    private Context context;

    /**
     * Read only to get the item count; the bind call does not receive it.
     */
    private CheckInData source;

    class CheckInViewHolder extends RecyclerView.ViewHolder implements CheckInItemView {

        private ImageView placeImageView;
        private TextView locationView;
        private TextView placeNameView;
        private TextView typeView;
        private FrameLayout placeFrame;

        CheckInViewHolder(View itemView) {
            super(itemView);
            placeImageView = itemView.findViewById(R.id.iv_check_in_place);
            locationView = itemView.findViewById(R.id.tv_check_in_location);
            placeNameView = itemView.findViewById(R.id.tv_check_in_place_name);
            typeView = itemView.findViewById(R.id.tv_check_in_type);
            placeFrame = itemView.findViewById(R.id.frame_place_image);
            // Uses the context stored by the adapter constructor, which runs before any holder is
            // created.
            placeFrame.setForeground(context.getDrawable(R.drawable.foreground_marqueerides_image));
        }

        @Override
        public void setType(String value) {
            typeView.setText(value);
        }

        @Override
        public void setPlaceName(String value) {
            placeNameView.setText(value);
        }

        @Override
        public void loadImage(String url) {
            // The binder's URL is used as given, with no assets URL put in front as the other
            // adapters do.
            AppUtils.loadImage(context, url, placeImageView);
        }

        @Override
        public void setLocation(String value) {
            locationView.setText(value);
        }
    }

    public CheckInAdapter(Context context, CheckInBinder binderInterface, CheckInData source) {
        this.context = context;
        binder = binderInterface;
        this.source = source;
    }

    @Override
    public CheckInViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.check_in_list, parent, false);
        return new CheckInViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CheckInViewHolder holder, int position) {
        binder.bindCheckIn(position, holder);
    }

    @Override
    public int getItemCount() {
        // The count is asked from the binder on each call, so it follows whatever the binder
        // reports for the source at that moment.
        return binder.getCheckInCount(source);
    }
}
