/*
 * The six kinds of activity that an ActivityTransitionEvent can name.
 */
package recognition

enum class DetectedActivityType {
    IN_VEHICLE,
    ON_BICYCLE,
    ON_FOOT,
    WALKING,
    RUNNING,
    STILL
}
