/*
 * Feeds a RecyclerView in one of two modes chosen by the list type string: when it equals
 * "searchActivityDealerList" it shows dealer rows from a text-filterable list, and otherwise it
 * shows check-in place rows. Each constructor fills only its own mode's fields, so the list type
 * passed must match the constructor used, and the other mode's lists and listeners stay null. In
 * dealer mode, getFilter runs DealerFilter over the full list, publishResults swaps in
 * filteredDealers and tells the EmptyStateListener, and the row count, binding and clicks all read
 * filteredDealers. Row clicks go either to the dealer listener with the current filtered list, or
 * to the check-in listener with the row's shown texts.
 */
package app.dealers;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.application.REApplication;
import com.galletor.reprime.models.response.firebase.DealerInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import places.CheckInPlace;
import filters.DealerFilter;
import listeners.DealerActionListener;
import listeners.EmptyStateListener;

public class DealerSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Assigned by every DealerViewHolder construction, each time wrapping the listener passed in
     * by onCreateViewHolder, and read when a dealer row is clicked.
     */
    private WeakReference<DealerActionListener> listenerRef;

    /**
     * Full dealer list and the source for every filter pass; the constructor stores the caller's
     * list object itself.
     */
    private List<DealerInfo> allDealers ;

    private List<CheckInPlace> checkInPlaces;
    /**
     * Dealers currently shown; it starts as the same list object as allDealers and is replaced by
     * each published filter result.
     */
    private List<DealerInfo> filteredDealers ;

    private DealerActionListener dealerActionListener;

    private DealerFilter dealerFilter;

    private EmptyStateListener emptyStateListener;

    /**
     * Selects the mode: only the exact value "searchActivityDealerList" means dealer mode, and
     * every other value means check-in mode.
     */
    private String listType;

    private boolean filterActive = false;

    private OnCheckInClickListener checkInClickListener;

    /**
     * Dealer-mode constructor; checkInPlaces and checkInClickListener remain null.
     */
    public DealerSearchAdapter(List<DealerInfo> dealers, DealerActionListener dealerActionListener, EmptyStateListener emptyStateListener, DealerFilter dealerFilter, String listType) {
        this.allDealers = dealers;
        filteredDealers = dealers;
        this.dealerActionListener = dealerActionListener;
        this.dealerFilter = dealerFilter;
        this.emptyStateListener = emptyStateListener;
        this.listType = listType;
    }

    /**
     * Check-in mode constructor; the dealer lists, filter and listeners remain null, so
     * locationList must differ from the dealer-mode value.
     */
    public DealerSearchAdapter(List<CheckInPlace> results, OnCheckInClickListener listener, String locationList) {
        this.checkInPlaces = results;
        this.checkInClickListener = listener;
        this.listType = locationList;
    }



    /**
     * Returns a new Filter on each call in dealer mode and null in any other mode, so only a
     * dealer-mode adapter can be filtered.
     */
    @Override
    public Filter getFilter() {

        if (listType.equals("searchActivityDealerList")) {
            filterActive = true;
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    List<DealerInfo> matches;
                    // An empty query restores the full list without calling the filter, so
                    // clearing the search box shows all dealers again.
                    if (charSequence.toString().isEmpty()) {
                        matches = new ArrayList<>();
                        matches = allDealers;
                    } else {
                        // Non-empty queries hand the matching to dealerFilter with the whole list
                        // each time, so a new query never narrows a previous result.
                        matches = dealerFilter.filterDealers(charSequence.toString(), allDealers);
                    }
                    FilterResults filterData = new FilterResults();
                    filterData.values = matches;

                    return filterData;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterData) {
                    // Runs on the UI thread after performFiltering; the result replaces
                    // filteredDealers, which getItemCount, onBindViewHolder and row clicks all
                    // read.
                    filteredDealers = (ArrayList<DealerInfo>) filterData.values;
                    // A null or empty result also shows the empty state; rows are refreshed in
                    // either case.
                    if (filteredDealers == null || filteredDealers.size() <= 0) {
                        if (emptyStateListener != null) {
                            emptyStateListener.showEmptyState(true);
                        }
                        notifyDataSetChanged();
                    } else {
                        // A non-empty result hides the empty state before the rows are refreshed.
                        emptyStateListener.showEmptyState(false);
                        notifyDataSetChanged();
                    }
                }
            };
        }
        return null;
    }

    /**
     * In dealer mode the count comes from dealerFilter.countDealers on the filtered list rather
     * than from its size. In check-in mode it is the place list size, or 0 for a null or empty
     * list.
     */
    @Override
    public int getItemCount() {
        if (listType.equals("searchActivityDealerList")) {
            if (filteredDealers != null) {
                return dealerFilter.countDealers(filteredDealers);
            } else if (allDealers != null) {
                return dealerFilter.countDealers(filteredDealers);
            } else {
                return 0;
            }
        }else {
            if (checkInPlaces != null && checkInPlaces.size() > 0) {
                return checkInPlaces.size();
            } else {
                return 0;
            }
        }
    }

    /**
     * Dealer rows are bound only when filteredDealers has entries. Check-in rows read the place at
     * the same position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (listType.equals("searchActivityDealerList")) {
            if (filteredDealers != null && filteredDealers.size() > 0) {

                DealerViewHolder dealerVH = (DealerViewHolder) holder;
                dealerVH.dealerNameText.setText(filteredDealers.get(position).getDealerName());
                String address = filteredDealers.get(position).getAddress();
                String city = filteredDealers.get(position).getCity();
                String distance = filteredDealers.get(position).getDistance();

                // Each optional field is shown and set when non-empty, and hidden with GONE
                // otherwise. Both branches are needed because a recycled holder keeps the
                // visibility left by the row it showed before.
                if (address != null && !address.isEmpty()) {
                    dealerVH.dealerAddressText.setVisibility(View.VISIBLE);
                    dealerVH.dealerAddressText.setText(filteredDealers.get(position).getAddress());
                } else {
                    dealerVH.dealerAddressText.setVisibility(View.GONE);
                }

                if (city != null && !city.isEmpty()) {
                    dealerVH.dealerCityText.setVisibility(View.VISIBLE);
                    dealerVH.dealerCityText.setText(filteredDealers.get(position).getCity());
                } else {
                    dealerVH.dealerCityText.setVisibility(View.GONE);
                }

                if (distance != null && !distance.isEmpty()) {
                    dealerVH.distanceText.setVisibility(View.VISIBLE);
                    // The distance is shown as given with a unit suffix, so "4.2" becomes "4.2
                    // km".
                    dealerVH.distanceText.setText(filteredDealers.get(position).getDistance() + " km");
                } else {
                    dealerVH.distanceText.setVisibility(View.GONE);
                }

                // Source "D", in any case, means pick-and-drop and online; any other non-null
                // source means neither. A null source clears both texts.
                if (filteredDealers.get(position) != null && filteredDealers.get(position).getDealerSource() != null) {
                    if (filteredDealers.get(position).getDealerSource().equalsIgnoreCase("D")) {
                        dealerVH.pickupInfoText.setText( REApplication.getInstance().getResources().getString(R.string.pick_and_drop));
                        dealerVH.dealerSourceText.setText( REApplication.getInstance().getResources().getString(R.string.text_online));
                    } else {
                        dealerVH.pickupInfoText.setText( REApplication.getInstance().getResources().getString(R.string.no_pick_and_drop));
                        dealerVH.dealerSourceText.setText( REApplication.getInstance().getResources().getString(R.string.text_offline));
                    }
                } else {
                    dealerVH.pickupInfoText.setText("");
                    dealerVH.dealerSourceText.setText("");
                }

                // Every dealer row gets the same edge image, whatever its source.
                Drawable greenEdgeDrawable = REApplication.getAppContext().getDrawable(R.drawable.ic_dealer_green_edge);
                dealerVH.shapeImage.setImageDrawable(greenEdgeDrawable);

            }
        } else {
            CheckInViewHolder checkInVH = (CheckInViewHolder) holder;
            checkInVH.placeNameText.setText(checkInPlaces.get(position).getName());
            checkInVH.placeAddressText.setText(checkInPlaces.get(position).getFormatted_address());
        }
    }

    /**
     * The view type is ignored; the layout and holder class follow the list type alone, and they
     * must match the casts in onBindViewHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (listType.equals("searchActivityDealerList")) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dealers_list, parent, false);
            return new DealerViewHolder(view, dealerActionListener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_check_in, parent, false);
            return new CheckInViewHolder(view);
        }
    }


    /**
     * Holds one dealer row's views; a click anywhere on the row goes to the dealer listener.
     */
    public class DealerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView dealerNameText;
        TextView dealerAddressText;
        TextView pickupInfoText;
        TextView dealerCityText;
        TextView dealerSourceText;
        TextView distanceText;
        ImageView shapeImage;

        private DealerViewHolder(View itemView, DealerActionListener dealerActionListener) {
            super(itemView);
            listenerRef = new WeakReference<>(dealerActionListener);
            dealerNameText = itemView.findViewById(R.id.dealersName);
            pickupInfoText = itemView.findViewById(R.id.pickupInfo);
            dealerSourceText = itemView.findViewById(R.id.dealer_source);
            dealerCityText = itemView.findViewById(R.id.dealerCity);
            distanceText = itemView.findViewById(R.id.distance);
            shapeImage = itemView.findViewById(R.id.shape);
            dealerAddressText = itemView.findViewById(R.id.dealerAddress);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the clicked adapter position together with the current filteredDealers, so
            // the listener indexes the list as it is filtered at click time.
            listenerRef.get().onDealerClick(v, getAdapterPosition(), filteredDealers);
        }
    }

    /**
     * Holds one check-in row's views; a click reports the row's position and shown texts.
     */
    public class CheckInViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView placeNameText;
        TextView placeAddressText;

        CheckInViewHolder(View view) {
            super(view);

            placeNameText = view.findViewById(R.id.tv_check_in_place_name);
            placeAddressText = view.findViewById(R.id.tv_check_in_address);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The name and address passed are read back from the row's TextViews, so they are the
            // values onBindViewHolder last bound to this row.
            checkInClickListener.onCheckInClick(v, getAdapterPosition(), placeNameText.getText().toString(), placeAddressText.getText().toString());
        }
    }

    /**
     * Callback for clicks on check-in rows, supplied through the check-in constructor.
     */
    public interface OnCheckInClickListener {
        void onCheckInClick(View v, int position, String placeName, String placeAddress);
    }
}
