package app.util

import android.os.SystemClock
import recognition.ActivityTransitionEvent
import recognition.DetectedActivityType
import recognition.TransitionType
import measurement.Duration
import java.util.concurrent.TimeUnit

class InVehicleDurationCalculator {
  fun calculateInVehicleDuration(transitionEvents: List<ActivityTransitionEvent>): Duration? {
    if (transitionEvents.isEmpty()) {
      return null
    }

    // Events without a duration are skipped
    val durationSum =
        transitionEvents
            .filter { it.transitionType() == TransitionType.EXIT }
            .filter { it.activityType() == DetectedActivityType.IN_VEHICLE }
            .fold(Duration(0L, TimeUnit.NANOSECONDS)) { acc, event ->
              val eventDuration = event.duration
              if (eventDuration != null) acc + eventDuration else acc
            }

    // If we were driving when the recording started, count to date
    val first = transitionEvents.first()
    // Only the first event decides the open-ended case: an ENTER of IN_VEHICLE adds
    // time from that event until now.
    return if (first.transitionType() == TransitionType.ENTER &&
        first.activityType() == DetectedActivityType.IN_VEHICLE
    ) {
      // Both readings must use elapsed-realtime nanoseconds, e.g. entered at 1e9, now 4e9 adds 3
      // seconds.
      durationSum +
          Duration(SystemClock.elapsedRealtimeNanos() - first.elapsedNanos(), TimeUnit.NANOSECONDS)
    } else {
      durationSum
    }
  }
}
