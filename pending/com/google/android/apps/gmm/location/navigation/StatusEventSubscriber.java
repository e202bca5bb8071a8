/*
 * Connects a LocationEventListeners.StatusEventListener to an event publisher for one event class,
 * a_2 from the qj package. register creates a single subscriber on LOCATION_DISPATCHER, pairs it
 * with that class through the es_2/ey_2 builder and hands it, with the target, to the publisher.
 * Each delivered event is cast to that class and passed to onStatusEvent.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.aam.es_2;
import com.google.android.libraries.navigation.internal.aam.ey_2;
import com.google.android.libraries.navigation.internal.hl.b_2;
import com.google.android.libraries.navigation.internal.hl.i_2;
import com.google.android.libraries.navigation.internal.ho.a_2;
import com.google.android.libraries.navigation.internal.jo.bg_2;

public final class StatusEventSubscriber extends i_2<LocationEventListeners.StatusEventListener> {
    private final int index;

    private StatusEventSubscriber(int i, Class<? extends a_2> eventType, LocationEventListeners.StatusEventListener listener, bg_2 dispatcher) {
        super(eventType, listener, dispatcher);
        this.index = 0;
    }

    public static void register(b_2 eventPublisher, LocationEventListeners.StatusEventListener target) {
        es_2.b_2 builder = new ey_2.b_2();
        builder.b(com.google.android.libraries.navigation.internal.qj.a_2.class, new StatusEventSubscriber(0, com.google.android.libraries.navigation.internal.qj.a_2.class, target, bg_2.LOCATION_DISPATCHER));
        eventPublisher.a(target, (ey_2)builder.a());
    }

    @Override // com.google.android.libraries.navigation.internal.hl.i_2
    protected final void a(a_2 event) {
        // Only index 0 is handled; any other value throws IllegalStateException before the cast
        // runs.
        if (this.index != 0) {
            throw new IllegalStateException("SubscriberGenerator codegenned incomplete switch statement!");
        }
        b.onStatusEvent((com.google.android.libraries.navigation.internal.qj.a_2)event);
    }
}
