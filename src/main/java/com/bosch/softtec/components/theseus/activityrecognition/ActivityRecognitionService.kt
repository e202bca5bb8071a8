package com.bosch.softtec.components.theseus.activityrecognition

import android.app.IntentService
import android.content.Intent
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent as GmsActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import measurement.Duration
import recognition.ActivityTransitionEvent
import recognition.ActivityTransitionListener
import recognition.DetectedActivityType
import recognition.TransitionType

/**
 * [IntentService] that receives [ActivityTransitionResult]s via [Intent] and
 * forwards transition events to the [ActivityTransitionListener].
 *
 * @see IntentService
 **/
class ActivityRecognitionService : IntentService("ActivityRecognitionService") {

    /**
     * Held weakly so this service does not keep the listener alive; once it is collected,
     * dispatched events are dropped.
     */
    companion object {
        private var listenerRef: WeakReference<ActivityTransitionListener>? = null

        // Internal use only: BreadcrumbTrailManager sets its listener here
        internal var listener: ActivityTransitionListener?
            get() {
                return listenerRef?.get()
            }
            set(value) {
                listenerRef = value?.let { WeakReference(it) }
            }

        /**
         * Kept in the companion so an ENTER from one intent can pair with an EXIT delivered in a
         * later intent.
         */
        private var lastEnteredEvent: GmsActivityTransitionEvent? = null

        /**
         * Each failed check throws IllegalStateException, so an EXIT whose activity type differs
         * from the cached ENTER aborts the rest of the intent.
         */
        private fun validateTransitionPair(enteredTransition: GmsActivityTransitionEvent?, exitedTransition: GmsActivityTransitionEvent?) {
            check(!(enteredTransition == null || enteredTransition.transitionType != ActivityTransition.ACTIVITY_TRANSITION_ENTER)) {
                "enteredActivityTransition does not contain ACTIVITY_TRANSITION_ENTER"
            }

            check(!(exitedTransition == null || exitedTransition.transitionType != ActivityTransition.ACTIVITY_TRANSITION_EXIT)) {
                "exitedActivityTransition does not contain ACTIVITY_TRANSITION_EXIT"
            }

            // The two checks above rule out null, which lets both arguments be smart-cast here.
            check(enteredTransition.activityType == exitedTransition.activityType) {
                "activityTypes differ"
            }
        }

    }

    /**
     * Computes the duration between two transitions of a Enter/Exit-Pair
     *
     * @param enteredActivityTransitionEvent the entered event
     * @param exitedActivityTransitionEvent the exited event
     * @return the [Duration] between the two transitions
     */
    private fun computeDuration(enteredActivityTransitionEvent: GmsActivityTransitionEvent?, exitedActivityTransitionEvent: GmsActivityTransitionEvent?): Duration? {
        // An EXIT with no cached ENTER gets a null duration instead of failing.
        if (enteredActivityTransitionEvent == null || exitedActivityTransitionEvent == null) {
            // if both events of the pair are not available at the same time no duration can be computed
            return null
        }

        validateTransitionPair(enteredActivityTransitionEvent, exitedActivityTransitionEvent)

        // Both stamps come from the same since-boot clock; ENTER at 2_000_000_000 and EXIT at
        // 5_000_000_000 give 3_000_000_000 ns, three seconds.
        val difference = exitedActivityTransitionEvent.elapsedRealTimeNanos - enteredActivityTransitionEvent.elapsedRealTimeNanos
        return Duration(difference, TimeUnit.NANOSECONDS)
    }


    /**
     * Extracts a list of [GmsActivityTransitionEvent] from the [Intent]. If no results are
     * available the method returns null.
     *
     * @param intent the [Intent] which may contain a [ActivityTransitionResult]
     * @return the [GmsActivityTransitionEvent]s or null
     */
    private fun getActivityTransitionEvents(intent: Intent?): List<GmsActivityTransitionEvent>? {
        // A null intent yields no events.
        if (intent == null) {
            return null
        }
        if (!ActivityTransitionResult.hasResult(intent)) {
            // no transition result available
            return null
        }
        val result = ActivityTransitionResult.extractResult(intent)
        return result?.transitionEvents

    }


    /**
     * Dispatches an [ActivityTransitionEvent] to the [ActivityTransitionListener].
     * @param activityTransitionEvent the event to dispatch
     */
    private fun dispatchEvent(activityTransitionEvent: ActivityTransitionEvent) = listener?.onActivityTransitionEvent(activityTransitionEvent)


    /**
     * Any other activity type throws and stops processing of the remaining events.
     */
    private fun toActivityType(transition: GmsActivityTransitionEvent): DetectedActivityType {
        return when(transition.activityType) {
            DetectedActivity.IN_VEHICLE -> DetectedActivityType.IN_VEHICLE
            DetectedActivity.ON_BICYCLE -> DetectedActivityType.ON_BICYCLE
            DetectedActivity.ON_FOOT -> DetectedActivityType.ON_FOOT
            DetectedActivity.WALKING -> DetectedActivityType.WALKING
            DetectedActivity.RUNNING -> DetectedActivityType.RUNNING
            DetectedActivity.STILL -> DetectedActivityType.STILL
            else -> throw IllegalArgumentException("Unhandled ActivityType: ${transition.activityType}")
        }
    }

    private fun toTransitionType(transition: GmsActivityTransitionEvent): TransitionType {
        return when(transition.transitionType) {
            ActivityTransition.ACTIVITY_TRANSITION_ENTER -> TransitionType.ENTER
            ActivityTransition.ACTIVITY_TRANSITION_EXIT -> TransitionType.EXIT
            else -> throw IllegalArgumentException("Unhandled TransitionType: ${transition.transitionType}")
        }
    }

    /**
     * @see IntentService.onHandleIntent
     */
    override fun onHandleIntent(intent: Intent?) {
        val transitionEvents = getActivityTransitionEvents(intent)
        if (transitionEvents != null) {
            for (transition in transitionEvents) {
                val timeStamp = transition.elapsedRealTimeNanos
                // Converting first makes an unknown transition type throw before anything is
                // cached.
                val transitionType = toTransitionType(transition)
                val activityType = toActivityType(transition)


                val duration: Duration?
                when (val eventTransitionType = transition.transitionType) {
                    ActivityTransition.ACTIVITY_TRANSITION_ENTER -> {
                        // cache this event to compute the duration once the EXIT event arrives
                        lastEnteredEvent = transition
                        duration = null
                    }
                    ActivityTransition.ACTIVITY_TRANSITION_EXIT -> {
                        // only pair with a cached ENTER of the same activity type
                        val enteredEvent = lastEnteredEvent?.takeIf { it.activityType == transition.activityType }
                        duration = computeDuration(enteredEvent, transition)
                    }
                    else -> throw IllegalStateException("Unhandled transitionType: $eventTransitionType")
                }



                // The timestamp is nanoseconds since boot, not wall-clock time.
                val event = ActivityTransitionEvent(timeStamp, transitionType, activityType, duration)
                dispatchEvent(event)

            }
        }
    }


}
