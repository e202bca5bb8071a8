/*
 * Checks PoiSelectionAdapter's click handling at the quick-access limit. The tap helper stores a
 * selected count, binds one POI into a fresh adapter whose listener records each callback in
 * calls, and clicks the item. The test then reads the POI's active flag and the recorded sequence.
 * A stored count of 4 lets a pick through, 5 refuses a new pick with a refresh, and at 5 an active
 * POI is still deselected.
 */
package places.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import app.databinding.PoiItemBinding3;
import app.welnovel.WelnoVelLocations;
import com.galletor.reprime.places.dummydata.Location;
import com.rena.galletor.reprime.R;
import java.util.ArrayList;
import java.util.List;
import nearby.search.SearchMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Quick-access picks stop at five; at the limit a new pick is refused (refresh), a removal still goes through. */
@RunWith(RobolectricTestRunner.class)
public class PoiSelectionAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    private Location tap(Location poi, int storedCount) {
        // The count is saved before the adapter is built, so the click handler sees it when it
        // runs.
        WelnoVelLocations.saveSelectedPoiCount(storedCount, context);
        List<Location> items = new ArrayList<>(List.of(poi));
        PoiSelectionAdapter adapter = new PoiSelectionAdapter(items, context, new ItemActionListener<Location>() {
            @Override public void onItemAction(int position, Location item) { calls.add("action " + item.isActive()); }
            @Override public void onRefresh() { calls.add("refresh"); }
        }, "Food And Drink");
        // The binding wraps a row inflated against a throwaway parent without attaching it to that
        // parent.
        PoiItemBinding3 binding = new PoiItemBinding3(null, LayoutInflater.from(context)
                .inflate(R.layout.quickaccess_child_recyclerview, new FrameLayout(context), false));
        // PoiViewHolder is an inner class, so it is created through the adapter instance.
        PoiSelectionAdapter.PoiViewHolder holder = adapter.new PoiViewHolder(binding);
        adapter.onBindViewHolder(holder, 0);
        holder.getBinding().poiItem.performClick();
        // The same object is returned so the caller can read the active flag the click changed.
        return poi;
    }

    private static Location poi(boolean selected) {
        return new Location("Parking", null, null, "Parking", selected, null, "p1", SearchMode.SINGLE);
    }

    @Test
    public void fifthPickIsRefusedButRemovalGoesThrough() {
        assertTrue(tap(poi(false), 4).isActive());
        assertFalse(tap(poi(false), 5).isActive());
        assertFalse(tap(poi(true), 5).isActive());
        // There is one entry per tap, in tap order.
        assertEquals(List.of("action true", "refresh", "action false"), calls);
    }
}
