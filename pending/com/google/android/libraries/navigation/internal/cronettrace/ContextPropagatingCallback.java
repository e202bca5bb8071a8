/*
 * Decorates a request callback so that each of its six event methods runs under one fixed trace
 * context. That context is read once, when the wrapper is constructed (normally through
 * ContextCallbacks.wrap), and stays the same for every event of the request. Each override follows
 * the same order: save the current token, install the captured one, call the delegate, then
 * reinstall the saved token in a finally block. Any exception from the delegate still propagates
 * after the restore.
 */
package com.google.android.libraries.navigation.internal.cronettrace;

import net.UrlRequest;
import net.UrlResponseInfo;

import java.nio.ByteBuffer;

import org.chromium.net.CronetException;

/**
 * Runs each callback of the wrapped delegate inside the trace context that was current when this
 * wrapper was created, then restores the previous context.
 */
public final class ContextPropagatingCallback extends UrlRequest.Callback {
    /**
     * Captured at construction time, not at event time, so the wrapper must be created where the
     * intended trace context is current.
     */
    private final com.google.android.libraries.navigation.internal.trace.ContextToken context = com.google.android.libraries.navigation.internal.trace.ContextToken.current();
    private final UrlRequest.Callback delegate;

    /**
     * Package-private, so callers go through ContextCallbacks.wrap. The delegate is stored without
     * a null check, so a null delegate fails only when the first event arrives.
     */
    ContextPropagatingCallback(UrlRequest.Callback callback) {
        this.delegate = callback;
    }

    @Override // net.UrlRequest.Callback
    public final void onCanceled(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo) {
        // Read the current token before installing the captured one. Swapping these two lines
        // would save the captured context as the previous one and leave it installed after the
        // call.
        com.google.android.libraries.navigation.internal.trace.ContextToken previous = com.google.android.libraries.navigation.internal.trace.ContextToken.current(com.google.android.libraries.navigation.internal.trace.PermissionKey.I_HAVE_PERMISSION_TO_USE_RESTRICTED_APIS);
        com.google.android.libraries.navigation.internal.trace.ContextToken.set(this.context);
        try {
            this.delegate.onCanceled(urlRequest, urlResponseInfo);
        } finally {
            // Restoring in finally keeps the calling thread's own context even when the delegate
            // throws. Without it, a failing callback would leave this request's context installed
            // for later work on that thread.
            com.google.android.libraries.navigation.internal.trace.ContextToken.set(previous);
        }
    }

    @Override // net.UrlRequest.Callback
    public final void onFailed(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo, CronetException cronetException) {
        com.google.android.libraries.navigation.internal.trace.ContextToken previous = com.google.android.libraries.navigation.internal.trace.ContextToken.current(com.google.android.libraries.navigation.internal.trace.PermissionKey.I_HAVE_PERMISSION_TO_USE_RESTRICTED_APIS);
        com.google.android.libraries.navigation.internal.trace.ContextToken.set(this.context);
        try {
            this.delegate.onFailed(urlRequest, urlResponseInfo, cronetException);
        } finally {
            com.google.android.libraries.navigation.internal.trace.ContextToken.set(previous);
        }
    }

    /**
     * This method declares throws Exception, so a checked exception from the delegate passes
     * straight through unchanged. The finally block still reinstalls the previous token before
     * that exception leaves the method.
     */
    @Override // net.UrlRequest.Callback
    public final void onReadCompleted(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo, ByteBuffer byteBuffer) throws Exception {
        com.google.android.libraries.navigation.internal.trace.ContextToken previous = com.google.android.libraries.navigation.internal.trace.ContextToken.current(com.google.android.libraries.navigation.internal.trace.PermissionKey.I_HAVE_PERMISSION_TO_USE_RESTRICTED_APIS);
        com.google.android.libraries.navigation.internal.trace.ContextToken.set(this.context);
        try {
            this.delegate.onReadCompleted(urlRequest, urlResponseInfo, byteBuffer);
        } finally {
            com.google.android.libraries.navigation.internal.trace.ContextToken.set(previous);
        }
    }

    /**
     * Follows the same save, install, call and restore sequence; the redirect string is forwarded
     * to the delegate untouched.
     */
    @Override // net.UrlRequest.Callback
    public final void onRedirectReceived(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo, String str) throws Exception {
        com.google.android.libraries.navigation.internal.trace.ContextToken previous = com.google.android.libraries.navigation.internal.trace.ContextToken.current(com.google.android.libraries.navigation.internal.trace.PermissionKey.I_HAVE_PERMISSION_TO_USE_RESTRICTED_APIS);
        com.google.android.libraries.navigation.internal.trace.ContextToken.set(this.context);
        try {
            this.delegate.onRedirectReceived(urlRequest, urlResponseInfo, str);
        } finally {
            com.google.android.libraries.navigation.internal.trace.ContextToken.set(previous);
        }
    }

    @Override // net.UrlRequest.Callback
    public final void onResponseStarted(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo) throws Exception {
        com.google.android.libraries.navigation.internal.trace.ContextToken previous = com.google.android.libraries.navigation.internal.trace.ContextToken.current(com.google.android.libraries.navigation.internal.trace.PermissionKey.I_HAVE_PERMISSION_TO_USE_RESTRICTED_APIS);
        com.google.android.libraries.navigation.internal.trace.ContextToken.set(this.context);
        try {
            this.delegate.onResponseStarted(urlRequest, urlResponseInfo);
        } finally {
            com.google.android.libraries.navigation.internal.trace.ContextToken.set(previous);
        }
    }

    /**
     * The terminal events onSucceeded, onFailed and onCanceled use the identical pattern, so the
     * previous context is also restored after the request's last event.
     */
    @Override // net.UrlRequest.Callback
    public final void onSucceeded(UrlRequest urlRequest, UrlResponseInfo urlResponseInfo) {
        com.google.android.libraries.navigation.internal.trace.ContextToken previous = com.google.android.libraries.navigation.internal.trace.ContextToken.current(com.google.android.libraries.navigation.internal.trace.PermissionKey.I_HAVE_PERMISSION_TO_USE_RESTRICTED_APIS);
        com.google.android.libraries.navigation.internal.trace.ContextToken.set(this.context);
        try {
            this.delegate.onSucceeded(urlRequest, urlResponseInfo);
        } finally {
            com.google.android.libraries.navigation.internal.trace.ContextToken.set(previous);
        }
    }
}
