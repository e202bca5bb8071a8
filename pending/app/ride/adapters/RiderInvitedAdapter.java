/*
 * Shows the riders of one ride in a RecyclerView, reading the ride lists from RideResponseStore
 * and leaving the row count and row content to the KeyPlaceSource. getItemCount passes the ride's
 * rider total to rowBinder, which returns the number of rows. onBindViewHolder either collapses a
 * row or sizes it and hands it to rowBinder.bindRider, which reports back through the holder's
 * callbacks such as showName and onImageLoad. Tapping the call icon reads that rider's phone
 * number from the same stored list and sends it to the hosting activity's requestPhoneCall. The
 * count, bind and click paths all use the shared rideIndex and rideType fields and pick a list by
 * the same string checks.
 */
package app.ride.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.base.REBaseActivity;
import com.galletor.reprime.models.response.common.RideResponseStore;
import com.galletor.reprime.ui.home.rides.custom.RECircularImageView;

import app.ride.KeyPlaceSource;
import app.ride.models.OngoingRide;
import app.ride.models.RideRider;
import app.common.ContactCallback;
import app.ride.RiderActionListener;
import app.ui.AppLog;
import app.ui.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Lists the riders of one ride, chosen by rideIndex, from the ongoing or upcoming rides in
 * RideResponseStore. rideType must be exactly "type_ongoing" or "upcomingride"; any other value
 * gives an empty list.
 */
public class RiderInvitedAdapter extends RecyclerView.Adapter<RiderInvitedAdapter.RiderViewHolder> {
    /**
     * Compared with equals in every path, so it must not be null or each of those calls throws.
     */
    private final String rideType;
    /**
     * onClick writes this just before dialPhoneNumber reads it; the field lives on the adapter, so
     * all holders share one value.
     */
    private String phoneNumber;
    /**
     * Not range-checked here; an index past the chosen list makes getItemCount catch the
     * IndexOutOfBoundsException and return 0.
     */
    private final int rideIndex;
    /**
     * Decides how many rows appear and fills each visible row; the adapter only picks the list and
     * the row height.
     */
    private final KeyPlaceSource rowBinder;
    private final Context context;
    private final Activity activity;
    private final List<OngoingRide> ongoingRides;
    private final List<OngoingRide> upcomingRides;

    public RiderInvitedAdapter(Activity activity, Context context, final KeyPlaceSource rowBinder,
                               final int rideIndex, final String rideType) {
        this.context = context;
        this.activity = activity;
        this.rowBinder = rowBinder;
        this.rideIndex = rideIndex;
        this.rideType = rideType;
        // Both lists are read once here, so the adapter keeps the lists the store returned at
        // construction.
        ongoingRides = RideResponseStore.getInstance().getOngoingRideResponse();
        upcomingRides = RideResponseStore.getInstance().getUpcomingRideResponse();
    }

    @Override
    public int getItemCount() {
        // Each catch only logs, so any failure ends at the final return 0. For example, with two
        // ongoing rides and rideIndex 3, get throws and the list shows no rows.
        try {
            // A missing or empty riders list counts as 0. The row count is whatever rowBinder
            // derives from that number.
            if (ongoingRides != null && ongoingRides.size() > 0 && rideType.equals("type_ongoing")) {
                ArrayList<RideRider> riders = ongoingRides.get(rideIndex).getRidersJoined();
                int rideCount = 0;
                if (riders != null && riders.size() > 0) {
                    rideCount = riders.size();
                }
                return rowBinder.getRiderCount(rideCount);
            } else if (upcomingRides != null && upcomingRides.size() > 0 && rideType.equals("upcomingride")) {
                ArrayList<RideRider> riders = upcomingRides.get(rideIndex).getRidersJoined();
                int rideCount = 0;
                if (riders != null && riders.size() > 0) {
                    rideCount = riders.size();
                }
                return rowBinder.getRiderCount(rideCount);
            }
            return 0;
        } catch (IndexOutOfBoundsException exception) {
            AppLog.logException(exception);
        } catch (NullPointerException exception) {
            AppLog.logException(exception);
        } catch (Exception exception) {
            AppLog.logException(exception);
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final RiderViewHolder holder, final int position) {
        try {
            if (rideType.equals("type_ongoing")) {
                // The current user's row, and rows with no user map, are collapsed to height 0
                // instead of being dropped. This keeps each adapter position equal to its index in
                // getRidersJoined(), which onClick relies on.
                if (ongoingRides.get(rideIndex).getRidersJoined() != null && ongoingRides.get(rideIndex).getRidersJoined().get(position).getUser() != null &&
                        !Objects.equals(ongoingRides.get(rideIndex).getRidersJoined().get(position).getUser().get("guid"),
                        AppUtils.getUserId())) {
                    // A recycled holder may still have height 0 from an earlier collapsed
                    // position, so the full height is restored before binding.
                    holder.itemView.getLayoutParams().height = holder.rowHeight;
                    rowBinder.bindRider(position, holder, rideIndex, rideType);
                } else {
                    // A null riders list also lands here, so the row is hidden rather than bound.
                    holder.itemView.getLayoutParams().height = 0;
                }
            } else if (rideType.equals("upcomingride")) {
                if (upcomingRides.get(rideIndex).getRidersJoined() != null && upcomingRides.get(rideIndex).getRidersJoined().get(position).getUser() != null &&
                        !Objects.equals(upcomingRides.get(rideIndex).getRidersJoined().get(position).getUser().get("guid"),
                        AppUtils.getUserId())) {
                    holder.itemView.getLayoutParams().height = holder.rowHeight;
                    rowBinder.bindRider(position, holder, rideIndex, rideType);
                } else {
                    holder.itemView.getLayoutParams().height = 0;
                }
            }
        } catch (NullPointerException exception) {
            AppLog.logException(exception);
        } catch (Exception exception) {
            AppLog.logException(exception);
        }
    }

    @Override
    public RiderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the view layout params from the
        // parent, and the holder constructor reads those at once for rowHeight.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rider_invited_list_row, parent, false);
        return new RiderViewHolder(itemView);
    }

