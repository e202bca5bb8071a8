// Stand-in for the Google Navigation SDK for Android (com.google.android.libraries.navigation), not served by any registry here.
package com.google.android.libraries.navigation;

/** One step of the route: the road it follows, its length from the step before and its maneuver. */
public final class StepInfo {
    public static final int MANEUVER_UNKNOWN = 0;
    public static final int MANEUVER_DEPART = 1;
    public static final int MANEUVER_STRAIGHT = 2;
    public static final int MANEUVER_DESTINATION = 3;
    public static final int MANEUVER_DESTINATION_LEFT = 4;
    public static final int MANEUVER_DESTINATION_RIGHT = 5;

    private final String fullRoadName;
    private final int distanceFromPrevStepMeters;
    private final int maneuver;

    public StepInfo(String fullRoadName, int distanceFromPrevStepMeters, int maneuver) {
        this.fullRoadName = fullRoadName;
        this.distanceFromPrevStepMeters = distanceFromPrevStepMeters;
        this.maneuver = maneuver;
    }

    public String getFullRoadName() { return fullRoadName; }
    public int getDistanceFromPrevStepMeters() { return distanceFromPrevStepMeters; }
    public int getManeuver() { return maneuver; }
}
