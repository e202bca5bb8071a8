/*
 * Calls DataManager.fetchMoreData against BackendServer and checks how the More cards come back
 * grouped into rows. The listener completes a future on success, or fails it with an
 * AssertionError carrying the error message. The test idles the main looper until the future is
 * done, so a result delivered on the main thread can arrive.
 */
package data;

import static org.junit.Assert.assertEquals;

import app.moredata.MoreData;
import app.ui.AppUtils;
import backend.BackendServer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import listener.MoreListener;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The More screen's cards through DataManager.fetchMoreData against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoreDataTest {
  @BeforeClass
  public static void startServer() throws Exception {
    BackendServer.start();
  }

  @AfterClass
  public static void stopServer() {
    BackendServer.stop();
  }

  @Test
  public void cardsArriveAsRowsOnTheMainThread() throws Exception {
    AppUtils.init(RuntimeEnvironment.getApplication());
    CompletableFuture<ArrayList<ArrayList<MoreData>>> done = new CompletableFuture<>();
    DataManager.getInstance().fetchMoreData(new MoreListener() {
      @Override
      public void onMoreDataLoaded(ArrayList<ArrayList<MoreData>> modifiedList) {
        done.complete(modifiedList);
      }

      @Override
      public void onLoadFailed(String errorMsg) {
        done.completeExceptionally(new AssertionError(errorMsg));
      }
    });
    // Each round idles the main looper, then sleeps 20 ms.
    while (!done.isDone()) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(20);
    }
    // With the future already done, get either returns the rows or rethrows the failure from
    // onLoadFailed wrapped in an ExecutionException.
    ArrayList<ArrayList<MoreData>> rows = done.get(1, TimeUnit.SECONDS);
    List<Integer> sizes = new ArrayList<>();
    rows.forEach(row -> sizes.add(row.size()));
    // The rows hold one, two and four cards, in that order. The first row's card is an embedded
    // view, and the second card of the second row carries deeplink 17.04.
    assertEquals(List.of(1, 2, 4), sizes);
    assertEquals("EMBEDDED_VIEW", rows.get(0).get(0).getDisplayType());
    assertEquals("17.04", rows.get(1).get(1).getDeeplinkID());
  }
}
