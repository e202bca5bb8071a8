package com.galletor.reprime.ui.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import app.ui.AppUtils;
import backend.BackendServer;
import java.io.File;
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
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * D5: the firmware the backend offers (otap/otap/firmwaredownload) is downloaded by
 * SoftwareUpdateActivity and unpacked only when its SHA-256 matches the offered checksum. The test
 * plays the DownloadManager: it fetches the file from the stand-in and marks the download done.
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
  public void matchingChecksumUnpacksTheFirmware() throws Exception {
    JSONObject offer = offer();
    SoftwareUpdateActivity activity = download(offer, offer.getString("checkSum"));
    assertEquals(456, shadowOf(activity).getResultCode());
    assertTrue(new File(activity.getExternalFilesDir(null), "royal_enfield/reflash_manifest.xml").exists());
  }

  @Test
  public void wrongChecksumIsRefused() throws Exception {
    JSONObject offer = offer();
    SoftwareUpdateActivity activity = download(offer, offer.getString("checkSum").toLowerCase());
    assertEquals(457, shadowOf(activity).getResultCode());
    assertFalse(new File(activity.getExternalFilesDir(null), "royal_enfield/reflash_manifest.xml").exists());
  }

  private static JSONObject offer() throws Exception {
    AppUtils.init(RuntimeEnvironment.getApplication());
    String json = new JSONObject().put("firmwareDeviceType", "KDASH").put("region", "EU").put("vehicleVariant", "K1G").toString();
    Request request = new Request.Builder().url(AppUtils.getAppConfig().getTbtURL() + "otap/otap/firmwaredownload")
        .post(RequestBody.create(json, MediaType.get("application/json"))).build();
    try (Response response = HTTP.newCall(request).execute()) {
      return new JSONObject(response.body().string());
    }
  }

  private static SoftwareUpdateActivity download(JSONObject offer, String checkSum) throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoftwareUpdateActivity.class)
        .putExtra("title", "Update")
        .putExtra("firmwareVersion", offer.getString("firmwareVersion"))
        .putExtra("campaignName", offer.getString("campaignName"))
        .putExtra("firmwareUrl", offer.getString("firmwareUrl"))
        .putExtra("checkSum", checkSum);
    SoftwareUpdateActivity activity = Robolectric.buildActivity(SoftwareUpdateActivity.class, intent).setup().get();
    ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    DownloadManager.Request request = downloads.getRequest(activity.getDownloadId());
    try (Response response = HTTP.newCall(new Request.Builder().url(shadowOf(request).getUri().toString()).build()).execute()) {
      Files.write(new File(shadowOf(request).getDestination().getPath()).toPath(), response.body().bytes());
    }
    shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
    for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
      Thread.sleep(50);
    }
    assertTrue(activity.isFinishing());
    return activity;
  }
}
