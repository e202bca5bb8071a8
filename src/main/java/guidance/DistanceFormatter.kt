package guidance

import app.nav.util.TimeDistanceFormatter
import app.welnovel.DistanceParts
import com.google.android.libraries.navigation.NavInfo

/**
 * Reads the road and the turn after the next one from the navigator's guidance (NavInfo) for the
 * cluster and TFT frames.
 */
object DistanceFormatter {

    fun getRoadName(navInfo: NavInfo): String? = navInfo.currentStep?.fullRoadName

    fun hasSecondaryManeuver(navInfo: NavInfo): Boolean = !navInfo.remainingSteps.isNullOrEmpty()

    /** From here to the turn after the next one; 0 when there is none. */
    fun getSecondaryTurnDistance(navInfo: NavInfo): Int {
        val next = navInfo.remainingSteps?.firstOrNull() ?: return 0
        return (navInfo.distanceToCurrentStepMeters ?: 0) + next.distanceFromPrevStepMeters
    }

    /** Value and unit code as TimeDistanceFormatter.formatDistance gives them; null counts as 0. */
    fun splitDistance(meters: Int?, metricUnits: Boolean): DistanceParts =
        TimeDistanceFormatter.formatDistance(meters ?: 0, !metricUnits)
}
