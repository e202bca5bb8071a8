// Stand-in for the Google Navigation SDK for Android (com.google.android.libraries.navigation), not served by any registry here.
package com.google.android.libraries.navigation;

public final class SimulationOptions {
    private float speedMultiplier = 1f;

    public SimulationOptions speedMultiplier(float multiplier) {
        speedMultiplier = multiplier;
        return this;
    }
}
