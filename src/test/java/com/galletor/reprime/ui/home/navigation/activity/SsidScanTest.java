package com.galletor.reprime.ui.home.navigation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import app.nav.util.DeviceStore;
import backend.BackendServer;
import com.galletor.reprime.application.REApplication;
import com.galletor.reprime.ui.home.navigation.fragment.InfotainmentDeviceTest;
import com.galletor.reprime.ui.home.navigation.fragment.ManageDevicesTest;
import com.galletor.reprime.ui.home.navigation.fragment.RoutesPath;
import com.galletor.reprime.ui.home.navigation.fragment.SelectDeviceActivity;
import com.rena.galletor.reprime.R;
import device.ManagedDevice;
import device.SsidStore;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import standin.ClusterDeviceStandIn;

/** My devices → add → infotainment → the SSID typed, checked, then joined over Wi-Fi, paired and saved. */
@RunWith(RobolectricTestRunner.class)
public class SsidScanTest {
  private final ManageDevicesTest devices = new ManageDevicesTest();

  @Before
  public void signIn() throws Exception {
    devices.signIn();
    ManageDevicesTest.cloud("{'clusterInfoList':[{'ssid':'RE_1234_567890','chassisNo':'CH1'}]}");
    SsidStore.INSTANCE.setSsid(null);
  }

  private static View view(Object screen, String name) throws Exception {
    Field f = screen.getClass().getDeclaredField("binding");
    f.setAccessible(true);
    Object binding = f.get(screen);
    return (View) binding.getClass().getField(name).get(binding);
  }

  /** My devices → add → the infotainment card: the SSID screen. */
  private static SsidScanActivity openScan(ManageDeviceActivity myDevices) throws Exception {
    myDevices.findViewById(R.id.addButton).performClick();
    SelectDeviceActivity select = ManageDevicesTest.next(myDevices, SelectDeviceActivity.class);
    view(select, "topLayout").performClick();
    return ManageDevicesTest.next(select, SsidScanActivity.class);
  }

  /** Types the SSID, taps Connect and answers OK to "is this your SSID?". */
  private static SsidScanActivity typeAndConnect(ManageDeviceActivity myDevices, String ssid) throws Exception {
    SsidScanActivity scan = openScan(myDevices);
    ((EditText) view(scan, "ssidInput")).setText(ssid);
    view(scan, "connectButton").performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.textView_alert_okbutton).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return scan;
  }

  /** The cluster under the typed SSID is paired, asked its identity and saved, then listed from the cloud. */
  @Test
  public void aNewSsidIsJoinedOverWifi() throws Exception {
    BackendServer.start();
    ClusterDeviceStandIn cluster = new ClusterDeviceStandIn();
    cluster.ssid = "RE_9876_543210";
    cluster.serialNumber = "SN9876";
    cluster.macAddress = "A1B2C3D4E5F6";
    try {
      Activity home = ManageDevicesTest.home().get();
      ManageDeviceActivity myDevices = ManageDevicesTest.openMyDevices(home);
      SsidScanActivity scan = typeAndConnect(myDevices, "RE_9876_543210");
      ManageDeviceActivity screen = ManageDevicesTest.next(scan, ManageDeviceActivity.class); // auto-connects to it
      // the screens above the home close before the cluster answers (they clear the pending SSID)
      Instrumentation phone = InstrumentationRegistry.getInstrumentation();
      for (Activity above : new Activity[] {screen, scan, myDevices}) {
        phone.callActivityOnPause(above);
        phone.callActivityOnStop(above);
        phone.callActivityOnDestroy(above);
      }
      InfotainmentDeviceTest.clusterWifiJoins();
      assertEquals("RE_9876_543210", REApplication.getInstance().getConnectedSsid()); // the SSID joined
      RoutesPath.await(() -> DeviceStore.INSTANCE.getLastConnectedDevice(home) != null); // saved, session started
      ManageDeviceActivity again = ManageDevicesTest.openMyDevices(home);
      RecyclerView list = again.findViewById(R.id.deviceList);
      RoutesPath.await(() -> list.getAdapter().getItemCount() == 2); // My devices from the cloud list
      assertEquals("RE_9876_543210", ((TextView) ManageDevicesTest.row(again, 0).findViewById(R.id.device_name)).getText().toString());
      assertEquals("RE_9876_543210", cluster.sessionSsid()); // the session key handshake (0804, 0800)
      ManagedDevice added = DeviceStore.INSTANCE.getMyDevices().get(0); // the connected one first
      assertEquals("RE_9876_543210 12345678 A1B2C3D4E5F6 SN9876",
          added.getSsid() + " " + added.getPassKey() + " " + added.getBssid() + " " + added.getSerialNumber());
      assertEquals("RE_1234_567890", DeviceStore.INSTANCE.getMyDevices().get(1).getSsid());
      assertEquals("RE_9876_543210", DeviceStore.INSTANCE.getLastConnectedDevice(home).getSsid());
    } finally {
      cluster.close();
      InfotainmentDeviceTest.closeLinks();
      BackendServer.stop();
    }
  }

  @Test
  public void anSsidAlreadyAddedIsRefused() throws Exception {
    SsidScanActivity scan = typeAndConnect(ManageDevicesTest.openMyDevices(), "RE_1234_567890");
    assertEquals(scan.getString(R.string.cluster_already_added),
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    assertNull(SsidStore.INSTANCE.getSsid()); // not handed on to My devices to connect
  }

  @Test
  public void anSsidOfTheWrongFormIsNotTaken() throws Exception {
    SsidScanActivity scan = openScan(ManageDevicesTest.openMyDevices());
    EditText input = (EditText) view(scan, "ssidInput");
    View connect = view(scan, "connectButton");
    input.setText("RE_9876_54321"); // one character short
    int shown = ShadowDialog.getShownDialogs().size();
    connect.performClick();
    assertFalse(connect.isEnabled());
    assertEquals(shown, ShadowDialog.getShownDialogs().size()); // nothing to confirm

    // text the camera read, as the analyzer hands it on (the ML Kit stand-in reads none):
    scan.onText("RE 9876 5432AB"); // letters in the serial part
    assertEquals("RE_", input.getText().toString());
    scan.onText("RE 98O6 543210"); // an O read for a zero
    assertEquals("RE_9806_543210", input.getText().toString());
    assertTrue(connect.isEnabled());
  }
}
