/*
 * Takes one trip through its whole life on a local BackendServer via TripRepository: create with
 * an image, list, fetch, patch, search, share and delete. @Before starts the server and builds the
 * repository from a BctClient whose base URL ends in bct/. @After stops the server, so each test
 * gets a running server of its own. The delete is confirmed by the CloudException that an HTTP 404
 * turns into.
 */
package app.trip2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.trip.RideSearchResult;
import app.trip.SearchContext;
import app.trip.ShareTicketBody;
import app.trip.ShareTicketCode;
import app.trip.Trip;
import app.trip.TripBodyWithImage;
import backend.BackendServer;
import com.bosch.softtec.components.nephele.CloudException;
import com.bosch.softtec.micro.tenzing.client.model.JsonPatch;
import com.bosch.softtec.micro.tenzing.client.model.VisibilityType;
import java.util.Arrays;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The trip client against the backend stand-in (on the phone's platform, as Retrofit is in the app). */
@RunWith(RobolectricTestRunner.class)
public class TripRepositoryTest {
  private TripRepository repository;

  @Before
  public void startServer() throws Exception {
    // The repository's paths resolve under bct/, which also appears in the share URL checked
    // below.
    String url = BackendServer.start().baseUrl() + "bct/";
    repository = TripRepository.Factory.create(new BctClient(new BctUrlSource(url)));
  }

  @After
  public void stopServer() {
    BackendServer.stop();
  }

  @Test
  public void tripWithImageIsListedPatchedSharedAndDeleted() {
    TripBodyWithImage body = new TripBodyWithImage().setName2("Nandi Hills loop").setVisibility2(VisibilityType.PRIVATE);
    body.setImages(Collections.singletonList("http://127.0.0.1:8089/files/images/a.jpg"));
    // Every later call uses the id returned here.
    String id = repository.createTripWithImage(body);

    RideSearchResult page = repository.fetchTrips(10, null, Arrays.asList(VisibilityType.PRIVATE), null, null, null);
    // anyMatch is used because the page of up to 10 private trips may also hold other trips.
    assertTrue(page.getTrips().stream().anyMatch(t -> t.getTripId().equals(id) && t.getName().equals("Nandi Hills loop")));
    // The one image becomes one link on the fetched trip.
    assertEquals(1, repository.getTrip(id).getLinks().size());

    JsonPatch rename = new JsonPatch().op(JsonPatch.OpEnum.REPLACE).path("/name").value("Nandi sunrise");
    JsonPatch tags = new JsonPatch().op(JsonPatch.OpEnum.ADD).path("/tags").value(Arrays.asList("hills", "morning"));
    // Both JSON Patch operations go in one call: replace the name and add a tags list. true means
    // the backend accepted them.
    assertTrue(repository.updateTrip(id, Arrays.asList(rename, tags)));
    Trip trip = repository.getTrip(id);
    assertEquals("Nandi sunrise", trip.getName());
    assertEquals(Arrays.asList("hills", "morning"), trip.getTags());

    SearchContext search = new SearchContext();
    search.setQuery("sunrise");
    // The query matches only the new name, so finding the trip also confirms the rename.
    assertEquals(id, repository.searchTrips(search, 10, null, null).getTrips().get(0).getTripId());

    // Sharing returns a ticket code, which createShareUrl turns into a URL ending in /bct/shared/
    // followed by that code.
    String code = repository.shareTrip(new ShareTicketBody(id)).getCode();
    assertTrue(repository.createShareUrl(new ShareTicketCode(code)).endsWith("/bct/shared/" + code));

    assertTrue(repository.removeTrip(id));
    // After removeTrip, getTrip must throw. A message starting with HTTP 404 shows that the server
    // rejected the request.
    try {
      repository.getTrip(id);
      fail("a deleted trip is still served");
    } catch (CloudException e) {
      assertTrue(e.getErrorMessage(), e.getErrorMessage().startsWith("HTTP 404"));
    }
  }
}
