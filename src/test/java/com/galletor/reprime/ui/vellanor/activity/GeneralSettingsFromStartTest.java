/*
 * Walks from the drawer into general settings and checks two choices by their effect elsewhere.
 * Italian must be stored, become the locale of the app's resources, and show as the label on a
 * newly opened general settings screen. A 24-hour clock must show as the clock label there.
 */
package com.galletor.reprime.ui.vellanor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import com.galletor.reprime.application.FromStart;
import com.galletor.reprime.ui.settings.activity.LanguageActivity;
import com.galletor.reprime.ui.settings.activity.NewClockActivity;
import com.rena.galletor.reprime.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import preferences.PreferenceHelper;

/** Drawer → general settings → language (stored, the app's locale and the hub's label) and clock. */
@RunWith(RobolectricTestRunner.class)
public class GeneralSettingsFromStartTest {
    @Test
    public void italianBecomesTheAppLanguageAndASecondPickIsIgnored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSettingActivity settings = FromStart.drawer("General settings");
        settings.findViewById(R.id.tv_lang_title_value).performClick();
        LanguageActivity language = FromStart.next(settings);

        language.findViewById(R.id.rbItalian).performClick();
        // Idling runs the main-thread work the click queued before the stored language and locale
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("it", PreferenceHelper.getInstance(app).getLanguage());
        assertEquals("it", app.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // Once a language is applied the screen takes no second pick.
        language.findViewById(R.id.rbEnglish).performClick();
        assertEquals("it", PreferenceHelper.getInstance(app).getLanguage());

        // A new general settings screen is opened so the label is read from a fresh instance.
        AppSettingActivity again = FromStart.drawer("General settings");
        assertEquals(app.getString(R.string.italian),
                ((TextView) again.findViewById(R.id.tv_lang_title_value)).getText().toString());
    }

    @Test
    public void aTwentyFourHourClockIsTheClockFormat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSettingActivity settings = FromStart.drawer("General settings");
        settings.findViewById(R.id.tv_clock_title).performClick();
        NewClockActivity clock = FromStart.next(settings);
        clock.findViewById(R.id.rb24hr).performClick();

        AppSettingActivity again = FromStart.drawer("General settings");
        assertEquals(app.getString(R.string.hrs_24), ((TextView) again.findViewById(R.id.tv_clock_title_value)).getText().toString());
        // The clock pick must also leave the eco ABS preference false.
        assertEquals(false, PreferenceHelper.getInstance(app).getEcoABS());
    }
}
