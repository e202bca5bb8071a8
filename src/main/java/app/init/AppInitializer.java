package app.init;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import org.threeten.bp.zone.ZoneRulesInitializer;

public final class AppInitializer {
    /**
     * getAndSet makes the check-and-mark one atomic step, so even concurrent first calls run setInitializer
     * only once.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean();

    public static void initialize(Context context) {
        // Runs only on the first call
        if (!initialized.getAndSet(true)) {
            ZoneRulesInitializer.setInitializer(new AssetsZoneRulesInitializer(context));
        }
    }
}
