/*
 * Builds the rides home screen from a single layout. Unless the community rides flag is "N", it
 * shows the rides section and attaches four child fragments into frame holders. They are attached
 * in a fixed order: popular highlights, the marquee tour, dealer rides, then user-created rides.
 * Calls on the shared DataManager singleton sit between them: suspendRequests after the tour, and
 * cancelRequests after dealer rides.
 */
package app.ui.rides;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.loading.BaseFragment;
import marquee.MarqueeRidesFragment;
import app.ui.AppUtils;
import app.ui.rides2.PopularRidesFragment;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.ui.home.rides.custom.FragmentFrameHolder;

import usercreated.UserCreatedRidesFragment;

import data.DataManager;

public class RidesHomeFragment extends BaseFragment {


    ConstraintLayout ridesLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rides, container, false);
        setupRidesSection(rootView);
        return rootView;
    }

    private void setupRidesSection(View view) {

        ridesLayout = (ConstraintLayout) view.findViewById(R.id.constraint_rides);
        // Only "N", in any case, hides the section; a null or any other value shows it and loads
        // the child fragments.
        if ("N".equalsIgnoreCase(AppUtils.getFeatureConfig().getDefaultFeatures().getIs_community_rides_enabled())){
            ridesLayout.setVisibility(View.GONE);
        }
        else {
            ridesLayout.setVisibility(View.VISIBLE);
            loadRideFragments(view);
        }
    }

    private void loadRideFragments(View view) {
        FragmentFrameHolder dealerRidesHolder = view.findViewById(R.id.fl_dealer_rides);
        FragmentFrameHolder marqueeRidesHighlightsHolder = view.findViewById(R.id.fl_marquee_rides_highlight);
        FragmentFrameHolder marqueeRidesTourHolder = view.findViewById(R.id.fl_marquee_rides_tour);
        FragmentFrameHolder userCreatedRidesHolder = view.findViewById(R.id.fl_user_created_rides);

        //Set marquee rides details
        marqueeRidesHighlightsHolder.attachFragment(getActivity(), PopularRidesFragment.newInstance(), null);

        Fragment tourFragment = new MarqueeRidesFragment();
        Bundle bundle = new Bundle();
        // The tour fragment learns its view type only through the "viewtype" argument set before
        // it is attached.
        bundle.putString("viewtype","marqueeride");
        tourFragment.setArguments(bundle);
        marqueeRidesTourHolder.attachFragment(getActivity(), tourFragment, null);
        // suspendRequests runs after the two marquee fragments are attached and before dealer
        // rides is attached.
        DataManager.getInstance().suspendRequests();

        //Set dealer rides details
        DealerRidesFragment dealerRidesListFragment = new DealerRidesFragment();
        dealerRidesHolder.attachFragment(getActivity(), dealerRidesListFragment, null);
        // cancelRequests runs on the same DataManager singleton that DealerRidesFragment calls in
        // its onCreateView.
        DataManager.getInstance().cancelRequests();
        //Set user created ride details
        UserCreatedRidesFragment userCreatedRidesFragment = new UserCreatedRidesFragment();
        userCreatedRidesHolder.attachFragment(getActivity(), userCreatedRidesFragment, null);
    }
}
