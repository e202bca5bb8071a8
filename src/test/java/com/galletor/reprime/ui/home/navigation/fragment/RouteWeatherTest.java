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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import ks.NavigationRoute;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * N5: the route preview (RouteFragment, opened from the home's navigate button as in RoutePlanTest) asks the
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
    RoutePlanViewModel plan = new ViewModelProvider(home).get(RoutePlanViewModel.class);
    List<Place> places = new ArrayList<>();
    places.add(Place.builder().setId("").build()); // the "current location" row
    plan.setRecentPlaces(places);
    plan.getSelectedPlace().setValue(Place.builder().setId("delhi").setName("Delhi")
        .setLatLng(new LatLng(28.6139, 77.2090)).setTypes(List.of(Place.Type.GEOCODE)).build());
    NavigationHomeFragment homeScreen = (NavigationHomeFragment) screen(home);
    homeScreen.onNavigationClick(homeScreen.requireView());
    await(() -> screen(home) instanceof RouteFragment);

    Map<String, NavigationRoute> weather = plan.getPlaceCache();
    await(() -> weather.containsKey("yourLocation") && weather.containsKey("delhi"));
    // Each place has its own weather: the service's Delhi, 15.6 degrees further north, is 7.8 °C cooler.
    double here = weather.get("yourLocation").getTemperature().getMetric().getValue();
    double delhi = weather.get("delhi").getTemperature().getMetric().getValue();
    assertEquals(7.8, here - delhi, 0.15);
  }
}
