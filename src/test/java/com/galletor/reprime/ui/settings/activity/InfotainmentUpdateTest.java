package com.galletor.reprime.ui.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import app.databinding.ManageDevicesBinding;
import backend.BackendServer;
import com.galletor.reprime.ui.home.navigation.activity.ManageDeviceActivity;
import com.galletor.reprime.ui.home.navigation.fragment.ManageDevicesTest;
import com.rena.galletor.reprime.R;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * D5 from the start: My devices → the cluster's settings → InfotainmentActivity asks the backend for
 * the firmware of the cluster's region and variant codes and offers the update.
 */
@RunWith(RobolectricTestRunner.class)
public class InfotainmentUpdateTest {

  @Before
  public void start() throws Exception {
    BackendServer.start();
    new ManageDevicesTest().signIn();
  }

  @After
  public void stop() {
    BackendServer.stop();
  }

  @Test
  public void theClusterSettingsOfferTheFirmwareForItsRegionAndVariant() throws Exception {
    // region code 1 is EU, variant RAC00398 the K1G
    ManageDevicesTest.cloud("{'clusterInfoList':[{'ssid':'RE_1234_567890','chassisNo':'CH1','serialNumber':'S1',"
        + "'region':'1','variant':'RAC00398'}]}");
    ManageDeviceActivity myDevices = ManageDevicesTest.openMyDevices();
    ManageDevicesTest.row(myDevices, 0).findViewById(R.id.options_button).performClick();
    ManageDevicesBinding views = DataBindingUtil.findBinding(
        myDevices.getSupportFragmentManager().findFragmentById(R.id.manage_devices_fragment).requireView());
    views.includedFooter.text.performClick(); // the options sheet's cluster: its settings
    InfotainmentActivity settings = ManageDevicesTest.next(myDevices, InfotainmentActivity.class);

    View updateNow = settings.findViewById(R.id.update_now);
    for (int i = 0; i < 100 && updateNow.getVisibility() != View.VISIBLE; i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(View.VISIBLE, updateNow.getVisibility());
    Field version = InfotainmentActivity.class.getDeclaredField("firmwareVersion");
    version.setAccessible(true);
    assertEquals("1.60", version.get(settings));
  }
}
