package com.galletor.reprime.ui.settings.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;
import com.galletor.reprime.application.FromStart;
import com.galletor.reprime.ui.vellanor.activity.NavigationSettingsActivity;
import com.rena.galletor.reprime.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C4: drawer → navigation settings → route options; an avoided road type is kept for the next visit. */
@RunWith(RobolectricTestRunner.class)
public class RouteOptionsFromStartTest {
    private RouteOptionsConfigurationActivity open() throws Exception {
        NavigationSettingsActivity settings = FromStart.drawer("Navigation settings");
        settings.findViewById(R.id.tv_route_settings_title).performClick();
        return FromStart.next(settings);
    }

    @Test
    public void avoidingHighwaysIsKept() throws Exception {
        SwitchCompat highways = open().findViewById(R.id.highways);
        assertFalse(highways.isChecked());
        highways.performClick();

        assertTrue(((SwitchCompat) open().findViewById(R.id.highways)).isChecked());
    }
}
