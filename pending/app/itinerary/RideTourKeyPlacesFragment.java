/*
 * Inflates a screen that reads a position and a type string from the fragment arguments, sets a
 * header label from the type, and fills a RecyclerView with an ItineraryAdapter built from those
 * same two values. onCreateView sets the order: arguments first, then the header, then the list,
 * because both later steps read the fields that the first step sets.
 */
package app.itinerary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rena.galletor.reprime.R;

import app.adapter.ItineraryAdapter;
import app.data.ItineraryDataSource;
import app.loading.BaseFragment;
import app.ui.NoOpTouchListener;

/**
 * This class represents a fragment for displaying key places during a ride tour.
 * It reads the type of ride and the position from its arguments
 * and shows the itinerary in a RecyclerView.
 */
public class RideTourKeyPlacesFragment extends BaseFragment {

    private int position;
    private String type;
    private RecyclerView recyclerView;
    private TextView headerLabel;

    /**
     * With no arguments bundle, position stays 0 and type stays null; a bundle without a "type"
     * key also gives null.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position", 0);
            type = bundle.getString("type", null);
        }
    }

    /**
     * Returns a fragment with no arguments attached, so the caller has to supply a bundle with
     * "position" and a non-null "type" before the view is created, because updateHeaderText calls
     * equals on type.
     */
    public static RideTourKeyPlacesFragment newInstance() {
        RideTourKeyPlacesFragment fragment = new RideTourKeyPlacesFragment();
        return fragment;
    }

    /**
     * Shows the itinerary heading for "type_popular" and "type_marquee" and the
     * events-and-schedules heading for every other type value.
     */
    private void updateHeaderText(){
        if (type.equals("type_popular") || type.equals("type_marquee")) {
            headerLabel.setText(R.string.text_itinerary);
        }  else {
            headerLabel.setText(R.string.text_events_and_schedules);
        }
    }

    private void setupRecyclerView(){
        ItineraryAdapter itineraryAdapter
                = new ItineraryAdapter(getContext(), new ItineraryDataSource(), type, position, "itinerary");
        recyclerView.setAdapter(itineraryAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mirilio_key_places, container, false);
        readArguments();

        headerLabel = view.findViewById(R.id.tv_label_ride_members);
        updateHeaderText();

        recyclerView = view.findViewById(R.id.rides_keyplaces_list);
        recyclerView.addOnItemTouchListener(new NoOpTouchListener());
        recyclerView.setNestedScrollingEnabled(false);

        setupRecyclerView();
        return view;
    }

}
