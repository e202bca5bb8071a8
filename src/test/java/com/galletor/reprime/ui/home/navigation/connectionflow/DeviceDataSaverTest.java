package com.galletor.reprime.ui.home.navigation.connectionflow;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import app.ui.AppUtils;
import backend.BackendServer;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import listener.DeleteInfotainmentListener;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import tripper.TripperListener;

/** A cluster saved and deleted through the connection-flow clients against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDataSaverTest {
  @BeforeClass
  public static void startServer() throws Exception {
    BackendServer.start();
  }

  @AfterClass
  public static void stopServer() {
    BackendServer.stop();
  }

  /**
   * Idles the main looper every 20 ms until a callback completes the future, so work the clients
   * posted there can run. There is no timeout, so if no callback ever fires this loops forever.
   */
  private static String await(CompletableFuture<String> done) throws Exception {
    while (!done.isDone()) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(20);
    }
    return done.get(1, TimeUnit.SECONDS);
  }

  private static String delete(Context context, String ssid) throws Exception {
    CompletableFuture<String> done = new CompletableFuture<>();
    new InfotainmentDataDeleter().delInfotainmentData(context, "VIN1", ssid, new DeleteInfotainmentListener() {
      @Override
      public void onInfotainmentDeleteSuccess() {
        done.complete("deleted");
      }

      @Override
      public void onDeleteFailure(String message) {
        // The failure message becomes the result, so a failed assertion shows the server's reason.
        done.complete(message);
      }
    });
    return await(done);
  }

  @Test
  public void clusterIsSavedAndDeletedBySsid() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    AppUtils.init(context);
    CompletableFuture<String> saved = new CompletableFuture<>();
    ClusterInfo cluster = new ClusterInfo("dev-7", null, null, "RE-CLUSTER-7", "My Kdash", null, null,
        "Hunter", "SN7", "1.0", "A1", "Active", "Kdash", null);
    new DeviceDataSaver().saveClusterData(context, cluster, new TripperListener() {
      @Override
      public void onSaveSuccess() {
        saved.complete("saved");
      }

      @Override
      public void onSaveFailure(String message) {
        saved.complete(message);
      }
    });
    assertEquals("saved", await(saved));
    assertEquals("404 Not Found", delete(context, "RE-CLUSTER-8"));
    // The string given as the fourth constructor argument when saving removes the record.
    assertEquals("deleted", delete(context, "RE-CLUSTER-7"));
  }
}
