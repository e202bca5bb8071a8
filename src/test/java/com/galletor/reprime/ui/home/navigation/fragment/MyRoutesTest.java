package com.galletor.reprime.ui.home.navigation.fragment;

import static com.galletor.reprime.ui.home.navigation.fragment.RoutesPath.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.persistence.dao.TrailTestData;
import backend.BackendServer;
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity;
import com.rena.galletor.reprime.R;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** T2: My routes lists trips kept for later first, then the backend's pages, and searches by name. */
@RunWith(RobolectricTestRunner.class)
public class MyRoutesTest {
  private REHomeActivity home;
  private RecyclerView list;

  @Before
  public void open() throws Exception {
    BackendServer.start();
    http("POST", TRIPS, "{\"name\":\"Coast road\",\"visibility\":\"PRIVATE\"}");
    http("POST", TRIPS, "{\"name\":\"Hill loop\",\"visibility\":\"PUBLIC\"}");
    keepForLater("Night ride");
    home = launch();
    list = openMyRoutes(home, 3);
  }

  @After
  public void close() {
    BackendServer.stop();
    TrailTestData.INSTANCE.resetDatabase();
  }

  @Test
  public void keptTripsComeFirstAndANameSearchNarrowsTheList() throws Exception {
    assertEquals(Arrays.asList("Night ride", "Coast road", "Hill loop"), names(list));
    assertEquals(home.getString(R.string.upload),
        ((TextView) row(list, 0).findViewById(R.id.actionLabel)).getText().toString());

    ((EditText) home.findViewById(R.id.searchInput)).setText("hill");
    await(() -> list.getAdapter().getItemCount() == 2);
    assertEquals(Arrays.asList("Night ride", "Hill loop"), names(list));
  }

  @Test
  public void aNameSearchWithLocationOffAsksForGps() throws Exception {
    LocationManager location = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
    shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    ((EditText) home.findViewById(R.id.searchInput)).setText("hill");
    assertEquals(home.getString(R.string.turn_on_gps), ShadowToast.getTextOfLatestToast());
    assertEquals(3, list.getAdapter().getItemCount());
  }
}
