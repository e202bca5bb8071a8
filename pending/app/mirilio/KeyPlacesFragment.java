/*
 * Shows a vertical list of key places in a fragment. When the view is created, it reads an
 * optional position and type from the arguments, then builds a RecyclerView backed by a new
 * KeyPlaceSource and a RiderInvitedAdapter that gets both values. Arguments must be read before
 * the adapter is built, or the defaults reach it.
 */
package app.mirilio;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rena.galletor.reprime.R;

import app.data.KeyPlaceSource;
import app.loading.BaseFragment;
import app.ride.adapters.RiderInvitedAdapter;
import app.ui.NoOpTouchListener;

public class KeyPlacesFragment extends BaseFragment {

    /**
     * Position 0 and a null type stay in use when there is no arguments bundle or a key is
     * missing.
     */
    private int position=0;
    private String type = null;


    private void readArguments() {
        BaseBundle data = getArguments();
        if (data!=null) {
            position = data.getInt("position", 0);
            type=data.getString("type",null);
        }
    }

    private void setupList(View v) {
        RecyclerView key_places_list_view = v.findViewById(R.id.rides_keyplaces_list);
        // With nested scrolling off, this list does not take part in a parent's nested scrolling.
        key_places_list_view.setNestedScrollingEnabled(false);
        key_places_list_view.addOnItemTouchListener(new NoOpTouchListener());
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false);
        key_places_list_view.setLayoutManager(manager);
        KeyPlaceSource source = new KeyPlaceSource();
        RiderInvitedAdapter adapter = new RiderInvitedAdapter(getActivity(), getContext(),source,position,type);
        key_places_list_view.setAdapter(adapter);
    }

    /**
     * No arguments are set here, so the list gets position 0 and a null type unless a caller sets
     * arguments.
     */
    public static KeyPlacesFragment newInstance(){
        KeyPlacesFragment fragment = new KeyPlacesFragment();
        return fragment;
    }


    /*-- Basic Fragment Lifecycle --*/

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to the container here, because the fragment manager attaches
        // the view this method returns.
        View v = inflater.inflate(R.layout.fragment_mirilio_key_places, container, false);
        readArguments();
        setupList(v);
        return v;
    }
}
