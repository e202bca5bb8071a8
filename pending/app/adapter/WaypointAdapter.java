/*
 * Edits an ordered list of ride waypoints, drawn as a start row, middle rows and an end row chosen
 * by position. The close button removes a waypoint that is not last, or blanks the last one. The
 * changed list is then reported to the context when that context is a PlanRideActivity or a
 * ModifyRidesActivity. Taps and text changes on the first or last field tell WaypointListener
 * whether the last waypoint is being edited. screenType decides whether rows are read-only
 * (in-ride, upcoming) or editable with a destination hint.
 */
package app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.models.request.web.rides.RideWaypoint;
import com.galletor.reprime.ui.home.rides.activity.PlanRideActivity;
import com.galletor.reprime.ui.vellanor.activity.ModifyRidesActivity;

import app.ui.AppLog;

import java.util.ArrayList;

public class WaypointAdapter extends RecyclerView.Adapter<WaypointAdapter.WaypointViewHolder> {

    private WaypointListener listener;
    private final Context context;
    /**
     * The caller's list is kept and changed in place by removal and reset, so the activities
     * receive that same list object.
     */
    private ArrayList<RideWaypoint> waypoints;
    /**
     * This must be non-null because styleWaypointView calls equals on it; four values are
     * recognised there.
     */
    private String screenType;

    public interface WaypointListener {

        void onEditModeChanged(boolean isLastWaypointEnabled);
    }

    public WaypointAdapter(Context context, ArrayList<RideWaypoint> data, WaypointListener listener,
            String screenType) {
        this.context = context;
        setListener(listener);
        waypoints = data;
        this.screenType = screenType;
    }

