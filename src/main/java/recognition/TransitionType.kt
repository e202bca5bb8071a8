/*
 * Says whether an ActivityTransitionEvent marks an activity being entered or being left.
 */
package recognition

enum class TransitionType {
    ENTER,
    EXIT
}
