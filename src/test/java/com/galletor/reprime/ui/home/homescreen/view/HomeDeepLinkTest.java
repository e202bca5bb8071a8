package com.galletor.reprime.ui.home.homescreen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import androidx.fragment.app.Fragment;
import app.mirilio.WebViewFragment;
import backend.BackendServer;
import com.galletor.reprime.application.FromStart;
import com.galletor.reprime.ui.home.navigation.fragment.NavigationRootFragment;
import com.galletor.reprime.ui.vellanor.activity.WebViewActivity;
import com.rena.galletor.reprime.R;
import flags.FeatureFlags;
import helper.LoadingDialogHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A push deep link reaching the home screen is routed by its id. */
@RunWith(RobolectricTestRunner.class)
public class HomeDeepLinkTest {

    /**
     * Runs the home through create, start and resume with the payload in its "deeplink" extra,
     * then returns the intent it started, or null when it started none.
     */
    private Intent open(String payload) {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), REHomeActivity.class).putExtra("deeplink", payload);
        REHomeActivity home = Robolectric.buildActivity(REHomeActivity.class, push).setup().get();
        return shadowOf(home).getNextStartedActivity();
    }

    /** A push opens the launcher with its payload, which the splash hands to the home. */
    private static REHomeActivity push(String payload) throws Exception {
        FromStart.startProviders();
        // The launcher class comes from the package manager, so this follows whichever activity
        // the manifest marks as launcher rather than a named class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("deeplink", payload);
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The intent the launcher started is the one the home is built from, so the payload only
        // reaches the home if the launcher copied it across.
        return Robolectric.buildActivity(REHomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aCampaignPushOpensTheWebPageAndAnUnknownIdNothing() {
        String campaign = "{\"id\":\"17.02\",\"campaign_url\":\"http://127.0.0.1/offer\"}";
        Intent page = open(campaign);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The extra carries the whole JSON payload, not only its campaign_url.
        assertEquals(campaign, page.getStringExtra("web_URL"));

        // The same payload with another id makes the home start nothing.
        assertNull(open("{\"id\":\"99.99\",\"campaign_url\":\"http://127.0.0.1/offer\"}"));
    }

    @Test
    public void aMorePushThroughTheLauncherOpensItsCardAndAPayloadNotAnObjectNothing() throws Exception {
        BackendServer.start();
        try {
            REHomeActivity home = push("{\"id\":\"17.02\"}");   // the "Ride Stories" card of More
            for (int i = 0; i < 200 && !(home.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof WebViewFragment); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.home_container);
            assertTrue(page instanceof WebViewFragment);
            WebView web = page.requireView().findViewById(R.id.webview1);
            assertEquals("http://127.0.0.1:8089/assets/more/stories.html", shadowOf(web).getLastLoadedUrl());
        } finally {
            BackendServer.stop();
        }
        // An array rather than an object is not routed, and the container keeps the navigation
        // root.
        REHomeActivity home = push("[\"17.02\"]");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof NavigationRootFragment);
    }

    @Test
    public void aSharedRouteLinkWithoutStopsIsDroppedWhenTheHomeOpens() throws Exception {
        // a rider who accepted the disclaimer and the navigation terms before: the home gets its navigator at once and reads the link
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Clears the cached FeatureFlags instance so it is rebuilt on this test's application
        // instead of one left over from an earlier test.
        ReflectionHelpers.setStaticField(FeatureFlags.class, "instance", null);
        FeatureFlags.getInstance(app).putBoolean(app, "legal_disclaimer", true);
        // commit() writes synchronously, so the acceptance is stored before the home reads it.
        app.getSharedPreferences("navigation_sdk_terms", 0).edit().putBoolean("accepted", true).commit();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.link/r?shareType=TBT_Route&name=Nowhere"))
                .setClass(RuntimeEnvironment.getApplication(), REHomeActivity.class);
        REHomeActivity home = Robolectric.buildActivity(REHomeActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A route link without stops leaves an empty shared route and does not close the home.
        assertEquals("", LoadingDialogHelper.getSharedRoute(home));
        assertFalse(home.isFinishing());
    }
}
