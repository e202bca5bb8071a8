/*
 * Drives the My routes screen end to end under Robolectric against a local backend server. Before
 * every test, open accepts navigation, sets a cluster, launches the home, keeps one trip on the
 * device and posts two trips to the backend, so the list opens with three rows. The tests then
 * search, clear, page, turn location off, filter, leave by the header and import a GPX file,
 * checking the adapter's rows, toasts, the current screen and the backend's trips. close undoes
 * the cluster link, the server and the database, so no test sees another's trips.
 */
package com.galletor.reprime.ui.home.navigation.fragment;

import static com.galletor.reprime.ui.home.navigation.fragment.RoutesPath.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.FragmentMyRoutesBinding;
import app.databinding.SaveBreadcrumbTrailBinding;
import app.persistence.dao.TrailTestData;
import backend.BackendServer;
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity;
import com.rena.galletor.reprime.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My routes lists trips kept for later first, then the backend's pages, searches by name, filters, imports GPX. */
@RunWith(RobolectricTestRunner.class)
public class MyRoutesTest {
  /**
   * Set by open before every test; the tests and the RoutesPath helpers read the screen through
   * these two fields.
   */
  private REHomeActivity home;
  private RecyclerView list;

  @Before
  public void open() throws Exception {
    BackendServer.start();
    navigationAccepted();
    lastCluster();
    home = launch();
    keepForLater(home, "Night ride");
    http("POST", TRIPS, "{\"name\":\"Coast road\",\"visibility\":\"PRIVATE\"}");
    http("POST", TRIPS, "{\"name\":\"Hill loop\",\"visibility\":\"PUBLIC\",\"difficulty\":\"HARD\"}");
    // Three rows are expected: the kept trip plus the two posted trips.
    list = openMyRoutes(home, 3);
  }

  @After
  public void close() {
    unlinkCluster();
    BackendServer.stop();
    // The kept trip lives in the local database, so without this reset it would appear in the next
    // test's list too.
    TrailTestData.INSTANCE.resetDatabase();
  }

  @Test
  public void keptTripsComeFirstAndANameSearchNarrowsTheList() throws Exception {
    // The kept trip leads the list, and its row's action label reads Upload.
    assertEquals(Arrays.asList("Night ride", "Coast road", "Hill loop"), names(list));
    assertEquals(home.getString(R.string.upload),
        ((TextView) row(list, 0).findViewById(R.id.actionLabel)).getText().toString());

    ((EditText) home.findViewById(R.id.searchInput)).setText("hill");
    // Only two rows remain for "hill": the kept Night ride stays even though its name does not
    // match, and Hill loop matches.
    await(() -> list.getAdapter().getItemCount() == 2);
    assertEquals(Arrays.asList("Night ride", "Hill loop"), names(list));

    home.findViewById(R.id.micIcon).performClick(); // clears the name: the whole list again
    await(() -> list.getAdapter().getItemCount() == 3);
    assertEquals(Arrays.asList("Night ride", "Coast road", "Hill loop"), names(list));
  }

  @Test
  public void aKeptTripIsListedOnceWhenTheNextPageComes() throws Exception {
    // These 19 plus the two posted in open make 21 backend trips, one more than a page of 20.
    for (int i = 0; i < 19; i++) {
      http("POST", TRIPS, "{\"name\":\"Ride " + i + "\",\"visibility\":\"PRIVATE\"}");
    }
    ((EditText) home.findViewById(R.id.searchInput)).setText("x");
    home.findViewById(R.id.micIcon).performClick(); // cleared: the list again, its first page of 20
    // 20 backend rows from the first page plus the kept trip make 21.
    await(() -> list.getAdapter().getItemCount() == 21);
    list.scrollToPosition(20);
    row(list, 20); // at the end: the next page
    await(() -> list.getAdapter().getItemCount() >= 22);
    // The pause and the looper idle let a late page answer arrive, so a second copy of the kept
    // trip would push the count past 22 before the exact check.
    Thread.sleep(500);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(22, list.getAdapter().getItemCount());
  }

  @Test
  public void aNameSearchWithLocationOffAsksForGps() throws Exception {
    LocationManager location = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
    // Both providers are turned off so that no location source remains.
    shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    ((EditText) home.findViewById(R.id.searchInput)).setText("hill");
    assertEquals(home.getString(R.string.turn_on_gps), ShadowToast.getTextOfLatestToast());
    // The search did not run, so all three rows remain.
    assertEquals(3, list.getAdapter().getItemCount());
  }

  @Test
  public void aDifficultyFilterNarrowsTheListAndAnEmptyFilterIsRefused() throws Exception {
    FragmentMyRoutesBinding bound = DataBindingUtil.findBinding(screen(home).requireView());
    bound.filterIcon.performClick();
    // Applying with no option chosen is refused with a toast.
    bound.filterBinding.applyButton.performClick();
    assertEquals(home.getString(R.string.filters_unselected), ShadowToast.getTextOfLatestToast());

    bound.filterBinding.draftsRadio.performClick(); // Hard
    bound.filterBinding.applyButton.performClick();
    // The Hard filter leaves Hill loop, and the kept trip still leads.
    await(() -> list.getAdapter().getItemCount() == 2);
    assertEquals(Arrays.asList("Night ride", "Hill loop"), names(list));
  }

  @Test
  public void theHeadersBackLeadsToTheHome() throws Exception {
    FragmentMyRoutesBinding bound = DataBindingUtil.findBinding(screen(home).requireView());
    bound.navigationContent.startIcon.performClick();
    // The header's start icon returns to the navigation home.
    await(() -> screen(home) instanceof NavigationHomeFragment);
  }

  @Test
  public void anImportedGpxTrackIsSavedAsARoute() throws Exception {
    phoneStorage();
    File gpx = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Pass.gpx");
    gpx.getParentFile().mkdirs();
    // A minimal GPX 1.1 track of two timed points.
    Files.write(gpx.toPath(), ("<gpx version=\"1.1\"><trk><trkseg>"
        + "<trkpt lat=\"46.50\" lon=\"10.40\"><ele>1500</ele><time>2024-06-01T09:00:00Z</time></trkpt>"
        + "<trkpt lat=\"46.53\" lon=\"10.45\"><ele>2700</ele><time>2024-06-01T09:40:00Z</time></trkpt>"
        + "</trkseg></trk></gpx>").getBytes(StandardCharsets.UTF_8));

    FragmentMyRoutesBinding bound = DataBindingUtil.findBinding(screen(home).requireView());
    bound.navigationContent.marker.performClick(); // import
    // The import asks for a file with ACTION_GET_CONTENT. The test answers with a content uri from
    // the app's FileProvider that points at the written file.
    Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
    shadowOf(home).receiveResult(pick, Activity.RESULT_OK,
        new Intent().setData(FileProvider.getUriForFile(home, "com.rena.galletor.reprime.provider", gpx)));

    // A picked file opens the save form first, so the route is named before it is stored.
    await(() -> screen(home) instanceof SaveBreadcrumbTrailFragment);
    SaveBreadcrumbTrailBinding form = DataBindingUtil.findBinding(screen(home).requireView());
    form.saveNameEditText.setText("Stelvio pass");
    form.saveNoteEditText.setText("Imported");
    form.saveButton.performClick();
    await(() -> screen(home) instanceof MyRoutesFragment);
    // The saved route is checked on the backend by its name in the raw JSON, and the JSON is
    // printed if the check fails.
    String trips = http("GET", TRIPS, null);
    assertTrue(trips, trips.contains("\"name\":\"Stelvio pass\""));
  }
}
