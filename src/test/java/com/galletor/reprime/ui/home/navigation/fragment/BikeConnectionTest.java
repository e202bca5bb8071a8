package com.galletor.reprime.ui.home.navigation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Looper;
import android.widget.TextView;
import app.nav.util.DeviceStore;
import app.remote.BroadcastSender;
import app.wifi.WifiConnectionManager;
import com.galletor.reprime.application.REApplication;
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity;
import com.rena.galletor.reprime.R;
import device.ManagedDevice;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import wifi.WifiAutoConnectStore;

/** N8: with auto-connect on, the home joins the last cluster's Wi-Fi and opens the link to it. */
@RunWith(RobolectricTestRunner.class)
public class BikeConnectionTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

  @Before
  public void lastCluster() {
    new WifiAutoConnectStore(app).setWifiAutoConnect(true);
    DeviceStore.INSTANCE.saveLastConnectedDevice(new ManagedDevice(false, REApplication.RideMode.INFOTAINMENT.toString(),
        "RE_1234_567890", "12345678", "", null, "CH1", null, null, null, null), app);
  }

  @After
  public void closeLink() {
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

  @Test
  public void homeJoinsTheLastClusterAndShowsItsAddress() throws Exception {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    Activity home = openHome();
    // the poll runs on its own timer thread
    for (int i = 0; i < 100 && wifiRequest() == null; i++) Thread.sleep(50);
    Network network = ShadowNetwork.newInstance(7);
    LinkProperties link = new LinkProperties();
    link.addLinkAddress(new LinkAddress("127.0.0.1/8"));
    shadowOf(cm).setLinkProperties(network, link);
    wifiRequest().onAvailable(network);
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("RE_1234_567890", REApplication.getInstance().getSearchKey()); // the SSID joined
    assertEquals(REApplication.RideMode.INFOTAINMENT, REApplication.getInstance().getRideMode());
    NavigationRootFragment root = (NavigationRootFragment)
        ((REHomeActivity) home).getSupportFragmentManager().findFragmentById(R.id.home_container);
    java.lang.reflect.Field f = NavigationRootFragment.class.getDeclaredField("binding");
    f.setAccessible(true);
    Object binding = f.get(root);
    TextView subtitle = (TextView) binding.getClass().getField("subtitleText").get(binding);
    assertEquals("rtsp://127.0.0.1:554/live", subtitle.getText().toString());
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
