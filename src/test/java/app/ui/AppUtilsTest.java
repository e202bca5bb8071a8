/*
 * Checks AppUtils after init on a plain Application. It covers the remote-config defaults and the
 * trips URL derived from them, the authorization header read from encrypted preferences, and
 * distance formatting in the unit stored in PreferenceHelper.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import preferences.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUtilsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // init runs before any getter below, which return the values it set up.
        AppUtils.init(app);
    }

    @Test
    public void remoteConfigDefaultsPointAtTheLocalBackend() {
        assertEquals("http://127.0.0.1:8089/", AppUtils.getAppConfig().getTbtURL());
        // The trips URL is the base URL with trips/ appended.
        assertEquals("http://127.0.0.1:8089/trips/", AppUrls.tripsUrl);
        // Only the fact that the list has more than one comma-separated entry is checked, not
        // which entries it holds.
        assertTrue(AppUtils.getTwoWheelerCountries().split(",").length > 1);
        assertEquals("Y", AppUtils.getFeatureConfig().getIN().getIs_community_rides_enabled());
    }

    @Test
    public void authorizationHeaderCarriesTheStoredToken() throws Exception {
        // With no token stored, the header is an empty string, not a bare "Bearer ".
        assertEquals("", AppUtils.getAuthorizationHeader());
        // The header below shows the token only when the key alias and file name are the ones
        // AppUtils reads.
        MasterKey key = new MasterKey.Builder(app, "_androidx_security_master_key_")
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
        // commit() writes synchronously, so getAuthorizationHeader sees the token straight away.
        EncryptedSharedPreferences.create(app, "re_secret_shared_prefs", key,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
                .edit().putString("jwttoken", "t0k3n").commit();
        assertEquals("Bearer t0k3n", AppUtils.getAuthorizationHeader());
        // Reading the same file as plain preferences finds no cleartext token, because
        // EncryptedSharedPreferences encrypts both keys and values.
        assertTrue(!app.getSharedPreferences("re_secret_shared_prefs", 0).getString("jwttoken", "").contains("t0k3n"));
    }

    @Test
    public void distancesFollowTheSpeedAndDistanceSetting() {
        // 3 218.688 m is exactly 2 miles, so it formats as 3.2 km and as 2.0 mi.
        measurement.Distance distance = new measurement.Distance(3218.688, units.LengthUnit.METERS);
        PreferenceHelper.getInstance(app).setSpeedDistance("KM");
        // The expected text is built with the default locale because the decimal separator depends
        // on it.
        assertEquals(String.format(java.util.Locale.getDefault(), "%.1f km", 3.2), AppUtils.formatDistance(distance));
        // The double overload shows 850 m as whole metres with no decimal part.
        assertEquals("850 m", AppUtils.formatDistance(850.0));
        PreferenceHelper.getInstance(app).setSpeedDistance("MILES");
        assertEquals(String.format(java.util.Locale.getDefault(), "%.1f mi", 2.0), AppUtils.formatDistance(distance));
    }
}