    class RiderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
            ContactCallback, RiderActionListener {
        RECircularImageView riderImage;
        TextView nameText;
        ImageView callButton;
        int rowHeight;

        RiderViewHolder(View itemView) {
            super(itemView);
            // Captured once from the inflated layout, before any bind changes it, so
            // onBindViewHolder can put the row back to this height after collapsing it.
            rowHeight = itemView.getLayoutParams().height;
            riderImage = (RECircularImageView) itemView.findViewById(R.id.place_image);
            nameText = (TextView) itemView.findViewById(R.id.text_key_place);
            callButton = (ImageView) itemView.findViewById(R.id.imageView_call);
            callButton.setOnClickListener(this);
            // Hidden until showName supplies a name.
            callButton.setVisibility(View.GONE);
        }

        @Override
        public void showName(String name) {
            nameText.setText(name);
            // The call icon becomes tappable only after rowBinder supplies a name for this row.
            callButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCallRequested(String phoneNumber) {
            // Dials the number given by the caller; this path ignores the shared phoneNumber field
            // and the permission request in dialPhoneNumber.
            AppUtils.makeCall(context, phoneNumber);
        }

        @Override
        public void onSecondaryInfo(String info) {
        }


        @Override
        public void onRiderRemoved(String reason) {
        }

        @Override
        public void onRiderBlocked(String reason) {
        }

        @Override
        public void onRidersLoaded(ArrayList<Map<String, Object>> riders) {
        }

        @Override
        public void onImageLoad(String imageUri) {
            // Loads into this holder's circular image using the adapter's context.
            AppUtils.loadImage(context, imageUri, riderImage);
        }

        @Override
        public void onClick(View v) {
            // Only callButton has this listener, but the id check still limits the action to the
            // call icon.
            if (v.getId() == R.id.imageView_call) {
                if (rideType.equals("type_ongoing") && ongoingRides != null && ongoingRides.size() > 0) {
                    // getAdapterPosition() indexes the same riders list as the bind position. The
                    // "phoneNo" value goes through Objects.toString, with "" for a missing value,
                    // before the empty check.
                    phoneNumber = Objects.toString(ongoingRides.get(rideIndex).getRidersJoined().get(getAdapterPosition()).getUser().get("phoneNo"), "");
                    dialPhoneNumber();
                } else if (rideType.equals("upcomingride") && upcomingRides != null && upcomingRides.size() > 0) {
                    phoneNumber = Objects.toString(upcomingRides.get(rideIndex).getRidersJoined().get(getAdapterPosition()).getUser().get("phoneNo"), "");
                    dialPhoneNumber();
                }


            }
        }

        /**
         * The context must be a REBaseActivity, or the cast throws ClassCastException. The number,
         * the activity and this holder as callback are passed on, and the 4 is passed through
         * unchanged.
         */
        private void dialPhoneNumber() {
            // An empty number shows a toast instead of starting the call request. This holder is
            // passed as the ContactCallback.
            if (!phoneNumber.equals("")) {
                ((REBaseActivity) context).requestPhoneCall(context, activity, phoneNumber, 4, this);
            } else {
                Toast.makeText(context, "Contact number unavailable", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
