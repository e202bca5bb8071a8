/*
 * Opens the app through its launcher, builds the visible home from the intent the launcher
 * started, and opens the side drawer. It then taps the "My devices" entry. The test checks three
 * things: the device management activity was started, the drawer closed, and the home container
 * still holds the navigation root fragment.
 */
package com.galletor.reprime.ui.home.homescreen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.galletor.reprime.ui.home.navigation.fragment.NavigationRootFragment;
import com.rena.galletor.reprime.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home's drawer opens the screen it lists; the navigation screen stays beneath. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

  @Test
  public void drawerEntryOpensItsScreenOverTheNavigationScreen() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    @SuppressWarnings("unchecked")
    Class<? extends Activity> launcher =
        (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
    Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
    REHomeActivity home = Robolectric.buildActivity(
        REHomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().visible().get();
    shadowOf(Looper.getMainLooper()).idle();

    com.galletor.reprime.application.FromStart.openMenu(home);
    DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
    assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    ListView entries = home.findViewById(R.id.drawer_list);
    int devices = 7; // "My devices"
    // The label is asserted first, so a reordered menu fails here rather than by opening the wrong
    // screen.
    assertEquals("My devices", entries.getItemAtPosition(devices));
    // performItemClick needs the row view, so the adapter builds one for position 7 with no view
    // to reuse, and the position doubles as the id.
    entries.performItemClick(entries.getAdapter().getView(devices, null, entries), devices, devices);
    com.galletor.reprime.application.FromStart.frames(home);

    assertEquals("com.galletor.reprime.ui.home.navigation.activity.ManageDeviceActivity",
        shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    // Choosing an entry also closes the drawer.
    assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_container)
        instanceof NavigationRootFragment);
  }
}
