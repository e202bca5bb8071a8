package com.galletor.reprime.ui.home.navigation.fragment;

import static com.galletor.reprime.ui.home.navigation.fragment.RoutesPath.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import app.viewmodel.NavigationViewModel;
import app.viewmodel.RoutePlanViewModel;
import com.google.android.libraries.places.api.model.Place;
import java.util.List;
import app.databinding.FragmentNavigationBinding;
import app.databinding.FragmentRouteBinding;
import app.databinding.RouteDetailBaseBinding;
import app.databinding.RouteSettingsBinding2;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity;
import com.rena.galletor.reprime.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A ride opened from My routes shows its stats, is navigated to its end; it is exported as GPX, shared as a link, deleted on confirm. */
@RunWith(RobolectricTestRunner.class)
public class MyRouteDetailTest {
  private String id;
  private REHomeActivity home;
  private RouteDetailBaseBinding detail;

  @Before
  public void open() throws Exception {
    BackendServer.start();
    navigationAccepted();
    lastCluster(); // the bike's cluster, which a ride's Start asks for: the home joins it as it opens
    id = seedRide("Coast road");
    home = launch();
    joinCluster(home);
    row(openMyRoutes(home, 1), 0).findViewById(R.id.routeCard).performClick();
    await(() -> screen(home) instanceof MyRouteDetailFragment);
    detail = DataBindingUtil.findBinding(screen(home).requireView());
    await(() -> "Coast road".equals(detail.routeNameView.getText().toString()));
  }

  @After
  public void close() {
    unlinkCluster();
    BackendServer.stop();
  }

  @Test
  public void aRideShowsItsStatsAndIsDeletedOnConfirm() throws Exception {
    assertFalse(detail.distanceView.getText().toString().isEmpty());

    detail.deleteButton.performClick();
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertEquals(home.getString(R.string.delete_route_confirm), ((android.widget.TextView)
        confirm.findViewById(R.id.textView_alert_message)).getText().toString());
    confirm.findViewById(R.id.textView_alert_okbutton).performClick();
    await(() -> screen(home) instanceof SuccessFragment);
    assertFalse(http("GET", TRIPS, null).contains(id));
  }

  @Test
  public void startNavigationNavigatesTheRideToItsEnd() throws Exception {
    detail.startNavigationButton.performClick();
    await(() -> screen(home) instanceof NavigationFragment);
    List<Place> stops = new ViewModelProvider(home).get(NavigationViewModel.class).getWaypoints();
    assertEquals(48.12, stops.get(stops.size() - 1).getLatLng().latitude, 1e-9);
  }

  @Test
  public void getDirectionsRoutesToTheRidesEndAndALaterRouteIsItsOwn() throws Exception {
    fix(home, 48.0, 11.5); // the rider, 11 km south of the ride's start
    assertEquals(13.3, directions(detail), 0.1); // [you, Point 1, the ride's end]: the last leg ends at the ride's end
    assertEquals(3, new ViewModelProvider(home).get(RoutePlanViewModel.class).getRecentPlaces().size());

    screen(home).requireView().findViewById(R.id.startIcon).performClick(); // the header's Back
    await(() -> screen(home) instanceof NavigationHomeFragment);
    nextRouteIsItsOwn("Mahabalipuram");
  }

  /** Get direction, then Continue (the ride's end is looked up on the backend): the route screen's last leg, in km from the rider. */
  private double directions(RouteDetailBaseBinding ride) throws Exception {
    ride.getDirectionText.performClick();
    android.view.ViewGroup options = (android.view.ViewGroup) ride.directionOptions.getRoot();
    assertEquals(android.view.View.VISIBLE, options.getVisibility());
    options.getChildAt(1).performClick(); // Continue
    await(() -> screen(home) instanceof RouteFragment);
    await(() -> ((RouteFragment) screen(home)).getNavigator().getTimeAndDistanceList().size() == 2);
    return ((RouteFragment) screen(home)).getNavigator().getTimeAndDistanceList().get(1).getMeters() / 1000.0;
  }

