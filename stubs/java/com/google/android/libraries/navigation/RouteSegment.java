// Stand-in for the Google Navigation SDK for Android (com.google.android.libraries.navigation), not served by any registry here.
package com.google.android.libraries.navigation;

/** The stretch of the route that leads to the next destination. */
public final class RouteSegment {
    private final Waypoint destination;

    RouteSegment(Waypoint destination) {
        this.destination = destination;
    }

    public Waypoint getDestinationWaypoint() {
        return destination;
    }
}
