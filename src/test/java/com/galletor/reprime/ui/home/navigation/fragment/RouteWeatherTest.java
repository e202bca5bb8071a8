package com.galletor.reprime.ui.home.navigation.fragment;

import static com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeOpenTest.answer;
import static com.galletor.reprime.ui.home.navigation.fragment.NavigationHomeOpenTest.launchHome;
import static com.galletor.reprime.ui.home.navigation.fragment.RoutesPath.await;
import static com.galletor.reprime.ui.home.navigation.fragment.RoutesPath.screen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import androidx.lifecycle.ViewModelProvider;
import app.viewmodel.RoutePlanViewModel;
import backend.BackendServer;
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity;
import java.util.Map;
import ks.NavigationRoute;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The route preview (RouteFragment, opened for a searched place from the home's navigate button) asks the
 * weather service for the rider's position, then for each place of the route, and keeps each answer for its
 * row of the route sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteWeatherTest {
  @Before
  public void start() throws Exception {
    BackendServer.start();
  }

  @After
  public void stop() {
    BackendServer.stop();
  }

  @Test
  public void routePreviewGetsTheWeatherHereAndAtTheDestination() throws Exception {
    REHomeActivity home = launchHome();
    answer(AlertDialog.BUTTON_POSITIVE); // disclaimer
    answer(AlertDialog.BUTTON_POSITIVE); // navigation terms
    for (String provider : new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
      Location here = new Location(provider); // Bengaluru
      here.setLatitude(12.9716);
      here.setLongitude(77.5946);
      here.setTime(System.currentTimeMillis());
      shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }
    SearchDestinationTest.routeTo(home, "Leh");
    await(() -> screen(home) instanceof RouteFragment);

    RoutePlanViewModel plan = new ViewModelProvider(home).get(RoutePlanViewModel.class);
    Map<String, NavigationRoute> weather = plan.getPlaceCache();
    await(() -> weather.containsKey("yourLocation") && weather.containsKey("stub-leh"));
    // Each place has its own weather: the service's Leh, 21.2 degrees further north, is 10.6 °C cooler.
    double here = weather.get("yourLocation").getTemperature().getMetric().getValue();
    double leh = weather.get("stub-leh").getTemperature().getMetric().getValue();
    assertEquals(10.6, here - leh, 0.15);
  }
}
