/*
 * Wraps a request callback so that its events run under the trace context that is current at wrap
 * time.
 */
package com.google.android.libraries.navigation.internal.cronettrace;

import net.UrlRequest;

public final class ContextCallbacks {
    public static UrlRequest.Callback wrap(UrlRequest.Callback callback) {
        return new ContextPropagatingCallback(callback);
    }
}
