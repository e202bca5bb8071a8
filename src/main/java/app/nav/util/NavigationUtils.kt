/*
 * Converts Places results into route waypoints or Navigation SDK waypoints, builds RoutingOptions
 * from the user's preferences, and formats arrival time, distance and duration for display.
 * formatDuration and formatDurationSpanned both take their hours and minutes from toHoursMinutes,
 * so they round down in the same way. The hex helpers turn numbers and strings into fixed-width
 * hex text or byte arrays. The only state is the constant digit table used by toHex.
 */
package app.nav.util

import android.content.Context
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import app.viewmodel.RouteWaypoint
import com.google.android.libraries.navigation.AlternateRoutesStrategy
import com.google.android.libraries.navigation.RoutingOptions
import com.google.android.libraries.navigation.Waypoint
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import preferences.ConfigurationPrefManager
import app.ui.AppUtils
import units.LengthUnit
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import measurement.Distance
import routing.TurnCalculator
import nearby.search.PoiCategory
import model.DurationParts
import journey.JourneyEstimate

object NavigationUtils {

    /**
     * Geocode places need latLng, name and id, and other places are checked for id, then latLng,
     * then name. Any missing field gives null, and both paths build the same RouteWaypoint.
     */
    fun toPlaceInfo(place: Place?): RouteWaypoint? {
        val placeTypeIsGeocode = place?.types?.contains(Place.Type.GEOCODE) ?: false
        return if (placeTypeIsGeocode) {
            val latLng = place?.latLng ?: return null
            val placeTitle = place.name
            val placeId = place.id

            return if (placeTitle != null && placeId != null)
                RouteWaypoint(latLng.latitude, latLng.longitude, placeTitle, placeId)
            else null
        } else {
            try {
                val placeId = place?.id ?: return null
                val latLng = place.latLng ?: return null
                val placeTitle = place.name
                return if (placeTitle != null)
                    RouteWaypoint(latLng.latitude, latLng.longitude, placeTitle, placeId)
                else null
            } catch (e: Waypoint.UnsupportedPlaceIdException) {
                e.stackTrace
            }
            return null
        }
    }

    /**
     * Geocode places become coordinate waypoints, and others become place-ID waypoints. The
     * builder can reject an ID with UnsupportedPlaceIdException, which leaves the result null;
     * null place types count as non-geocode.
     */
    fun toWaypoint(place: Place): Waypoint? {
        var placeWaypoint: Waypoint? = null
        val placeTypeIsGeocode = place.types?.contains(Place.Type.GEOCODE) ?: false
        if (placeTypeIsGeocode) {
            val latLng = place.latLng ?: return null
            Log.d("NavigationUtils", "convertToWaypoint: ${place.name} $latLng")
            placeWaypoint = Waypoint.builder()
                .setLatLng(latLng.latitude, latLng.longitude)
                .setTitle(place.name)
                .build()
        } else {
            try {
                val placeId = place.id ?: return null
                Log.d("NavigationUtils", "convertToWaypoint: ${place.name} $placeId")
                placeWaypoint = Waypoint.builder()
                    .setPlaceIdString(placeId)
                    .setTitle(place.name)
                    .build()
            } catch (e: Waypoint.UnsupportedPlaceIdException) {
                e.stackTrace
            }
        }
        return placeWaypoint
    }

    /**
     * Adds the duration to the current clock time and formats it as a 12-hour time with an AM/PM
     * marker in the default locale; for example, 10:50 plus 1800 s gives "11:20 AM". The argument
     * must be non-null because of the !! on the sum.
     */
    fun formatArrivalTime(timeToDestinationInSeconds: Int?): String {
        val expectedTimeInMillis = System.currentTimeMillis()
        val expectedTime = timeToDestinationInSeconds?.let {
            TimeUnit.SECONDS.toMillis(it.toLong())
        }
        val sdf = SimpleDateFormat("hh:mm aa", Locale.getDefault())
        val cal = Calendar.getInstance()
        cal.timeInMillis = expectedTimeInMillis.plus(expectedTime!!)
        return sdf.format(cal.time)
    }

    fun formatDistance(distanceInMeters: Int): String {
        // The distance is rounded first. Metric goes to AppUtils as a Distance in metres, and
        // imperial passes the rounded metre value as a Double to the other overload.
        val roundedValueInMeters = TurnCalculator.roundMeters(distanceInMeters)

        return if (AppUtils.isMetric()) {
            AppUtils.formatDistance(Distance(roundedValueInMeters, LengthUnit.METERS))
        } else {
            AppUtils.formatDistance(roundedValueInMeters.toDouble())
        }
    }

    /**
     * Seconds are dropped. Examples: 3725 s gives "1 hr 2 min", 7200 s gives "2" with no unit, and
     * anything under 60 s gives "0 min".
     */
    fun formatDuration(durationInSeconds: Int): String {
        val hoursMintues = toHoursMinutes(durationInSeconds)
        val hours = hoursMintues.hours
        val minutes = hoursMintues.minutes

        return when {
            hours > 0 && minutes > 0 -> "$hours hr $minutes min"
            hours == 0 && minutes > 0 -> "$minutes min"
            minutes == 0 && hours > 0 -> "$hours"
            else -> "0 min"
        }
    }

