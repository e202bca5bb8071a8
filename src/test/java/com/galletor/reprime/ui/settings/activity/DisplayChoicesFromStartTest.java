/*
 * Opens the analog content list from the drawer through Trip preferences and ticks its first three
 * boxes. The third tick must be refused and an error shown. After going back, a fresh open must
 * show the first two still ticked, so the choices come from storage.
 */
package com.galletor.reprime.ui.settings.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.galletor.reprime.application.FromStart;
import com.rena.galletor.reprime.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Drawer → trip preferences → analog content: two ticks are kept, a third is refused. */
@RunWith(RobolectricTestRunner.class)
public class DisplayChoicesFromStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every call walks a new path from the drawer and lays out the list, so box can read rows by
     * index.
     */
    private AnalogActivity open() throws Exception {
        TripPreferenceActivity trips = FromStart.drawer("Trip preferences");
        FromStart.tapRow(trips, R.id.rv_info_list, app.getString(R.string.analog_content), R.id.cluster_settings_layout);
        AnalogActivity analog = FromStart.next(trips);
        RecyclerView list = analog.findViewById(R.id.rv_vehicle_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return analog;
    }

    private static CheckBox box(AnalogActivity analog, int row) {
        // Valid only after open has laid out the list; otherwise the row is null.
        return ((RecyclerView) analog.findViewById(R.id.rv_vehicle_list)).getChildAt(row).findViewById(R.id.cbName);
    }

    @Test
    public void analogContentKeepsTwoTicksAndRefusesAThird() throws Exception {
        AnalogActivity analog = open();
        TextView error = analog.findViewById(R.id.tvErrorLimit);
        box(analog, 0).performClick();
        box(analog, 1).performClick();
        // After two ticks the error line is still empty.
        assertEquals("", error.getText().toString());

        box(analog, 2).performClick();
        assertEquals(false, box(analog, 2).isChecked());
        assertEquals(app.getString(R.string.analog_error), error.getText().toString());
        // Closing the screen means the next open builds a new AnalogActivity.
        analog.onBackPressed();

        AnalogActivity again = open();
        assertEquals(true, box(again, 0).isChecked() && box(again, 1).isChecked());
        assertEquals(false, box(again, 2).isChecked());
    }
}
