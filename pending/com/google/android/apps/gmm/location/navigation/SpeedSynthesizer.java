/*
 * Fills in a speed for a fix that fails r() when the fix before it passed r(), by dividing the
 * distance between them by the time between them. previousLocation is replaced on every call
 * before any check, so each estimate compares a fix only with the one just before it. When the
 * earlier fix passes y(), its f value is merged into the estimate. An estimate whose spread is
 * small enough is written into the fix's i field and counted in a stats histogram.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.el.n_2;
import com.google.android.libraries.navigation.internal.el.o_2;
import com.google.android.libraries.navigation.internal.el.p_2;
import com.google.android.libraries.navigation.internal.lu.l_2;

public final class SpeedSynthesizer {
    private final com.google.android.libraries.navigation.internal.lv.a_2 statsProvider;
    private n_2 previousLocation;

    public SpeedSynthesizer(com.google.android.libraries.navigation.internal.lv.a_2 statsProvider) {
        this.statsProvider = statsProvider;
    }

    public final void synthesizeSpeed(p_2 location) {
        n_2 previous = this.previousLocation;
        this.previousLocation = location.d();
        if (previous != null && !location.r() && previous.r()) {
            // Both d values must be positive because their sum becomes the estimate's spread.
            if (previous.d > 0.0f && location.j() && location.d > 0.0f) {
                float distance = previous.o().c(location.i());
                float seconds = (location.a() - previous.j()) / 1000.0f;
                // Only gaps strictly between 0 and 2 s are used; equal or reversed timestamps give
                // up.
                if (seconds > 0.0f && seconds < 2.0f) {
                    // Value is distance over time and spread is the summed d over time: 20 over
                    // 1.0 s with d of 1 and 2 gives 20 with spread 3.
                    o_2 estimate = new o_2(distance / seconds, (previous.d + location.d) / seconds);
                    if (previous.y()) {
                        // The earlier f value is given a spread that grows with the gap,
                        // eo.a_2.d.b per second plus 1, before a() merges it with the estimate.
                        estimate = new o_2(previous.f,
                                com.google.android.libraries.navigation.internal.eo.a_2.d.b * seconds + 1.0d).a(estimate);
                    }
                    // Spread must be under three times the value and under 5: value 20 with spread
                    // 3 passes, value 1 with spread 3 fails.
                    if (estimate.b < 3.0d * estimate.a && estimate.b < 5.0d) {
                        location.i = (float) estimate.a;
                        ((l_2) this.statsProvider.a(com.google.android.libraries.navigation.internal.lw.s_2.q_2))
                                .b(SpeedFlag.NON_SNAP_SPEED_SYNTHESISED.value);
                    }
                }
            }
        }
    }
}
