package com.galletor.reprime.application;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.FacebookSdk;
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity;
import com.rena.galletor.reprime.R;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The way a user goes: the launcher, the home it opens, the home's drawer, the screen a tap starts. */
public final class FromStart {
    private FromStart() { }

    public static REHomeActivity home() throws Exception {
        // a fresh process: the preference stores keep their instance in a static field
        for (Class<?> store : new Class<?>[] {flags.FeatureFlags.class, preferences.PreferenceHelper.class, preferences.ConfigurationPrefManager.class})
            org.robolectric.util.ReflectionHelpers.setStaticField(store, "instance", null);
        Context app = startProviders();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        return Robolectric.buildActivity(REHomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /**
     * The manifest's content providers, which the system creates as the process starts (Robolectric 4.18
     * leaves them until something asks for their authority): e.g. the Facebook SDK's init provider.
     */
    public static Context startProviders() throws Exception {
        // a fresh process, while each Robolectric test has its own app and folders: the Facebook SDK keeps its
        // started flag (and so the first test's context), androidx.core 1.6's FileProvider the roots it resolved,
        // in static fields
        org.robolectric.util.ReflectionHelpers.<AtomicBoolean>getStaticField(FacebookSdk.class, "sdkInitialized").set(false);
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Context app = RuntimeEnvironment.getApplication();
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers)
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        return app;
    }

    /** Opens the drawer and taps the entry with this label; returns the screen it starts. */
    public static <T extends Activity> T drawer(String label) throws Exception {
        REHomeActivity home = home();
        openMenu(home);
        ListView list = home.findViewById(R.id.drawer_list);
        int position = Arrays.asList(home.getResources().getStringArray(R.array.drawer_entries)).indexOf(label);
        list.performItemClick(list.getChildAt(position), position, position);
        return next(home);
    }

    /** Taps the action bar's menu button, which slides the home's drawer open. */
    public static void openMenu(REHomeActivity home) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // the bar's menu is ready
        android.view.ViewGroup bar = home.findViewById(androidx.appcompat.R.id.action_bar);
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) bar.getChildAt(i).performClick();
        frames(home); // the drawer slides open
    }

    /** Lets the screen draw its frames for two seconds, as a phone would: what slides (the drawer) moves on. */
    public static void frames(Activity screen) {
        android.graphics.Canvas frame = new android.graphics.Canvas(
            android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            screen.getWindow().getDecorView().draw(frame);
        }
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
