/*
 * Runs the home screen against the local BackendServer, which is started once for the class. The
 * test goes through the drawer's More entry, which fills a container with the cards the backend
 * returns. One card hands its link to the browser as an ACTION_VIEW intent, and back returns to
 * the earlier navigation fragment instance. Another card replaces the home container with a
 * WebViewFragment that loads its page.
 */
package app.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import app.mirilio.WebViewFragment;
import backend.BackendServer;
import com.galletor.reprime.application.FromStart;
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity;
import com.rena.galletor.reprime.R;
import java.util.Arrays;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drawer → More: the backend's cards, a card's link, back to the same navigation screen, an embedded page. */
@RunWith(RobolectricTestRunner.class)
public class MoreFromStartTest {
    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void theBackendsCardsOpenTheirPagesAndBackReturnsToNavigation() throws Exception {
        REHomeActivity home = FromStart.home();
        // Kept so it can be compared by identity after back.
        Fragment navigation = home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        ViewGroup cards = openMore(home);
        assertEquals("MORE", home.getSelectedMenu());

        // The "Gear" card (second row, first) opens in the browser.
        cards.getChildAt(1).findViewById(R.id.const_1).performClick();
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The link comes from the backend's card data.
        assertEquals("http://127.0.0.1:8089/assets/more/gear.html", browser.getDataString());

        home.getOnBackPressedDispatcher().onBackPressed();
        // Idling runs the fragment transaction that the back press queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(navigation, home.getSupportFragmentManager().findFragmentById(R.id.home_container)); // the same, its state kept

        // The "Ride Stories" card (first row) opens its page in the embedded web view.
        openMore(home).getChildAt(0).findViewById(R.id.const_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        assertTrue(page instanceof WebViewFragment);
        WebView web = page.requireView().findViewById(R.id.webview1);
        assertEquals("http://127.0.0.1:8089/assets/more/stories.html", shadowOf(web).getLastLoadedUrl());
    }

    private static ViewGroup openMore(REHomeActivity home) throws Exception {
        home.openDrawer();
        ListView drawer = home.findViewById(R.id.drawer_list);
        // The entry is found by its label, so the position follows the order of drawer_entries; a
        // missing label gives -1.
        int more = Arrays.asList(home.getResources().getStringArray(R.array.drawer_entries)).indexOf("More");
        drawer.performItemClick(drawer.getChildAt(more), more, more);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup cards = home.findViewById(R.id.buttonsContainer);
        // Cards arrive from the backend asynchronously. The loop allows up to 200 rounds of idling
        // plus a 20 ms sleep, about 4 s, before the count is checked.
        for (int i = 0; i < 200 && cards.getChildCount() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Exactly three cards; the indexes 0 and 1 used above rely on this.
        assertEquals(3, cards.getChildCount());
        return cards;
    }
}
