/*
 * Robolectric tests of the mandatory permissions screen, hosted in a plain FragmentActivity rather
 * than reached through the app. The open helper attaches the fragment and lays out its list so
 * that rows exist as children. The tests click a row's enable_tv and check three results: the last
 * permission request on the activity's shadow, a counter in the FeatureFlags store, and the alert
 * dialog that replaces a repeated request. The first test resets the store's singleton before
 * anything reads it.
 */
package com.galletor.reprime.ui.home.navigation.permissionmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.rena.galletor.reprime.R;
import flags.FeatureFlags;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MandatoryPermissionsTest {

    /** The mandatory permissions screen in the activity, its list laid out. */
    private static RecyclerView open(FragmentActivity activity) {
        // commitNow runs the transaction at once, so the list can be looked up right after.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MandatoryPermissions()).commitNow();
        RecyclerView list = activity.findViewById(R.id.mandatory_recyclerView);
        // A RecyclerView creates row views only when laid out; without this getChildAt returns
        // null. The 1920-pixel height leaves room for rows up to index 3, which the Bluetooth test
        // reads.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void locationIsAskedOnceThenTheAlertShows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app opens its flag store at start (REApplication.loadFeatureFlags), a fresh one in each process.
        org.robolectric.util.ReflectionHelpers.setStaticField(FeatureFlags.class, "instance", null);
        // The store is built here, before the fragment reads it; the value returned is not used.
        FeatureFlags.getInstance(app).getString(app, "nonTirumisuLocation");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = open(activity);
        TextView enableLocation = list.getChildAt(0).findViewById(R.id.enable_tv);

        enableLocation.performClick();
        // Kept so that, after the second click, identity shows that no new request was made.
        Object firstRequest = shadowOf(activity).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // One click on the location row is expected to leave "1" under tirumisuLocation.
        assertEquals("1", FeatureFlags.getInstance(app).getString(app, "tirumisuLocation"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // On a second click the screen shows permission_alert instead of asking again.
        enableLocation.performClick();
        assertSame(firstRequest, shadowOf(activity).getLastRequestedPermission());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.permission_alert), shadowOf(alert).getMessage().toString());
    }

    @Test
    public void theBluetoothRowOffersNoEnableOnceConnectIsGranted() {
        // The grant is made before the screen opens, so the row is bound already seeing it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
        RecyclerView list = open(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.enable_tv).getVisibility());
    }
}
