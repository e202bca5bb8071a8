package com.galletor.reprime.ui.home.navigation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import com.galletor.reprime.application.REApplication;
import com.galletor.reprime.ui.home.navigation.fragment.ManageDevicesTest;
import com.galletor.reprime.ui.home.navigation.fragment.SelectDeviceActivity;
import com.rena.galletor.reprime.R;
import device.SsidStore;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;

/** D2: My devices → add → infotainment → the SSID typed, checked, then joined over Wi-Fi. */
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

  /** Types the SSID, taps Connect and answers OK to "is this your SSID?". */
  private static SsidScanActivity typeAndConnect(String ssid) throws Exception {
    ManageDeviceActivity myDevices = ManageDevicesTest.openMyDevices();
    myDevices.findViewById(R.id.addButton).performClick();
    SelectDeviceActivity select = ManageDevicesTest.next(myDevices, SelectDeviceActivity.class);
    view(select, "topLayout").performClick();
    SsidScanActivity scan = ManageDevicesTest.next(select, SsidScanActivity.class);
    ((EditText) view(scan, "ssidInput")).setText(ssid);
    view(scan, "connectButton").performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.textView_alert_okbutton).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    return scan;
  }

  @Test
  public void aNewSsidIsJoinedOverWifi() throws Exception {
    SsidScanActivity scan = typeAndConnect("RE_9876_543210");
    ManageDevicesTest.next(scan, ManageDeviceActivity.class); // auto-connects to the pending SSID
    Context app = RuntimeEnvironment.getApplication();
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    assertFalse(shadowOf(cm).getNetworkCallbacks().isEmpty());
    for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
      callback.onAvailable(ShadowNetwork.newInstance(7));
    }
    assertEquals("RE_9876_543210", REApplication.getInstance().getSearchKey()); // the SSID joined
  }

  @Test
  public void anSsidAlreadyAddedIsRefused() throws Exception {
    SsidScanActivity scan = typeAndConnect("RE_1234_567890");
    assertEquals(scan.getString(R.string.cluster_already_added),
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    assertNull(SsidStore.INSTANCE.getSsid()); // not handed on to My devices to connect
  }
}
