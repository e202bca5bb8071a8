// Stand-in for Google Play services location and activity recognition (com.google.android.gms.location), not served by any registry here.
package com.google.android.gms.location;

import android.content.Intent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The transitions delivered to the app's service in an Intent. The plain stand-in recognises no
 * activity itself: whoever plays the recogniser puts a result under {@link #EXTRA}.
 */
public final class ActivityTransitionResult implements Serializable {
    public static final String EXTRA = "com.google.android.gms.location.ActivityTransitionResult";

    private final ArrayList<ActivityTransitionEvent> transitionEvents;

    public ActivityTransitionResult(List<ActivityTransitionEvent> transitionEvents) {
        this.transitionEvents = new ArrayList<>(transitionEvents);
    }

    public static boolean hasResult(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA);
    }

    public static ActivityTransitionResult extractResult(Intent intent) {
        return hasResult(intent) ? (ActivityTransitionResult) intent.getSerializableExtra(EXTRA) : null;
    }

    public List<ActivityTransitionEvent> getTransitionEvents() {
        return transitionEvents;
    }
}
