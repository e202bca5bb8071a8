package com.galletor.reprime.ui.home.navigation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.remote.BroadcastSender;
import app.wifi.WifiConnectionManager;
import com.galletor.reprime.application.REApplication;
import com.galletor.reprime.ui.home.navigation.activity.ManageDeviceActivity;
import com.rena.galletor.reprime.R;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import wifi.WifiAutoConnectStore;

/**
 * D3: My devices → connect to the cluster over its Wi-Fi → its screen, which shows it connected once the
 * cluster's name (its stream address on that link) arrives, and whose switch turns Wi-Fi auto-connect on.
 */
@RunWith(RobolectricTestRunner.class)
public class InfotainmentDeviceTest {
  private final Context app = RuntimeEnvironment.getApplication();

  @After
  public void closeLink() {
    BroadcastSender link = REApplication.getInstance().getNetworkMonitor();
    if (link.getUdpSender() != null) link.getUdpSender().stop();
    link.stopSockets();
  }

  /** The cluster's Wi-Fi comes up with the address of the cluster stand-in (loopback). */
  private void clusterWifiJoins() {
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
  public void theConnectedClusterScreenShowsItConnectedAndStoresAutoConnect() throws Exception {
    new ManageDevicesTest().signIn();
    ManageDevicesTest.cloud("{'clusterInfoList':[{'ssid':'RE_9876_543210','passKey':'12345678',"
        + "'bssid':'A1B2C3D4E5F6','chassisNo':'CH1'}]}");
    ManageDeviceActivity screen = ManageDevicesTest.openMyDevices();
    ManageDevicesTest.row(screen, 0).findViewById(R.id.device_name).performClick(); // connect
    clusterWifiJoins();
    ManageDevicesTest.row(screen, 0).findViewById(R.id.device_name).performClick(); // the connected cluster
    shadowOf(Looper.getMainLooper()).idle();

    InfotainmentDeviceFragment device = (InfotainmentDeviceFragment)
        screen.getSupportFragmentManager().findFragmentById(R.id.manage_devices_fragment);
    Field f = InfotainmentDeviceFragment.class.getDeclaredField("binding");
    f.setAccessible(true);
    Object binding = f.get(device);
    RecyclerView rows = (RecyclerView) binding.getClass().getField("recyclerView").get(binding);
    rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    rows.layout(0, 0, 1080, 1920);
    assertEquals(screen.getString(R.string.text_connected),
        ((TextView) rows.getChildAt(0).findViewById(R.id.tv_connect)).getText().toString());

    rows.getChildAt(0).findViewById(R.id.tv_connect).performClick(); // the row: waits for the cluster's name
    shadowOf(Looper.getMainLooper()).idle();
    Object header = binding.getClass().getField("headerBinding").get(binding);
    assertEquals(View.VISIBLE, ((ViewDataBinding) header).getRoot().getVisibility());

    Switch autoConnect = (Switch) binding.getClass().getField("wifiSwitch").get(binding);
    assertFalse(autoConnect.isChecked());
    autoConnect.performClick();
    assertTrue(new WifiAutoConnectStore(app).isWifiAutoConnect());
  }
}
