package com.galletor.reprime.ui.home.navigation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.ViewDataBindingBase;
import app.remote.BroadcastSender;
import app.wifi.WifiConnectionManager;
import com.galletor.reprime.application.REApplication;
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity;
import com.galletor.reprime.ui.home.navigation.activity.ManageDeviceActivity;
import com.rena.galletor.reprime.R;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;
import wifi.WifiAutoConnectStore;

/**
 * My devices → connect to the cluster over its Wi-Fi → its screen, a destination of the home's navigation
 * graph, opened there: it shows the cluster connected once the cluster's name (its stream address on that link)
 * arrives, its switch turns Wi-Fi auto-connect on, and its row leads on to the home's search screen; the phone's back
 * and the header's Back lead to the screen under it.
 */
@RunWith(RobolectricTestRunner.class)
public class InfotainmentDeviceTest {
  @After
  public void closeLink() {
    closeLinks();
  }

  public static void closeLinks() {
    BroadcastSender link = REApplication.getInstance().getNetworkMonitor();
    if (link.getUdpSender() != null) link.getUdpSender().stop();
    link.stopSockets();
  }

  /** The cluster's Wi-Fi comes up with the address of the cluster stand-in (loopback). */
  public static void clusterWifiJoins() {
    Context app = RuntimeEnvironment.getApplication();
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    Network network = ShadowNetwork.newInstance(7);
    LinkProperties link = new LinkProperties();
    link.addLinkAddress(new LinkAddress("127.0.0.1/8"));
    shadowOf(cm).setLinkProperties(network, link);
    for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
      if (callback instanceof WifiConnectionManager.ConnectionCallback) callback.onAvailable(network);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void theConnectedClusterScreenOpensInTheHomeAndLeadsOnToItsSearch() throws Exception {
    new ManageDevicesTest().signIn();
    ManageDevicesTest.cloud("{'clusterInfoList':[{'ssid':'RE_9876_543210','passKey':'12345678',"
        + "'bssid':'A1B2C3D4E5F6','chassisNo':'CH1'}]}");
    ActivityController<REHomeActivity> home = ManageDevicesTest.home();
    ManageDeviceActivity screen = ManageDevicesTest.openMyDevices(home.get());
    ManageDevicesTest.row(screen, 0).findViewById(R.id.device_name).performClick(); // connect
    clusterWifiJoins();
    Intent open = shadowOf(screen).getNextStartedActivity(); // the cluster's screen, in the home
    assertEquals(REHomeActivity.class.getName(), open.getComponent().getClassName());
    home.newIntent(open);
    shadowOf(Looper.getMainLooper()).idle();
    home.get().getOnBackPressedDispatcher().onBackPressed(); // the phone's back: the screen under it, the app open
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(RoutesPath.screen(home.get()) instanceof NavigationHomeFragment);
    assertFalse(home.get().isFinishing());
    home.newIntent(open); // the cluster's screen again: the header's Back leads to the screen under it too
    shadowOf(Looper.getMainLooper()).idle();
    ((ViewDataBindingBase) DataBindingUtil.getBinding(RoutesPath.screen(home.get()).requireView())).navigationContent
        .startIcon.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(RoutesPath.screen(home.get()) instanceof NavigationHomeFragment);
    home.newIntent(open); // the cluster's screen again
    shadowOf(Looper.getMainLooper()).idle();

    InfotainmentDeviceFragment device = (InfotainmentDeviceFragment) RoutesPath.screen(home.get());
    Field f = InfotainmentDeviceFragment.class.getDeclaredField("binding");
    f.setAccessible(true);
    Object binding = f.get(device);
    RecyclerView rows = (RecyclerView) binding.getClass().getField("recyclerView").get(binding);
    rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    rows.layout(0, 0, 1080, 1920);
    assertEquals(home.get().getString(R.string.text_connected),
        ((TextView) rows.getChildAt(0).findViewById(R.id.tv_connect)).getText().toString());
    assertEquals("RE_9876_543210", ((TextView) rows.getChildAt(0).findViewById(R.id.device_name)).getText().toString());

    Switch autoConnect = (Switch) binding.getClass().getField("wifiSwitch").get(binding);
    assertFalse(autoConnect.isChecked());
    autoConnect.performClick();
    assertTrue(new WifiAutoConnectStore(home.get()).isWifiAutoConnect());

    rows.getChildAt(0).findViewById(R.id.tv_connect).performClick(); // the row: waits for the cluster's name
    shadowOf(Looper.getMainLooper()).idle();
    Object header = binding.getClass().getField("headerBinding").get(binding);
    assertEquals(View.VISIBLE, ((ViewDataBinding) header).getRoot().getVisibility());
    RoutesPath.await(() -> RoutesPath.screen(home.get()) instanceof SearchFragment); // two seconds later
  }
}
