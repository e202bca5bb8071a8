/*
 * Drives the home activity under Robolectric as a rider would. Each test launches the home,
 * accepts the two opening dialogs where the flow needs them, taps a tab label and reads the screen
 * that becomes the nav host's primary fragment. Views are reached through their data bindings, and
 * each list is measured and laid out before its rows are fetched. The static helpers primary, row
 * and routeTo are shared with the other screen tests; routeTo chains search, pick and the place
 * header's navigate icon into one call that ends on the route screen.
 */
package com.galletor.reprime.ui.home.navigation.fragment;

import static com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeOpenTest.answer;
import static com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeOpenTest.idle;
import static com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeOpenTest.launchHome;
import static com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeOpenTest.navHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.FragmentRouteBinding;
import app.databinding.NavigationHomeBinding;
import app.databinding.SearchBindingBase;
import app.viewmodel.RoutePlanViewModel;
import app.viewmodel.RouteWaypoint;
import app.welnovel.WelnoVelLocations;
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.rena.galletor.reprime.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home's search tab, autocomplete through the Places stand-in, the pick as a recent place on the map; recent routes. */
@RunWith(RobolectricTestRunner.class)
public class SearchDestinationTest {

  @Test
  public void typedQueryListsPlacesAndThePickCentresTheMap() throws Exception {
    REHomeActivity home = launchHome();
    answer(AlertDialog.BUTTON_POSITIVE); // disclaimer
    answer(AlertDialog.BUTTON_POSITIVE); // navigation terms
    NavHostFragment host = navHost(home);
    NavigationHomeFragment homeScreen =
        (NavigationHomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    // labelFirst is the home's search tab; idle() lets the navigation finish before the new
    // primary fragment is read.
    homeScreen.requireView().findViewById(R.id.labelFirst).performClick();
    idle();

    SearchFragment search = (SearchFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    // The search screen sets the window's fullscreen flag; the last assertion checks that the flag
    // is cleared once the pick returns to the home.
    assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    SearchBindingBase binding = DataBindingUtil.getBinding(search.requireView());
    RecyclerView results = binding.searchResultsList;
    binding.searchEditText.setText("Ma"); // under three letters: no autocomplete
    idle();
    assertEquals(0, results.getAdapter().getItemCount());
    binding.searchEditText.setText("Marina");
    idle();
    // The list is measured and laid out at a fixed 1080 by 1920 size so that
    // findViewHolderForAdapterPosition can return a holder for position 0.
    results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    results.layout(0, 0, 1080, 1920);
    assertEquals(2, results.getAdapter().getItemCount()); // Marina Beach, Marina Fuel Station
    View first = results.findViewHolderForAdapterPosition(0).itemView;
    first.performClick();
    idle();

    // Picking a result pops back to the home destination and moves the camera of the session the
    // search fragment exposes; the latitude is checked to within 0.001 of 13.05.
    assertEquals(R.id.NavigationHomeFragment, host.getNavController().getCurrentDestination().getId());
    LatLng target = search.getNavigationSession().getCameraPosition().target;
    assertEquals(13.05, target.latitude, 1e-3);
    // The picked place is stored first in the recent-location list kept by WelnoVelLocations.
    assertEquals("Marina Beach", WelnoVelLocations.getMyRecentLocationList(home).get(0).getPrimaryText());
    assertEquals(0, home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN); // search left
  }

  /** A route ridden before, picked under the search's recent routes, opens the route screen with its stops. */
  @Test
  public void recentRouteOpensTheRouteScreenWithItsStops() throws Exception {
    REHomeActivity home = launchHome();
    // A two-stop ride is written to the recent routes before the search opens, so the recent
    // routes list has a row 0 to tap.
    WelnoVelLocations.addWelnoVel(Arrays.asList(new RouteWaypoint(12.5218, 76.8951, "Mandya", ""),
        new RouteWaypoint(12.3052, 76.6552, "Mysore Palace", "stub-mysore-palace")), home, false);
    answer(AlertDialog.BUTTON_POSITIVE); // disclaimer
    answer(AlertDialog.BUTTON_POSITIVE); // navigation terms
    primary(home).requireView().findViewById(R.id.labelFirst).performClick();
    idle();
    row(((SearchBindingBase) DataBindingUtil.getBinding(primary(home).requireView())).recentRoutesList, 0).performClick();
    idle();
    assertTrue(primary(home) instanceof RouteFragment);
    List<String> stops = new ArrayList<>();
    // The view model is scoped to the activity, so this is the same instance the route screen
    // filled; its first entry has no name and is followed by the two stored stops in order.
    for (Place stop : new ViewModelProvider(home).get(RoutePlanViewModel.class).getRecentPlaces()) stops.add(stop.getName());
    assertEquals(Arrays.asList(null, "Mandya", "Mysore Palace"), stops);
  }

  /**
   * The header's Back (its word on the screens of the home's tabs: search, saved places, quick access; its icon on
   * the route screen) leads to the home beneath.
   */
  @Test
  public void theHeadersBackLeavesSearchAndTheRouteForTheHome() throws Exception {
    REHomeActivity home = launchHome();
    answer(AlertDialog.BUTTON_POSITIVE); // disclaimer
    answer(AlertDialog.BUTTON_POSITIVE); // navigation terms
    // Each tab label must open a screen other than the home, and that screen's startText must
    // bring NavigationHomeFragment back before the next tab is tried.
    for (int tab : new int[] {R.id.labelFirst, R.id.labelSecond, R.id.labelThird}) {
      primary(home).requireView().findViewById(tab).performClick();
      idle();
      assertFalse(primary(home) instanceof NavigationHomeFragment);
      primary(home).requireView().findViewById(R.id.startText).performClick();
      idle();
      assertTrue(primary(home) instanceof NavigationHomeFragment);
    }

    ((FragmentRouteBinding) DataBindingUtil.getBinding(routeTo(home, "Marina").requireView())).navigationContent.startIcon
        .performClick();
    idle();
    // The route screen's startIcon must lead back to the home as well.
    assertTrue(primary(home) instanceof NavigationHomeFragment);
  }

  /**
   * The screen shown now, as the nav host's primary navigation fragment; callers cast it to the
   * type they expect, so a wrong screen fails with a ClassCastException.
   */
  static Fragment primary(REHomeActivity home) {
    return navHost(home).getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /**
   * The list is laid out at 1080 by 1920 before a holder is requested; a position that has no
   * holder after this layout gives null, and reading itemView then throws.
   */
  static View row(RecyclerView list, int position) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /**
   * The rider's way to a route preview: the home's search tab, the query typed, the first place it lists
   * picked, then the navigate button of the home it returns to. Returns the route screen.
   */
  static RouteFragment routeTo(REHomeActivity home, String query) {
    // Expects the home to be the primary fragment with its tab labels shown; the search screen
    // then replaces it.
    primary(home).requireView().findViewById(R.id.labelFirst).performClick();
    idle();
    SearchBindingBase search = DataBindingUtil.getBinding(primary(home).requireView());
    search.searchEditText.setText(query);
    idle();
    // The first autocomplete result is taken whatever the query matches, so the route ends at that
    // result's place, not at the query text.
    row(search.searchResultsList, 0).performClick();
    idle();
    View placeHeader = primary(home).requireView().findViewById(R.id.placeHeader);
    // The place header shows only after a pick; its iconImage is the button that opens the route
    // screen.
    assertEquals(View.VISIBLE, placeHeader.getVisibility());
    ((NavigationHomeBinding) DataBindingUtil.getBinding(placeHeader)).iconImage.performClick();
    idle();
    return (RouteFragment) primary(home);
  }
}
