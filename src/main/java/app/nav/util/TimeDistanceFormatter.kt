package app.nav.util

import android.content.Context
import android.text.format.DateFormat
import app.welnovel.DistanceParts
import app.welnovel.EtaValue
import app.welnovel.TimeParts
import routing.TurnCalculator
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Formats remaining-distance and arrival-time values for the navigation UI
 * and the cluster.
 */
object TimeDistanceFormatter {

    private fun amSurfaceCode(isCluster: Boolean) = if (isCluster) 10 else 1
    private fun pmSurfaceCode(isCluster: Boolean) = if (isCluster) 20 else 2

    /**
     * Round [distanceToCurrentStepMeters] and convert per the selected unit.
     * Returns the displayed value and its unit code
     * (1 = metres, 2 = tenths of a kilometre, 3 = tenths of a mile, 4 = feet).
     */
    fun formatDistance(distanceToCurrentStepMeters: Int, isMilesUnitSelected: Boolean): DistanceParts {
        var distanceValue = TurnCalculator.roundMeters(distanceToCurrentStepMeters)
        val displayValue: Int
        val mileUnitCode = if (isMilesUnitSelected) {
            val distanceInMeters = distanceValue.toDouble()
            distanceValue = (distanceInMeters * 3.281).toInt()
            if (distanceValue > 550) {
                val distanceInMiles = distanceInMeters * 0.000621371192
                distanceValue = distanceInMiles.times(10).toInt()
                displayValue = 3
            } else {
                displayValue = 4
            }
            displayValue
        } else {
            if (distanceValue > 999) {
                distanceValue /= 100
                displayValue = 2
            } else {
                displayValue = 1
            }
            displayValue
        }
        return DistanceParts(distanceValue, mileUnitCode)
    }

    /**
     * Arrival time [timeToDestinationInSeconds] from now, in the device's
     * 24-hour or 12-hour format.
     */
    fun getArrivalTime(context: Context, timeToDestinationInSeconds: Int, isCluster: Boolean): EtaValue {
        val surfaceCode = if (isCluster) 30 else 0
        val currentTime = Calendar.getInstance()
        val date = currentTime.time
        date.time = date.time + TimeUnit.SECONDS.toMillis(timeToDestinationInSeconds.toLong())
        currentTime.time = date
        val hour24hrs = currentTime[Calendar.HOUR_OF_DAY]
        val min = currentTime[Calendar.MINUTE]
        return if (DateFormat.is24HourFormat(context.applicationContext)) {
            EtaValue(hour24hrs, min, surfaceCode)
        } else {
            toTwelveHourTime(hour24hrs, min, isCluster)
        }
    }

    /** Converts an already-extracted 24h hour to 12h + AM/PM code. */
    fun toTwelveHourTime(hoursIn24HourFormat: Int, minutes: Int, isCluster: Boolean): EtaValue {
        val timePeriodCode: Int
        val hh: Int
        when {
            hoursIn24HourFormat == 0 -> { // 00:00 AM
                hh = 12
                timePeriodCode = amSurfaceCode(isCluster)
            }
            hoursIn24HourFormat < 12 -> { // 01 to 11 AM
                hh = hoursIn24HourFormat
                timePeriodCode = amSurfaceCode(isCluster)
            }
            hoursIn24HourFormat == 12 -> { // 12:00 PM
                hh = hoursIn24HourFormat
                timePeriodCode = pmSurfaceCode(isCluster)
            }
            else -> { // 13 to 23 PM
                hh = hoursIn24HourFormat - 12
                timePeriodCode = pmSurfaceCode(isCluster)
            }
        }
        return EtaValue(hh, minutes, timePeriodCode)
    }

    /** Split an ETA duration into days/hours/minutes and its surface code (10/20/30). */
    fun splitDuration(timeToDestinationInSeconds: Int): TimeParts {
        val days = timeToDestinationInSeconds / 86400
        var secondsRemaining = timeToDestinationInSeconds % 86400
        val hours = secondsRemaining / 3600
        secondsRemaining %= 3600
        val minutes = secondsRemaining / 60
        val durationSurfaceCode = when {
            days > 0 -> 30
            hours in 1..23 -> 10
            else -> 20
        }
        return TimeParts(hours, minutes, days, durationSurfaceCode)
    }
}
