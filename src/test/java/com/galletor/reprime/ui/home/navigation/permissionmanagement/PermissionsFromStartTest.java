/*
 * Reaches PermissionMainActivity through FromStart.drawer, the path a user takes from the app's
 * start, and checks that the first tab is the mandatory one. It then expects the first row's
 * enable_tv to request fine location, as MandatoryPermissionsTest does with the fragment alone.
 */
package com.galletor.reprime.ui.home.navigation.permissionmanagement;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.galletor.reprime.application.FromStart;
import com.google.android.material.tabs.TabLayout;
import com.rena.galletor.reprime.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drawer → permissions: the mandatory tab asks for location. (Counters and alert: MandatoryPermissionsTest.) */
@RunWith(RobolectricTestRunner.class)
public class PermissionsFromStartTest {
    @Test
    public void theMandatoryTabAsksForLocation() throws Exception {
        PermissionMainActivity screen = FromStart.drawer("Permissions");
        // Runs the main-thread work queued while the screen opened, so the tabs and list are in
        // place before the lookups.
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals(screen.getString(R.string.mandatory), tabs.getTabAt(0).getText().toString());
        RecyclerView list = screen.findViewById(R.id.mandatory_recyclerView);
        // Without layout the list has no child rows to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        list.getChildAt(0).findViewById(R.id.enable_tv).performClick();
        assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
    }
}
