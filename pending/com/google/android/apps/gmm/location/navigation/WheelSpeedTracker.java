/*
 * Turns wheel speed readings into speed samples, rescaled by a ratio learned from location fixes.
 * onLocation publishes a sample for each reading and, throttled to roughly one per second, sends a
 * proto update to the listener given to setListener. onFixUpdate pairs the latest reading with the
 * next fix to update the ratio's decayed sums. onVehicleInfo resets the suppression counters or
 * excludes the vehicle. startSession and stopSession bound a SearchResponse that onLocation marks
 * when a reading arrives.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.aak.av_2;
import com.google.android.libraries.navigation.internal.abk.c_2;
import com.google.android.libraries.navigation.internal.aeu.ai_2;
import com.google.android.libraries.navigation.internal.agt.ap_2;
import com.google.android.libraries.navigation.internal.jo.bg_2;

public class WheelSpeedTracker {
    private final com.google.android.libraries.navigation.internal.ob.a_2 clock;
    private final com.google.android.libraries.navigation.internal.hl.b_2 publisher;
    private final com.google.android.libraries.navigation.internal.lv.a_2 environment;
    private SearchResponse session;
    private boolean wheelSpeedAvailable;
    private boolean vehicleExcluded;
    /**
     * Decayed sum of weight times wheel speed squared, the denominator of the ratio. This sum and
     * weightedSpeedProductSum change only in onFixUpdate and are never reset, so they carry across
     * sessions and vehicle changes.
     */
    private double weightedSpeedSquaredSum;
    private double weightedSpeedProductSum;
    private float lastSpeed;
    /**
     * Set by each reading and cleared by each fix that passes the first check in onFixUpdate, so a
     * reading enters the fit at most once.
     */
    private boolean hasPendingSample;
    private boolean hasNonZeroSpeed;
    private int sampleCount;
    private int fixCount;
    private long lastFixTimeMs;
    private long lastUpdateTimeMs;
    private long lastDispatchTimeMs;
    private NavigationUpdateListener listener;
    private static final com.google.android.libraries.navigation.internal.aao.g_2 logger = com.google.android.libraries.navigation.internal.aao.g_2.a("com/google/android/apps/gmm/location/navigation/bv");
    private static final float SLOW_SPEED_THRESHOLD = 10.0f;
    private static final int MIN_FIX_COUNT = 20;
    private static final float HARD_RATIO_LOWER_BOUND = 0.8f;
    private static final float HARD_RATIO_UPPER_BOUND = 1.2f;
    private static final float EVIDENCE_DECAY = 0.99f;

    public WheelSpeedTracker(com.google.android.libraries.navigation.internal.ob.a_2 clock, com.google.android.libraries.navigation.internal.hl.b_2 publisher, com.google.android.libraries.navigation.internal.lv.a_2 environment) {
        this.lastSpeed = Float.NaN;
        this.hasPendingSample = false;
        this.hasNonZeroSpeed = false;
        this.fixCount = 0;
        this.clock = av_2.a(clock);
        this.publisher = publisher;
        this.environment = environment;
    }

    private final void dispatchLocationUpdate(com.google.android.libraries.navigation.internal.es.m_2 sample) {
        bg_2.LOCATION_DISPATCHER.a(true);
        NavigationUpdateListener navigationUpdateListener = this.listener;
        // Stop dispatching when enough fast fixes arrived but the wheel speed never left zero.
        if (navigationUpdateListener == null || (!this.hasNonZeroSpeed && this.fixCount >= MIN_FIX_COUNT)) {
            return;
        }
        // Recorded only when an update is actually sent; while dispatch is suppressed this stays
        // unchanged, so the throttle in onLocation lets every later reading through to the check
        // above.
        this.lastDispatchTimeMs = sample.a;
        ap_2.b_2 builder = com.google.android.libraries.navigation.internal.aeu.u_2.a.o();
        long timestamp = sample.a;
        if (!builder.b.y()) {
            builder.o();
        }
        com.google.android.libraries.navigation.internal.aeu.u_2 update = (com.google.android.libraries.navigation.internal.aeu.u_2) builder.b;
        update.b |= 1;
        update.e = timestamp;
        ai_2.a_2 speedBuilder = (ai_2.a_2) com.google.android.libraries.navigation.internal.aeu.ai_2.a.o();
        double speed = sample.b;
        if (!speedBuilder.b.y()) {
            speedBuilder.o();
        }
        ai_2.a_2 activeSpeedBuilder = speedBuilder;
        com.google.android.libraries.navigation.internal.aeu.ai_2 speedMessage = (com.google.android.libraries.navigation.internal.aeu.ai_2) activeSpeedBuilder.b;
        speedMessage.b |= 1;
        speedMessage.c = speed;
        double uncertainty = sample.c;
        if (!activeSpeedBuilder.b.y()) {
            activeSpeedBuilder.o();
        }
        com.google.android.libraries.navigation.internal.aeu.ai_2 uncertaintyMessage = (com.google.android.libraries.navigation.internal.aeu.ai_2) activeSpeedBuilder.b;
        uncertaintyMessage.b |= 2;
        uncertaintyMessage.d = uncertainty;
        if (!builder.b.y()) {
            builder.o();
        }
        com.google.android.libraries.navigation.internal.aeu.u_2 wheelSpeedUpdate = (com.google.android.libraries.navigation.internal.aeu.u_2) builder.b;
        com.google.android.libraries.navigation.internal.aeu.ai_2 wheelSpeed = (com.google.android.libraries.navigation.internal.aeu.ai_2) activeSpeedBuilder.m();
        wheelSpeed.getClass();
        wheelSpeedUpdate.d = wheelSpeed;
        wheelSpeedUpdate.c = 4;
        navigationUpdateListener.onUpdate((com.google.android.libraries.navigation.internal.aeu.u_2) builder.m());
    }

    public final void startSession() {
        bg_2.LOCATION_DISPATCHER.a(true);
        this.session = new SearchResponse(this.environment, SearchStatus.SESSION_WITH_WHEEL_SPEED);
    }

    public final void setListener(NavigationUpdateListener listener) {
        bg_2.LOCATION_DISPATCHER.a(true);
        this.listener = listener;
    }

    public void onLocation(com.google.android.libraries.navigation.internal.bp.l_2 event) {
        // An excluded vehicle produces no sample at all, for the publisher or the listener, until
        // onVehicleInfo clears the flag.
        if (this.vehicleExcluded) {
            return;
        }
        SearchResponse searchResponse = this.session;
        if (searchResponse != null) {
            searchResponse.wheelSpeedReceived = true;
        }
        long now = this.clock.c();
        long elapsedMs = now - this.lastUpdateTimeMs;
        this.lastUpdateTimeMs = now;
        float speed = event.a;
        this.lastSpeed = speed;
        if (speed != 0.0f) {
            this.hasNonZeroSpeed = true;
        }
        this.hasPendingSample = true;
        com.google.android.libraries.navigation.internal.es.m_2 sample;
        if (this.sampleCount < 20) {
            sample = new com.google.android.libraries.navigation.internal.es.m_2(now, speed, (float) com.google.android.libraries.navigation.internal.eo.a_2.a);
        } else {
            // Scale the wheel speed by the learned wheel-to-GPS speed ratio.
            float ratio = c_2.a((float) (this.weightedSpeedProductSum / this.weightedSpeedSquaredSum), HARD_RATIO_LOWER_BOUND, HARD_RATIO_UPPER_BOUND);
            sample = new com.google.android.libraries.navigation.internal.es.m_2(this.lastUpdateTimeMs, this.lastSpeed * ratio, ratio * (float) com.google.android.libraries.navigation.internal.eo.a_2.c);
        }
        this.publisher.a(sample);
        long abs = Math.abs(this.lastDispatchTimeMs - this.lastFixTimeMs);
        // The target gap between listener updates is 1000 ms, shortened by one reading interval
        // when the last dispatch and last fix are further apart than that interval. Example with
        // readings every 100 ms and the last dispatch at 5000: a last fix at 5020 keeps 1000, so
        // the reading at 6000 dispatches; a last fix at 5300 gives 900, so the reading at 5900
        // dispatches.
        long dispatchIntervalMs = 1000;
        if (abs > elapsedMs) {
            dispatchIntervalMs = 1000 - elapsedMs;
        }
        if (now > (this.lastDispatchTimeMs + dispatchIntervalMs) - (elapsedMs / 2)) {
            dispatchLocationUpdate(sample);
        }
    }

    public void onVehicleInfo(com.google.android.libraries.navigation.internal.bp.m_2 vehicleInfo) {
        // A change in vehicleInfo.a restarts the suppression evidence and lifts any exclusion.
        // Repeated info with the same value changes nothing here, so an exclusion lasts until that
        // value flips.
        if (vehicleInfo.a != this.wheelSpeedAvailable) {
            this.hasNonZeroSpeed = false;
            this.fixCount = 0;
            this.wheelSpeedAvailable = vehicleInfo.a;
            this.vehicleExcluded = false;
        }
        // Exclusion needs wheel speed to be available and all five strings to match exactly;
        // equals is called on the literals, so null fields simply fail the match.
        if (this.wheelSpeedAvailable && "Volkswagen".equals(vehicleInfo.b) && "VW3720".equals(vehicleInfo.c) && "Delphi".equals(vehicleInfo.e) && "MIB Standard2 ZR Plus".equals(vehicleInfo.f) && "0751".equals(vehicleInfo.g)) {
            this.vehicleExcluded = true;
        }
    }

    public final void onFixUpdate(com.google.android.libraries.navigation.internal.el.p_2 fix) {
        bg_2.LOCATION_DISPATCHER.a(true);
        // Fixes failing this check return before hasPendingSample is cleared, so the pending
        // reading waits for the next fix.
        if (!fix.f().b) {
            return;
        }
        this.lastFixTimeMs = this.clock.c();
        // fixCount feeds the suppression in dispatchLocationUpdate: 20 such fixes with no non-zero
        // reading since the last reset stop listener updates.
        if (fix.r() && fix.i > SLOW_SPEED_THRESHOLD) {
            this.fixCount++;
        }
        // Decaying least-squares fit of GPS speed against wheel speed, weighted by speed accuracy.
        if (this.hasPendingSample && fix.r() && fix.i > SLOW_SPEED_THRESHOLD && this.lastSpeed > SLOW_SPEED_THRESHOLD) {
            // The weight is 1/accuracy², using 2.0 when fix.s() is false. Example starting from
            // zero sums, with wheel 20, fix.i 22 and weight 0.25: the squared sum becomes 100 and
            // the product sum 110, giving a ratio of 1.1, inside the 0.8 to 1.2 bounds. Each new
            // pair multiplies the older sums by 0.99, so a pair's influence halves after about 69
            // more pairs.
            double accuracy = fix.s() ? fix.j : 2.0d;
            double weight = 1.0d / (accuracy * accuracy);
            this.sampleCount++;
            this.weightedSpeedSquaredSum = (EVIDENCE_DECAY * this.weightedSpeedSquaredSum) + (this.lastSpeed * this.lastSpeed * weight);
            this.weightedSpeedProductSum = (EVIDENCE_DECAY * this.weightedSpeedProductSum) + (this.lastSpeed * fix.i * weight);
        }
        this.hasPendingSample = false;
    }

    public final void stopSession() {
        bg_2.LOCATION_DISPATCHER.a(true);
        SearchResponse searchResponse = this.session;
        // The null check makes repeated stops harmless; afterward onLocation flags nothing until
        // startSession creates a new response.
        if (searchResponse != null) {
            searchResponse.end();
            this.session = null;
        }
    }
}
