package com.galletor.reprime.ui.home.navigation.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingUtil;
import app.databinding.FragmentRouteBinding;
import android.widget.TextView;
import app.crypto.CryptoHelper;
import audio.AudioRouter;
import app.nav.util.DeviceStore;
import app.remote.BroadcastSender;
import app.welnovel.WelnoVelLocations;
import backend.BackendServer;
import app.wifi.WifiConnectionManager;
import com.galletor.reprime.application.REApplication;
import com.galletor.reprime.places.dummydata.Location;
import com.galletor.reprime.navigation.service.NavigationInfoService;
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity;
import com.galletor.reprime.ui.home.navigation.service.REForeGroundService;
import com.rena.galletor.reprime.R;
import device.ManagedDevice;
import flags.FeatureFlags;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import places.search.PlaceSearchResult;
import javax.crypto.spec.SecretKeySpec;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import standin.ClusterDeviceStandIn;
import wifi.WifiAutoConnectStore;

/**
 * With auto-connect on, the home joins the last cluster's Wi-Fi, opens the link to it (the
 * cluster stand-in) and starts the link service; the session key handshake follows, and the cluster's
 * joystick commands reach the home.
 */
@RunWith(RobolectricTestRunner.class)
public class BikeConnectionTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
  private ClusterDeviceStandIn cluster;
  private ServiceController<REForeGroundService> service;

  @Before
  public void lastCluster() throws Exception {
    // a fresh process: the preference stores keep their instance in a static field
    for (Class<?> store : new Class<?>[] {FeatureFlags.class, preferences.PreferenceHelper.class, preferences.ConfigurationPrefManager.class})
      ReflectionHelpers.setStaticField(store, "instance", null);
    // and the navigator stand-in's one navigator, bound to the previous application's LocationManager
    ReflectionHelpers.setStaticField(com.google.android.libraries.navigation.NavigationApi.class, "navigator", null);
    cluster = new ClusterDeviceStandIn();
    cluster.ssid = "RE_1234_567890";
    new WifiAutoConnectStore(app).setWifiAutoConnect(true);
    DeviceStore.INSTANCE.saveLastConnectedDevice(new ManagedDevice(false, REApplication.RideMode.INFOTAINMENT.toString(),
        "RE_1234_567890", "12345678", "", null, "CH1", null, null, null, null), app);
  }

  @After
  public void closeLink() {
    if (service != null) service.destroy();
    cluster.close();
    BroadcastSender link = REApplication.getInstance().getNetworkMonitor();
    if (link.getUdpSender() != null) link.getUdpSender().stop();
    link.stopSockets();
  }

  private static Activity openHome() {
    return ManageDevicesTest.next(ManageDevicesTest.launch(), REHomeActivity.class);
  }

  /** The Wi-Fi request the app's WifiConnectionManager made, or null. */
  private ConnectivityManager.NetworkCallback wifiRequest() {
    for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
      if (callback instanceof WifiConnectionManager.ConnectionCallback) return callback;
    }
    return null;
  }

  /** Opens the home and hands it the Wi-Fi its auto-connect asked for. */
  private Activity connectedHome() throws Exception {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    Activity home = openHome();
    RoutesPath.joinCluster(home);
    return home;
  }

  private static void await(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    shadowOf(Looper.getMainLooper()).idle(); // what the home posted to its main thread
    assertTrue(condition.getAsBoolean());
  }

  @Test
  public void homeJoinsTheLastClusterAndReachesTheSessionKey() throws Exception {
    Activity home = connectedHome();
    assertEquals("RE_1234_567890", REApplication.getInstance().getConnectedSsid()); // the SSID joined
    assertEquals(REApplication.RideMode.INFOTAINMENT, REApplication.getInstance().getRideMode());
    NavigationRootFragment root = (NavigationRootFragment)
        ((REHomeActivity) home).getSupportFragmentManager().findFragmentById(R.id.home_container);
    java.lang.reflect.Field f = NavigationRootFragment.class.getDeclaredField("binding");
    f.setAccessible(true);
    Object binding = f.get(root);
    TextView subtitle = (TextView) binding.getClass().getField("subtitleText").get(binding);
    assertEquals("rtsp://127.0.0.1:554/live", subtitle.getText().toString());

    // The home started the link service; brought up as the system would, it sends its status frame
    app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)); // the phone's battery state
    Intent started = shadowOf(app).getNextStartedService();
    assertEquals(REForeGroundService.class.getName(), started.getComponent().getClassName());
    service = Robolectric.buildService(REForeGroundService.class, started).create().startCommand(0, 1);
    await(() -> cluster.signals().stream().anyMatch(signal -> signal.startsWith("06010001")));
    // the cluster takes the phone's commands, the home asks for auth, gets the cluster's RSA key and
    // answers with its SSID and AES session key, which the cluster accepts
    await(() -> REApplication.getInstance().getDebugFlag());
    assertEquals("RE_1234_567890", cluster.sessionSsid());
    SecretKeySpec sessionKey = ReflectionHelpers.getStaticField(CryptoHelper.class, "aesKey");
    assertArrayEquals(sessionKey.getEncoded(), cluster.sessionKey());
    ImageView status = (ImageView) binding.getClass().getField("connectionStatusImage").get(binding);
    assertEquals(R.drawable.re_connect_bike, shadowOf(status.getDrawable()).getCreatedFromResId()); // shown connected
  }

  /** Opens the home on its cluster (the rider accepted the navigation terms before), searches Puducherry from Chennai and taps Start. */
  private REHomeActivity startRide() throws Exception {
    RoutesPath.navigationAccepted();
    REHomeActivity home = (REHomeActivity) connectedHome();
    RouteFragment route = RoutesPath.routeFromChennai(home);
    DataBindingUtil.<FragmentRouteBinding>getBinding(route.requireView()).routeHeader.bottomSheet.performClick(); // Start
    RoutesPath.await(() -> RoutesPath.screen(home) instanceof NavigationFragment);
    return home;
  }

  /** The cluster the home's own auto-connect linked names itself to the ride, which opens on the lock screen. */
  @Test
  public void aRideAfterTheHomesAutoConnectOpensOnTheLockScreen() throws Exception {
    REHomeActivity home = startRide();
    View ride = RoutesPath.screen(home).requireView();
    View lock = ride.findViewById(R.id.lockScreenContainer);
    assertEquals(View.VISIBLE, lock.getVisibility());
    RoutesPath.unlock(ride);   // the slider opens it
    assertEquals(View.GONE, lock.getVisibility());

    // the phone rings: its call-state broadcast reaches the screen through the application's phone listener
    ride.getContext().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
        .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+911234567890"));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("INCOMING_CALL", AudioRouter.getInstance().getCallState());
    await(() -> cluster.signals().contains("0522000E2B39313132333435363738393000"));   // the call banner: the number, as text
    assertTrue(cluster.signals().contains("0522000E2B39313132333435363738393000"));
  }

  /** A ride from Chennai, ended: the trip summary reads the ride's own origin and duration. */
  @Test
  public void theTripSummaryReadsTheRidesOwnOriginAndDuration() throws Exception {
    REHomeActivity home = startRide();
    for (int i = 1; i <= 3; i++) {
      RoutesPath.fix(app, 13.0827 - i * 0.01, 80.2757);
    }
    View ride = RoutesPath.screen(home).requireView();
    RoutesPath.unlock(ride);
    ride.findViewById(R.id.actionButton).performClick(); // End route
    shadowOf(Looper.getMainLooper()).idle();
    Activity summary = RoutesPath.tripSummary(home);
    assertEquals("13.0827, 80.2757 → Puducherry", ((TextView) summary.findViewById(R.id.summaryRoute)).getText().toString());
    // the ride took under a minute of the phone's wall clock (which the looper's time doesn't move)
    assertEquals("0 min", ((TextView) summary.findViewById(R.id.summaryDuration)).getText().toString());
  }

  /** Once the home has linked the cluster, the phone's GPS and charger changes reach it as status frames. */
  @Test
  public void gpsAndChargerChangesReachTheLinkedCluster() throws Exception {
    connectedHome();
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION).setPackage(app.getPackageName()));
    app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED).setPackage(app.getPackageName()));
    await(() -> cluster.signals().contains("06030001AA") && cluster.signals().contains("060F000155"));
  }

  /** A new cluster says it is in safe mode: the notice's OK, on a phone with Bluetooth off, asks to switch it on; a refusal says it is off. */
  @Test
  public void theSafeModeNoticeAsksToSwitchBluetoothOn() throws Exception {
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
    Activity home = connectedHome();
    await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
        && app.getString(R.string.safe_mode_message).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    NavigationHomeOpenTest.answer(AlertDialog.BUTTON_POSITIVE);
    ShadowActivity.IntentForResult ask = shadowOf(home).getNextStartedActivityForResult();
    assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
    shadowOf(home).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
    assertEquals(app.getString(R.string.bluetooth_not_enabled), ShadowToast.getTextOfLatestToast());
  }

  /** The cluster refuses a session key with another SSID: the home asks again after failures 1 to 5 only. */
  @Test
  public void refusedSessionKeyIsAskedForAgainUpToFiveFailures() throws Exception {
    cluster.ssid = "RE_9999_000000";
    connectedHome();
    await(() -> cluster.signals().stream().filter(signal -> signal.startsWith("08000080")).count() == 6);
    Thread.sleep(500);
    assertEquals(6, cluster.signals().stream().filter("0804000101"::equals).count());
    assertFalse(REApplication.getInstance().getDebugFlag());
  }

  /** The cluster's joystick mutes the phone's music and zooms the home's map in; each is echoed back. */
  @Test
  public void clusterJoystickMutesAndZoomsTheHomeMap() throws Exception {
    // a rider who accepted the disclaimer and the navigation terms before: the home shows its map
    FeatureFlags.getInstance(app).putBoolean(app, "legal_disclaimer", true);
    app.getSharedPreferences("navigation_sdk_terms", 0).edit().putBoolean("accepted", true).commit();
    NavigationRootFragment root = (NavigationRootFragment) ((REHomeActivity) connectedHome())
        .getSupportFragmentManager().findFragmentById(R.id.home_container);
    cluster.sendSignal("0680000108"); // mute
    cluster.sendSignal("0680000113"); // zoom in
    await(() -> cluster.signals().contains("0680000113"));
    AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    assertTrue(cluster.signals().contains("0680000108"));
    // the home's map opens at zoom 18: one step in is 20, and the cluster is told the step was taken
    assertEquals(20f, root.getNavigationSession().getCameraPosition().zoom, 0.01f);
    await(() -> cluster.signals().contains("060C000130"));
  }

  /**
   * The cluster warns of low fuel and gets the nearest gas station as its fuel alert; it asks for the
   * service centers along the way, gets their list and picks the first, which the home navigates to.
   */
  @Test
  public void lowFuelAndServiceCentersAlongTheWayFromTheCluster() throws Exception {
    BackendServer.start();
    try {
      PoisOnTheMapTest.signIn();
      FeatureFlags.getInstance(app).putBoolean(app, "legal_disclaimer", true);
      app.getSharedPreferences("navigation_sdk_terms", 0).edit().putBoolean("accepted", true).commit();
      REHomeActivity home = (REHomeActivity) connectedHome();
      android.location.Location here = new android.location.Location(LocationManager.GPS_PROVIDER);
      here.setLatitude(12.9716);
      here.setLongitude(77.6412);
      here.setTime(System.currentTimeMillis());
      shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
      NavigationRootFragment root = (NavigationRootFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container);
      await(() -> Math.abs(root.getNavigationSession().getMyLocation().getLatitude() - 12.9716) < 1e-4);

      cluster.sendSignal("0D010001AA");
      // the alert: 55, the station's name cut to 19 letters and ended by 00, its distance (30 m), the unit
      String alert = "55" + hex("Indiranagar Fuel St") + "00" + "001E" + "01";
      await(() -> cluster.signals().stream().anyMatch(signal -> signal.startsWith("0D01") && signal.contains(alert)));

      cluster.sendSignal("052E00010C");
      await(() -> cluster.signals().contains("052E00010C")
          && cluster.signals().stream().anyMatch(signal -> signal.contains(hex("Royal Riders Indira") + "00")));
      NetworkCapabilities online = ShadowNetworkCapabilities.newInstance(); // the phone is online
      shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
      shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
      shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NavigationInfoService.class),
          Robolectric.setupService(NavigationInfoService.class).onBind(new Intent()));
      cluster.sendSignal("052F00010C");
      // the home opens turn-by-turn navigation with the service center as its destination
      await(() -> RoutesPath.screen(home) instanceof NavigationFragment && root.getNavigator().getCurrentRouteSegment() != null
          && "Royal Riders Indiranagar".equals(root.getNavigator().getCurrentRouteSegment().getDestinationWaypoint().getTitle()));
    } finally {
      BackendServer.stop();
    }
  }

  /** The cluster asks for the rider's favourites, then the recent places; the home sends each list. */
  @Test
  public void favouritesAndRecentPlacesGoToTheClusterThatAsks() throws Exception {
    connectedHome();
    WelnoVelLocations.replaceSavedLocations(Arrays.asList(new Location("Workshop", 12.97, 77.64, "ReCurated", true, "", "p1", null),
        new Location("Garage", 12.93, 77.62, "ReCurated", false, "", "p2", null)), app); // Workshop marked for the bike
    WelnoVelLocations.addRecentLocation(new PlaceSearchResult("stub-leh", "Leh", "Ladakh", "Ladakh", null, null), app);
    cluster.sendSignal("052E000114");
    await(() -> cluster.signals().stream().anyMatch(signal -> signal.startsWith("052F") && signal.endsWith(hex("Workshop") + "00")));
    assertFalse(cluster.signals().stream().anyMatch(signal -> signal.contains(hex("Garage"))));
    cluster.sendSignal("052E00011E");
    await(() -> cluster.signals().stream().anyMatch(signal -> signal.startsWith("052F") && signal.endsWith(hex("Leh") + "00")));
  }

  private static String hex(String text) {
    StringBuilder out = new StringBuilder();
    for (byte b : text.getBytes(java.nio.charset.StandardCharsets.UTF_8)) out.append(String.format("%02X", b));
    return out.toString();
  }

  @Test
  public void withoutLocationPermissionNoWifiIsRequested() throws Exception {
    shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    openHome();
    Thread.sleep(500);
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(wifiRequest());
    assertEquals(REApplication.RideMode.NONE, REApplication.getInstance().getRideMode());
  }
}
