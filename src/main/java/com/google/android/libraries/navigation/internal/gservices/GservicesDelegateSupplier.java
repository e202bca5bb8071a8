/*
 * Holds one process-wide GservicesApi, creating a GservicesCache lazily on the first get.
 */
package com.google.android.libraries.navigation.internal.gservices;

public final class GservicesDelegateSupplier {
    private static GservicesApi delegate;

    public static synchronized GservicesApi get() {
        if (delegate == null) {
            init(new GservicesCache());
        }

        return delegate;
    }

    private static synchronized void init(GservicesApi delegate) {
        // Guards against a second assignment; get only calls init while delegate is null, so get
        // itself never hits this.
        if (GservicesDelegateSupplier.delegate != null) {
            throw new IllegalStateException("init() already called");
        }
        GservicesDelegateSupplier.delegate = delegate;
    }
}
