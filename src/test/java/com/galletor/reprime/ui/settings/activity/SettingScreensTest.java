/*
 * Runs settings screens in infotainment ride mode against ClusterDeviceStandIn over the app's
 * network link, in both directions. A checkbox tap must reach the cluster as a frame. Frames the
 * cluster sends must update the stored preference and the open screen, or raise a language dialog
 * on the home screen. Each test gets a new cluster and link in connect, and disconnect stops the
 * sender, the sockets and the cluster. Replies are handled off the main thread, so the tests poll
 * with short sleeps while idling the main looper.
 */
package com.galletor.reprime.ui.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.LocaleManager;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import app.remote.BroadcastSender;
import com.galletor.reprime.application.FromStart;
import com.galletor.reprime.application.REApplication;
import com.rena.galletor.reprime.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetwork;
import preferences.PreferenceHelper;
import rx.NavStatusListener;
import standin.ClusterDeviceStandIn;

/**
 * Settings screens in infotainment mode, talking to the cluster stand-in; a language the cluster
 * reports is asked about on the home and, once approved, becomes the app's locale.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    private ClusterDeviceStandIn cluster;
    private BroadcastSender link;
    private final REApplication app = REApplication.getInstance();
    private final PreferenceHelper prefs = PreferenceHelper.getInstance(app);

    @Before
    public void connect() throws Exception {
        cluster = new ClusterDeviceStandIn();
        link = app.getNetworkMonitor();
        // The status callbacks are left empty because these tests only check preferences, views
        // and dialogs.
        link.createStatusMonitor(new NavStatusListener() {
            @Override public void onRsaPublicKeyReceived(String modulus, String exponent) { }
            @Override public void onAuthSuccess() { }
            @Override public void onAuthFailed(int status) { }
            @Override public void isSettingsChangedFromCluster() { }
        });
        // Receiving is started before the sender.
        link.startReceiving(ShadowNetwork.newInstance(1), "127.0.0.1");
        link.startSender();
        app.setRideMode(REApplication.RideMode.INFOTAINMENT);
    }

    @After
    public void disconnect() {
        link.getUdpSender().stop();
        link.stopSockets();
        cluster.close();
    }

    @Test
    public void aSettingGoesOutAsItsFrameAndTheClusterUpdatesTheOpenScreen() throws Exception {
        BackgroundActivity screen = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        CheckBox auto = screen.findViewById(R.id.cbAuto);
        CheckBox dark = screen.findViewById(R.id.cbDark);

        dark.performClick();
        // The preference check runs only after awaitSignal has seen the exact frame on the cluster
        // side, so it reads the value set by the tap that was sent out.
        awaitSignal("03050001AA");
        assertEquals("DARK", prefs.getBackground());

        // This frame from the cluster reverses the pick. The loop below waits at most 100 rounds
        // of 50 ms, about 5 seconds, and stops as soon as the auto box is checked.
        cluster.sendSetting("0305000155");
        // the frame is stored on the link's thread, then the open screen is refreshed on the main thread
        for (int i = 0; i < 100 && !auto.isChecked(); i++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
        assertEquals("AUTO", prefs.getBackground());
        assertTrue(auto.isChecked());
        assertTrue(!dark.isChecked());
    }

    @Test
    public void theLanguageTheClusterReportsBecomesTheAppLocaleOnceApproved() throws Exception {
        FromStart.home();
        // The dialog showing before the frame is remembered, so the wait below can tell a new
        // dialog from an old one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        cluster.sendSetting("0309000102");
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The positive button is clicked and the main looper idled, so any work the click queued
        // runs before the asserts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("it", PreferenceHelper.getInstance(app).getLanguage());
        // Both the stored preference and the locale reported by LocaleManager must read it; the
        // stored value alone does not pass.
        assertEquals("it", app.getSystemService(LocaleManager.class).getApplicationLocales().get(0).getLanguage());
    }

    /**
     * Polls up to 100 times at 50 ms for the exact frame among those the cluster received. The
     * failure message lists every frame that did arrive. Unlike the other waits, it does not idle
     * the main looper.
     */
    private void awaitSignal(String signal) throws InterruptedException {
        for (int i = 0; i < 100 && !cluster.signals().contains(signal); i++) Thread.sleep(50);
        assertTrue(signal + " in " + cluster.signals(), cluster.signals().contains(signal));
    }
}
