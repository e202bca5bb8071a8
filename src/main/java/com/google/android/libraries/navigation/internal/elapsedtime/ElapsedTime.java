/*
 * Returns a nanosecond reading of elapsed time since boot, using the nanosecond clock when a probe
 * at class load succeeded and otherwise scaling the millisecond clock.
 */
package com.google.android.libraries.navigation.internal.elapsedtime;

import android.os.SystemClock;

final class ElapsedTime {
    private static final boolean nanosSupported = detectNanosSupport();

    static long nanoTime() {
        if (nanosSupported) {
            return SystemClock.elapsedRealtimeNanos();
        }
        // Fallback resolution is whole milliseconds: 1500 ms becomes 1,500,000,000 ns.
        return 1000000 * SystemClock.elapsedRealtime();
    }

    // Checks at runtime whether SystemClock.elapsedRealtimeNanos() can be called.
    private static boolean detectNanosSupport() {
        try {
            // Any Throwable counts as unsupported, which covers NoSuchMethodError where the method
            // is absent.
            SystemClock.elapsedRealtimeNanos();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
