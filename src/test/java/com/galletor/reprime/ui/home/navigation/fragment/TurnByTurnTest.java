package com.galletor.reprime.ui.home.navigation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import app.databinding.FragmentNavigationBinding;
import app.databinding.FragmentRouteBinding;
import app.databinding.RouteEndItemBinding;
import app.databinding.SearchBindingBase;
import app.remote.BroadcastSender;
import app.viewmodel.ClusterViewModel;
import app.viewmodel.NavigationViewModel;
import app.viewmodel.RoutePlanViewModel;
import app.viewmodel.RouteWaypoint;
import app.welnovel.WelnoVel;
import app.welnovel.WelnoVelLocations;
import com.galletor.reprime.application.REApplication;
import com.galletor.reprime.navigation.service.NavigationInfoService;
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity;
import com.galletor.reprime.ui.home.navigation.activity.NavigationSummaryActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.rena.galletor.reprime.R;
import flags.FeatureFlags;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import standin.ClusterDeviceStandIn;

/**
 * A planned route from Bengaluru to Mysuru started on the home's NavController with the
 * arguments of RouteFragmentDirections.toNavigation (RouteFragment's own view needs its bottom sheet),
 * guidance from the navigator's update service as location fixes come in, the ride followed by the fixes; Start (not
 * Record and start) goes the rider's way: the launcher, the search (a typed place or a recent route), the route screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.more")   // the trip tracker times the ride by the test's clock
public class TurnByTurnTest {
  private final REApplication app = REApplication.getInstance();
  private ClusterDeviceStandIn cluster;
  private NavigationInfoService service;
  private REHomeActivity home;
  private NavigationFragment screen;
  private NavigationViewModel navigation;

  @Before
  public void linkToCluster() throws Exception {
    // a fresh process: the preference stores keep their instance in a static field
    for (Class<?> store : new Class<?>[] {FeatureFlags.class, preferences.PreferenceHelper.class, preferences.ConfigurationPrefManager.class})
      org.robolectric.util.ReflectionHelpers.setStaticField(store, "instance", null);
    // and the navigator stand-in its one navigator, bound to the previous application's LocationManager
    org.robolectric.util.ReflectionHelpers.setStaticField(com.google.android.libraries.navigation.NavigationApi.class, "navigator", null);
    cluster = new ClusterDeviceStandIn();
    app.getNetworkMonitor().startReceiving(ShadowNetwork.newInstance(1), "127.0.0.1");
    app.getNetworkMonitor().startSender();
    // a rider who accepted the disclaimer and the navigation terms before
    FeatureFlags.getInstance(app).putBoolean(app, "legal_disclaimer", true);
    app.getSharedPreferences("navigation_sdk_terms", 0).edit().putBoolean("accepted", true).commit();
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    fix(12.9716, 77.5946);
  }

  @After
  public void unlink() {
    app.getNetworkMonitor().getUdpSender().stop();
    app.getNetworkMonitor().stopSockets();
    cluster.close();
  }

  private long fixClock;

  private void fix(double lat, double lng) {
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(lat); fix.setLongitude(lng); fix.setTime(System.currentTimeMillis());
    fix.setElapsedRealtimeNanos(fixClock += 2_000_000_000L);   // listeners take one fix a second
    shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The launcher opens the home; the system binds the navigator's update service (Robolectric leaves it to the test). */
  private void launch() throws Exception {
    service = Robolectric.setupService(NavigationInfoService.class);
    shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NavigationInfoService.class), service.onBind(new Intent()));
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    @SuppressWarnings("unchecked")
    Class<? extends android.app.Activity> launcher = (Class<? extends android.app.Activity>) Class.forName(launch.getComponent().getClassName());
    home = Robolectric.buildActivity(REHomeActivity.class, shadowOf(Robolectric.buildActivity(launcher, launch).setup().get()).getNextStartedActivity()).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * A rider linked to the bike's cluster (the link above) who let the app run in the background taps Start (not
   * Record and start) on the route screen.
   */
  private void start(RouteFragment route) {
    app.setRideMode(REApplication.RideMode.INFOTAINMENT);
    shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
    ((FragmentRouteBinding) DataBindingUtil.getBinding(route.requireView())).routeHeader.bottomSheet.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    screen = (NavigationFragment) SearchDestinationTest.primary(home);
    navigation = new ViewModelProvider(home).get(NavigationViewModel.class);
  }

  /** At Chennai Central, the rider picks a ride of theirs to Puducherry via Mahabalipuram under the search's recent routes. */
  private RouteFragment viaMahabalipuram() throws Exception {
    fix(13.0827, 80.2757);
    launch();
    WelnoVelLocations.addWelnoVel(Arrays.asList(new RouteWaypoint(12.6208, 80.1945, "Mahabalipuram", "stub-mahabalipuram"),
        new RouteWaypoint(11.9416, 79.8083, "Puducherry", "stub-pondicherry")), app, false);
    SearchDestinationTest.primary(home).requireView().findViewById(R.id.labelFirst).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    SearchDestinationTest.row(((SearchBindingBase) DataBindingUtil.getBinding(SearchDestinationTest.primary(home).requireView())).recentRoutesList, 0).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return (RouteFragment) SearchDestinationTest.primary(home);
  }

  /** The guidance panel's row (0: to the destination, 1: to the next stop) as the rider reads it: label, distance, time, arrival. */
  private List<String> guidance(int row) {
    ViewGroup line = (ViewGroup) ((ViewGroup) screen.requireView().findViewById(R.id.nav_guidance_panel)).getChildAt(row);
    List<String> out = new ArrayList<>();
    for (int i = 0; i < line.getChildCount(); i++) out.add(((TextView) line.getChildAt(i)).getText().toString());
    return out;
  }

  private String destinationShown() {
    return ((FragmentNavigationBinding) DataBindingUtil.getBinding(screen.requireView())).headerLayout.destination.getText().toString();
  }

  private void open(boolean recording, Place... stops) throws Exception {
    launch();
    NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container)
        .getChildFragmentManager().findFragmentById(R.id.nav_host_fragment);
    Place origin = Place.builder().setId("o").setName("Bengaluru").setLatLng(new LatLng(12.9716, 77.5946)).build();
    Place dest = Place.builder().setId("stub-mysore-palace").setName("Mysuru")   // an id Places knows: a rebuilt route looks it up
        .setTypes(Collections.singletonList(Place.Type.GEOCODE)).setLatLng(new LatLng(12.2958, 76.6394)).build();
    host.getNavController().navigate(R.id.navigate_to_NavigationFragment,
        RouteFragmentDirections.Companion.toNavigation(route(origin, stops, dest), false, recording, null, false).getArguments());
    shadowOf(Looper.getMainLooper()).idle();
    screen = (NavigationFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    navigation = new ViewModelProvider(home).get(NavigationViewModel.class);
  }

  private static Place[] route(Place origin, Place[] stops, Place dest) {
    List<Place> all = new ArrayList<>();
    all.add(origin);
    Collections.addAll(all, stops);
    all.add(dest);
    return all.toArray(new Place[0]);
  }

  @Test
  public void muteStopAndTripSummary() throws Exception {
    open(false);
    assertEquals(R.drawable.ic_nav_audio_unmute, (int) navigation.getMuteIconRes().getValue());
    assertTrue(navigation.toggleMute());   // mute toggle
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(R.drawable.ic_nav_audio_mute, (int) navigation.getMuteIconRes().getValue());

    screen.resetNavigationState(null);   // stop
    shadowOf(Looper.getMainLooper()).idle();
    Intent summary = shadowOf(home).getNextStartedActivity();
    assertEquals(NavigationSummaryActivity.class.getName(), summary.getComponent().getClassName());
    assertEquals("Mysuru", summary.getStringExtra("destination"));
    // nothing was recorded: the recorder's answer (its own thread) says so before the next test's looper
    RoutesPath.await(() -> app.getString(R.string.record_nodata).equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void aRecordedRouteStartsTheNavigatorsGuidance() throws Exception {
    open(true);   // RouteFragment's start button passes isRecordingEnabled = true
    assertTrue(navigation.getNavigator().getValue().isGuidanceRunning());
    fix(12.5218, 76.8951);   // at Mandya: the navigator's guidance from here to Mysuru
    assertEquals("37.5 km", navigation.getFinalDistanceText().getValue());
    assertEquals("56 min", navigation.getFinalTimeText().getValue());
  }

  /** Start on a place searched from Chennai: the navigator routes there and the screen shows the guidance to it. */
  @Test
  public void startOnASearchedPlaceShowsItsGuidance() throws Exception {
    fix(13.0827, 80.2757);   // at Chennai Central
    launch();
    start(SearchDestinationTest.routeTo(home, "Puducherry"));
    fix(12.6208, 80.1945);   // at Mahabalipuram, on the way
    assertEquals("Puducherry", destinationShown());
    List<String> left = guidance(0);
    assertEquals(List.of(app.getString(R.string.destination), "86.4 km", "2 hr 9 min"), left.subList(0, 3));
    assertTrue(left.get(3), left.get(3).matches("\\d\\d:\\d\\d [AP]M"));   // the arrival time
  }

  /**
   * End route leaves the ride for the home, its top bar shown, whose search and Directions plan the next route from the
   * rider: its sheet measures the row, as guidance ended with the ride, and its Start guides again.
   */
  @Test
  public void endRouteLeavesTheRideForTheHomeWhereTheNextRouteIsPlanned() throws Exception {
    fix(13.0827, 80.2757);   // at Chennai Central
    launch();
    start(SearchDestinationTest.routeTo(home, "Puducherry"));
    ((FragmentNavigationBinding) DataBindingUtil.getBinding(screen.requireView())).actionButton.performClick();   // End route
    RoutesPath.await(() -> SearchDestinationTest.primary(home) instanceof NavigationHomeFragment);
    assertTrue(RoutesPath.topBar(home).isShown());
    RouteFragment next = SearchDestinationTest.routeTo(home, "Vellore");
    assertEquals(Arrays.asList(null, "Vellore Fort"), names(new ViewModelProvider(home).get(RoutePlanViewModel.class).getRecentPlaces()));
    RoutesPath.await(() -> next.getNavigator().getTimeAndDistanceList().size() == 1);   // from the rider
    // the ride's guidance ended with it: the expanded sheet measures the new route's row
    BottomSheetBehavior.from(((FragmentRouteBinding) DataBindingUtil.getBinding(next.requireView())).routeHeader.headerContainer)
        .setState(BottomSheetBehavior.STATE_EXPANDED);
    shadowOf(Looper.getMainLooper()).idle();
    RouteEndItemBinding vellore = DataBindingUtil.getBinding(SearchDestinationTest.row(
        ((FragmentRouteBinding) DataBindingUtil.getBinding(next.requireView())).routeHeader.stepsList, 1));
    assertEquals(List.of("125.5 km", "3 hr 8 min"), List.of(vellore.distanceText.getText().toString(), vellore.timeText.getText().toString()));
    start(next);   // and the next ride guides again
    fix(12.8342, 79.7036);   // at Kanchipuram, on the way
    assertEquals(List.of(app.getString(R.string.destination), "63.0 km", "1 hr 34 min"), guidance(0).subList(0, 3));
  }

  /** A recent route ridden again stays first under the recent routes, and the one before it is kept. */
  @Test
  public void aRecentRouteRiddenAgainKeepsTheOneBefore() throws Exception {
    WelnoVelLocations.addWelnoVel(Arrays.asList(new RouteWaypoint(12.9716, 77.5946, "Bengaluru", ""),
        new RouteWaypoint(12.2958, 76.6394, "Mysuru", "stub-mysore-palace")), app, false);
    start(viaMahabalipuram());
    List<String> ends = new ArrayList<>();
    for (WelnoVel route : WelnoVelLocations.getRecentRoutes(app)) ends.add(route.getWaypoints().get(route.getWaypoints().size() - 1).getName());
    assertEquals(Arrays.asList("Puducherry", "Mysuru"), ends);
  }

  /** The phone's back during a ride asks to leave it: Cancel closes the question and the ride goes on. */
  @Test
  public void backDuringARideAsksToLeaveItAndCancelGoesOn() throws Exception {
    fix(13.0827, 80.2757);   // at Chennai Central
    launch();
    start(SearchDestinationTest.routeTo(home, "Puducherry"));
    home.getOnBackPressedDispatcher().onBackPressed();
    Dialog ask = ShadowDialog.getLatestDialog();
    assertEquals(app.getString(R.string.text_nav_back_exit),
        ((TextView) ask.findViewById(R.id.textView_alert_message)).getText().toString());
    ask.findViewById(R.id.textView_alert_cancel_button).performClick();
    assertFalse(ask.isShowing());
    assertTrue(navigation.getNavigator().getValue().isGuidanceRunning());
  }

  /** Past the stop at Mahabalipuram the guidance goes on: the next fix shows the way left to Puducherry. */
  @Test
  public void guidanceGoesOnAfterAStop() throws Exception {
    start(viaMahabalipuram());
    fix(12.7, 80.2);
    assertEquals("Mahabalipuram", destinationShown());
    fix(12.6208, 80.1945);   // at the stop
    fix(12.2, 79.95);   // on to Puducherry
    assertEquals("Puducherry", destinationShown());
    assertEquals(List.of("32.6 km", "48 min"), guidance(0).subList(1, 3));
  }

  @Test
  public void aTwentySixthStopIsRefusedWhileDriving() throws Exception {
    open(false);
    List<Place> stops = new ArrayList<>();
    for (int i = 0; i < 25; i++) stops.add(Place.builder().setName("P" + i).build());
    navigation.setAlternatePlaces(stops);
    ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
    NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
    screen.onAddWaypointClick(screen.requireView());
    assertEquals(app.getString(R.string.hint_waypoint_limit_exceeded), ShadowToast.getTextOfLatestToast());
  }

  /**
   * Stops, tick Mahabalipuram, remove, confirm: the route goes on to Puducherry alone and says the stops are updated;
   * the ride, ended, sums up the road ridden once.
   */
  @Test
  public void aStopTickedInTheStopsListIsRemovedWhileDriving() throws Exception {
    start(viaMahabalipuram());
    fix(13.0827, 80.2757);
    fix(12.9, 80.23);   // on the way
    ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
    NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
    FragmentNavigationBinding bound = DataBindingUtil.getBinding(screen.requireView());
    bound.secondaryActionButton.performClick();   // Stops
    shadowOf(Looper.getMainLooper()).idle();
    RoutesPath.row(bound.waypointsLayout.rvWaypoints, 0).findViewById(R.id.checkBox).performClick();
    bound.removeWaypointLayout.removeWaypointContainer.performClick();
    assertEquals(View.VISIBLE, bound.progressLayout.progressContainer.getVisibility());
    bound.progressLayout.progressContainer.performClick();   // Confirm the new stops
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, bound.progressLayout.progressContainer.getVisibility());   // confirmed once
    assertEquals(View.VISIBLE, bound.waypointConfirmLayout.container.getVisibility());
    com.google.android.libraries.navigation.Navigator navigator = navigation.getNavigator().getValue();
    RoutesPath.await(() -> navigator.getTimeAndDistanceList().size() == 1);
    assertEquals("Puducherry", navigator.getCurrentRouteSegment().getDestinationWaypoint().getTitle());
    bound.waypointConfirmLayout.container.performClick();   // Close
    assertEquals(View.GONE, bound.waypointConfirmLayout.container.getVisibility());
    fix(12.6208, 80.1945);   // on past Mahabalipuram
    ShadowSystemClock.advanceBy(Duration.ofHours(1));   // an hour's ride
    bound.actionButton.performClick();   // End route
    shadowOf(Looper.getMainLooper()).idle();
    Activity summary = RoutesPath.tripSummary(home);
    TextView distance = summary.findViewById(R.id.summaryDistance);
    assertEquals("51.9 km", distance.getText().toString());   // the road ridden, once: Chennai, (12.9, 80.23), Mahabalipuram
    assertEquals("51.9 km/h average", ((TextView) summary.findViewById(R.id.summarySpeed)).getText().toString());
  }

  @Test
  public void guidanceReachesTheCluster() throws Exception {
    app.setRideMode(REApplication.RideMode.INFOTAINMENT);
    open(true);
    fix(12.5218, 76.8951);   // at Mandya
    awaitSignal("05010007" + "4D7973757275" + "00");   // the guidance frame: the road to Mysuru
    awaitSignal("05090002" + "00E9");   // 23.3 left (tenths of a mile: the screen asks for miles) to Mysuru
    awaitSignal("06050001AA");   // in miles
    // nothing sets the analog mode (README, "Not joined yet"): the ride stays digital, without the analog mode's frames
    assertFalse(cluster.signals().contains("0556000155"));
  }

  @Test
  public void recordingTogglePausesAndResumesTheTrail() throws Exception {
    open(true);
    View status = screen.requireView().findViewById(R.id.recordingStatusText);
    screen.onRecordingToggleClick(screen.requireView());
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(navigation.getPausedState().getValue());
    assertEquals(app.getString(R.string.paused_active_navigation), ((TextView) status).getText().toString());
    screen.onRecordingToggleClick(screen.requireView());
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(navigation.getPausedState().getValue());
    assertEquals(app.getString(R.string.recording_active_navigation), ((TextView) status).getText().toString());
  }

  private void awaitSignal(String signal) throws InterruptedException {
    for (int i = 0; i < 100 && !cluster.signals().contains(signal); i++) Thread.sleep(50);
    assertTrue(signal + " in " + cluster.signals(), cluster.signals().contains(signal));
  }

  @Test
  public void arrivalAtAStopGoesOnToTheNextAndAtTheDestinationEndsTheTrip() throws Exception {
    open(true, Place.builder().setId("m").setName("Mandya")
        .setTypes(Collections.singletonList(Place.Type.GEOCODE)).setLatLng(new LatLng(12.5218, 76.8951)).build());
    TextView arrival = screen.requireView().findViewById(R.id.arrivalText);
    fix(12.5218, 76.8951);   // at the stop: it leaves the list, the next leg is selected, no arrival yet
    assertEquals(List.of("Bengaluru", "Mysuru"), names(navigation.getWaypoints()));
    assertEquals(List.of("Mandya"), names(navigation.getPlaceHistory()));
    assertEquals(2, navigation.getSegmentIndex());
    assertEquals("", arrival.getText().toString());

    fix(12.2958, 76.6394);   // at the destination: arrival shown, the travelled route goes to the trip summary
    assertEquals(app.getString(R.string.destination_arrived), arrival.getText().toString());
    double km = new ViewModelProvider(home).get(ClusterViewModel.class).getRepository().summarize().getTotalDistance().toKilometers();
    assertEquals(128.0, km, 1.5);   // Bengaluru - Mandya - Mysuru
  }

  private static List<String> names(List<Place> places) {
    List<String> out = new ArrayList<>();
    for (Place p : places) out.add(p.getName());
    return out;
  }
}
