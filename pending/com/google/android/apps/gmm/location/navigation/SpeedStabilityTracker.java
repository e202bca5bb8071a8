/*
 * Estimates a speed value and its spread from a sensor speed stream and passes it to a listener.
 * Sensor events record the latest speed and timestamp and may trigger dispatchUpdate; location
 * updates add samples derived from the sensor speed and the fix heading, kept as running sums.
 * Vehicle info clears the statistics when its mode flag changes and can block sensor input
 * entirely. With fewer than 20 samples the raw speed is sent; after that, the mean and standard
 * deviation of the samples shape the value.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.geo.mapcore.api.model.y_2;
import com.google.android.libraries.navigation.internal.aak.av_2;
import com.google.android.libraries.navigation.internal.aao.g_2;
import com.google.android.libraries.navigation.internal.aeu.i_2;
import com.google.android.libraries.navigation.internal.aeu.u_2;
import com.google.android.libraries.navigation.internal.agt.ap_2;
import com.google.android.libraries.navigation.internal.connection.b_2;
import com.google.android.libraries.navigation.internal.connection.m_2;
import com.google.android.libraries.navigation.internal.el.n_2;
import com.google.android.libraries.navigation.internal.el.p_2;
import com.google.android.libraries.navigation.internal.jo.bg_2;
import com.google.android.libraries.navigation.internal.ob.a_2;

public class SpeedStabilityTracker {
    private static final g_2 logger = g_2.a("com/google/android/apps/gmm/location/navigation/f");
    private final a_2 clock;
    /**
     * Fix time of the last sent update; read by handleSensorEvent to throttle dispatches.
     */
    private long lastDispatchTime;
    private NavigationUpdateListener listener;
    private long lastFixTime;
    /**
     * NaN until the first sensor event arrives.
     */
    private float speed = Float.NaN;
    /**
     * speedSum, speedSquaredSum and sampleCount together give the mean and variance; all three are
     * cleared together in handleVehicleInfo.
     */
    private double speedSum;
    private double speedSquaredSum;
    private int sampleCount;
    /**
     * Set by any non-zero sensor speed and cleared only when the vehicle mode flag changes; both
     * dispatch and sampling need it.
     */
    private boolean moving;
    /**
     * When set, sensor events are ignored, so no further dispatches happen until the mode flag
     * changes.
     */
    private boolean blocked;
    /**
     * Starts true so the first eligible sensor event after 750 ms can dispatch.
     */
    private boolean pendingUpdate = true;
    private n_2 prevLoc;
    private float lastHeading = Float.NaN;
    private boolean audiMode;

    public SpeedStabilityTracker(a_2 clock) {
        this.clock = av_2.a(clock);
    }

    /**
     * If no listener is set or the tracker is not moving, nothing is sent and lastDispatchTime
     * stays unchanged, so the next sensor event past the threshold tries again.
     */
    private void dispatchUpdate() {
        bg_2.LOCATION_DISPATCHER.a(true);
        NavigationUpdateListener navigationUpdateListener = this.listener;
        if (navigationUpdateListener != null) {
            if (!this.moving) {
                return;
            }
            this.pendingUpdate = false;
            this.lastDispatchTime = this.lastFixTime;
            // With fewer than 20 samples the raw value is sent with a fixed deviation of 45.
            if (this.sampleCount < 20) {
                // The builder's y() check guards each write: o() is called before mutating
                // whenever y() is false.
                ap_2.b_2 updateBuilder = u_2.a.o();
                long time = this.lastFixTime;
                if (!updateBuilder.b.y()) {
                    updateBuilder.o();
                }
                u_2 update = (u_2) updateBuilder.b;
                update.b |= 1;
                update.e = time;
                ap_2.b_2 valueBuilder = i_2.a.o();
                double value = (double) this.speed;
                if (!valueBuilder.b.y()) {
                    valueBuilder.o();
                }
                i_2 valueMessage = (i_2) valueBuilder.b;
                valueMessage.b |= 1;
                valueMessage.c = value;
                double deviation = 45.0d;
                if (!valueBuilder.b.y()) {
                    valueBuilder.o();
                }
                i_2 deviationMessage = (i_2) valueBuilder.b;
                deviationMessage.b |= 2;
                deviationMessage.d = deviation;
                if (!updateBuilder.b.y()) {
                    updateBuilder.o();
                }
                u_2 updateMessage = (u_2) updateBuilder.b;
                i_2 builtValue = (i_2) ((ap_2) valueBuilder.m());
                builtValue.getClass();
                updateMessage.d = builtValue;
                // Field c set to 5 marks which kind of value d carries.
                updateMessage.c = 5;
                this.listener.onUpdate((u_2) ((ap_2) updateBuilder.m()));
                return;
            }
            // mean is computed in float and squared in float: a mean of 2 with squared mean 13
            // gives variance 13 − 4 = 9.
            float mean = (float) (this.speedSum / this.sampleCount);
            double variance = (this.speedSquaredSum / this.sampleCount) - ((double) (mean * mean));
            ap_2.b_2 updateBuilder = u_2.a.o();
            long time = this.lastFixTime;
            if (!updateBuilder.b.y()) {
                updateBuilder.o();
            }
            u_2 update = (u_2) updateBuilder.b;
            update.b |= 1;
            update.e = time;
            ap_2.b_2 valueBuilder = i_2.a.o();
            // Sends the current speed shifted by the mean sample, passed through o_2.c.
            double value = com.google.android.libraries.navigation.internal.jm.o_2.c(this.speed + mean);
            if (!valueBuilder.b.y()) {
                valueBuilder.o();
            }
            i_2 valueMessage = (i_2) valueBuilder.b;
            valueMessage.b |= 1;
            valueMessage.c = value;
            // One is added to the standard deviation, so variance 9 gives 3 + 1 = 4; a small
            // negative variance from rounding makes sqrt return NaN.
            double deviation = (double) (((float) Math.sqrt(variance)) + 1.0f);
            if (!valueBuilder.b.y()) {
                valueBuilder.o();
            }
            i_2 deviationMessage = (i_2) valueBuilder.b;
            deviationMessage.b |= 2;
            deviationMessage.d = deviation;
            if (!updateBuilder.b.y()) {
                updateBuilder.o();
            }
            u_2 updateMessage = (u_2) updateBuilder.b;
            i_2 builtValue = (i_2) ((ap_2) valueBuilder.m());
            builtValue.getClass();
            updateMessage.d = builtValue;
            updateMessage.c = 5;
            this.listener.onUpdate((u_2) ((ap_2) updateBuilder.m()));
        }
    }

    public final void setListener(NavigationUpdateListener navigationUpdateListener) {
        bg_2.LOCATION_DISPATCHER.a(true);
        this.listener = navigationUpdateListener;
    }

    public final void handleSensorEvent(b_2 event) {
        if (!this.blocked) {
            // Time comes from the injected clock, not from the event, so throttling and staleness
            // checks share one time base.
            long now = this.clock.c();
            this.lastFixTime = now;
            this.speed = event.a;
            if (this.speed != 0.0f) {
                this.moving = true;
            }
            // Dispatch after 750 ms when a location came in since the last dispatch, otherwise after 1250 ms.
            long elapsed = now - this.lastDispatchTime;
            // With pendingUpdate true, 800 ms after the last dispatch is enough; without it, 800
            // ms waits and 1300 ms dispatches.
            if (elapsed > 750) {
                if (elapsed > 1250 || this.pendingUpdate) {
                    dispatchUpdate();
                }
            }
        }
    }

    public void handleVehicleInfo(m_2 info) {
        // A change in the mode flag resets movement, statistics and blocking, so samples from
        // before the change never mix with later ones.
        if (info.a != this.audiMode) {
            this.moving = false;
            this.speedSum = 0.0d;
            this.speedSquaredSum = 0.0d;
            this.sampleCount = 0;
            this.blocked = false;
            this.audiMode = info.a;
        }
        // Blocking needs the mode flag plus one exact make, a model prefix and one of two version
        // prefixes; it stays set until the flag changes again.
        if (this.audiMode && info.b != null && info.c != null && info.g != null && "Audi".equals(info.b)
                && info.c.startsWith("37")
                && (info.g.startsWith("CLU6_MCM_AU_NAR") || info.g.startsWith("CLU7_MCM_AU_NAR"))) {
            this.blocked = true;
        }
    }

    public void onLocationUpdate(p_2 location) {
        bg_2.LOCATION_DISPATCHER.a(true);
        // Only locations whose f().b is set count; each one marks an update as pending even when
        // no sample is taken.
        if (location.f().b) {
            this.pendingUpdate = true;
            if (!this.moving) {
                return;
            }
            // 11 is above the 10 limit below, so without a recent usable previous fix no sample is
            // taken.
            float f = 11.0f;
            if (location.l() && location.r() && location.i > 5.0f) {
                if (this.prevLoc != null) {
                    // The gap is at least 1 ms so the division cannot be by zero; gaps of 2 s or
                    // more keep the default 11.
                    long elapsed = Math.max(1L, location.a() - this.prevLoc.j());
                    if (elapsed < 2000L) {
                        // Heading change per second: 4 units over 500 ms gives 8, which passes the
                        // under-10 check.
                        f = y_2.a(location.g, this.prevLoc.e()) / (elapsed / 1000.0f);
                    }
                }
                // prevLoc only moves forward on fixes that pass l(), r() and the speed-above-5
                // check.
                this.prevLoc = location.d();
            }
            long sinceLastFix = this.clock.c() - this.lastFixTime;
            // Skips the sample when the last sensor speed is over 1.5 s old or the heading is
            // turning too fast.
            if (sinceLastFix > 1500 || f >= 10.0f) {
                return;
            }
            // One sample per heading change of more than 10 units from the last sampled heading,
            // or for the first sample.
            if (Float.isNaN(this.lastHeading) || y_2.a(location.g, this.lastHeading) > 10.0f) {
                float heading = location.g;
                this.lastHeading = heading;
                // Each sample is the value y_2.b derives from the latest sensor speed and this
                // heading; its square feeds the variance.
                double difference = y_2.b(this.speed, heading);
                this.sampleCount++;
                this.speedSum += difference;
                this.speedSquaredSum += difference * difference;
            }
        }
    }
}
