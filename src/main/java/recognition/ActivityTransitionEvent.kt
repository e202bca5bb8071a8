package recognition

import measurement.Duration

/**
 * An activity entered or left. [elapsedNanos] is nanoseconds since boot; [duration] is set on an
 * EXIT whose ENTER was seen.
 */
class ActivityTransitionEvent(
    private val elapsedNanos: Long,
    private val transitionType: TransitionType,
    private val activityType: DetectedActivityType,
    val duration: Duration?
) {
    fun elapsedNanos(): Long = elapsedNanos

    fun transitionType(): TransitionType = transitionType

    fun activityType(): DetectedActivityType = activityType

    override fun toString(): String =
        "ActivityTransitionEvent($transitionType $activityType at $elapsedNanos ns, duration=$duration)"
}
