package com.galletor.reprime.ui.home.navigation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import com.galletor.reprime.ui.home.navigation.activity.NavigationSummaryActivity;
import com.galletor.reprime.navigation.service.NavigationInfoService;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.FragmentRootNavigationBinding;
import android.Manifest;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.os.PowerManager;
import app.databinding.FragmentRouteBinding;
import app.nav.util.DeviceStore;
import app.remote.BroadcastSender;
import app.wifi.WifiConnectionManager;
import com.google.android.material.slider.Slider;
import device.ManagedDevice;
import org.robolectric.shadows.ShadowNetwork;
import standin.ClusterDeviceStandIn;
import wifi.WifiAutoConnectStore;
import app.databinding.SaveBreadcrumbTrailBinding;
import backend.BackendServer;
import com.google.android.libraries.navigation.NavigationApi;
import flags.FeatureFlags;
import org.robolectric.shadows.ShadowDialog;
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
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The rider's way to My routes: launcher, home, the navigation screen's My routes entry. */
public final class RoutesPath {
  static final String TRIPS = "http://127.0.0.1:8089/bct/trips";

  static REHomeActivity launch() throws Exception {
    Context app = FromStart.startProviders();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Activity splash = Robolectric.buildActivity(
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    return Robolectric.buildActivity(REHomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
  }

  /** Taps My routes on the navigation screen's top bar, which the rider sees, and waits for its list. */
  static RecyclerView openMyRoutes(REHomeActivity home, int rows) throws Exception {
    assertTrue("the top bar is shown", topBar(home).isShown());
    topBar(home).performClick();
    await(() -> screen(home) instanceof MyRoutesFragment);
    RecyclerView list = home.findViewById(R.id.routeList);
    await(() -> list.getAdapter().getItemCount() >= rows);
    return list;
  }

  /** The top bar's My routes (the bar holds Connect, My routes and Follow me). */
  static View topBar(REHomeActivity home) {
    Fragment root = home.getSupportFragmentManager().findFragmentById(R.id.home_container);
    return ((FragmentRootNavigationBinding) DataBindingUtil.findBinding(root.requireView())).topContainer;
  }

  static Fragment screen(REHomeActivity home) {
    return home.getSupportFragmentManager().findFragmentById(R.id.home_container).getChildFragmentManager()
        .findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
  }

  public static void await(BooleanSupplier done) throws Exception {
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

  /**
   * The rider at Chennai Central with a linked cluster (lastCluster before the launch) searches Puducherry, taps Record
   * and start and confirms the recording options, rides three fixes south, unlocks the ride's lock screen and stops
   * (the route's Stop, then the stop popup): the save screen opens with the recorded trail.
   */
  static SaveBreadcrumbTrailBinding recordTrail(REHomeActivity home) throws Exception {
    Context app = home.getApplication();
    joinCluster(home);
    RouteFragment route = routeFromChennai(home);
    DataBindingUtil.<FragmentRouteBinding>getBinding(route.requireView()).routeHeader.routeCard.performClick(); // Record and start
    Dialog options = ShadowDialog.getLatestDialog();
    options.findViewById(R.id.record_terms_checkBox).performClick();
    options.findViewById(R.id.textView_record_alert_okbutton).performClick();
    await(() -> screen(home) instanceof NavigationFragment);
    for (int i = 1; i <= 3; i++) {
      fix(app, 13.0827 - i * 0.01, 80.2757);
    }
    View ride = screen(home).requireView();
    unlock(ride);
    ride.findViewById(R.id.overlayContainer).performClick(); // Stop
    ride.findViewById(R.id.stopRecordingPopup).performClick();
    await(() -> screen(home) instanceof SaveBreadcrumbTrailFragment);
    return DataBindingUtil.findBinding(screen(home).requireView());
  }

  /**
   * The rider at Chennai Central, on a phone that lets the app run unrestricted (the route screen's start asks for
   * that first), searches Puducherry and opens its route preview.
   */
  static RouteFragment routeFromChennai(REHomeActivity home) throws Exception {
    Context app = home.getApplication();
    shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
    fix(app, 13.0827, 80.2757);
    RouteFragment route = SearchDestinationTest.routeTo(home, "Puducherry");
    fix(app, 13.0827, 80.2757); // the fix the route screen asks for
    return route;
  }

  /** Slides the ride's lock screen (shown while the cluster is linked) open. */
  /** The trip summary the ride opened (its last started screen of that kind). */
  static Activity tripSummary(Activity home) {
    Intent shown;
    do {
      shown = shadowOf(home).getNextStartedActivity();
    } while (!NavigationSummaryActivity.class.getName().equals(shown.getComponent().getClassName()));
    return Robolectric.buildActivity(NavigationSummaryActivity.class, shown).setup().get();
  }

  static void unlock(View ride) {
    Slider slider = ride.findViewById(R.id.unlockSlider);
    slider.setValue(slider.getValueTo());
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static ClusterDeviceStandIn cluster;

  /** The cluster the rider linked before, with Wi-Fi auto-connect on: the home joins it as it opens (BikeConnectionTest). */
  static void lastCluster() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    cluster = new ClusterDeviceStandIn();
    cluster.ssid = "RE_1234_567890";
    new WifiAutoConnectStore(app).setWifiAutoConnect(true);
    DeviceStore.INSTANCE.saveLastConnectedDevice(new ManagedDevice(false, REApplication.RideMode.INFOTAINMENT.toString(),
        "RE_1234_567890", "12345678", "", null, "CH1", null, null, null, null), app);
  }

  /** Hands the home the cluster's Wi-Fi its auto-connect asked for (its poll runs on a timer thread). */
  public static void joinCluster(Activity home) throws Exception {
    ConnectivityManager cm = home.getSystemService(ConnectivityManager.class);
    ConnectivityManager.NetworkCallback request = null;
    for (int i = 0; i < 100 && request == null; i++) {
      Thread.sleep(50);
      for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
        if (callback instanceof WifiConnectionManager.ConnectionCallback) request = callback;
      }
    }
    Network network = ShadowNetwork.newInstance(7);
    LinkProperties link = new LinkProperties();
    link.addLinkAddress(new LinkAddress("127.0.0.1/8"));
    shadowOf(cm).setLinkProperties(network, link);
    request.onAvailable(network);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Closes the cluster stand-in and the app's link to it. */
  static void unlinkCluster() {
    cluster.close();
    BroadcastSender link = REApplication.getInstance().getNetworkMonitor();
    if (link.getUdpSender() != null) link.getUdpSender().stop();
    link.stopSockets();
  }

  private static long fixClock;

  /** A GPS fix here, six seconds after the one before (the recorder asks for one each five). */
  static void fix(Context app, double latitude, double longitude) {
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(latitude);
    fix.setLongitude(longitude);
    fix.setTime(System.currentTimeMillis());
    fix.setElapsedRealtimeNanos(fixClock += 6_000_000_000L);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // the time between fixes passes (the recorder restarts its updates 250 ms after the guidance changes them)
    shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * A rider who gave the location permission and accepted the disclaimer and the navigation terms
   * before the launch, where the home starts the navigator.
   */
  static void navigationAccepted() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // a fresh process: the preference stores and the navigator stand-in keep their instance in a static field
    for (Class<?> store : new Class<?>[] {FeatureFlags.class, preferences.PreferenceHelper.class, preferences.ConfigurationPrefManager.class}) {
      org.robolectric.util.ReflectionHelpers.setStaticField(store, "instance", null);
    }
    org.robolectric.util.ReflectionHelpers.setStaticField(NavigationApi.class, "navigator", null);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    FeatureFlags.getInstance(app).putBoolean(app, "legal_disclaimer", true);
    app.getSharedPreferences("navigation_sdk_terms", 0).edit().putBoolean("accepted", true).commit();
    // the system binds the manifest's guidance service, which Robolectric leaves to the test
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
        new ComponentName(app, NavigationInfoService.class), Robolectric.setupService(NavigationInfoService.class).onBind(new Intent()));
  }

  /** A recorded trail (navigationAccepted before the launch) the rider chose to save later: its upload refused (the backend down), kept from the offer. */
  static void keepForLater(REHomeActivity home, String name) throws Exception {
    SaveBreadcrumbTrailBinding form = recordTrail(home);
    BackendServer.stop();
    form.saveNameEditText.setText(name);
    form.saveNoteEditText.setText("kept");
    form.saveButton.performClick();
    await(() -> saveLaterOffer(home) != null);
    saveLaterOffer(home).findViewById(R.id.textView_alert_okbutton).performClick();
    await(() -> screen(home) instanceof NavigationHomeFragment);
    BackendServer.start();
  }

  /** The shown dialog whose message offers to keep the trail for later. */
  static Dialog saveLaterOffer(Activity home) {
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      TextView message = d.isShowing() ? d.findViewById(R.id.textView_alert_message) : null;
      if (message != null && message.getText().toString().equals(home.getString(R.string.savelater_dialog))) {
        return d;
      }
    }
    return null;
  }

  /** A ride kept on the trips backend, with its recorded track. */
  static String seedRide(String name) throws Exception {
    return seedRide(name, 11.5);
  }

  /** A ride north along this longitude, from 48.10 to 48.12. */
  static String seedRide(String name, double longitude) throws Exception {
    String point = "{\"latitude\":48.1%d,\"longitude\":" + longitude + ",\"time\":\"2024-05-01T10:0%d:00Z\"}";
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
