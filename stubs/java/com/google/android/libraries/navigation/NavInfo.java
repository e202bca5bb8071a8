// Stand-in for the Google Navigation SDK for Android (com.google.android.libraries.navigation), not served by any registry here.
package com.google.android.libraries.navigation;

import java.util.List;

/** The navigator's guidance at one moment: the current step, the steps after it and what is left. */
public final class NavInfo {
    /**
     * Unlike the SDK's NavInfo, this stub offers no navigation state getter. It carries only the
     * steps, distances and times, stored as passed, without checks.
     */
    private final StepInfo currentStep;
    private final List<StepInfo> remainingSteps;
    private final Integer distanceToCurrentStepMeters;
    private final int distanceToFinalDestinationMeters;
    private final int timeToFinalDestinationSeconds;
    private final int distanceToNextDestinationMeters;
    private final int timeToNextDestinationSeconds;
    private final Integer timeToCurrentStepSeconds;

    public NavInfo(StepInfo currentStep, List<StepInfo> remainingSteps, Integer distanceToCurrentStepMeters,
            int distanceToFinalDestinationMeters, int timeToFinalDestinationSeconds,
            int distanceToNextDestinationMeters, int timeToNextDestinationSeconds, Integer timeToCurrentStepSeconds) {
        this.currentStep = currentStep;
        this.remainingSteps = remainingSteps;
        this.distanceToCurrentStepMeters = distanceToCurrentStepMeters;
        this.distanceToFinalDestinationMeters = distanceToFinalDestinationMeters;
        this.timeToFinalDestinationSeconds = timeToFinalDestinationSeconds;
        this.distanceToNextDestinationMeters = distanceToNextDestinationMeters;
        this.timeToNextDestinationSeconds = timeToNextDestinationSeconds;
        this.timeToCurrentStepSeconds = timeToCurrentStepSeconds;
    }

    public StepInfo getCurrentStep() { return currentStep; }
    public List<StepInfo> getRemainingSteps() { return remainingSteps; }
    public Integer getDistanceToCurrentStepMeters() { return distanceToCurrentStepMeters; }
    public int getDistanceToFinalDestinationMeters() { return distanceToFinalDestinationMeters; }
    public int getTimeToFinalDestinationSeconds() { return timeToFinalDestinationSeconds; }
    public int getDistanceToNextDestinationMeters() { return distanceToNextDestinationMeters; }
    public int getTimeToNextDestinationSeconds() { return timeToNextDestinationSeconds; }
    public Integer getTimeToCurrentStepSeconds() { return timeToCurrentStepSeconds; }
}
