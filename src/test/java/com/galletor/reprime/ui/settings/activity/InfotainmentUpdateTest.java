package com.galletor.reprime.ui.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import app.databinding.ManageDevicesBinding;
import app.nav.DeviceSettingsBottomSheet;
import app.nav.util.DeviceStore;
import app.remote.BroadcastSender;
import app.ui.AppUtils;
import backend.BackendServer;
import com.galletor.reprime.application.REApplication;
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity;
import com.galletor.reprime.ui.home.navigation.activity.ManageDeviceActivity;
import com.galletor.reprime.ui.home.navigation.fragment.ManageDevicesTest;
import com.galletor.reprime.ui.home.navigation.fragment.RoutesPath;
import com.google.gson.JsonObject;
import com.rena.galletor.reprime.R;
import device.ManagedDevice;
import flags.FeatureFlags;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;
import standin.ClusterDeviceStandIn;
import wifi.WifiAutoConnectStore;

/**
 * From the start: the home joins the cluster (running 1.55), My devices → the cluster's settings →
 * InfotainmentActivity asks the backend for the firmware of the cluster's region and variant codes and
 * offers the update; installed, the backend stand-in's own package reaches the cluster stand-in
 * partition by partition, the run reaches 100 %, FOTA_SUCCESS is reported and the backend stores 1.60.
 */
@RunWith(RobolectricTestRunner.class)
public class InfotainmentUpdateTest {
  private static final OkHttpClient HTTP = new OkHttpClient();
  private final Application app = RuntimeEnvironment.getApplication();
  private ClusterDeviceStandIn cluster;

  @Before
  public void start() throws Exception {
    // activities get a display, as on a device: the update offer's sheet sizes itself to it (Context.getDisplay)
    System.setProperty("robolectric.createActivityContexts", "true");
    // a fresh process: the preference stores keep their instance in a static field
    for (Class<?> store : new Class<?>[] {FeatureFlags.class, preferences.PreferenceHelper.class, preferences.ConfigurationPrefManager.class})
      ReflectionHelpers.setStaticField(store, "instance", null);
    ReflectionHelpers.setStaticField(com.google.android.libraries.navigation.NavigationApi.class, "navigator", null);
    BackendServer.start();
    new ManageDevicesTest().signIn();
    cluster = new ClusterDeviceStandIn();
    for (int i = 0; i < 10; i++) cluster.versions.set(i, String.format("%02d.01.55", i));
    new WifiAutoConnectStore(app).setWifiAutoConnect(true);
    DeviceStore.INSTANCE.saveLastConnectedDevice(new ManagedDevice(false, REApplication.RideMode.INFOTAINMENT.toString(),
        "RE_1234_567890", "12345678", "", null, "CH1", null, null, null, null), app);
  }

  @After
  public void stop() {
    System.clearProperty("robolectric.createActivityContexts");
    cluster.close();
    BroadcastSender link = REApplication.getInstance().getNetworkMonitor();
    if (link.getUdpSender() != null) link.getUdpSender().stop();
    link.stopSockets();
    BackendServer.stop();
  }