    @Override public WaypointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // The values 1, 2 and 3 match those returned by getItemViewType.
        if (viewType == 1) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_waypoint_start, parent, false);
            return new WaypointViewHolder(itemView);
        } else if (viewType == 2) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_waypoint_middle, parent, false);
            return new WaypointViewHolder(itemView);
        } else if (viewType == 3) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_waypoint_end, parent, false);
            return new WaypointViewHolder(itemView);
        } else {
            throw new RuntimeException("The type has to be ");
        }
    }

    @Override public void onBindViewHolder(WaypointViewHolder holder, int position) {
        holder.waypointEdit.setText(waypoints.get(position).getPlaceName());
        // The regular font is applied to any non-null name, including an empty one. For the last
        // row in plan and modify screens, styleWaypointView then switches an empty name to the
        // light font.
        if (waypoints.get(position).getPlaceName() != null) {
            holder.waypointEdit.setTypeface(ResourcesCompat.getFont(context, R.font.montserrat_regular));
        }
        // With one waypoint the dotted line is hidden. The null check covers layouts that have no
        // such view.
        if ((waypoints.size() == 1) && holder.dottedLine != null) {
            holder.dottedLine.setVisibility(View.GONE);
        } else if (waypoints.size() > 1 && holder.dottedLine != null) {
            holder.dottedLine.setVisibility(View.VISIBLE);
        }
        // The cursor is hidden on every bind and is shown again only when the first or last field
        // is tapped.
        holder.waypointEdit.setCursorVisible(false);
        styleWaypointView(holder, position);

    }

    @Override public int getItemCount() {
        return waypoints.size();
    }

    // 1 = start, 2 = middle, 3 = end
    @Override public int getItemViewType(int position) {
        // Example: with 3 waypoints, position 0 gives 1, position 2 gives 3 and position 1 gives
        // 2. With one waypoint, position 0 gives 1 because the first check wins.
        if (position == 0)
            return 1;
        else if (position == waypoints.size() - 1)
            return 3;
        else
            return 2;
    }

    public class WaypointViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {

        EditText waypointEdit;
        ImageView closeButton;
        ImageView dottedLine;

        /**
         * The close icon is looked up with a null check because it may be absent from a layout.
         * The same holder handles clicks on the row, the icon and the field.
         */
        private WaypointViewHolder(View itemView) {
            super(itemView);
            closeButton = (ImageView) itemView.findViewById(R.id.imageView_close);
            if (closeButton != null)
                closeButton.setOnClickListener(this);
            waypointEdit = (EditText) itemView.findViewById(R.id.waypoint_edittext);
            waypointEdit.setOnClickListener(this);
            dottedLine = (ImageView) itemView.findViewById(R.id.view_dottedline);
            itemView.setOnClickListener(this);
        }

        @Override public void onClick(View view) {
            try {
                int position = getAdapterPosition();
                switch (view.getId()) {
                    case R.id.imageView_close:
                        // Example: with 4 waypoints, closing index 1 removes it and leaves 3.
                        // Closing index 3, the last one, keeps the count and blanks that waypoint
                        // through resetLastWaypoint, so the destination slot remains.
                        if (waypoints != null && position != waypoints.size() - 1) {
                            waypoints.remove(position);
                            notifyItemRemoved(position);
                        } else {
                            resetLastWaypoint();
                        }
                        // Both checks run on their own and report the list after the removal or
                        // reset.
                        if (context instanceof PlanRideActivity) {
                            ((PlanRideActivity) context).onWaypointsUpdated(waypoints);
                        }
                        if (context instanceof ModifyRidesActivity) {
                            ((ModifyRidesActivity) context).onWaypointsUpdated(waypoints);
                        }
                        break;
                    case R.id.waypoint_edittext:
                        // Only the first and last fields react: the last reports true and the
                        // first reports false, while middle fields do nothing.
                        if (getAdapterPosition() == waypoints.size() - 1) {
                            waypointEdit.setCursorVisible(true);
                            listener.onEditModeChanged(true);
                        } else if (getAdapterPosition() == 0) {
                            waypointEdit.setCursorVisible(true);
                            listener.onEditModeChanged(false);
                        }
                        break;

                }
            } catch (IndexOutOfBoundsException e) {
                AppLog.logException(e);
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This uses the same mapping as the field click: the last row reports true and the
            // first reports false.
            if (getAdapterPosition() == waypoints.size() - 1) {
                listener.onEditModeChanged(true);
            } else if (getAdapterPosition() == 0) {
                listener.onEditModeChanged(false);
            }

        }

        @Override public void afterTextChanged(Editable s) {
        }

    }

    private void styleWaypointView(WaypointViewHolder holder, int position) {
        // In-ride and upcoming screens hide the close icon on every row except the first. They
        // also clear the field's click handler so tapping no longer enters edit mode.
        if (screenType.equals("waypoint_inride") || screenType.equals("waypoint_upcomingride")) {
            if (position != 0) {
                holder.closeButton.setVisibility(View.GONE);
            }
            holder.waypointEdit.setOnClickListener(null);
        } else if (screenType.equals("waypoint_planride") || screenType.equals("waypoint_modifyride")) {
            if (waypoints != null && waypoints.size() > 0) {
                // Only a last row whose name is exactly "" gets the light font and the
                // add-destination hint, which is the blank waypoint that resetLastWaypoint puts
                // there.
                if ((position == waypoints.size() - 1) && waypoints.get(position).getPlaceName() != null && waypoints.get(
                        position).getPlaceName().equals("")) {
                    // reset
                    holder.waypointEdit.setTypeface(ResourcesCompat.getFont(context, R.font.montserrat_light));
                    holder.waypointEdit.setHintTextColor(context.getResources().getColor(R.color.black_two));
                    holder.waypointEdit.setHint(context.getResources().getString(R.string.label_add_destination));
                }
            }
        }
    }

    private void resetLastWaypoint() {
        if (waypoints != null && waypoints.size() > 0) {
            // The blank waypoint has coordinates 0.0, 0.0 and an empty name, which
            // styleWaypointView uses to show the hint.
            RideWaypoint blankWaypoint = new RideWaypoint(0.0, 0.0, "");
            waypoints.set(waypoints.size() - 1, blankWaypoint);
        }
        // resetting for last waypoint
        notifyDataSetChanged();
        // The activity is told the destination was cleared before onClick goes on to report the
        // updated list.
        if (context instanceof PlanRideActivity) {
            ((PlanRideActivity) context).onDestinationCleared();
        }
        if (context instanceof ModifyRidesActivity) {
            ((ModifyRidesActivity) context).onDestinationCleared();
        }
    }

    private void setListener(WaypointListener listener) {
        this.listener = listener;
    }

}
