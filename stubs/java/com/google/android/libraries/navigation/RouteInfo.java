// Stand-in for the Google Navigation SDK for Android (com.google.android.libraries.navigation), not served by any registry here.
package com.google.android.libraries.navigation;

import java.util.List;

/** A fetched route: time and distance from the start to each of its destinations in turn. */
public final class RouteInfo {
    private final List<TimeAndDistance> legs;

    RouteInfo(List<TimeAndDistance> legs) {
        this.legs = legs;
    }

    /** Time and distance to destination [index], or null past the last one. */
    public TimeAndDistance getTimeAndDistance(int index) {
        return index >= 0 && index < legs.size() ? legs.get(index) : null;
    }
}
