// Stand-in for the Google Navigation SDK for Android (com.google.android.libraries.navigation), not served by any registry here.
package com.google.android.libraries.navigation;

/** A result the stand-in navigator has already computed; a listener gets it when it is set. */
public final class ListenableResultFuture<T> {
    private final T result;

    ListenableResultFuture(T result) {
        this.result = result;
    }

    public T get() {
        return result;
    }

    public void setOnResultListener(OnResultListener<T> listener) {
        listener.onResult(result);
    }

    public interface OnResultListener<T> {
        void onResult(T result);
    }
}
