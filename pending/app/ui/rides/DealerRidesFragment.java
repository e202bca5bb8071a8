/*
 * Shows a list of dealer rides and routes a tapped ride to its details screen. When its view is
 * built it shows a loading text, sets up the list and asks the shared DataManager for rides. It
 * asks for nearby rides when the geo feature flag is on, location and GPS are on and stored
 * coordinates are non-zero, and otherwise for all rides with paging enabled. The data callbacks
 * append each page to the rides list, publish it to PopularRidesManager and rebuild the adapter. A
 * tap by a logged-out user goes through onboarding first, and selectedPosition carries the tapped
 * index across that round trip.
 */
package app.ui.rides;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.DealerRidesAdapter;
import app.adapter.DealerRidesAdapter.OnItemClickListener;
import app.adapter.DealerRidesAdapter.OnLoadMoreListener;
import app.loading.BaseFragment;
import app.decoration.EdgeSpacingItemDecoration;
import app.ui.AppLog;
import app.ui.AppUtils;
import app.ui.NoOpTouchListener;

import com.rena.galletor.reprime.R;
import com.galletor.reprime.models.response.common.RideResponseStore;
import com.galletor.reprime.ui.home.rides.activity.DealerRideDetailsActivity;
import com.galletor.reprime.ui.home.rides.views.DealerRidesListView;
import com.galletor.reprime.ui.onboarding.useronboarding.activity.UserOnboardingActivity;

import ridedata.DealerRide;
import ridedata.PopularRidesManager;

import tasks.PopularRidesTask;
import tasks.ResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import views.LoadingView;

import data.DataManager;

public class DealerRidesFragment  extends BaseFragment implements OnItemClickListener, OnLoadMoreListener, LoadingView, ResponseListener<List> {
    /**
     * Accumulates every loaded page, since each load appends rather than replaces; only
     * onRidesPaused clears it.
     */
    private final List<DealerRide> rides = new ArrayList<>();
    private DealerRidesListView ridesList;
    private TextView statusText;
    private View rootView;
    /**
     * -1 means nothing tapped yet, and onActivityResult reopens details only for a value of 0 or
     * more.
     */
    private int selectedPosition = -1;
    /**
     * Passed to the adapter on each rebuild; true for the paged all-rides path, false for nearby
     * rides or after a short page.
     */
    Boolean hasMore = false;
    /**
     * Only ever set to true here, so once the flag has been seen as on it stays on for this
     * instance.
     */
    Boolean geoEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    private void requestRides() {
        double latitude = RideResponseStore.getInstance().getLatitude();
        double longitude = RideResponseStore.getInstance().getLongitude();
        // The literal is the receiver, so a null flag reads as off, and "y" also counts as on.
        if ("Y".equalsIgnoreCase(AppUtils.getFeatureConfig().getDefaultFeatures().getIs_geo_query_enabled())){
            geoEnabled = true;
        }
        // A coordinate of exactly 0.0 counts as unset: with latitude 0.0 the all-rides request is
        // made even when GPS is on.
        if (geoEnabled && isLocationEnabled2(getContext()) && isGpsEnabled(getContext()) && latitude != 0.0 && longitude != 0.0) {
            DataManager.getInstance().requestNearbyRides(DealerRidesFragment.this, latitude, longitude);
            hasMore = false;
        } else {


            DataManager.getInstance().requestAllRides(DealerRidesFragment.this);
            hasMore = true;
        }

    }

