/*
 * A callback interface with one method that takes an ActivityTransitionEvent.
 */
package recognition

interface ActivityTransitionListener {
    fun onActivityTransitionEvent(activityTransitionEvent: ActivityTransitionEvent)
}
