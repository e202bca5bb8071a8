package app.init;

import android.content.Context;

import app.init.b_2;

import java.util.concurrent.atomic.AtomicBoolean;

import zz.g_2;

public final class AppInitializer {
    /**
     * getAndSet makes the check-and-mark one atomic step, so even concurrent first calls run g_2.c
     * only once.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean();

    public static void initialize(Context context) {
        // Runs only on the first call
        if (!initialized.getAndSet(true)) {
            g_2.c(new b_2(context));
        }
    }
}
