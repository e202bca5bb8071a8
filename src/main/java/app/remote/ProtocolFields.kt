package app.remote

import android.content.Context
import app.nav.util.NavigationUtils
import com.galletor.reprime.application.REApplication
import nearby.search.PoiCategory
import preferences.PreferenceHelper

/**
 * The cluster's setting signals ("03xx": group 03, setting id, two-byte length, value) and the
 * phone-status field prefixes of the status frame. The setting values are the ones
 * cluster.ClusterMessageHandler reads back from the cluster.
 */
object ProtocolFields {
    private const val HEADER_SIGNAL = "020100054B31472000"

    fun celsiusCode(): String = frame("0303000155")

    fun fahrenheitCode(): String = frame("03030001AA")

    fun gpsStatusPrefix(): String = "06030001"

    fun chargingStatusPrefix(): String = "060F0001"

    /** Ids 01 and 02 of the status group are named by no other frame of the app. */
    fun batteryLevelPrefix(): String = "06010001"

    fun signalStrengthPrefix(): String = "06020001"

    /**
     * Sends every stored cluster setting in one frame: temperature, distance, theme, fuel unit,
     * the flag, language, POI categories and notification types.
     */
    fun sendPreferences(context: Context, prefs: PreferenceHelper) {
        val signals = ArrayList<String>()
        signals.add("03030001" + if (prefs.temperature == "FARENHEIT") "AA" else "55")
        signals.add("03040001" + if (prefs.speedDistance == "MILES") "AA" else "55")
        signals.add("03050001" + if (prefs.background == "DARK") "AA" else "55")
        val fuel = when (prefs.fuelConsumption) {
            "LTR_100KM" -> "20"
            "MPG_UK" -> "30"
            "MPG_US" -> "40"
            else -> "10"
        }
        signals.add("03060001$fuel")
        signals.add("03080001" + if (prefs.format) "55" else "AA")
        val language = listOf("en", "it", "es", "pt", "de", "fr").indexOf(prefs.language)
        signals.add("03090001" + NavigationUtils.toHex(maxOf(language, 0) + 1, 2))
        val pois = prefs.get4PoiCategories() ?: emptyList()
        signals.add("030B0004" + listOf(PoiCategory.GAS_STATION.label, "Restaurants", "Service Center",
            PoiCategory.PARKING.label).joinToString("") { if (it in pois) "AA" else "55" })
        val types = prefs.notifications ?: emptyList()
        signals.add("030A0005" + listOf("MESSAGES", "INCOMING_CALL", "WEATHER_ALERTS", "CONTEXT_ALERTS",
            "VEHICLE_ALERTS").joinToString("") { if (it in types) "AA" else "55" })
        REApplication.getInstance().networkMonitor
            .sendBroadcast(NavigationUtils.parseHexBytes(frame(*signals.toTypedArray())))
    }

    /** Frame header (length, signal count, four zero bytes, header signal) and the signals. */
    private fun frame(vararg signals: String): String {
        val body = "00000000" + HEADER_SIGNAL + signals.joinToString("")
        return NavigationUtils.toHex(body.length / 2 + 4, 4) + NavigationUtils.toHex(signals.size + 1, 4) + body
    }

    /** Asks the cluster for its notification types: the setting signal 030A with no value. */
    fun notificationsRequest(): String = frame("030A0000")
}
