package com.galletor.reprime.ui.home.navigation.fragment;

import static com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeOpenTest.answer;
import static com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeOpenTest.launchHome;
import static com.galletor.reprime.ui.home.navigation.fragment.RoutesPath.await;
import static com.galletor.reprime.ui.home.navigation.fragment.RoutesPath.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;
import app.databinding.CategoriesSavedLocationBinding;
import app.databinding.FragmentRouteBinding;
import app.databinding.PoiHorizontalListItemWaypointBinding;
import app.databinding.RePoiDetailViewBinding;
import app.databinding.RouteSettingsBinding2;
import app.databinding.SearchBindingBase;
import app.viewmodel.NavigationViewModel;
import app.viewmodel.RoutePlanViewModel;
import backend.BackendServer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.galletor.reprime.application.LeftoverWork;
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.libraries.places.api.model.Place;
import com.rena.galletor.reprime.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * On the home's saved places (Categories tab) the rider picks a category; the home hands it to the
 * route screen, which searches the backend around the rider and shows the POIs as markers and cards;
 * a card opens the POI's details, whose directions put it on the route.
 */
@RunWith(RobolectricTestRunner.class)
// RunApp's phone window: Robolectric's default 320x470dp has no room for the stop panel, the cards and the route sheet
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class PoisOnTheMapTest {
  private REHomeActivity home;

  @Before
  public void start() throws Exception {
    BackendServer.start();
    signIn();
    slowIcons();
  }

  /** The route screen's POI icons may come late from a busy machine's backend: Glide waits as long as the tests do. */
  static void slowIcons() {
    Glide.init(RuntimeEnvironment.getApplication(),
        new GlideBuilder().setDefaultRequestOptions(RequestOptions.timeoutOf(15_000)));
  }

  /** The rider's session token, which the backend asks of a POI search. */
  static void signIn() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    MasterKey key = new MasterKey.Builder(app, "_androidx_security_master_key_")
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
    EncryptedSharedPreferences.create(app, "re_secret_shared_prefs", key,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
        .edit().putString("jwttoken", "t0k3n").commit();
  }

  @After
  public void stop() throws InterruptedException {
    stopBackend();
  }

  /** The icons still loading get their answers before the backend stops. */
  static void stopBackend() throws InterruptedException {
    LeftoverWork.settle();
    BackendServer.stop();
  }

  static void layout(View root) {
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
  }

  private static TextView text(View view, String label) {
    if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) return (TextView) view;
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      TextView found = text(((ViewGroup) view).getChildAt(i), label);
      if (found != null) return found;
    }
    return null;
  }

  /** Home, saved places, the category's row; then the rider's fix on the route screen. Returns its POI cards. */
  private RecyclerView pick(String category) throws Exception {
    return pick(home = launchHome(), category);
  }

  static RecyclerView pick(REHomeActivity home, String category) throws Exception {
    answer(AlertDialog.BUTTON_POSITIVE); // disclaimer
    answer(AlertDialog.BUTTON_POSITIVE); // navigation terms
    return category(home, home.findViewById(R.id.labelSecond), category);
  }

  /** The home's saved places tab (or a search's saved-places mark), then the category's row; returns the route screen's POI cards. */
  private static RecyclerView category(REHomeActivity home, View mark, String category) throws Exception {
    mark.performClick();
    await(() -> screen(home) instanceof CategoriesAndSavedLocationFragment);
    View pager = ((CategoriesSavedLocationBinding) DataBindingUtil.findBinding(screen(home).requireView())).pager;
    await(() -> { layout(pager); return text(pager, category) != null; });
    text(pager, category).performClick();
    await(() -> screen(home) instanceof RouteFragment);
    return fix(home);
  }

  /** The rider's fix in Bengaluru, which the route screen asks for; returns its POI cards. */
  private static RecyclerView fix(REHomeActivity home) {
    Location here = new Location(LocationManager.GPS_PROVIDER);
    here.setLatitude(12.9716);
    here.setLongitude(77.6412);
    here.setTime(System.currentTimeMillis());
    shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    return ((FragmentRouteBinding) DataBindingUtil.findBinding(screen(home).requireView())).stepsList;
  }

  @Test
  public void aCategoryShowsItsNearbyPoisAsMarkersAndCards() throws Exception {
    RecyclerView cards = pick("Gas Station");
    await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 3);
    GoogleMap map = ((RouteFragment) screen(home)).getNavigationSession();
    await(() -> map.getMarkers().size() == 4); // the three, and the nearest once more, highlighted
    Set<String> titles = new TreeSet<>();
    for (Marker marker : map.getMarkers()) titles.add(marker.getTitle());
    assertEquals(Set.of("Indiranagar Fuel Station", "MG Road Fuels", "Hosur Road Petrol Pump"), titles);

    assertEquals(View.VISIBLE, cards.getVisibility());
    layout(cards);
    PoiHorizontalListItemWaypointBinding first =
        DataBindingUtil.getBinding(cards.findViewHolderForAdapterPosition(0).itemView);
    assertEquals("Indiranagar Fuel Station", first.nameText.getText().toString()); // nearest first
    assertEquals("30 m", first.distanceText.getText().toString());
    assertEquals("4.1", first.ratingText.getText().toString());
    assertEquals("Open", first.openStatusText.getText().toString());

    // the card opens the POI's details, fetched from Places by its id; directions take it to the route screen
    first.getRoot().performClick();
    await(() -> screen(home) instanceof REPOIDetailFragment);
    RePoiDetailViewBinding detail = DataBindingUtil.findBinding(screen(home).requireView());
    await(() -> "Indiranagar Fuel Station".contentEquals(detail.nameText.getText()));
    assertEquals("100 Feet Rd, Indiranagar, Bengaluru, Karnataka", detail.addressText.getText().toString());
    detail.directionsButton.performClick();
    await(() -> screen(home) instanceof RouteFragment);
    List<Place> stops = new ViewModelProvider(home).get(RoutePlanViewModel.class).getRecentPlaces();
    assertEquals("", stops.get(0).getId()); // from the rider's location
    assertEquals("poi-fuel-1", stops.get(stops.size() - 1).getId()); // the route screen's stops end with the POI
    FragmentRouteBinding route = DataBindingUtil.findBinding(screen(home).requireView());
    await(() -> "30 m".contentEquals(route.routeHeader.distanceText.getText())); // measured
  }

  @Test
  public void aCardsAddWaypointMakesThePoiAStopOfARouteFromTheRider() throws Exception {
    home = launchHome();
    answer(AlertDialog.BUTTON_POSITIVE); // disclaimer
    answer(AlertDialog.BUTTON_POSITIVE); // navigation terms
    // a route planned and left first: the category's POI begins a new one
    ((FragmentRouteBinding) DataBindingUtil.getBinding(SearchDestinationTest.routeTo(home, "Nandi Hills")
        .requireView())).navigationContent.startIcon.performClick();
    await(() -> screen(home) instanceof NavigationHomeFragment);
    RecyclerView cards = category(home, home.findViewById(R.id.labelSecond), "Gas Station");
    await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 3);
    assertFalse(((FragmentRouteBinding) DataBindingUtil.findBinding(screen(home).requireView())).quickAccessSheet.isShown()); // no Start yet
    layout(cards);
    PoiHorizontalListItemWaypointBinding first =
        DataBindingUtil.getBinding(cards.findViewHolderForAdapterPosition(0).itemView);
    assertEquals(home.getString(R.string.add_waypoint), first.getDirectionButton.getText().toString());
    first.getDirectionButton.performClick();
    List<Place> stops = new ViewModelProvider(home).get(RoutePlanViewModel.class).getRecentPlaces();
    assertEquals("", stops.get(0).getId()); // the route starts at the rider's location
    assertEquals("poi-fuel-1", stops.get(stops.size() - 1).getId()); // and ends at the POI
    FragmentRouteBinding route = DataBindingUtil.findBinding(screen(home).requireView());
    await(() -> "30 m".contentEquals(route.routeHeader.distanceText.getText())); // measured from the rider
    assertTrue(route.routeHeader.distanceText.isShown()); // on the route's sheet, as for a picked place
    placed(cards);
  }

  /** A route left by route settings' Back: a category's cards come with no route sheet until one is picked, whose Start rides to it. */
  @Test
  public void aCategoryAfterRouteSettingsOffersNoStartUntilACardIsPicked() throws Exception {
    RoutesPath.navigationAccepted();
    RoutesPath.lastCluster(); // the bike's cluster, which Start asks for: the home joins it as it opens
    home = RoutesPath.launch();
    try {
      RoutesPath.joinCluster(home);
      ((FragmentRouteBinding) DataBindingUtil.getBinding(SearchDestinationTest.routeTo(home, "Nandi Hills")
          .requireView())).navigationContent.endIcon.performClick(); // route settings
      await(() -> screen(home) instanceof RouteSettingsFragment);
      ((RouteSettingsBinding2) DataBindingUtil.findBinding(screen(home).requireView())).imageView.performClick(); // their Back
      await(() -> screen(home) instanceof NavigationHomeFragment);
      RecyclerView cards = category(home, home.findViewById(R.id.labelSecond), "Atm");
      await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
      FragmentRouteBinding route = DataBindingUtil.findBinding(screen(home).requireView());
      assertFalse(route.quickAccessSheet.isShown());
      layout(cards);
      ((PoiHorizontalListItemWaypointBinding) DataBindingUtil.getBinding(cards.findViewHolderForAdapterPosition(0).itemView))
          .getDirectionButton.performClick();
      await(() -> "760 m".contentEquals(route.routeHeader.distanceText.getText())); // measured from the rider
      assertTrue(route.quickAccessSheet.isShown());
      Location network = new Location(LocationManager.NETWORK_PROVIDER); // the phone's network fix, where the ride reads the rider's place
      network.setLatitude(12.9716);
      network.setLongitude(77.6412);
      shadowOf(home.getSystemService(LocationManager.class)).simulateLocation(network);
      shadowOf(home.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(home.getPackageName(), true);
      route.routeHeader.bottomSheet.performClick(); // Start
      await(() -> screen(home) instanceof NavigationFragment);
      List<Place> ride = new ViewModelProvider(home).get(NavigationViewModel.class).getWaypoints();
      assertEquals("Indiranagar ATM", ride.get(ride.size() - 1).getName());
    } finally {
      RoutesPath.unlinkCluster();
    }
  }

  /** The cards lie below the stop panel, whose rows, Add waypoint, Duration and Done stay free, and above the route sheet. */
  private void placed(RecyclerView cards) {
    FragmentRouteBinding route = DataBindingUtil.findBinding(screen(home).requireView());
    assertTrue(cards.getTop() >= route.getRoot().findViewById(R.id.stop_panel).getBottom());
    int[] card = new int[2], sheet = new int[2];
    cards.getLocationInWindow(card);
    route.routeHeader.getRoot().getLocationInWindow(sheet);
    assertTrue(card[1] + cards.getHeight() <= sheet[1]);
  }

  /** A route's row, its search's saved-places mark, the category: the route screen's POI cards, laid out. */
  private RecyclerView stop(int row, String category) throws Exception {
    SearchDestinationTest.row(((FragmentRouteBinding) DataBindingUtil.findBinding(screen(home).requireView()))
        .destinationsRecyclerview, row).findViewById(R.id.routeLabel).performClick();
    await(() -> screen(home) instanceof SearchFragment);
    RecyclerView cards = category(home, ((SearchBindingBase) DataBindingUtil.getBinding(screen(home).requireView())).clearIcon, category);
    await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() > 0);
    placed(cards);
    layout(cards);
    return cards;
  }

  /** A row's search, its saved-places mark, a category: the POI takes that row, by the card's button or its details. */
  @Test
  public void aCategoryPoiTakesTheRowWhoseSearchItCameFrom() throws Exception {
    home = launchHome();
    answer(AlertDialog.BUTTON_POSITIVE); // disclaimer
    answer(AlertDialog.BUTTON_POSITIVE); // navigation terms
    SearchDestinationTest.routeTo(home, "Bangalore Palace");
    ((PoiHorizontalListItemWaypointBinding) DataBindingUtil.getBinding(stop(1, "Atm").findViewHolderForAdapterPosition(0)
        .itemView)).getDirectionButton.performClick(); // the destination row's Atm: Indiranagar ATM's button
    assertEquals(Arrays.asList(null, "Indiranagar ATM"), names(home));
    FragmentRouteBinding route = DataBindingUtil.findBinding(screen(home).requireView());
    await(() -> "760 m".contentEquals(route.routeHeader.distanceText.getText())); // measured from the rider
    stop(1, "Parking").findViewHolderForAdapterPosition(0).itemView.performClick(); // the same row: Cubbon Park Parking's details
    await(() -> screen(home) instanceof REPOIDetailFragment);
    RePoiDetailViewBinding detail = DataBindingUtil.findBinding(screen(home).requireView());
    await(() -> "Cubbon Park Parking".contentEquals(detail.nameText.getText()));
    detail.directionsButton.performClick();
    await(() -> screen(home) instanceof RouteFragment);
    assertEquals(Arrays.asList(null, "Cubbon Park Parking"), names(home));
    FragmentRouteBinding again = DataBindingUtil.findBinding(screen(home).requireView());
    await(() -> "5.3 km".contentEquals(again.routeHeader.distanceText.getText())); // measured again
  }

  static List<String> names(REHomeActivity home) {
    List<String> stops = new ArrayList<>();
    for (Place stop : new ViewModelProvider(home).get(RoutePlanViewModel.class).getRecentPlaces()) stops.add(stop.getName());
    return stops;
  }

  @Test
  public void backOnAPoisDetailsReturnsToItsCards() throws Exception {
    RecyclerView cards = pick("Gas Station");
    await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 3);
    layout(cards);
    cards.findViewHolderForAdapterPosition(0).itemView.performClick();
    await(() -> screen(home) instanceof REPOIDetailFragment);
    home.getOnBackPressedDispatcher().onBackPressed();
    await(() -> screen(home) instanceof RouteFragment);
    assertFalse(home.isFinishing()); // the home stays, the details page is closed
    RecyclerView again = fix(home); // the route screen's next fix lists the cards again
    await(() -> again.getAdapter() != null && again.getAdapter().getItemCount() == 3);
    assertEquals(View.VISIBLE, again.getVisibility());
  }

  @Test
  public void aDealerPickListsTheDealersAroundTheRider() throws Exception {
    RecyclerView cards = pick("Dealers");
    await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 3);
    GoogleMap map = ((RouteFragment) screen(home)).getNavigationSession();
    await(() -> map.getMarkers().size() == 4); // with the icon the backend serves (placeIconURL)
    layout(cards);
    PoiHorizontalListItemWaypointBinding first =
        DataBindingUtil.getBinding(cards.findViewHolderForAdapterPosition(0).itemView);
    // the backend's dealers of that type within 50 km, the cards sorted by name, each showing its address
    assertEquals("5 80 Feet Road, Koramangala, Bengaluru", first.nameText.getText().toString());
    assertEquals("Dealers", first.typeText.getText().toString()); // the picked type labels the cards
  }

  @Test
  public void aCategoryWithNothingNearbySaysSo() throws Exception {
    RecyclerView cards = pick("Bowling Alley");
    String none = home.getString(R.string.result_not_found);
    await(() -> ShadowToast.showedToast(none));
    assertNull(cards.getAdapter());
  }
}
