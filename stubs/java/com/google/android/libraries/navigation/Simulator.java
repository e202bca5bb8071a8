// Stand-in for the Google Navigation SDK for Android (com.google.android.libraries.navigation), not served by any registry here.
package com.google.android.libraries.navigation;

/** Moves the navigator's user along its route: each call takes it to the next destination. */
public final class Simulator {
    private final Navigator navigator;

    Simulator(Navigator navigator) {
        this.navigator = navigator;
    }

    public void simulateLocationsAlongExistingRoute(SimulationOptions options) {
        navigator.simulateArrivalAtNextDestination();
    }

    public void unsetUserLocation() {
    }
}