  @Test
  public void theClusterSettingsInstallTheFirmwareForItsRegionAndVariant() throws Exception {
    // region code 1 is EU, variant RAC00398 the K1G
    ManageDevicesTest.cloud("{'clusterInfoList':[{'ssid':'RE_1234_567890','passKey':'12345678','chassisNo':'CH1','serialNumber':'S1',"
        + "'region':'1','variant':'RAC00398'}]}");
    // the backend holds the cluster as the app saved it when it was added
    post(AppUtils.getAppConfig().getAppBaseURL() + "device/cluster/save",
        new JSONObject().put("ssid", "RE_1234_567890").put("userGUID", "u1"));
    ManageDeviceActivity myDevices = ManageDevicesTest.openMyDevices(connectedHome());
    ManageDevicesTest.row(myDevices, 0).findViewById(R.id.options_button).performClick();
    ManageDevicesBinding views = DataBindingUtil.findBinding(
        myDevices.getSupportFragmentManager().findFragmentById(R.id.manage_devices_fragment).requireView());
    views.includedFooter.text.performClick(); // the options sheet's cluster: its settings
    InfotainmentActivity settings = ManageDevicesTest.next(myDevices, InfotainmentActivity.class);

    View updateNow = settings.findViewById(R.id.update_now);
    await(() -> updateNow.getVisibility() == View.VISIBLE && "1.55".equals(REApplication.getInstance().clusterFirmwareVersion));
    Field version = InfotainmentActivity.class.getDeclaredField("firmwareVersion");
    version.setAccessible(true);
    assertEquals("1.60", version.get(settings));

    // Software update → the offer's Install → the warning's Done opens the download
    shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE))
        .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
    settings.findViewById(R.id.clSoftwareUpdate).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    DeviceSettingsBottomSheet offer = (DeviceSettingsBottomSheet) settings.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof DeviceSettingsBottomSheet).findFirst().get();
    offer.requireView().findViewById(R.id.button_install).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
    ShadowActivity.IntentForResult opened = shadowOf(settings).getNextStartedActivityForResult();
    assertEquals(SoftwareUpdateActivity.class.getName(), opened.intent.getComponent().getClassName());
    byte[] zip;
    try (Response response = HTTP.newCall(new Request.Builder().url(opened.intent.getStringExtra("firmwareUrl")).build()).execute()) {
      zip = response.body().bytes();
    }
    // created only: its download poll posts progress to the main thread on every pass until the download is done
    SoftwareUpdateActivity download = Robolectric.buildActivity(SoftwareUpdateActivity.class, opened.intent).create().get();
    // the system's download service: the file at the request's destination, then the download done
    ShadowDownloadManager.ShadowRequest request = shadowOf(
        shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(download.getDownloadId()));
    Files.write(new File(request.getDestination().getPath()).toPath(), zip);
    request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
    await(download::isFinishing);
    assertEquals(456, shadowOf(download).getResultCode()); // checksum matched, package unpacked
    shadowOf(settings).receiveResult(opened.intent, shadowOf(download).getResultCode(), shadowOf(download).getResultIntent());

    await(() -> settings.getProgressValue() == 100);
    await(() -> "1.60".equals(storedVersion()));
    assertTrue(reports().stream().anyMatch(r -> r.get("currentStatus").getAsString().equals("FOTA_SUCCESS")));
    for (int i = 0; i < 10; i++) {
      byte[] block = Files.readAllBytes(new File(String.format("stubs/backend/firmware/block_%02d.bin", i)).toPath());
      assertEquals(block.length, cluster.received(String.format("%02d.01.60", i)).length);
    }
  }

  /** Opens the home and hands it the Wi-Fi its auto-connect asked for. */
  private Activity connectedHome() throws Exception {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    Activity home = ManageDevicesTest.next(ManageDevicesTest.launch(), REHomeActivity.class);
    RoutesPath.joinCluster(home);
    assertEquals(REApplication.RideMode.INFOTAINMENT, REApplication.getInstance().getRideMode());
    return home;
  }

  /** The cluster's firmware version as the backend stores it. */
  private static String storedVersion() {
    try {
      JSONObject list = new JSONObject(post(AppUtils.getAppConfig().getAppBaseURL() + "device/list",
          new JSONObject().put("userGUID", "u1")));
      return list.getJSONArray("devices").getJSONObject(0).optString("fotaVersion");
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  /** The status reports the backend received. */
  @SuppressWarnings("unchecked")
  private static List<JsonObject> reports() throws Exception {
    Field reports = BackendServer.class.getDeclaredField("fotaReports");
    reports.setAccessible(true);
    return (List<JsonObject>) reports.get(BackendServer.start());
  }

  private static String post(String url, JSONObject json) throws Exception {
    Request request = new Request.Builder().url(url)
        .post(RequestBody.create(json.toString(), MediaType.get("application/json"))).build();
    try (Response response = HTTP.newCall(request).execute()) {
      return response.body().string();
    }
  }

  private static void await(BooleanSupplier condition) throws Exception {
    for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(condition.getAsBoolean());
  }
}
