/*
 * Two choices made through the drawer are checked on a new visit. Comma from the decimal separator
 * list must become the general settings label, and the two-wheeler route option must stay checked.
 */
package com.galletor.reprime.ui.vellanor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.TextView;
import com.galletor.reprime.application.FromStart;
import com.galletor.reprime.ui.settings.activity.RouteOptionsConfigurationActivity;
import com.rena.galletor.reprime.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** General settings → decimal separator → Comma, shown by the hub. Route options → Two-wheeler, kept. */
@RunWith(RobolectricTestRunner.class)
public class SettingChoicesFromStartTest {
    @Test
    public void commaPickedInTheListBecomesTheHubsLabel() throws Exception {
        AppSettingActivity settings = FromStart.drawer("General settings");
        settings.findViewById(R.id.tv_title_value).performClick();
        DecimalSeparatorActivity separator = FromStart.next(settings);
        String comma = separator.getString(R.string.decimal_comma);
        // The row is named by its displayed comma text and the id of the title view inside the
        // row, not by its position in the list.
        FromStart.tapRow(separator, R.id.recyclerView, comma, R.id.titleText);

        AppSettingActivity again = FromStart.drawer("General settings");
        assertEquals(comma, ((TextView) again.findViewById(R.id.tv_title_value)).getText().toString());
    }

    /**
     * Reaches route options from the drawer through navigation settings and a tap on the route
     * settings title, then takes FromStart.next's result as that screen.
     */
    private static RouteOptionsConfigurationActivity routeOptions() throws Exception {
        NavigationSettingsActivity settings = FromStart.drawer("Navigation settings");
        settings.findViewById(R.id.tv_route_settings_title).performClick();
        return FromStart.next(settings);
    }

    @Test
    public void twoWheelerPickIsKept() throws Exception {
        routeOptions().findViewById(R.id.rb_2Mode).performClick();

        // routeOptions runs again and builds a new screen, so this checked button has to come from
        // the kept pick.
        assertTrue(((RadioButton) routeOptions().findViewById(R.id.rb_2Mode)).isChecked());
    }
}
