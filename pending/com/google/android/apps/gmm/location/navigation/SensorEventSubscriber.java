/*
 * Feeds two event classes from a publisher into a WheelSpeedTracker: l_2 events reach onLocation
 * and m_2 events reach onVehicleInfo. register creates one subscriber per class on
 * LOCATION_DISPATCHER, each tagged with an index. It pairs each class with its subscriber through
 * the es_2/ey_2 builder and passes the result, with the tracker, to the publisher. A single
 * registration therefore delivers both wheel readings and vehicle details to the same tracker.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.aam.es_2;
import com.google.android.libraries.navigation.internal.aam.ey_2;
import com.google.android.libraries.navigation.internal.connection.l_2;
import com.google.android.libraries.navigation.internal.connection.m_2;
import com.google.android.libraries.navigation.internal.hl.b_2;
import com.google.android.libraries.navigation.internal.hl.i_2;
import com.google.android.libraries.navigation.internal.ho.a_2;
import com.google.android.libraries.navigation.internal.jo.bg_2;

public final class SensorEventSubscriber extends i_2<WheelSpeedTracker> {
    private final int index;

    private SensorEventSubscriber(int index, Class<? extends a_2> eventType, WheelSpeedTracker tracker, bg_2 dispatcher) {
        super(eventType, tracker, dispatcher);
        this.index = index;
    }

    public static void register(b_2 eventPublisher, WheelSpeedTracker tracker) {
        es_2.b_2 builder = new ey_2.b_2();
        builder.b(l_2.class, new SensorEventSubscriber(0, l_2.class, tracker, bg_2.LOCATION_DISPATCHER));
        builder.b(m_2.class, new SensorEventSubscriber(1, m_2.class, tracker, bg_2.LOCATION_DISPATCHER));
        eventPublisher.a(tracker, (ey_2)builder.a());
    }

    @Override // com.google.android.libraries.navigation.internal.hl.i_2
    protected final void a(a_2 event) {
        // register pairs index 0 with l_2 and 1 with m_2, so each cast here matches the event
        // class the subscriber was registered for; any other index throws before a cast runs.
        switch (this.index) {
            case 0:
                b.onLocation((l_2)event);
                break;
            case 1:
                b.onVehicleInfo((m_2)event);
                break;
            default:
                throw new IllegalStateException("SubscriberGenerator codegenned incomplete switch statement!");
        }
    }
}