    /**
     * Builds the same text as formatDuration but enlarges only the numbers. For "2 hr 15 min" the
     * spans cover 0–1 and 5–7, where 4 is the length of " hr ". Under a minute it shows "1 min"
     * and enlarges the "1".
     */
    fun formatDurationSpanned(context: Context, durationInSeconds: Int): JourneyEstimate {
        val hoursMintues = toHoursMinutes(durationInSeconds)
        val hours = hoursMintues.hours
        val minutes = hoursMintues.minutes
        val duration: SpannableString?
        val txt: String?
        val textSize = context.resources.getDimensionPixelSize(R.dimen.duration_large_textSize)
        when {
            hours > 0 && minutes > 0 ->
                {
                    txt = "$hours hr $minutes min"
                    duration = SpannableString(txt)

                    duration.setSpan(
                        AbsoluteSizeSpan(textSize), 0, hours.toString().length,
                        0
                    )
                    duration.setSpan(
                        AbsoluteSizeSpan(textSize), hours.toString().length + 4,
                        (hours.toString().length + 4) + minutes.toString().length,
                        0
                    )

                }
            hours == 0 && minutes > 0 ->
                {
                    txt  = "$minutes min"
                    duration = SpannableString(txt)
                    duration.setSpan(
                        AbsoluteSizeSpan(textSize), 0, minutes.toString().length,
                        0
                    )
                }
            minutes == 0 && hours > 0 ->
                {
                    txt = "$hours"
                    duration = SpannableString(txt)
                    duration.setSpan(
                        AbsoluteSizeSpan(textSize), 0, hours.toString().length,
                        0
                    )
                }
            else ->
                {
                    txt = "1 min"
                    duration = SpannableString(txt)
                    duration.setSpan(AbsoluteSizeSpan(textSize), 0, 1, 0)
                }

        }
        return JourneyEstimate(txt,duration)
    }

    /**
     * Asks for a single route and reads the avoid flags and travel mode from the preferences on
     * each call.
     */
    fun buildRoutingOptions(configurationPrefManager: ConfigurationPrefManager) =
        RoutingOptions()
            .alternateRoutesStrategy(AlternateRoutesStrategy.SHOW_NONE)
            .avoidHighways(configurationPrefManager.avoidHighways)
            .avoidFerries(configurationPrefManager.avoidFerries)
            .avoidTolls(configurationPrefManager.avoidTolls)
            .travelMode(configurationPrefManager.travelMode)

    /**
     * Same preferences as buildRoutingOptions, but with SHOW_ALL so alternative routes are
     * returned too.
     */
    fun buildAllRoutesOptions(configurationPrefManager: ConfigurationPrefManager) =
        RoutingOptions()
            .alternateRoutesStrategy(AlternateRoutesStrategy.SHOW_ALL)
            .avoidHighways(configurationPrefManager.avoidHighways)
            .avoidFerries(configurationPrefManager.avoidFerries)
            .avoidTolls(configurationPrefManager.avoidTolls)
            .travelMode(configurationPrefManager.travelMode)

    /**
     * Integer division rounds down; for example, 3725 s is 62 min, which gives 1 h and 2 min.
     */
    fun toHoursMinutes(durationInSeconds: Int): DurationParts {
        val totalSeconds = durationInSeconds
        val totalMinutes = totalSeconds / 60
        val minutes = totalMinutes % 60
        val hours = totalMinutes / 60
        return DurationParts(hours,minutes)
    }

    private val hexDigits = "0123456789ABCDEF".toCharArray()
    /**
     * Fills the result from the right, one low nibble per character, so the width is fixed and
     * higher digits are dropped. For example, toHex(255, 4) gives "00FF" and toHex(0x1234, 2)
     * gives "34".
     */
    fun toHex(dec: Int, length: Int): String {
        var dec = dec
        val lengthMinusOne = length - 1
        val hexBuilder = StringBuilder(length)
        hexBuilder.setLength(length)
        var i = lengthMinusOne
        while (i >= 0) {
            hexBuilder.setCharAt(i, hexDigits[dec and 0x0f])
            dec = dec shr 4
            i--
        }
        return hexBuilder.toString()
    }

    /**
     * Each character becomes two uppercase hex digits. Codes below 0x10 are zero-padded and codes
     * above 0xFF become "FF"; for example, "A\n" gives "410A".
     */
    fun stringToHex(input: String): String {
        val hex = StringBuilder()

        for (c in input.toCharArray()) {
            val hexValue = Integer.toHexString(c.toInt())
            if (hexValue.length == 1) {
                hex.append("0$hexValue")
            } else if (hexValue.length > 2) {
                hex.append("FF")
            } else {
                hex.append(hexValue)
            }
        }

        return hex.toString().uppercase()
    }

    /**
     * Parses like ImagePacketSender.hexStringToBytes, but first prints the input to standard
     * output. An odd length throws IllegalStateException.
     */
    fun parseHexBytes(string: String): ByteArray {
        println("getByteArray  : ${string.length % 2} / String  : $string")

        check(string.length % 2 == 0) { "Must have an even length" }

        return string
            .chunked(2)
            .map { it.toInt(16).toByte() }
            .toByteArray()
    }

    /**
     * Compares against the PoiCategory constant names exactly, including case; null or empty input
     * gives false.
     */
    fun isPoiType(poiType: String?): Boolean {
        if (poiType.isNullOrEmpty()) {
            return false
        }
        for (poi in PoiCategory.values()) {
            if (poi.name == poiType) {
                return true
            }
        }
        return false
    }
}
