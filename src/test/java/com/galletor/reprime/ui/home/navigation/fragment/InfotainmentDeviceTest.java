package com.galletor.reprime.ui.home.navigation.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Switch;
import com.galletor.reprime.application.REApplication;
import com.galletor.reprime.ui.home.navigation.activity.ManageDeviceActivity;
import com.rena.galletor.reprime.R;
import device.ManagedDevice;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import wifi.WifiAutoConnectStore;

/** D3: My devices → the connected cluster → its screen, whose switch turns Wi-Fi auto-connect on. */
@RunWith(RobolectricTestRunner.class)
public class InfotainmentDeviceTest {

  @Test
  public void theConnectedClusterScreenStoresAutoConnect() throws Exception {
    new ManageDevicesTest().signIn();
    ManageDevicesTest.cloud("{'clusterInfoList':[]}");
    // a new cluster just joined, as ManageDevicesFragment.handleRxSuccess leaves it
    REApplication.getInstance().setRideMode(REApplication.RideMode.INFOTAINMENT);
    REApplication.getInstance().setBikeStatus(new ManagedDevice(true, REApplication.RideMode.INFOTAINMENT.toString(),
        "RE_9876_543210", "12345678", null, null, null, null, null, null, null));
    ManageDeviceActivity screen = ManageDevicesTest.openMyDevices();
    ManageDevicesTest.row(screen, 0).findViewById(R.id.device_name).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    InfotainmentDeviceFragment device = (InfotainmentDeviceFragment)
        screen.getSupportFragmentManager().findFragmentById(R.id.manage_devices_fragment);
    Field f = InfotainmentDeviceFragment.class.getDeclaredField("binding");
    f.setAccessible(true);
    Object binding = f.get(device);
    Switch autoConnect = (Switch) binding.getClass().getField("wifiSwitch").get(binding);
    Context app = RuntimeEnvironment.getApplication();
    assertFalse(autoConnect.isChecked());
    autoConnect.performClick();
    assertTrue(new WifiAutoConnectStore(app).isWifiAutoConnect());
  }
}
