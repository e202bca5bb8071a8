/*
 * End-to-end tests that start each case from the drawer and walk the cluster settings screens as a
 * user would. FromStart.tapRow clicks a list row by its label. FromStart.next returns the activity
 * that the tap started, typed by the variable it is assigned to. Results are read from the views
 * and from the PreferenceHelper singleton. The firmware test first opens the cluster's settings
 * through My devices, with a cloud list from ManageDevicesTest, and only then goes to the hub.
 */
package com.galletor.reprime.ui.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.CheckBox;
import androidx.databinding.DataBindingUtil;
import app.databinding.ManageDevicesBinding;
import com.galletor.reprime.application.FromStart;
import com.galletor.reprime.ui.home.navigation.activity.ManageDeviceActivity;
import com.galletor.reprime.ui.home.navigation.fragment.ManageDevicesTest;
import com.rena.galletor.reprime.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import preferences.PreferenceHelper;

/**
 * Drawer → cluster settings hub → its screens. (The frames sent in infotainment mode and the
 * cluster's updates are SettingScreensTest's.)
 */
@RunWith(RobolectricTestRunner.class)
public class ClusterSettingsFromStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aBackgroundPickedThroughTheHubIsStored() throws Exception {
        AdvancedClusterSettingActivity hub = FromStart.drawer("Cluster settings");
        // The row is chosen by its label text, so a change to the appearance_cluster string moves
        // the tap.
        FromStart.tapRow(hub, R.id.rvClusterList, app.getString(R.string.appearance_cluster), R.id.cluster_settings_layout);
        AppearanceActivity appearance = FromStart.next(hub);
        FromStart.tapRow(appearance, R.id.rv_appearance_list, app.getString(R.string.background), R.id.cluster_settings_layout);
        BackgroundActivity background = FromStart.next(appearance);

        CheckBox dark = background.findViewById(R.id.cbDark);
        // A single click is expected both to tick Dark and to store "DARK" as the background.
        dark.performClick();
        assertTrue(dark.isChecked());
        assertEquals("DARK", PreferenceHelper.getInstance(app).getBackground());
    }

    /**
     * Each call walks a new path from the drawer through the hub and Appearance to the row
     * labelled by the given string id. The generic return lets each caller assign its own activity
     * type without a cast.
     */
    private <T extends android.app.Activity> T appearance(int row) throws Exception {
        AdvancedClusterSettingActivity hub = FromStart.drawer("Cluster settings");
        FromStart.tapRow(hub, R.id.rvClusterList, app.getString(R.string.appearance_cluster), R.id.cluster_settings_layout);
        AppearanceActivity appearance = FromStart.next(hub);
        FromStart.tapRow(appearance, R.id.rv_appearance_list, app.getString(row), R.id.cluster_settings_layout);
        return FromStart.next(appearance);
    }

    @Test
    public void aScreenTypePickedIsTheScreenType() throws Exception {
        ScreenTypeActivity screenType = appearance(R.string.screen_type);
        screenType.findViewById(R.id.rbMap).performClick();
        // Opening the screen again shows that rbMap's state is read back rather than held by the
        // first instance.
        assertTrue(((android.widget.RadioButton) appearance(R.string.screen_type).findViewById(R.id.rbMap)).isChecked());
        assertEquals("KILOMETER", PreferenceHelper.getInstance(app).getSpeedDistance());
    }

    @Test
    public void brightnessStepsWithinTheBar() throws Exception {
        BrightnessActivity brightness = appearance(R.string.brightness);
        brightness.findViewById(R.id.btnMinus).performClick();
        // One minus step leaves the bar and the stored brightness both at 2.
        assertEquals(2, ((android.widget.SeekBar) brightness.findViewById(R.id.seekBar)).getProgress());
        assertEquals(2, PreferenceHelper.getInstance(app).getBrightness());
    }

    @Test
    public void ridingModeShowsTheStoredModesAndResetAsksFirst() throws Exception {
        AdvancedClusterSettingActivity hub = FromStart.drawer("Cluster settings");
        FromStart.tapRow(hub, R.id.rvClusterList, app.getString(R.string.riding_mode), R.id.cluster_settings_layout);
        RidingModeActivity riding = FromStart.next(hub);
        // The inequality holds only when exactly one of the performance on and off buttons is
        // selected.
        assertTrue(riding.findViewById(R.id.btnPerfOn).isSelected() != riding.findViewById(R.id.btnPerfOFF).isSelected());

        // Reset trip is reached from Trip preferences, not from the cluster hub.
        TripPreferenceActivity trips = FromStart.drawer("Trip preferences");
        FromStart.tapRow(trips, R.id.rv_info_list, app.getString(R.string.reset_trip), R.id.cluster_settings_layout);
        ResetActivity reset = FromStart.next(trips);
        reset.findViewById(R.id.clTrip2).performClick();
        // The dialog is the latest one shown; its subtext names trip 2 followed by a question
        // mark.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.reset_trip_2) + "?",
                ((android.widget.TextView) dialog.findViewById(R.id.textView_alert_subText)).getText().toString());
    }

    @Test
    public void theFirmwareScreenShowsTheVersionTheClusterReported() throws Exception {
        // My devices → the cluster's settings (InfotainmentActivity), which reads the cluster's version
        // from its entry in the user's cloud list; then the hub's Information → Firmware version.
        new ManageDevicesTest().signIn();
        // The cluster's entry carries fotaVersion 2.14, which the firmware screen is expected to
        // show as "FOTA 2.14".
        ManageDevicesTest.cloud("{'clusterInfoList':[{'ssid':'RE_1234_567890','chassisNo':'CH1','serialNumber':'S1',"
            + "'region':'1','variant':'RAC00398','fotaVersion':'2.14'}]}");
        ManageDeviceActivity myDevices = ManageDevicesTest.openMyDevices();
        ManageDevicesTest.row(myDevices, 0).findViewById(R.id.options_button).performClick();
        // The options sheet's footer is reached through the fragment view's data binding.
        ManageDevicesBinding views = DataBindingUtil.findBinding(
            myDevices.getSupportFragmentManager().findFragmentById(R.id.manage_devices_fragment).requireView());
        views.includedFooter.text.performClick(); // the options sheet's cluster: its settings
        ManageDevicesTest.next(myDevices, InfotainmentActivity.class);

        // A fresh walk from the drawer; the version shown depends on the earlier visit to
        // InfotainmentActivity.
        AdvancedClusterSettingActivity hub = FromStart.drawer("Cluster settings");
        FromStart.tapRow(hub, R.id.rvClusterList, app.getString(R.string.information), R.id.cluster_settings_layout);
        InformationActivity information = FromStart.next(hub);
        FromStart.tapRow(information, R.id.rv_info_list, app.getString(R.string.firmware_version), R.id.cluster_settings_layout);
        FirmwareVersionActivity firmware = FromStart.next(information);
        assertEquals("FOTA 2.14",
                ((android.widget.TextView) firmware.findViewById(R.id.tvFotaVersion)).getText().toString());
    }
}
