// Stand-in for the Google Navigation SDK for Android (com.google.android.libraries.navigation), not served by any registry here.
package com.google.android.libraries.navigation;

/** One step of the route: the road it follows and its length from the step before. */
public final class StepInfo {
    private final String fullRoadName;
    private final int distanceFromPrevStepMeters;

    public StepInfo(String fullRoadName, int distanceFromPrevStepMeters) {
        this.fullRoadName = fullRoadName;
        this.distanceFromPrevStepMeters = distanceFromPrevStepMeters;
    }

    public String getFullRoadName() { return fullRoadName; }
    public int getDistanceFromPrevStepMeters() { return distanceFromPrevStepMeters; }
}