  /** The home's search and Directions: a route from the rider to that place alone, measured. */
  private void nextRouteIsItsOwn(String query) throws Exception {
    RouteFragment next = SearchDestinationTest.routeTo(home, query);
    List<Place> stops = new ViewModelProvider(home).get(RoutePlanViewModel.class).getRecentPlaces();
    assertEquals(java.util.Arrays.asList(null, query), stops.stream().map(Place::getName).collect(java.util.stream.Collectors.toList()));
    await(() -> next.getNavigator().getTimeAndDistanceList().size() == 1);
  }

  /** A trail's route left by route settings' Back: the home's next route is its own. */
  @Test
  public void aRouteAfterATrailsRouteSettingsIsItsOwn() throws Exception {
    fix(home, 48.0, 11.5);
    directions(detail);
    screen(home).requireView().findViewById(R.id.endIcon).performClick(); // route settings
    await(() -> screen(home) instanceof RouteSettingsFragment);
    ((RouteSettingsBinding2) DataBindingUtil.findBinding(screen(home).requireView())).imageView.performClick(); // their Back
    await(() -> screen(home) instanceof NavigationHomeFragment);
    nextRouteIsItsOwn("Puducherry");
  }

  /** A trail's route ridden (Start, then End route): My routes' next trail is routed to its own end. */
  @Test
  public void aTrailAfterARiddenTrailIsRoutedToItsOwnEnd() throws Exception {
    seedRide("Lake road", 11.6);
    fix(home, 48.0, 11.5);
    directions(detail);
    shadowOf(home.getSystemService(android.os.PowerManager.class)).setIgnoringBatteryOptimizations(home.getPackageName(), true); // the app may run in the background
    ((FragmentRouteBinding) DataBindingUtil.findBinding(screen(home).requireView())).routeHeader.bottomSheet.performClick(); // Start
    await(() -> screen(home) instanceof NavigationFragment);
    ((FragmentNavigationBinding) DataBindingUtil.findBinding(screen(home).requireView())).actionButton.performClick(); // End route
    await(() -> screen(home) instanceof NavigationHomeFragment);
    RecyclerView rides = openMyRoutes(home, 2);
    row(rides, names(rides).indexOf("Lake road")).findViewById(R.id.routeCard).performClick();
    await(() -> screen(home) instanceof MyRouteDetailFragment);
    RouteDetailBaseBinding lake = DataBindingUtil.findBinding(screen(home).requireView());
    await(() -> "Lake road".equals(lake.routeNameView.getText().toString()));
    assertEquals(15.6, directions(lake), 0.1); // by its Point 1 to its end (48.12, 11.6), not to Coast road's
  }

  @Test
  public void aRideIsExportedAsGpxAndSharedAsALink() throws Exception {
    phoneStorage();
    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "GPX File");
    while (shadowOf(home).getNextStartedActivityForResult() != null) {} // what the launch opened
    detail.exportGpxImage.performClick();
    await(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
    File[] exported = folder.listFiles();
    assertEquals(1, exported.length);
    assertTrue(exported[0].getName().startsWith("Coast road_"));
    String gpx = new String(Files.readAllBytes(exported[0].toPath()), StandardCharsets.UTF_8);
    assertTrue(gpx, gpx.contains("<trkpt lat=\"48.1") && gpx.contains("<trkpt lat=\"48.12"));
    Intent send = shadowOf(home).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(exported[0].getName(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

    detail.shareButton.performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    await(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
    Intent share = shadowOf(home).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
    String code = Uri.parse(share.getStringExtra(Intent.EXTRA_TEXT)).getQueryParameter("code");
    assertTrue(http("GET", TRIPS.replace("trips", "shared/") + code, null).contains("\"name\":\"Coast road\""));
  }
}
