/*
 * Routes two kinds of bus events to one SpeedStabilityTracker. register builds a map from each
 * event class to its own subscriber, tagged with kind 0 or 1 and bound to the location dispatcher,
 * then hands the map to the registry under the tracker. On delivery, a() switches on the kind to
 * cast the event and call the matching tracker handler, so the kinds chosen in register must agree
 * with the branches in a().
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.aam.es_2;
import com.google.android.libraries.navigation.internal.aam.ey_2;
import com.google.android.libraries.navigation.internal.jo.bg_2;

public final class EventSubscriber extends com.google.android.libraries.navigation.internal.hl.i_2<SpeedStabilityTracker> {
    /**
     * Chooses the branch in a(): 0 forwards sensor events, 1 forwards vehicle info; it is fixed at
     * construction.
     */
    private final int eventKind;

    private EventSubscriber(int eventKind,
            Class<? extends com.google.android.libraries.navigation.internal.ho.a_2> eventClass,
            SpeedStabilityTracker speedStabilityTracker, bg_2 dispatcher) {
        super(eventClass, speedStabilityTracker, dispatcher);
        this.eventKind = eventKind;
    }

    public static void register(com.google.android.libraries.navigation.internal.hl.b_2 registry,
            SpeedStabilityTracker speedStabilityTracker) {
        // Both subscribers share the tracker and the dispatcher, so the two event types reach the
        // same tracker state.
        es_2.b_2 builder = new ey_2.b_2<>();
        bg_2 dispatcher = bg_2.LOCATION_DISPATCHER;
        builder.b(com.google.android.libraries.navigation.internal.bp.b_2.class,
                new EventSubscriber(0, com.google.android.libraries.navigation.internal.bp.b_2.class,
                        speedStabilityTracker, dispatcher));
        builder.b(com.google.android.libraries.navigation.internal.bp.m_2.class,
                new EventSubscriber(1, com.google.android.libraries.navigation.internal.bp.m_2.class,
                        speedStabilityTracker, dispatcher));
        registry.a(speedStabilityTracker, (ey_2) builder.a());
    }

    @Override
    protected final void a(com.google.android.libraries.navigation.internal.ho.a_2 event) {
        // this.b is the target held by the superclass, here the tracker passed to the constructor.
        int kind = this.eventKind;
        if (kind == 0) {
            this.b.handleSensorEvent((com.google.android.libraries.navigation.internal.bp.b_2) event);
        } else if (kind == 1) {
            this.b.handleVehicleInfo((com.google.android.libraries.navigation.internal.bp.m_2) event);
        } else {
            // Reached only for a kind other than 0 or 1, which register never creates because the
            // constructor is private.
            throw new IllegalStateException("SubscriberGenerator codegenned incomplete switch statement!");
        }
    }
}
