/*
 * Checks the recent and saved place lists that WelnoVelLocations keeps for the application. Adding
 * seven recent places leaves the five newest, newest first. Saved places keep the order they were
 * added in, lose an entry when it is removed, and can be filtered down to the active ones.
 */
package app.welnovel;

import static org.junit.Assert.assertEquals;

import com.galletor.reprime.application.REApplication;
import com.galletor.reprime.places.dummydata.Location;
import java.util.ArrayList;
import java.util.List;
import nearby.search.SearchMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import places.search.PlaceSearchResult;

/** Saved and recent places kept as JSON in preferences, in order and within their limit. */
@RunWith(RobolectricTestRunner.class)
public class WelnoVelLocationsTest {
    private final REApplication app = REApplication.getInstance();

    private static Location place(String title, boolean active) {
        // Only the title and the active flag vary, so two calls with the same arguments give equal
        // Locations. The removal with a newly built Home and the list assertions rely on that.
        return new Location(title, 48.1, 11.5, null, active, "Street 1", "id-" + title, SearchMode.SINGLE);
    }

    private static List<String> titles(List<PlaceSearchResult> results) {
        List<String> titles = new ArrayList<>();
        // Compares by primary text, which for these results is "Place n".
        for (PlaceSearchResult result : results) titles.add(result.getPrimaryText());
        return titles;
    }

    @Test
    public void savedPlacesKeepTheirLimitAndOrder() {
        for (int i = 1; i <= 7; i++) {
            // Each result has id pn and title Place n, so after seven adds, Place 1 and Place 2
            // have been pushed out.
            WelnoVelLocations.addRecentLocation(new PlaceSearchResult("p" + i, "Place " + i, "", "", null, null), app);
        }
        // the newest first, at most five
        assertEquals(List.of("Place 7", "Place 6", "Place 5", "Place 4", "Place 3"),
                titles(WelnoVelLocations.getMyRecentLocationList(app)));

        WelnoVelLocations.addSavedLocation(place("Home", true), app);
        WelnoVelLocations.addSavedLocation(place("Work", false), app);
        WelnoVelLocations.addSavedLocation(place("Cafe", true), app);
        // Removing with a new but equal Location takes Home out and leaves Work and Cafe in the
        // order they were added.
        WelnoVelLocations.removeSavedLocation(place("Home", true), app);
        assertEquals(List.of(place("Work", false), place("Cafe", true)), WelnoVelLocations.getSavedLocationList(app));
        // Once Home is gone, Cafe is the only saved place that is active.
        assertEquals(List.of(place("Cafe", true)), WelnoVelLocations.getActiveSavedLocations(app));
    }
}
