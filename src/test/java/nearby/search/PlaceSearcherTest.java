package nearby.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;
import app.ui.AppUtils;
import backend.BackendServer;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Nearby search through PlaceSearcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaceSearcherTest {
  private static final LatLng INDIRANAGAR = new LatLng(12.9716, 77.6412);
  private Application app;

  @BeforeClass
  public static void startServer() throws Exception {
    BackendServer.start();
  }

  @AfterClass
  public static void stopServer() {
    BackendServer.stop();
  }

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    AppUtils.init(app);
  }

  /** The result names, or the error status as a one-element list. */
  private List<String> search(PoiCategory category) throws Exception {
    CompletableFuture<List<String>> done = new CompletableFuture<>();
    new PlaceSearcher().searchNearbyAsync(category, INDIRANAGAR,
        new SearchOptions.SearchOptionsBuilder().setLocale(Locale.US).build(),
        new SearchCallback<SearchResult>() {
          @Override
          public void onResponse(SearchResponse<SearchResult> response) {
            List<String> names = new ArrayList<>();
            for (SearchResult r : response.getResults()) {
              // Each result is cast to GooglePoiSearchResult to read its name, so any other result
              // type would throw inside the callback.
              names.add(((GooglePoiSearchResult) r).getPoiName());
            }
            done.complete(names);
          }

          @Override
          public void onError(SearchStatus status, String message) {
            done.complete(List.of(status.name()));
          }
        });
    // The timeout turns a callback that never fires into a TimeoutException after 10 seconds,
    // rather than a hang.
    return done.get(10, TimeUnit.SECONDS);
  }

  @Test
  public void searchByTypeGivesNearestFirstAndAMissGivesNoResults() throws Exception {
    // The key alias, preference file name and key are fixed strings. Using commit rather than
    // apply makes the write synchronous, so the token is stored before the first search begins.
    MasterKey key = new MasterKey.Builder(app, "_androidx_security_master_key_")
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
    EncryptedSharedPreferences.create(app, "re_secret_shared_prefs", key,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
        .edit().putString("jwttoken", "t0k3n").commit();

    // The list is asserted in this exact order, nearest first.
    assertEquals(List.of("Indiranagar Fuel Station", "MG Road Fuels", "Hosur Road Petrol Pump"),
        search(PoiCategory.GAS_STATION));
    // A category with no matches reaches onResponse with an empty list, not onError.
    assertTrue(search(PoiCategory.BOWLING_ALLEY).isEmpty());
  }

  @Test
  public void unauthorizedReachesTheCallbackAsItsStatus() throws Exception {
    assertEquals(List.of("UNAUTHORIZED"), search(PoiCategory.GAS_STATION));
  }
}
