package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.persistence.dao.TrailTestData;
import app.trip.RideSearchResult;
import app.trip.TripBodyWithImage;
import app.ui.AppUtils;
import app.welnovel.SavedTrip;
import backend.BackendServer;
import com.bosch.softtec.micro.tenzing.client.model.VisibilityType;
import com.galletor.reprime.application.REApplication;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** My routes pages through the trips backend stand-in; a failed save hands its body back. */
@RunWith(RobolectricTestRunner.class)
public class TripsTaskTest {
  @BeforeClass
  public static void startServer() throws Exception {
    BackendServer.start();
  }

  @AfterClass
  public static void stopServer() {
    BackendServer.stop();
    TrailTestData.INSTANCE.resetDatabase();
  }

  private static <T> T await(CompletableFuture<T> done) throws Exception {
    while (!done.isDone()) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(20);
    }
    return done.get(1, TimeUnit.SECONDS);
  }

  private static RideSearchResult page(String token) throws Exception {
    CompletableFuture<RideSearchResult> done = new CompletableFuture<>();
    new TripsTask(new TripsCallback() {
      @Override public void onFetchTripsSuccess(RideSearchResult result) { done.complete(result); }
      @Override public void onFetchTripsFailed(String error) { done.completeExceptionally(new AssertionError(error)); }
      @Override public void onRoutesLoaded(ArrayList<SavedTrip> routes) { }
      @Override public void onFetchUnsavedTripFailure(String error) { }
    }, false, null).execute(token, "", "", "");
    return await(done);
  }

  private static String save(TripBodyWithImage body) throws Exception {
    CompletableFuture<String> done = new CompletableFuture<>();
    new SaveTripTask(new OnTripSaveListener() {
      @Override public void onUploadTripSuccess(String shareUrl, boolean isToShare, int index) { done.complete("saved " + index); }
      @Override public void onTripSaveFailed(String error, int index, TripBodyWithImage tripBody) {
        done.complete("failed " + index + " " + tripBody.getName());
      }
    }, body, 1, 3).execute();
    return await(done);
  }

  private static TripBodyWithImage trip(String name) {
    return new TripBodyWithImage().setName2(name).setVisibility2(VisibilityType.PRIVATE);
  }

  @Test
  public void tripsArriveInPagesOfTwentyUntilTheLastPage() throws Exception {
    AppUtils.init(RuntimeEnvironment.getApplication());
    for (int i = 0; i < TripsTask.PAGE_SIZE + 5; i++) {
      assertEquals("saved 3", save(trip("Loop " + i)));
    }
    RideSearchResult page = page("");
    assertEquals(TripsTask.PAGE_SIZE, page.getTrips().size());
    Set<String> ids = new HashSet<>();
    int listed = 0;
    while (true) {
      listed += page.getTrips().size();
      page.getTrips().forEach(t -> ids.add(t.getTripId()));
      if (page.getNextPageToken() == null) break;
      page = page(page.getNextPageToken());
    }
    assertEquals("no trip is listed twice", listed, ids.size());
    assertTrue(ids.size() >= TripsTask.PAGE_SIZE + 5);
  }

  @Test
  public void aSaveTheBackendRefusesHandsItsBodyBackForALaterTry() throws Exception {
    AppUtils.init(RuntimeEnvironment.getApplication());
    REApplication.getInstance().getUserProfileData();
    BackendServer.stop();
    try {
      assertEquals("failed 3 Coast road", save(trip("Coast road")));
    } finally {
      BackendServer.start();
    }
  }
}
