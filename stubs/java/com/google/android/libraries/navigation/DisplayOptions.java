// Stand-in for the Google Navigation SDK for Android (com.google.android.libraries.navigation), not served by any registry here.
package com.google.android.libraries.navigation;

public final class DisplayOptions {
    private boolean hideDestinationMarkers;

    public DisplayOptions hideDestinationMarkers(boolean hide) {
        hideDestinationMarkers = hide;
        return this;
    }
}
