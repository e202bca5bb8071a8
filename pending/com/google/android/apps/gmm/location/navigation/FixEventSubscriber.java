/*
 * Connects a LocationEventListeners.FixEventListener to an event publisher for the single event
 * class f_2. register builds one subscriber on LOCATION_DISPATCHER, pairs it with f_2 through the
 * es_2/ey_2 builder and hands that, with the target, to the publisher. Each f_2 event delivered to
 * the subscriber is cast and passed to onFixEvent.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.aam.es_2;
import com.google.android.libraries.navigation.internal.aam.ey_2;
import com.google.android.libraries.navigation.internal.ek.f_2;
import com.google.android.libraries.navigation.internal.hl.b_2;
import com.google.android.libraries.navigation.internal.hl.i_2;
import com.google.android.libraries.navigation.internal.ho.a_2;
import com.google.android.libraries.navigation.internal.jo.bg_2;

public final class FixEventSubscriber extends i_2<LocationEventListeners.FixEventListener> {
    private final int index;

    private FixEventSubscriber(int i, Class<? extends a_2> eventType, LocationEventListeners.FixEventListener listener, bg_2 dispatcher) {
        super(eventType, listener, dispatcher);
        this.index = 0;
    }

    public static void register(b_2 eventPublisher, LocationEventListeners.FixEventListener target) {
        es_2.b_2 builder = new ey_2.b_2();
        builder.b(f_2.class, new FixEventSubscriber(0, f_2.class, target, bg_2.LOCATION_DISPATCHER));
        eventPublisher.a(target, (ey_2)builder.a());
    }

    @Override // com.google.android.libraries.navigation.internal.hl.i_2
    protected final void a(a_2 event) {
        // Any index other than 0 throws IllegalStateException; the cast below relies on register
        // having paired this subscriber with f_2.
        if (this.index != 0) {
            throw new IllegalStateException("SubscriberGenerator codegenned incomplete switch statement!");
        }
        b.onFixEvent((f_2)event);
    }
}
