// Stand-in for the Google Navigation SDK for Android (com.google.android.libraries.navigation), not served by any registry here.
package com.google.android.libraries.navigation;

import android.os.Handler;
import android.os.Looper;

/** A result the stand-in navigator has already computed; a listener gets it on the main thread, after its caller returns, as from the SDK's routing. */
public final class ListenableResultFuture<T> {
    private final T result;

    ListenableResultFuture(T result) {
        this.result = result;
    }

    public T get() {
        return result;
    }

    public void setOnResultListener(OnResultListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(result));
    }

    public interface OnResultListener<T> {
        void onResult(T result);
    }
}
