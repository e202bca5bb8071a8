package com.galletor.reprime.ui.home.navigation.fragment;

import static app.persistence.dao.TrailTestData.INSTANCE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.FragmentRootNavigationBinding;
import app.nav.SaveLaterManager;
import com.galletor.reprime.application.FromStart;
import com.galletor.reprime.application.REApplication;
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity;
import com.rena.galletor.reprime.R;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import trip.Trip;

/** The rider's way to My routes: launcher, home, the navigation screen's My routes entry. */
final class RoutesPath {
  static final String TRIPS = "http://127.0.0.1:8089/bct/trips";

  static REHomeActivity launch() throws Exception {
    Context app = FromStart.startProviders();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Activity splash = Robolectric.buildActivity(
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    return Robolectric.buildActivity(REHomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
  }

  /** Taps My routes on the navigation screen and waits for its list. */
  static RecyclerView openMyRoutes(REHomeActivity home, int rows) throws Exception {
    Fragment root = home.getSupportFragmentManager().findFragmentById(R.id.home_container);
    FragmentRootNavigationBinding bound = DataBindingUtil.findBinding(root.requireView());
    bound.topContainer.performClick();
    await(() -> screen(home) instanceof MyRoutesFragment);
    RecyclerView list = home.findViewById(R.id.routeList);
    await(() -> list.getAdapter().getItemCount() >= rows);
    return list;
  }

  static Fragment screen(REHomeActivity home) {
    return home.getSupportFragmentManager().findFragmentById(R.id.home_container).getChildFragmentManager()
        .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
  }

  static void await(BooleanSupplier done) throws Exception {
    for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // frames run: views get laid out
      Thread.sleep(20);
    }
    assertTrue("timed out", done.getAsBoolean());
  }

  static View row(RecyclerView list, int position) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 4000);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  static List<String> names(RecyclerView list) {
    List<String> out = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      out.add(((TextView) row(list, i).findViewById(R.id.tripNameText)).getText().toString());
    }
    return out;
  }

  /** A recorded trail the rider chose to save later. */
  static void keepForLater(String name) {
    REApplication app = REApplication.getInstance();
    app.getConnectivityHelper().saveTrail(new Trip(java.util.Arrays.asList(INSTANCE.breadcrumb(0, null, false),
        INSTANCE.breadcrumb(1, null, false))));
    long id = app.getConnectivityHelper().getStoredTrails().get(0).getId();
    new SaveLaterManager(app).saveUnsavedTrip(id,
        "{\"name\":\"" + name + "\",\"description\":\"kept\",\"visibility\":\"PRIVATE\"}", Collections.emptyList());
  }

  /** A ride kept on the trips backend, with its recorded track. */
  static String seedRide(String name) throws Exception {
    String point = "{\"latitude\":48.1%d,\"longitude\":11.5,\"time\":\"2024-05-01T10:0%d:00Z\"}";
    String track = "[" + String.format(point, 0, 0) + "," + String.format(point, 2, 9) + "]";
    String made = http("POST", TRIPS, "{\"name\":\"" + name + "\",\"description\":\"Sea all the way\","
        + "\"visibility\":\"PRIVATE\",\"difficulty\":\"EASY\",\"terrain\":\"HIGHWAY\",\"rideCategory\":\"DAY_RIDE\","
        + "\"track\":" + track + ",\"optimizedTrack\":" + track + "}");
    return made.replaceAll(".*\"tripId\":\"([^\"]+)\".*", "$1");
  }

  /**
   * Shared storage as on a phone: the public folders (Documents, Download) lie under the external storage
   * root, which Robolectric keeps apart.
   */
  static void phoneStorage() throws Exception {
    org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(
        android.os.Environment.getExternalStorageDirectory().toPath());
  }

  static String http(String method, String url, String json) throws Exception {
    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
    c.setRequestMethod(method);
    if (json != null) {
      c.setDoOutput(true);
      c.setRequestProperty("Content-Type", "application/json");
      try (OutputStream o = c.getOutputStream()) {
        o.write(json.getBytes(StandardCharsets.UTF_8));
      }
    }
    assertEquals(2, c.getResponseCode() / 100);
    try (InputStream in = c.getInputStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  private RoutesPath() {}
}
