/*
 * Applies per-vehicle rules around BaseLocationFilter, where a true result drops the fix.
 * handleVehicleInfo resets the base filter and sets flags and a capability mask from vehicle info.
 * filterLocation drops ineligible fixes, fixes within 900 ms of the last kept one and fixes hit by
 * a vehicle rule, then defers to the base filter. When the mask allows it, it also sends the
 * listener an update built from the fix's f value.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.aam.ex_2;
import com.google.android.libraries.navigation.internal.aao.g_2;
import com.google.android.libraries.navigation.internal.aeu.ai_2;
import com.google.android.libraries.navigation.internal.aeu.u_2;
import com.google.android.libraries.navigation.internal.agt.ap_2;
import com.google.android.libraries.navigation.internal.connection.i_2;
import com.google.android.libraries.navigation.internal.connection.m_2;
import com.google.android.libraries.navigation.internal.el.n_2;
import com.google.android.libraries.navigation.internal.el.p_2;
import com.google.android.libraries.navigation.internal.jo.bg_2;

public class VehicleQuirkFilter extends BaseLocationFilter {
    private static final g_2 logger = g_2.a("com/google/android/apps/gmm/location/navigation/g");
    /**
     * Version strings of the unit rule; an exact match is needed, not a prefix.
     */
    private static final ex_2<String> affectedVersions = ex_2.a("70.00.021", "70.00.100", "70.00.120", "70.00.200");
    private boolean audiNarrowBand = false;
    private boolean mazdaUnit = false;
    /**
     * Bitmask from vehicle info; filterLocation needs bit 128 and at least one of bits 16 or 64
     * (80 = 16 + 64).
     */
    private int capabilityMask = 0;
    private boolean vwMib3 = false;
    private NavigationUpdateListener listener;
    // Time of the last fix the base filter returned false for.
    private long lastPassTime = -4611686018427387904L; // 0xC000000000000000L in long, -2 in double

    public VehicleQuirkFilter(com.google.android.libraries.navigation.internal.ob.a_2 clock,
            com.google.android.libraries.navigation.internal.lv.a_2 clearcutProvider, NavConfig navConfig) {
        super(clock, clearcutProvider, navConfig);
    }

    @Override
    public boolean filterLocation(p_2 location) {
        if (!isEligible(location)) {
            return true;
        } else {
            n_2 snapshot = location.d();
            // Any fix less than 900 ms after the last kept one is dropped without reaching the
            // base filter.
            if (snapshot.j() - this.lastPassTime < 900) {
                return true;
            }
            if (this.mazdaUnit) {
                return true;
            } else {
                // Drops fixes within 0.01 degrees of one fixed coordinate.
                if (this.vwMib3
                        && Math.abs(location.b - 52.432109d) < 0.01d
                        && Math.abs(location.c - 10.797449d) < 0.01d) {
                    return true;
                } else {
                    if (this.audiNarrowBand) {
                        // location.b() is called on the fix before the base filter sees it.
                        location.b();
                    }
                    boolean result = super.filterLocation(location);
                    // Update is sent for a fix passing y() either when the base filter drops it or
                    // when it fails r().
                    if ((this.capabilityMask & 128) != 0
                            && (this.capabilityMask & 80) != 0
                            && snapshot.y()
                            && (result || !location.r())) {
                        NavigationUpdateListener navigationUpdateListener = this.listener;
                        if (navigationUpdateListener != null) {
                            ai_2.a_2 accuracyBuilder = (ai_2.a_2) ai_2.a.o();
                            double value = snapshot.f;
                            if (!accuracyBuilder.b.y()) {
                                accuracyBuilder.o();
                            }
                            ai_2 valueMessage = (ai_2) accuracyBuilder.b;
                            valueMessage.b |= 1;
                            valueMessage.c = value;
                            // Spread is eo.a_2.b times the value plus twice eo.a_2.a, so it grows
                            // with f.
                            double deviation = com.google.android.libraries.navigation.internal.eo.a_2.b * snapshot.f
                                    + com.google.android.libraries.navigation.internal.eo.a_2.a * 2.0d;
                            if (!accuracyBuilder.b.y()) {
                                accuracyBuilder.o();
                            }
                            ai_2 deviationMessage = (ai_2) accuracyBuilder.b;
                            deviationMessage.b |= 2;
                            deviationMessage.d = deviation;
                            u_2.a_2 updateBuilder = (u_2.a_2) u_2.a.o();
                            long time = snapshot.j();
                            if (!updateBuilder.b.y()) {
                                updateBuilder.o();
                            }
                            u_2 update = (u_2) updateBuilder.b;
                            update.b |= 1;
                            update.e = time;
                            ai_2 builtAccuracy = (ai_2) ((ap_2) accuracyBuilder.m());
                            if (!updateBuilder.b.y()) {
                                updateBuilder.o();
                            }
                            u_2 updateMessage = (u_2) updateBuilder.b;
                            builtAccuracy.getClass();
                            updateMessage.d = builtAccuracy;
                            // Field c set to 4 marks the kind of value carried in d.
                            updateMessage.c = 4;
                            this.listener.onUpdate((u_2) ((ap_2) updateBuilder.m()));
                        }
                    }
                    // Only kept fixes move lastPassTime; dropped ones do not restart the 900 ms
                    // window.
                    if (!result) {
                        this.lastPassTime = snapshot.j();
                    }
                    return result;
                }
            }
        }
    }

    public final void setListener(NavigationUpdateListener navigationUpdateListener) {
        bg_2.LOCATION_DISPATCHER.a(true);
        this.listener = navigationUpdateListener;
    }

    public final void onInputEvent(i_2 event) {
        // Passes the event's a and b to the base filter with false as the last argument.
        applyInput(event.a, event.b, false);
    }

    public void handleVehicleInfo(m_2 info) {
        // Base filter state and every flag are cleared on each call, so a vehicle that no longer
        // matches loses its old rules.
        reset();
        this.audiNarrowBand = false;
        this.mazdaUnit = false;
        this.vwMib3 = false;
        this.capabilityMask = info.h;
        // Make, model and version must all be present before any rule is checked, even the last
        // rule, which reads info.d instead of the version.
        if (info.a) {
            String make = info.b;
            if (make != null) {
                String model = info.c;
                if (model != null) {
                    String version = info.g;
                    if (version != null) {
                        String unit = info.f;
                        if (make.equals("Audi")
                                && model.startsWith("37")
                                && (version.startsWith("CLU6_MCM_AU_NAR") || version.startsWith("CLU7_MCM_AU_NAR"))) {
                            this.audiNarrowBand = true;
                        }
                        if ("HYUNDAI".equals(make)
                                && "TUCSON".equals(model)
                                && "1.0".equals(version)
                                && this.capabilityMask == 0) {
                            // 177 is 128 + 32 + 16 + 1, which meets both mask tests in
                            // filterLocation; it is applied only when the vehicle reported no
                            // mask.
                            this.capabilityMask = 177;
                        }
                        if ("Mazda".equals(make)
                                && "Connectivity Master Unit".equals(unit)
                                && affectedVersions.contains(version)) {
                            this.mazdaUnit = true;
                        }
                        if ("Volkswagen".equals(make)
                                && "MIB3".equals(unit)
                                && "2020".equals(info.d)) {
                            this.vwMib3 = true;
                        }
                    }
                }
            }
        }
    }
}
