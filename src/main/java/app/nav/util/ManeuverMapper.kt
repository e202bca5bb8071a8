package app.nav.util

import app.nav.maneuver.ManeuverType
import com.google.android.libraries.navigation.StepInfo

/**
 * The cluster turn (a ManeuverType name) for a step's maneuver; null for a maneuver the cluster
 * has no turn for.
 */
object ManeuverMapper {
    fun getManeuverName(step: StepInfo): String? = when (step.maneuver) {
        StepInfo.MANEUVER_DEPART -> ManeuverType.DEPART.name
        StepInfo.MANEUVER_STRAIGHT -> ManeuverType.STRAIGHT.name
        StepInfo.MANEUVER_DESTINATION -> ManeuverType.DESTINATION.name
        StepInfo.MANEUVER_DESTINATION_LEFT -> ManeuverType.DESTINATION_LEFT.name
        StepInfo.MANEUVER_DESTINATION_RIGHT -> ManeuverType.DESTINATION_RIGHT.name
        else -> null
    }
}
