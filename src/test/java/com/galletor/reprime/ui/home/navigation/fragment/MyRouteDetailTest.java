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
import app.databinding.RouteDetailBaseBinding;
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

/** T3: a ride opened from My routes shows its stats, is navigated to its end; it is exported as GPX, shared as a link, deleted on confirm. */
@RunWith(RobolectricTestRunner.class)
public class MyRouteDetailTest {
  private String id;
  private REHomeActivity home;
  private RouteDetailBaseBinding detail;

  @Before
  public void open() throws Exception {
    BackendServer.start();
    navigationAccepted();
    id = seedRide("Coast road");
    home = launch();
    row(openMyRoutes(home, 1), 0).findViewById(R.id.routeCard).performClick();
    await(() -> screen(home) instanceof MyRouteDetailFragment);
    detail = DataBindingUtil.findBinding(screen(home).requireView());
    await(() -> "Coast road".equals(detail.routeNameView.getText().toString()));
  }

  @After
  public void close() {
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
    detail.getDirectionText.performClick();
    android.view.ViewGroup options = (android.view.ViewGroup) detail.directionOptions.getRoot();
    assertEquals(android.view.View.VISIBLE, options.getVisibility());
    options.getChildAt(1).performClick(); // Continue: the ride's end is looked up on the backend
    await(() -> screen(home) instanceof RouteFragment);
    // [you, Point 1, the ride's end]: the last leg ends at the ride's end, 13.3 km from the rider
    await(() -> ((RouteFragment) screen(home)).getNavigator().getTimeAndDistanceList().size() == 2);
    List<Place> stops = new ViewModelProvider(home).get(RoutePlanViewModel.class).getRecentPlaces();
    assertEquals(3, stops.size());
    assertEquals(13.3, ((RouteFragment) screen(home)).getNavigator().getTimeAndDistanceList().get(1).getMeters() / 1000.0, 0.1);

    screen(home).requireView().findViewById(R.id.startIcon).performClick(); // the header's Back
    await(() -> screen(home) instanceof NavigationHomeFragment);
    RouteFragment next = SearchDestinationTest.routeTo(home, "Mahabalipuram");
    stops = new ViewModelProvider(home).get(RoutePlanViewModel.class).getRecentPlaces();
    assertEquals(java.util.Arrays.asList(null, "Mahabalipuram"), stops.stream().map(Place::getName).collect(java.util.stream.Collectors.toList()));
    assertEquals(1, next.getNavigator().getTimeAndDistanceList().size());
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
