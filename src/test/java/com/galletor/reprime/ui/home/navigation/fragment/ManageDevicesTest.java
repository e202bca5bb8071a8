/*
 * Exercises the My devices screen under Robolectric and supplies static helpers that
 * InfotainmentDeviceTest also calls. Each test writes the user's cloud document with cloud before
 * any screen opens, then reaches the screen through launch, home and the drawer. row lays the list
 * out so its rows exist, and views returns the screen fragment's binding. signIn resets the flag
 * store and records user u1 and token uuid-1, the ids the cloud key and the Tripper entries use.
 * Tests that start BackendServer stop it themselves, and tests that connect a cluster end with
 * InfotainmentDeviceTest.closeLinks.
 */
package com.galletor.reprime.ui.home.navigation.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;
import app.databinding.ManageDevicesBinding;
import app.nav.util.DeviceStore;
import app.welnovel.WelnoVelLocations;
import backend.BackendServer;
import com.galletor.reprime.application.REApplication;
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity;
import com.galletor.reprime.ui.home.navigation.activity.ManageDeviceActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.rena.galletor.reprime.R;
import flags.FeatureFlags;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import places.search.PlaceSearchResult;
import standin.ClusterDeviceStandIn;

/**
 * My devices from the home drawer: the cloud's list, a Tripper removed, the bricked-Tripper refusal, a
 * cluster's options closed, its removal cancelled and confirmed, the connected cluster disconnected by its switch,
 * the 5-per-type limit; from More, a connected cluster linked by the home.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageDevicesTest {
  /**
   * A Tripper owned by this phone: its deviceToken matches the RandomUUID stored in signIn, and
   * brickStatus 'Y' marks it bricked. The first test derives an unbricked copy by replacing SN1
   * with SN2 and 'Y' with 'N'. The single-quoted JSON is parsed by Gson in cloud.
   */
  private static final String TRIPPER = "{'name':'Tripper','tripperID':'AA:BB','serialNumber':'SN1','brickStatus':'Y',"
      + "'deviceOS':'ANDROID','deviceToken':'uuid-1'}";

  @Before
  public void signIn() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // a fresh process: the flag store keeps its instance in a static field
    org.robolectric.util.ReflectionHelpers.setStaticField(FeatureFlags.class, "instance", null);
    // userId u1 matches the u1/ClusterInfo key that cloud writes to.
    FeatureFlags.getInstance(app).putString(app, "user_data", "{\"data\":{\"user\":{\"userId\":\"u1\"}}}");
    // The first test expects Trippers whose deviceToken equals this value to be listed, and the
    // one with another-phone to be left out.
    FeatureFlags.getInstance(app).putString(app, "RandomUUID", "uuid-1");
  }

  /** The user's "ClusterInfo" document, as the cloud holds it. */
  @SuppressWarnings("unchecked")
  public static void cloud(String json) throws Exception {
    // FirebaseFirestore's private documents map is reached by reflection. The JSON goes in as a
    // Gson-parsed Map under u1/ClusterInfo, and a later call for the same key replaces the earlier
    // document.
    Field documents = FirebaseFirestore.class.getDeclaredField("documents");
    documents.setAccessible(true);
    ((Map<String, Object>) documents.get(FirebaseFirestore.getInstance()))
        .put("u1/ClusterInfo", new Gson().fromJson(json, Map.class));
  }

  public static <T extends Activity> T next(Activity from, Class<T> screen) {
    Intent intent;
    do intent = shadowOf(from).getNextStartedActivity(); // a permission request may come first
    while (intent != null && intent.getComponent() == null);
    // Intents without a component are skipped. The first one with a component must name the
    // expected screen, which is then built from that same intent, taken through setup and idled so
    // its posted work runs.
    assertEquals(screen.getName(), intent.getComponent().getClassName());
    T activity = Robolectric.buildActivity(screen, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  /** The manifest's launcher activity, started as the launcher starts it. */
  public static Activity launch() {
    Context app = RuntimeEnvironment.getApplication();
    // The package's launch intent names the manifest's launcher activity; its class is loaded by
    // name, and a missing class fails the test as an AssertionError.
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    try {
      return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
          .asSubclass(Activity.class), launch).setup().get();
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  /** Launcher → home, whose controller hands it the intents the system would (onNewIntent). */
  public static ActivityController<REHomeActivity> home() {
    // The launcher activity's first started activity supplies the home's intent. The controller is
    // returned rather than the activity so that tests can deliver later intents with newIntent.
    Intent intent = shadowOf(launch()).getNextStartedActivity();
    ActivityController<REHomeActivity> home = Robolectric.buildActivity(REHomeActivity.class, intent).setup();
    shadowOf(Looper.getMainLooper()).idle();
    return home;
  }

  /** Launcher → home → drawer "My devices". */
  public static ManageDeviceActivity openMyDevices() {
    return openMyDevices(home().get());
  }

  /** The home's drawer → "My devices". */
  public static ManageDeviceActivity openMyDevices(Activity home) {
    drawerEntry(home, "My devices");
    return next(home, ManageDeviceActivity.class);
  }

  /** Taps the home's drawer entry with this label. */
  private static void drawerEntry(Activity home, String label) {
    ListView drawer = home.findViewById(R.id.drawer_list);
    // The entry's position is its label's index in R.array.drawer_entries. That position is passed
    // as both position and id, with the item view taken from the drawer's own adapter.
    int entry = java.util.Arrays.asList(home.getResources().getStringArray(R.array.drawer_entries)).indexOf(label);
    drawer.performItemClick(drawer.getAdapter().getView(entry, null, drawer), entry, entry);
  }

  /** The device list's row at this position, laid out. */
  public static View row(ManageDeviceActivity screen, int position) {
    RecyclerView list = screen.findViewById(R.id.deviceList);
    // An exact 1080 by 1920 measure and layout make the RecyclerView bind its holders; without
    // them, findViewHolderForAdapterPosition finds no holder to return.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  static ManageDevicesBinding views(ManageDeviceActivity screen) {
    return DataBindingUtil.findBinding(
        screen.getSupportFragmentManager().findFragmentById(R.id.manage_devices_fragment).requireView());
  }

  /** The options of the row at this position, then Remove and the confirmation. */
  private static void remove(ManageDeviceActivity screen, int position) {
    // Remove is includedSearch.actionText and the confirmation is a tap on includedStatus.message.
    // For a bricked Tripper, the tests expect an alert instead of a removal.
    row(screen, position).findViewById(R.id.options_button).performClick();
    ManageDevicesBinding views = views(screen);
    views.includedSearch.actionText.performClick();
    views.includedStatus.message.performClick();
  }

  @Test
  public void listsTheCloudDevicesRemovesATripperAndRefusesABrickedOne() throws Exception {
    BackendServer.start();
    // One cluster and three Trippers: the bricked one, its unbricked SN2 copy, and one whose token
    // is another phone's. Three rows are expected: the cluster and the two with this phone's
    // token.
    cloud("{'clusterInfoList':[{'ssid':'RE_1234_567890','chassisNo':'CH1'}],'tripperList':[" + TRIPPER
        + "," + TRIPPER.replace("SN1", "SN2").replace("'Y'", "'N'")
        + ",{'name':'Other','tripperID':'CC:DD','deviceOS':'ANDROID','deviceToken':'another-phone'}]}");
    ManageDeviceActivity screen = openMyDevices();
    RecyclerView list = screen.findViewById(R.id.deviceList);
    assertEquals(3, list.getAdapter().getItemCount()); // not the other phone's

    // Position 1 is expected to be the bricked Tripper, so Remove shows the bricked alert and
    // removes nothing.
    remove(screen, 1);
    assertEquals(screen.getString(R.string.text_ble_android_device_bricked),
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    // Position 2 is the unbricked copy. Its removal completes asynchronously, hence the await
    // until the adapter holds 2 rows, matching DeviceStore's list.
    remove(screen, 2);
    RoutesPath.await(() -> list.getAdapter().getItemCount() == 2);
    assertEquals(2, DeviceStore.INSTANCE.getMyDevices().size());
    ManageDevicesBinding views = DataBindingUtil.findBinding(
        screen.getSupportFragmentManager().findFragmentById(R.id.manage_devices_fragment).requireView());
    views.includedItem.actionButton.performClick(); // the removed notice's OK
    assertEquals(View.GONE, views.includedItem.rootContainer.getVisibility());
    // Stopped at the end of the test, since this class has no @After.
    BackendServer.stop();
  }

  /** A cluster's options: Close shuts them; Remove asks, Cancel keeps it; Remove and the question remove it. */
  @Test
  public void aClusterIsRemovedAfterItsOptionsClosedAndARemovalCancelled() throws Exception {
    BackendServer.start();
    // Two clusters; row 1 is RE_2222_333333, whose options, cancelled removal and confirmed
    // removal are checked in turn.
    cloud("{'clusterInfoList':[{'ssid':'RE_1234_567890','chassisNo':'CH1'},{'ssid':'RE_2222_333333','chassisNo':'CH2'}]}");
    ManageDeviceActivity screen = openMyDevices();
    RecyclerView list = screen.findViewById(R.id.deviceList);
    ManageDevicesBinding views = views(screen);
    row(screen, 1).findViewById(R.id.options_button).performClick();
    assertEquals("RE_2222_333333", views.includedFooter.text.getText().toString());
    views.includedFooter.clusterOptionClose.performClick();
    assertEquals(View.GONE, views.includedFooter.container.getVisibility());

    // Reopened, the options' Remove hides the footer and asks the infotainment_remove_confirm
    // question; Cancel hides the question and leaves both rows.
    row(screen, 1).findViewById(R.id.options_button).performClick();
    views.includedFooter.clusterOptionRemove.performClick();
    assertEquals(View.GONE, views.includedFooter.container.getVisibility());
    assertEquals(screen.getString(R.string.infotainment_remove_confirm), views.includedStatus.message.getText().toString());
    views.includedStatus.removeConfirmCancel.performClick();
    assertEquals(View.GONE, views.includedStatus.container.getVisibility());
    assertEquals(2, list.getAdapter().getItemCount());

    row(screen, 1).findViewById(R.id.options_button).performClick();
    views.includedFooter.clusterOptionRemove.performClick();
    views.includedStatus.message.performClick(); // the question confirms
    // The confirmed removal is awaited down to one row. The done notice names the removed SSID,
    // and DeviceStore keeps only RE_1234_567890.
    RoutesPath.await(() -> list.getAdapter().getItemCount() == 1);
    assertEquals(screen.getString(R.string.infotainment_remove_done, "RE_2222_333333"), views.includedItem.titleText.getText().toString());
    assertEquals("RE_1234_567890", DeviceStore.INSTANCE.getMyDevices().get(0).getSsid());
    BackendServer.stop();
  }

  /** The connected cluster's row shows the disconnect switch; Cancel puts it away, the switch disconnects. */
  @Test
  public void theConnectedClustersSwitchDisconnectsIt() throws Exception {
    // This cluster carries passKey and bssid, as does each cluster that the tests connect. The tap
    // on its name connects, and clusterWifiJoins reports its network available to the app's
    // connection callbacks.
    cloud("{'clusterInfoList':[{'ssid':'RE_9876_543210','passKey':'12345678','bssid':'A1B2C3D4E5F6','chassisNo':'CH1'}]}");
    ActivityController<REHomeActivity> home = home();
    ManageDeviceActivity screen = openMyDevices(home.get());
    row(screen, 0).findViewById(R.id.device_name).performClick(); // connect
    InfotainmentDeviceTest.clusterWifiJoins();
    shadowOf(screen).getNextStartedActivity(); // the cluster's screen, in the home
    screen = openMyDevices(home.get()); // back to My devices
    TextView status = row(screen, 0).findViewById(R.id.tv_connect);
    // Reopened after the connection, the row shows text_connected.
    assertEquals(screen.getString(R.string.text_connected), status.getText().toString());
    ManageDevicesBinding views = views(screen);

    // Tapping the connected row's name shows the disconnect switch; Cancel hides it and leaves the
    // ride mode at INFOTAINMENT.
    row(screen, 0).findViewById(R.id.device_name).performClick();
    assertEquals(View.VISIBLE, views.includedEmpty.switchToggle.getVisibility());
    views.includedEmpty.disconnectCancel.performClick();
    assertEquals(View.GONE, views.includedEmpty.switchToggle.getVisibility());
    assertEquals(REApplication.RideMode.INFOTAINMENT, REApplication.getInstance().getRideMode());

    row(screen, 0).findViewById(R.id.device_name).performClick();
    assertEquals(View.VISIBLE, views.includedEmpty.switchToggle.getVisibility()); // My devices stays, its switch at hand
    // This switch disconnects: after idle the switch is hidden, the ride mode is NONE and the row
    // offers connect_text again.
    views.includedEmpty.switchToggle.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, views.includedEmpty.switchToggle.getVisibility());
    assertEquals(REApplication.RideMode.NONE, REApplication.getInstance().getRideMode());
    assertEquals(screen.getString(R.string.connect_text),
        ((TextView) row(screen, 0).findViewById(R.id.tv_connect)).getText().toString());
    // Stops the UDP sender and the sockets the connection opened, so later tests start without
    // them.
    InfotainmentDeviceTest.closeLinks();
  }

  /** A cluster connected after another was switched off gets its own session handshake. */
  @Test
  public void aClusterConnectedAfterAnotherWasSwitchedOffGetsItsHandshake() throws Exception {
    cloud("{'clusterInfoList':[{'ssid':'RE_1111_111111','passKey':'12345678','bssid':'A1B2C3D4E5F1','chassisNo':'CH1'},"
        + "{'ssid':'RE_2222_222222','passKey':'12345678','bssid':'A1B2C3D4E5F2','chassisNo':'CH2'}]}");
    ActivityController<REHomeActivity> home = home();
    // Two rounds, one per cluster row, each on a new ClusterDeviceStandIn.
    for (int p = 0; p < 2; p++) {
      int position = p;
      ClusterDeviceStandIn cluster = new ClusterDeviceStandIn();
      try {
        ManageDeviceActivity screen = openMyDevices(home.get());
        TextView name = row(screen, position).findViewById(R.id.device_name);
        // The SSID is read from the row itself, and the session handshake must report that same
        // SSID before the round switches the cluster off.
        String ssid = name.getText().toString();
        name.performClick(); // connect
        InfotainmentDeviceTest.clusterWifiJoins();
        RoutesPath.await(() -> ssid.equals(cluster.sessionSsid()));
        screen = openMyDevices(home.get()); // back to My devices: its switch disconnects it
        row(screen, position).findViewById(R.id.device_name).performClick();
        views(screen).includedEmpty.switchToggle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
      } finally {
        cluster.close();
        InfotainmentDeviceTest.closeLinks();
      }
    }
  }

  /** From More: the cluster connected there is linked by the home its screen opens in, which answers its 052E. */
  @Test
  public void aClusterConnectedFromMoreIsLinked() throws Exception {
    cloud("{'clusterInfoList':[{'ssid':'RE_9876_543210','passKey':'12345678','bssid':'A1B2C3D4E5F6','chassisNo':'CH1'}]}");
    ClusterDeviceStandIn cluster = new ClusterDeviceStandIn();
    try {
      ActivityController<REHomeActivity> home = home();
      // Here My devices is reached from the More screen, not from the drawer entry.
      drawerEntry(home.get(), "More");
      shadowOf(Looper.getMainLooper()).idle();
      home.get().findViewById(R.id.constraint_top).performClick(); // More's My devices
      ManageDeviceActivity screen = next(home.get(), ManageDeviceActivity.class);
      row(screen, 0).findViewById(R.id.device_name).performClick(); // connect
      InfotainmentDeviceTest.clusterWifiJoins();
      // The started intent is handed to the home controller, as the system would deliver it
      // through onNewIntent.
      home.newIntent(shadowOf(screen).getNextStartedActivity()); // the cluster's screen, in the home
      shadowOf(Looper.getMainLooper()).idle();
      InfotainmentDeviceTest.clusterWifiJoins(); // the Wi-Fi the home asks for again as its view returns
      RoutesPath.await(() -> "RE_9876_543210".equals(cluster.sessionSsid())); // the session key handshake
      // A recent place is stored before the cluster sends 052E00011E. The test then waits for a
      // signal from the app that starts with 052F and ends with 4C656800.
      WelnoVelLocations.addRecentLocation(new PlaceSearchResult("stub-leh", "Leh", "Ladakh", "Ladakh", null, null), screen);
      cluster.sendSignal("052E00011E"); // the recent places
      RoutesPath.await(() -> cluster.signals().stream().anyMatch(signal -> signal.startsWith("052F") && signal.endsWith("4C656800")));
    } finally {
      cluster.close();
      InfotainmentDeviceTest.closeLinks();
    }
  }

  @Test
  public void aSixthClusterIsRefused() throws Exception {
    // Five clusters, reaching the limit of five per type, plus one Tripper. Tapping the
    // infotainment card on the add screen must show max_device_limit_reached and start no
    // activity.
    cloud("{'clusterInfoList':[{'ssid':'RE_0000_000001'},{'ssid':'RE_0000_000002'},{'ssid':'RE_0000_000003'},"
        + "{'ssid':'RE_0000_000004'},{'ssid':'RE_0000_000005'}],'tripperList':[" + TRIPPER + "]}");
    ManageDeviceActivity screen = openMyDevices();
    screen.findViewById(R.id.addButton).performClick();
    SelectDeviceActivity select = next(screen, SelectDeviceActivity.class);
    // SelectDeviceActivity's binding is private, so it and its topLayout view are read by
    // reflection.
    Field binding = SelectDeviceActivity.class.getDeclaredField("binding");
    binding.setAccessible(true);
    Object views = binding.get(select);
    ((View) views.getClass().getField("topLayout").get(views)).performClick(); // the infotainment card
    assertEquals(select.getString(R.string.max_device_limit_reached),
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    assertNull(shadowOf(select).getNextStartedActivity());
  }
}
