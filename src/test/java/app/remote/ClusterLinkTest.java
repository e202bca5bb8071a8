/*
 * Starts the application's network monitor against a ClusterDeviceStandIn on the loopback address
 * and checks frames in both directions. It covers preferences sent to the cluster, a setting frame
 * from the cluster changing the stored preference, and the status frames the foreground service
 * sends. Sockets are opened in @Before and closed in @After. Frames arrive on other threads, so
 * each check polls for up to about 5 s instead of asserting at once.
 */
package app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.BatteryManager;
import com.galletor.reprime.application.REApplication;
import com.galletor.reprime.ui.home.navigation.service.REForeGroundService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetwork;
import preferences.PreferenceHelper;
import rx.NavStatusListener;
import standin.ClusterDeviceStandIn;

/** The UDP link REApplication starts, talking to the cluster stand-in at the cluster_address setting. */
@RunWith(RobolectricTestRunner.class)
public class ClusterLinkTest {
    private ClusterDeviceStandIn cluster;
    private BroadcastSender link;
    private final REApplication app = REApplication.getInstance();

    @Before
    public void connect() throws Exception {
        // A new cluster object is created for each test, so the signals each test checks belong to
        // its own object.
        cluster = new ClusterDeviceStandIn();
        link = app.getNetworkMonitor();
        // The listener's callbacks are empty because these tests assert on frames only.
        link.createStatusMonitor(new NavStatusListener() {
            @Override public void onRsaPublicKeyReceived(String modulus, String exponent) { }
            @Override public void onAuthSuccess() { }
            @Override public void onAuthFailed(int status) { }
            @Override public void isSettingsChangedFromCluster() { }
        });
        // Receiving starts before the sender. The Network comes from ShadowNetwork because
        // Robolectric provides no real one.
        link.startReceiving(ShadowNetwork.newInstance(1), "127.0.0.1");
        link.startSender();
    }

    @After
    public void disconnect() {
        // Teardown runs in this order: the sender stops, then the sockets close, then the cluster
        // object closes.
        link.getUdpSender().stop();
        link.stopSockets();
        cluster.close();
    }

    @Test
    public void settingsReachTheClusterAndItsSettingFrameIsStored() throws Exception {
        PreferenceHelper prefs = PreferenceHelper.getInstance(app);
        // The spellings FARENHEIT and CELCIUS are the values this test stores and compares, so a
        // differently spelled value would not match.
        prefs.setTemperature("FARENHEIT");
        ProtocolFields.INSTANCE.sendPreferences(app, prefs);
        // Waits for this frame to appear among the frames the cluster object has received after
        // the preferences were sent.
        awaitSignal("03030001AA");

        cluster.sendSetting("0303000155");
        // Polls up to 100 × 50 ms, about 5 s, for the frame from the cluster to change the stored
        // temperature.
        for (int i = 0; i < 100 && !"CELCIUS".equals(prefs.getTemperature()); i++) Thread.sleep(50);
        assertEquals("CELCIUS", prefs.getTemperature());
    }

    @Test
    public void linkServiceSendsItsStatusFrame() throws Exception {
        // The sticky battery broadcast and the shadowed battery and location services set up
        // charging, 57 % capacity and GPS on before the service starts.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // create() and startCommand() with this action run the service's onCreate and
        // onStartCommand, as a start by the system would.
        ServiceController<REForeGroundService> service = Robolectric.buildService(REForeGroundService.class,
                new Intent().setAction("ACTION_START_FOREGROUND_SERVICE")).create().startCommand(0, 1);
        try {
            // The started service must be the same object the application returns as its push
            // config.
            assertSame(service.get(), app.getPushConfig());
            awaitSignal("060100019D"); // battery 57 % sent as 157
            awaitSignal("060F000155"); // charging
            awaitSignal("0603000155"); // GPS on
        } finally {
            // Destroying the service in finally keeps it from running on into later tests when a
            // check fails.
            service.destroy();
        }
    }

    private void awaitSignal(String signal) throws InterruptedException {
        // Polls up to 100 times at 50 ms, about 5 s. The failure message lists every signal
        // received, so a missing frame can be told apart from a different one.
        for (int i = 0; i < 100 && !cluster.signals().contains(signal); i++) Thread.sleep(50);
        assertTrue(signal + " in " + cluster.signals(), cluster.signals().contains(signal));
    }
}
