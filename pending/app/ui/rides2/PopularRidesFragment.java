/*
 * Shows popular rides in a horizontal list, with a text view that shows loading and error states
 * in its place. onCreateView inflates the layout, shows the loading text and registers the
 * fragment with DataManager, and onDestroyView unregisters it. loadPopularRides hides the list and
 * starts a PopularRidesTask with this fragment as its listener. The results are handled by
 * onPopularRidesLoaded and onPopularRidesError. A successful result is stored in the shared
 * PopularRidesManager and read back before a new adapter is built. The other LoadingView callbacks
 * do nothing.
 */
package app.ui.rides2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.adapter.PopularRidesAdapter;
import app.decoration.EdgeSpacingItemDecoration;
import app.loading.BaseFragment;
import app.ui.NoOpTouchListener;

import com.rena.galletor.reprime.R;

import ridedata.PopularRide;
import ridedata.PopularRidesManager;

import tasks.PopularRidesTask;
import tasks.ResponseListener;

import java.util.List;
import java.util.Objects;

import views.LoadingView;

import data.DataManager;

public class PopularRidesFragment extends BaseFragment implements LoadingView, ResponseListener<List> {

    private RecyclerView ridesRecycler;
    private TextView errorText;
    /**
     * The list as read back from PopularRidesManager after the latest successful load, and the
     * data handed to each new adapter.
     */
    private List<PopularRide> popularRides;

    private void registerEventListener() {
        DataManager.getInstance().registerListener(this);
    }

    private void bindViews(View parent) {
        errorText = parent.findViewById(R.id.textView_error);
        // The error view starts visible with the loading message, so the user sees a placeholder
        // until a load succeeds or fails.
        errorText.setVisibility(
                View.VISIBLE);
        errorText.setText(
                R.string.text_loading);
        ridesRecycler = parent.findViewById(R.id.marquee_rides);
        ridesRecycler.addOnItemTouchListener(
                new NoOpTouchListener());
    }

    public static PopularRidesFragment newInstance() {
        return new PopularRidesFragment();
    }

    /**
     * Runs only after a non-empty result arrives. It swaps the error view for the list and
     * attaches a fresh adapter, so each successful load replaces the previous contents.
     */
    private void setupRecyclerView() {

        errorText.setVisibility(
                View.GONE);
        ridesRecycler.setVisibility(
                View.VISIBLE);
        ridesRecycler.setLayoutManager(
                new LinearLayoutManager(
                        getContext(),
                        LinearLayoutManager.HORIZONTAL,
                        false));
        // setupRecyclerView runs on every successful load, so this check stops a second or third
        // spacing decoration from stacking on the same RecyclerView.
        if (ridesRecycler.getItemDecorationCount() == 0) {
            ridesRecycler.addItemDecoration(
                    new EdgeSpacingItemDecoration(
                            15,
                            0));
        }
        ((SimpleItemAnimator) Objects.requireNonNull(
                ridesRecycler.getItemAnimator())).setSupportsChangeAnimations(
                false);
        PopularRidesAdapter adapter =
                new PopularRidesAdapter(
                        getContext(),
                        popularRides);
        ridesRecycler.setAdapter(
                adapter);
    }

    @Override
    public void onRidesRefreshStarted() {

    }

    @Override
    public void loadPopularRides() {
        // Callbacks and reloads can arrive after the fragment has been detached; without this
        // check, getContext and getString would have no host to work with.
        if(isAdded() && getContext() != null) {
            ridesRecycler.setVisibility(
                    View.GONE);
            PopularRidesTask task = new PopularRidesTask(
                    "popular-rides",
                    this);
            task.execute();
        }
    }

    @Override
    public void onRidesMessage(String message) {

    }

    @Override
    public void onRidesPaused() {

    }

    @Override
    public void onPopularRidesError(String error) {
        if(isAdded() && getContext() != null) {
            ridesRecycler.setVisibility(
                    View.GONE);
            errorText.setVisibility(
                    View.VISIBLE);
            // Only the specific "no popular rides" message is shown as received; any other error
            // text is replaced with the generic popular-rides error string.
            if (error.equals(
                    getString(
                            R.string.text_no_popularrides))) {
                errorText.setText(
                        error);
            }
            else {
                errorText.setText(
                        R.string.text_popular_rides_error);
            }
        }
    }

    @Override
    public void onRidesWarning(String warning) {

    }

    @Override
    public void onPopularRidesLoaded(List popularRidesObj) {
        if(isAdded() && getContext() != null) {
            // The raw result goes into the shared manager first, and the field takes whatever the
            // manager returns, so other readers of the manager see the same data.
            PopularRidesManager.getInstance().setPopularRidesResponse(
                    popularRidesObj);
            popularRides = PopularRidesManager.getInstance().getPopularRidesResponse();
            // A null or empty list counts as a failure. The list stays hidden from
            // loadPopularRides, and the generic error text is shown instead.
            if (popularRides != null && popularRides.size() > 0) {
                setupRecyclerView();
            }
            else {
                errorText.setVisibility(
                        View.VISIBLE);
                errorText.setText(
                        R.string.text_popular_rides_error);
            }
        }
    }

    @Override
    public void onRidesInfo(String info) {

    }

    @Override
    public void onRidesCleared() {

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view =
                inflater.inflate(
                        R.layout.fragment_popular_rides,
                        container,
                        false);
        bindViews(
                view);
        // Registration happens on each view creation and is undone in onDestroyView, so
        // DataManager does not keep calling into a destroyed view.
        registerEventListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        DataManager.getInstance().unregisterListener(this);
        super.onDestroyView();
    }

    @Override
    public void onRidesDetached() {

    }
}
