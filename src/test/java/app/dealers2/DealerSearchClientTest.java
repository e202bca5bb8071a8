package app.dealers2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import app.dealers2.model.DealersResponse;
import app.ui.AppUtils;
import backend.BackendServer;
import curated.CuratedPoi;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import retrofit2.Response;

/** N2: dealers around the rider through DealerSearchClient against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DealerSearchClientTest {
  @BeforeClass
  public static void startServer() throws Exception {
    BackendServer.start();
  }

  @AfterClass
  public static void stopServer() {
    BackendServer.stop();
  }

  @Test
  public void onlyDealersWithinTheDistanceAreListedNearestFirst() throws Exception {
    AppUtils.init(RuntimeEnvironment.getApplication());
    CompletableFuture<List<String>> done = new CompletableFuture<>();
    new DealerSearchClient(new DealerSearchListener() {
      @Override
      public void onDealersLoaded(Response<DealersResponse> response) {
        List<String> names = new ArrayList<>();
        for (CuratedPoi poi : response.body().getItems()) {
          names.add(poi.getName());
        }
        done.complete(names);
      }

      @Override
      public void onError3(String message) {
        done.completeExceptionally(new AssertionError(message));
      }
    }).searchDealers(12.9716, 77.6412, "Dealer");
    while (!done.isDone()) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(20);
    }
    assertEquals(List.of("Royal Riders Indiranagar", "Koramangala Motors", "Mysuru Road Dealer"),
        done.get(1, TimeUnit.SECONDS));
  }
}
