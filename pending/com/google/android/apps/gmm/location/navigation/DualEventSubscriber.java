/*
 * Connects a LocationEventListeners.DualEventListener to an event publisher for two event classes,
 * c_2 and e_2. register builds one subscriber per class on LOCATION_DISPATCHER and pairs each
 * class with its subscriber through the es_2/ey_2 builder. It passes the result, with the target,
 * to the publisher. Each subscriber then forwards the events it receives to onPrimaryEvent or
 * onSecondaryEvent.
 */
package com.google.android.apps.gmm.location.navigation;

import com.google.android.libraries.navigation.internal.aam.es_2;
import com.google.android.libraries.navigation.internal.aam.ey_2;
import com.google.android.libraries.navigation.internal.ad.c_2;
import com.google.android.libraries.navigation.internal.ff.e_2;
import com.google.android.libraries.navigation.internal.hl.b_2;
import com.google.android.libraries.navigation.internal.hl.i_2;
import com.google.android.libraries.navigation.internal.ho.a_2;
import com.google.android.libraries.navigation.internal.jo.bg_2;

public final class DualEventSubscriber extends i_2<LocationEventListeners.DualEventListener> {
    /**
     * Selects the listener method in a. register pairs 0 with c_2 and 1 with e_2, and the casts in
     * a rely on that pairing; any other value throws IllegalStateException.
     */
    private final int index;

    private DualEventSubscriber(int index, Class<? extends a_2> eventType, LocationEventListeners.DualEventListener listener, bg_2 dispatcher) {
        super(eventType, listener, dispatcher);
        this.index = index;
    }

    public static void register(b_2 eventPublisher, LocationEventListeners.DualEventListener target) {
        es_2.b_2 builder = new ey_2.b_2();
        builder.b(c_2.class, new DualEventSubscriber(0, c_2.class, target, bg_2.LOCATION_DISPATCHER));
        builder.b(e_2.class, new DualEventSubscriber(1, e_2.class, target, bg_2.LOCATION_DISPATCHER));
        eventPublisher.a(target, (ey_2)builder.a());
    }

    @Override // com.google.android.libraries.navigation.internal.hl.i_2
    protected final void a(a_2 event) {
        int i = this.index;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException("SubscriberGenerator codegenned incomplete switch statement!");
            }
            b.onSecondaryEvent((e_2)event);
            return;
        }
        b.onPrimaryEvent((c_2)event);
    }
}