    /**
     * Checks only the GPS provider, not network location, and returns a boxed Boolean.
     */
    public static Boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps_enabled;
    }

    /**
     * Reports the device-wide location switch, which can be on while the GPS provider is off, so
     * requestRides checks both.
     */
    public static Boolean isLocationEnabled2(Context context) {
        LocationManager lm = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);
       return lm.isLocationEnabled();

    }

    private void showRides() {
        try {
            // An empty list, or a missing root view, shows the error text instead of the list.
            if (rootView == null || rides == null || rides.size() <= 0) {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.text_dealer_rides_error);
            }else{
                statusText.setVisibility(View.GONE);
                ridesList.setVisibility(View.VISIBLE);
                // A fresh adapter is built on every load, so the list is redrawn from the whole
                // accumulated rides list, not just the new page.
                DealerRidesAdapter ridesAdapter = new DealerRidesAdapter(getActivity(), rides, ridesList,hasMore,DealerRidesFragment.this, DealerRidesFragment.this);
                ridesList.setAdapter(ridesAdapter);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dealer_rides, container, false);
        statusText = (TextView) rootView.findViewById(R.id.tv_error_dealer_ride);
        // The loading text is set before requestRides, so it shows until a callback replaces it.
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(R.string.text_loading);
        ridesList = (DealerRidesListView) rootView.findViewById(R.id.recycler_view_dealer_rides);
        ridesList.addOnItemTouchListener(new NoOpTouchListener());
        ridesList.addItemDecoration(new EdgeSpacingItemDecoration(18, 0));
        // Runs after ridesList and statusText are assigned, because the callbacks it triggers use
        // both.
        requestRides();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancelRequests is called from both onDestroy and onDetach on the shared DataManager
        // singleton.
        DataManager.getInstance().cancelRequests();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        DataManager.getInstance().cancelRequests();
    }

    @Override
    public void onItemClick(View view, int position, long id,Bitmap bitMap) {
        // Stored before the login check so the onboarding result can reopen the same ride.
        selectedPosition = position;
        try {
            if (AppUtils.isUserLoggedIn()) {
                Intent intent = new Intent(getContext(), DealerRideDetailsActivity.class);
                // The details screen receives only the list index and the type "joinRide", not the
                // ride object.
                intent.putExtra("position", position);
                intent.putExtra("dealerRidesType", "joinRide");
                Objects.requireNonNull(getActivity()).startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_up, R.anim.anim_exit);
            } else {
                // Request code 4 must match the check in onActivityResult.
                startActivityForResult(new Intent(getContext(), UserOnboardingActivity.class), 4);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } catch (IndexOutOfBoundsException e) {
            AppLog.logException(e);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    @Override
    public void onLoadMore(View view, int position) {
        // Each load-more asks for all rides again, and the result is appended in
        // onPopularRidesLoaded.
        DataManager.getInstance().requestAllRides(DealerRidesFragment.this);
    }
    @Override
    public void loadPopularRides() {

    }

    @Override
    public void onPopularRidesLoaded(List list) {
        // Skips results that arrive after the fragment has left its activity, when views and
        // context are unusable.
        if (isAdded() && getContext() != null) {
            // A page under 25 items is taken as the last one: 12 items set hasMore to false, while
            // 25 leave it unchanged. Nothing here sets it back to true.
            if ((list.size() < 25)){

                hasMore = false;
            }
        rides.addAll(list);
        // Publishes the whole accumulated list, not only the page just received.
        PopularRidesManager.getInstance().setDealerUpcomingRidesResponse(rides);
        showRides();
        }
    }

    @Override
    public void onPopularRidesError(String message) {

    }

    @Override
    public void onRidesRefreshStarted() {

    }

    @Override
    public void onRidesPaused() {
        // Hides the list and empties it, then refetches "dealer-upcoming-rides" through
        // PopularRidesTask; showRides makes the list visible again when data arrives.
        if (isAdded() && getContext() != null) {
        ridesList.setVisibility(View.GONE);
        rides.clear();
        new PopularRidesTask("dealer-upcoming-rides",this).execute();

        }
    }

    @Override
    public void onRidesMessage(String message) {

    }

    @Override
    public void onRidesDetached() {

    }

    @Override
    public void onRidesWarning(String message) {
        if (isAdded() && getContext() != null) {
        ridesList.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        // Both branches end up showing the no-dealer-rides text, so an incoming message appears
        // only when it equals that string.
        if(message.equals(getString(R.string.text_no_dealerrides)))
            statusText.setText(message);
            else
        statusText.setText(R.string.text_no_dealerrides);
        }
    }

    @Override
    public void onRidesInfo(String message) {

    }

    @Override
    public void onRidesCleared() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reopens details only after a successful onboarding started by onItemClick, with a
        // recorded tap.
        if (resultCode == Activity.RESULT_OK && requestCode == 4 && selectedPosition >= 0) {
            Intent intent = new Intent(getContext(), DealerRideDetailsActivity.class);
            intent.putExtra("position", selectedPosition);
            intent.putExtra("dealerRidesType", "joinRide");
            Objects.requireNonNull(getActivity()).startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_up, R.anim.anim_exit);

        }
    }
}
