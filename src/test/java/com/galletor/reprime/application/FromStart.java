package com.galletor.reprime.application;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity;
import com.rena.galletor.reprime.R;
import java.util.Arrays;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The way a user goes: the launcher, the home it opens, the home's drawer, the screen a tap starts. */
public final class FromStart {
    private FromStart() { }

    public static REHomeActivity home() throws Exception {
        // a fresh process: the preference stores keep their instance in a static field
        for (Class<?> store : new Class<?>[] {flags.FeatureFlags.class, preferences.PreferenceHelper.class, preferences.ConfigurationPrefManager.class})
            org.robolectric.util.ReflectionHelpers.setStaticField(store, "instance", null);
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        return Robolectric.buildActivity(REHomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Opens the drawer and taps the entry with this label; returns the screen it starts. */
    public static <T extends Activity> T drawer(String label) throws Exception {
        REHomeActivity home = home();
        home.openDrawer();
        ListView list = home.findViewById(R.id.drawer_list);
        int position = Arrays.asList(home.getResources().getStringArray(R.array.drawer_entries)).indexOf(label);
        list.performItemClick(list.getChildAt(position), position, position);
        return next(home);
    }

    /** The screen the last tap on `from` started, brought up as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the row of a settings list that shows this label (its view `clickId`). */
    public static void tapRow(Activity screen, int listId, String label, int clickId) {
        RecyclerView list = screen.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            if (hasText(row, label)) { row.findViewById(clickId).performClick(); return; }
        }
        throw new AssertionError("no row " + label);
    }

    private static boolean hasText(android.view.View view, String label) {
        if (view instanceof TextView) return label.contentEquals(((TextView) view).getText());
        if (!(view instanceof android.view.ViewGroup)) return false;
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) if (hasText(group.getChildAt(i), label)) return true;
        return false;
    }
}
