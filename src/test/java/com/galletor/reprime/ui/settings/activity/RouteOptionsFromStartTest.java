/*
 * Drives two settings screens from the app's drawer and checks that a choice made on one visit is
 * still shown when the screen is opened afresh. Each test opens the screen and changes one
 * control. It then opens a new instance and reads the same control, so the kept value has to
 * outlive the first instance's views.
 */
package com.galletor.reprime.ui.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.appcompat.widget.SwitchCompat;
import com.galletor.reprime.application.FromStart;
import com.galletor.reprime.ui.vellanor.activity.NavigationSettingsActivity;
import com.rena.galletor.reprime.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Drawer → navigation settings → route options; an avoided road type is kept for the next visit.
 * Drawer → a navigation configuration (day / night mode): its options, the pick kept.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteOptionsFromStartTest {
    /**
     * Reaches route options the way a user does: navigation settings from the drawer, a tap on the
     * route settings title, then FromStart.next on that screen. The method's return type makes
     * FromStart.next's result a RouteOptionsConfigurationActivity.
     */
    private RouteOptionsConfigurationActivity open() throws Exception {
        NavigationSettingsActivity settings = FromStart.drawer("Navigation settings");
        settings.findViewById(R.id.tv_route_settings_title).performClick();
        return FromStart.next(settings);
    }

    @Test
    public void avoidingHighwaysIsKept() throws Exception {
        SwitchCompat highways = open().findViewById(R.id.highways);
        // The switch must start unchecked, so the later checked state can only come from this
        // click.
        assertFalse(highways.isChecked());
        highways.performClick();

        assertTrue(((SwitchCompat) open().findViewById(R.id.highways)).isChecked());
    }

    private static RadioGroup dayNightOptions() throws Exception {
        NavigationSettingConfiguration screen = FromStart.drawer(RuntimeEnvironment.getApplication().getString(R.string.day_night_mode));
        return screen.findViewById(R.id.radio_group);
    }

    @Test
    public void dayNightModeOffersItsOptionsAndKeepsThePick() throws Exception {
        RadioGroup options = dayNightOptions();
        // The option count is checked before the third child is clicked, so an added or missing
        // option fails here and the wrong button is never clicked.
        assertEquals(3, options.getChildCount());
        options.getChildAt(2).performClick();

        assertTrue(((RadioButton) dayNightOptions().getChildAt(2)).isChecked());
    }
}
