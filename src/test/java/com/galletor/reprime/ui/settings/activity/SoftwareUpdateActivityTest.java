/*
 * Fetches the firmware offer from BackendServer, downloads the file it names into the app cache,
 * and calls SoftwareUpdateActivity's private verifyChecksum through reflection with three inputs.
 * The server runs once for the whole class. The offer request calls AppUtils.init first so the
 * configured base URL can be read.
 */
package com.galletor.reprime.ui.settings.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ui.AppUtils;
import backend.BackendServer;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The firmware the backend offers (otap/otap/firmwaredownload) passes SoftwareUpdateActivity's
 * checksum check only with the offered SHA-256. The check is called directly: driving it through
 * the activity's DownloadManager poll loop (a busy loop) hangs under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class SoftwareUpdateActivityTest {
  private static final OkHttpClient HTTP = new OkHttpClient();

  @BeforeClass
  public static void startServer() throws Exception {
    BackendServer.start();
  }

  @AfterClass
  public static void stopServer() {
    BackendServer.stop();
  }

  @Test
  public void onlyTheOfferedChecksumIsAccepted() throws Exception {
    JSONObject offer = offer();
    File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bin.zip");
    // The downloaded bytes become bin.zip in the cache directory, and the response is closed once
    // they are written.
    try (Response response = HTTP.newCall(new Request.Builder().url(offer.getString("firmwareUrl")).build()).execute()) {
      Files.write(zip.toPath(), response.body().bytes());
    }
    // The activity is only built, not set up, because only the method is called on it.
    SoftwareUpdateActivity activity = Robolectric.buildActivity(SoftwareUpdateActivity.class).get();
    Method verify = SoftwareUpdateActivity.class.getDeclaredMethod("verifyChecksum", File.class, String.class);
    verify.setAccessible(true);
    // The offered checksum must pass. The same string lowercased must fail, which means the
    // offered value contains uppercase letters and the comparison is case-sensitive. A file that
    // does not exist must give false rather than an exception.
    assertTrue((Boolean) verify.invoke(activity, zip, offer.getString("checkSum")));
    assertFalse((Boolean) verify.invoke(activity, zip, offer.getString("checkSum").toLowerCase()));
    assertFalse((Boolean) verify.invoke(activity, new File(zip.getPath() + ".missing"), offer.getString("checkSum")));
  }

  /**
   * Posts device type, region and vehicle variant as JSON to the firmwaredownload path under
   * getTbtURL and returns the parsed body. The test reads firmwareUrl and checkSum from it.
   */
  private static JSONObject offer() throws Exception {
    AppUtils.init(RuntimeEnvironment.getApplication());
    String json = new JSONObject().put("firmwareDeviceType", "KDASH").put("region", "EU").put("vehicleVariant", "K1G").toString();
    Request request = new Request.Builder().url(AppUtils.getAppConfig().getTbtURL() + "otap/otap/firmwaredownload")
        .post(RequestBody.create(json, MediaType.get("application/json"))).build();
    try (Response response = HTTP.newCall(request).execute()) {
      return new JSONObject(response.body().string());
    }
  }
}
