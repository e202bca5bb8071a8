package com.galletor.reprime.ui.home.navigation.fragment;

import static com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeOpenTest.idle;
import static com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeOpenTest.launchHome;
import static com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeOpenTest.navHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.CategoriesSavedLocationBinding;
import app.databinding.FragmentRouteBinding;
import app.databinding.NavigationHomeBinding;
import app.databinding.PoiHorizontalListItemWaypointBinding;
import app.databinding.SavedLocationsBinding;
import app.databinding.SearchBindingBase;
import app.welnovel.WelnoVelLocations;
import backend.BackendServer;
import com.galletor.reprime.places.dummydata.Location;
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity;
import com.rena.galletor.reprime.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A place saved from a POI card of the route screen (a category picked under the home's saved places)
 * shows in the saved places tab of the home, where it is marked for the bike, renamed and removed; every
 * step lands in the stored lists.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedPlacesTest {

  @Before
  public void start() throws Exception {
    BackendServer.start();
    PoisOnTheMapTest.signIn();
    PoisOnTheMapTest.slowIcons();
  }

  @After
  public void stop() throws InterruptedException {
    PoisOnTheMapTest.stopBackend();
  }

  static BaseNavigationFragment screen(REHomeActivity home) {
    return (BaseNavigationFragment) navHost(home).getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /** The nearest gas station's card (home, saved places, Gas Station): its save button opens the save sheet; the rider types a name and taps Save. */
  static void save(REHomeActivity home, RecyclerView cards, String name) throws Exception {
    RoutesPath.await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 3);
    PoiHorizontalListItemWaypointBinding card = DataBindingUtil.getBinding(row(cards, 0));
    card.saveLocationButton.performClick();
    idle();
    FragmentRouteBinding sheet = DataBindingUtil.getBinding(screen(home).requireView());
    assertEquals(View.VISIBLE, sheet.bottomSheetLayout.getVisibility());
    sheet.routeFragmentView.searchEditText.setText(name);
    sheet.routeFragmentView.secondButton.performClick();
    idle();
  }

  /** The home's saved-places tab, then its "Saved locations" page. */
  static SavedLocationsFragment savedPlacesTab(REHomeActivity home) {
    return savedPlacesTab(home, ((NavigationHomeFragment) screen(home)).requireView().findViewById(R.id.labelSecond));
  }

  /** The saved places opened by their mark (the home's tab, a search's), then the "Saved locations" page. */
  static SavedLocationsFragment savedPlacesTab(REHomeActivity home, View mark) {
    mark.performClick();
    idle();
    CategoriesAndSavedLocationFragment tabs = (CategoriesAndSavedLocationFragment) screen(home);
    CategoriesSavedLocationBinding bound = DataBindingUtil.getBinding(tabs.requireView());
    bound.tabs.getTabAt(1).select();
    layout(bound.pager);
    idle();
    return (SavedLocationsFragment) tabs.getChildFragmentManager().findFragmentByTag("f1");
  }

  static void layout(View view) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 1080, 1920);
  }

  static View row(RecyclerView list, int position) {
    layout(list);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  static List<String> stored(REHomeActivity home) {
    List<String> out = new ArrayList<>();
    for (Location saved : WelnoVelLocations.getSavedLocationList(home)) out.add(saved.getTitle() + (saved.isActive() ? "*" : ""));
    return out;
  }

  @Test
  public void savedPlaceIsMarkedRenamedAndRemoved() throws Exception {
    REHomeActivity home = launchHome();
    save(home, PoisOnTheMapTest.pick(home, "Gas Station"), "Workshop");
    assertEquals(Collections.singletonList("Workshop"), stored(home));
    assertEquals("poi-fuel-1", WelnoVelLocations.getSavedLocationList(home).get(0).getPlaceId());
    for (int i = 0; i < 2; i++) { // back: the saved notice, the route screen
      home.getOnBackPressedDispatcher().onBackPressed();
      idle();
    }

    SavedLocationsFragment saved = savedPlacesTab(home);
    SavedLocationsBinding bound = DataBindingUtil.getBinding(saved.requireView());
    RecyclerView list = bound.recyclerView;
    assertEquals(1, list.getAdapter().getItemCount());
    row(list, 0).findViewById(R.id.savedLocForClusterImg).performClick(); // shown on the bike
    idle();
    assertEquals(Collections.singletonList("Workshop*"), stored(home));
    assertEquals(1, WelnoVelLocations.getSavedLocationCount(home));

    row(list, 0).findViewById(R.id.imgOptions).performClick();
    idle();
    row(bound.editLocation.optionsRecyclerView, 0).performClick(); // Rename
    idle();
    bound.homeBinding.searchEditText.setText("Garage");
    bound.homeBinding.directionsButton.performClick();
    idle();
    assertEquals(Collections.singletonList("Garage*"), stored(home));
    bound.detailBinding.button.performClick(); // the renamed notice's OK
    idle();
    assertEquals(View.GONE, bound.detailBinding.getRoot().getVisibility());

    row(list, 0).findViewById(R.id.imgOptions).performClick();
    idle();
    row(bound.editLocation.optionsRecyclerView, 2).performClick(); // Remove
    idle();
    bound.routeBinding.stopButton.performClick();
    idle();
    assertTrue(stored(home).isEmpty());
    assertEquals(0, WelnoVelLocations.getSavedLocationCount(home));
  }

  /** The home, back from saving the nearest gas station as "Workshop". */
  private static REHomeActivity workshopSaved() throws Exception {
    REHomeActivity home = launchHome();
    save(home, PoisOnTheMapTest.pick(home, "Gas Station"), "Workshop");
    for (int i = 0; i < 2; i++) { // back: the saved notice, the route screen
      home.getOnBackPressedDispatcher().onBackPressed();
      idle();
    }
    return home;
  }

  /** A saved place's row, tapped under the home's saved places, is the home's picked place: its Directions route the rider there. */
  @Test
  public void aSavedPlaceRowFromTheHomeEndsOnTheMeasuredRoute() throws Exception {
    REHomeActivity home = workshopSaved();
    RecyclerView list = ((SavedLocationsBinding) DataBindingUtil.getBinding(savedPlacesTab(home).requireView())).recyclerView;
    row(list, 0).performClick();
    idle();
    View placeHeader = screen(home).requireView().findViewById(R.id.placeHeader);
    assertEquals(View.VISIBLE, placeHeader.getVisibility());
    ((NavigationHomeBinding) DataBindingUtil.getBinding(placeHeader)).iconImage.performClick(); // Directions
    idle();
    RouteFragment route = (RouteFragment) screen(home);
    assertEquals(Arrays.asList(null, "Workshop"), PoisOnTheMapTest.names(home));
    RoutesPath.await(() -> route.getNavigator().getTimeAndDistanceList().size() == 1);
    FragmentRouteBinding bound = DataBindingUtil.getBinding(route.requireView());
    RoutesPath.await(() -> "30 m".contentEquals(bound.routeHeader.distanceText.getText()));
  }

  /** A route's Add waypoint, its new row's search, the saved places' mark, a saved place: that place fills the new stop. */
  @Test
  public void aSavedPlacePickedForANewStopFillsIt() throws Exception {
    REHomeActivity home = workshopSaved();
    RouteFragment route = SearchDestinationTest.routeTo(home, "Bangalore Palace");
    FragmentRouteBinding bound = DataBindingUtil.getBinding(route.requireView());
    assertTrue(bound.addStopButton.isShown());
    bound.addStopButton.performClick(); // ADD WAYPOINT: an empty row before the destination
    idle();
    SearchDestinationTest.row(bound.destinationsRecyclerview, 1).findViewById(R.id.routeLabel).performClick();
    idle();
    View mark = ((SearchBindingBase) DataBindingUtil.getBinding(screen(home).requireView())).clearIcon;
    row(((SavedLocationsBinding) DataBindingUtil.getBinding(savedPlacesTab(home, mark).requireView())).recyclerView, 0).performClick();
    RoutesPath.await(() -> screen(home) instanceof RouteFragment);
    assertEquals(Arrays.asList(null, "Workshop", "Bangalore Palace"), PoisOnTheMapTest.names(home));
    RoutesPath.await(() -> ((RouteFragment) screen(home)).getNavigator().getTimeAndDistanceList().size() == 2);
  }

  /**
   * Twenty places can be saved and five of them sent to the bike: the 21st save and the 6th mark are
   * refused with the code's messages and change nothing.
   */
  @Test
  public void savingAndMarkingStopAtTheirLimits() throws Exception {
    REHomeActivity home = launchHome();
    List<Location> places = new ArrayList<>();
    for (int i = 0; i < 19; i++) {
      places.add(new Location("Place " + (char) ('A' + i), 12.9 + i / 100.0, 77.6, "ReCurated", i < 5, "", "p" + i, null));
    }
    WelnoVelLocations.replaceSavedLocations(places, home);
    WelnoVelLocations.saveSavedLocationCount(5, home);
    RecyclerView cards = PoisOnTheMapTest.pick(home, "Gas Station");
    save(home, cards, "Workshop"); // the 20th
    assertEquals(20, stored(home).size());
    save(home, cards, "Garage");
    assertEquals(home.getString(R.string.only_20location_can_be_saved), ShadowToast.getTextOfLatestToast());
    assertEquals(20, stored(home).size());
    assertFalse(stored(home).contains("Garage"));

    for (int i = 0; i < 3; i++) { // back: the sheet, the saved notice, the route screen
      home.getOnBackPressedDispatcher().onBackPressed();
      idle();
    }
    SavedLocationsFragment saved = savedPlacesTab(home);
    RecyclerView list = ((SavedLocationsBinding) DataBindingUtil.getBinding(saved.requireView())).recyclerView;
    assertEquals(20, list.getAdapter().getItemCount());
    row(list, 5).findViewById(R.id.savedLocForClusterImg).performClick(); // a 6th for the bike
    idle();
    assertEquals(home.getString(R.string.saved_location_limit), ShadowToast.getTextOfLatestToast());
    assertEquals("Place F", stored(home).get(5));
    assertEquals(5, WelnoVelLocations.getSavedLocationCount(home));
  }
}
