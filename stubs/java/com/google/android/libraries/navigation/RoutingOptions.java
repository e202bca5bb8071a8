// Stand-in for the Google Navigation SDK for Android (com.google.android.libraries.navigation), not served by any registry here.
package com.google.android.libraries.navigation;

/** Route preferences; the great-circle routes of the stand-in do not depend on them. */
public final class RoutingOptions {
    private AlternateRoutesStrategy alternateRoutesStrategy = AlternateRoutesStrategy.SHOW_NONE;
    private boolean avoidHighways;
    private boolean avoidFerries;
    private boolean avoidTolls;
    private int travelMode;

    public RoutingOptions alternateRoutesStrategy(AlternateRoutesStrategy strategy) {
        alternateRoutesStrategy = strategy;
        return this;
    }

    public RoutingOptions avoidHighways(boolean avoid) {
        avoidHighways = avoid;
        return this;
    }

    public RoutingOptions avoidFerries(boolean avoid) {
        avoidFerries = avoid;
        return this;
    }

    public RoutingOptions avoidTolls(boolean avoid) {
        avoidTolls = avoid;
        return this;
    }

    public RoutingOptions travelMode(int mode) {
        travelMode = mode;
        return this;
    }
}
