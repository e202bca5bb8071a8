package com.galletor.reprime.ui.home.homescreen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.galletor.reprime.ui.vellanor.activity.WebViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S4: a push deep link reaching the home screen is routed by its id. */
@RunWith(RobolectricTestRunner.class)
public class HomeDeepLinkTest {

    private Intent open(String payload) {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), REHomeActivity.class).putExtra("deeplink", payload);
        REHomeActivity home = Robolectric.buildActivity(REHomeActivity.class, push).setup().get();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void aCampaignPushOpensTheWebPageAndAnUnknownIdNothing() {
        String campaign = "{\"id\":\"17.02\",\"campaign_url\":\"http://127.0.0.1/offer\"}";
        Intent page = open(campaign);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(campaign, page.getStringExtra("web_URL"));

        assertNull(open("{\"id\":\"99.99\",\"campaign_url\":\"http://127.0.0.1/offer\"}"));
    }
}
