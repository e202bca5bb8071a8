package data;

import static org.junit.Assert.assertEquals;

import app.ui.AppUtils;
import backend.BackendServer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import ridedata.DealerRide;
import ridedata.PopularRide;
import tasks.PopularRidesTask;
import tasks.ResponseListener;

/** The rides lists the rides screens load, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RidesListsTest {
  @BeforeClass
  public static void startServer() throws Exception {
    BackendServer.start();
  }

  @AfterClass
  public static void stopServer() {
    BackendServer.stop();
  }

  @Before
  public void init() {
    AppUtils.init(RuntimeEnvironment.getApplication());
    DataManager.getInstance().cancelRequests();
  }

  @Test
  public void popularRidesTaskLoadsThePopularRides() throws Exception {
    List<?> rides = load(l -> new PopularRidesTask("popular-rides", l).execute());
    assertEquals("Himalayan Odyssey", ((PopularRide) rides.get(0)).getTitle());
    assertEquals(3, rides.size());
  }

  @Test
  public void dealerRidesComeInPagesOrNearTheRider() throws Exception {
    // The same request made twice yields 25 rides and then 5, so the second call continues after
    // the first page. Reordering or dropping the first call changes what the second one returns.
    assertEquals(25, load(l -> DataManager.getInstance().requestAllRides(l)).size());
    assertEquals(5, load(l -> DataManager.getInstance().requestAllRides(l)).size());
    // The expected names are the six Bengaluru rides, asserted in exactly the order the listener
    // receives them.
    List<?> near = load(l -> DataManager.getInstance().requestNearbyRides(l, 12.9716, 77.5946));
    List<String> names = new ArrayList<>();
    near.forEach(r -> names.add(((DealerRide) r).getRideName()));
    assertEquals(List.of("Bengaluru Sunday Ride 1", "Bengaluru Sunday Ride 2", "Bengaluru Sunday Ride 3",
        "Bengaluru Sunday Ride 4", "Bengaluru Sunday Ride 5", "Bengaluru Sunday Ride 6"), names);
  }

  /**
   * Success completes the future with the list and an error completes it exceptionally. The loop
   * keeps idling the main looper every 20 ms, because Robolectric runs callbacks posted to the
   * main thread only when that looper is idled. The loop has no bound of its own: it ends only
   * when the listener answers. An error then surfaces from get as an ExecutionException that wraps
   * the AssertionError.
   */
  private static List<?> load(Consumer<ResponseListener<List>> request) throws Exception {
    CompletableFuture<List<?>> done = new CompletableFuture<>();
    request.accept(new ResponseListener<List>() {
      @Override
      public void onPopularRidesLoaded(List result) {
        done.complete(result);
      }

      @Override
      public void onPopularRidesError(String message) {
        done.completeExceptionally(new AssertionError(message));
      }
    });
    while (!done.isDone()) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(20);
    }
    return done.get(1, TimeUnit.SECONDS);
  }
}
