/*
 * Turns settings frames received from a vehicle cluster into stored app preferences and keeps the
 * app's language in step with them. On the dialog's OK path, processFrames announces a sync to the
 * cluster, cuts the hex payload into length-prefixed frames and passes each frame that begins with
 * "03" to handleClusterFrame. handleClusterFrame matches fixed hex patterns and writes units,
 * background, format, language, POI and notification choices through the PreferenceHelper. The OK
 * path then sends the preferences back through ProtocolFields and applies the stored language as
 * the locale, while the Cancel path pushes the app's current settings to the cluster instead.
 * Shared state lives on the REApplication singleton: flags, debugMode, the network monitor used
 * for broadcasts, and the optional trackingInfo and bannerInfo objects that are refreshed or
 * hidden after changes.
 */
package cluster

import android.app.LocaleManager
import android.content.Context
import android.os.Build
import android.os.LocaleList
import app.remote.ProtocolFields
import app.ui.AppUtils
import app.ui.LocaleHelper
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import nearby.search.PoiCategory
import java.util.Locale
import flags.FeatureFlags
import preferences.PreferenceHelper
import app.nav.util.NavigationUtils

/**
 * Handles incoming Cluster frames:
 *  - parses settings responses (0x03xx frames)
 *  - applies language changes
 *  - syncs phone app settings to/from cluster
 */
object ClusterMessageHandler {

    /**
     * Flags a pending refresh after a language change received from the cluster.
     */
    private fun refreshNavigationState() {
        // This acts only while the application reports isBlocked, setting the booking flag and
        // resetting chatHelper when one exists; otherwise a language change has no side effect
        // here.
        if (REApplication.getInstance().isBlocked) {
            REApplication.getInstance().setBookingFlag(true)
            if (REApplication.getInstance().chatHelper != null) REApplication.getInstance().chatHelper.reset()
        }
    }

    /**
     * Applies the given language tag as the app locale.
     */
    fun applyLocale(ctx: Context, lang: String) {
        // dealerReady is set on every call, whatever the SDK level or tag.
        REApplication.getInstance().dealerReady = true
        // On Android 13 and later the platform LocaleManager sets the per-app locale. Earlier
        // versions set the default locale (AppCompat's per-app locales need appcompat 1.6, which
        // this build cannot link).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val lm = ctx.getSystemService(LocaleManager::class.java)
            // getSystemService may return null, and the safe call then skips the update; the list
            // holds the single locale built from the tag.
            lm?.applicationLocales = LocaleList(Locale.forLanguageTag(lang))
        } else {
            // Locale.forLanguageTag does not throw on an ill-formed tag, so a bad stored value
            // reaches setDefault rather than failing here.
            Locale.setDefault(Locale.forLanguageTag(lang))
        }
    }

    /**
     * Stores the app's current language in the navigation settings, defaulting to English.
     */
    fun applyDefaultLanguage(navigationSettingPrefManager: PreferenceHelper) {
        // The app's locale follows the per-app locale applyLocale sets; an unsupported one ends
        // in "en".
        val appLocale: Locale? = Locale.getDefault()
        // appLanguage stays null when no default locale is available, and that falls through to
        // "en" below.
        var appLanguage: String? = null
        if (appLocale != null && appLocale.toString() != null) appLanguage =
            LocaleHelper.normalize(appLocale.toString())

        // Both sides are normalized before comparing, and every branch assigns one of six plain
        // codes. For example, a default of "de_DE" is stored as "de" only if normalize maps it to
        // the same string as "de"; any unmatched or null value becomes "en".
        if (appLanguage == LocaleHelper.normalize("en")) appLanguage = "en"
        else if (appLanguage == LocaleHelper.normalize("it")) appLanguage = "it"
        else if (appLanguage == LocaleHelper.normalize("es")) appLanguage = "es"
        else if (appLanguage == LocaleHelper.normalize("pt")) appLanguage = "pt"
        else if (appLanguage == LocaleHelper.normalize("de")) appLanguage = "de"
        else if (appLanguage == LocaleHelper.normalize("fr")) appLanguage = "fr"
        else appLanguage = "en"

        navigationSettingPrefManager.setLanguage(appLanguage)
    }

    /**
     * Parses one cluster "03xx" setting frame and updates local preferences.
     */
    fun handleClusterFrame(
        message: String,
        context: Context,
        navigationSettingPrefManager: PreferenceHelper
    ) {
        println("Testing = Received Frame from Cluster =" + message)
        // Matching uses contains rather than a prefix test, so a pattern found anywhere in the
        // frame applies, and several branches can fire for one frame. For example, "0303000155"
        // stores Celsius and "03030001AA" stores Fahrenheit.
        if (message.contains("0303000155")) {
            navigationSettingPrefManager.setTemperature("CELCIUS")
            // trackingInfo is optional, and each branch refreshes it only when it is present,
            // after the preference is written.
            if (REApplication.getInstance().trackingInfo != null) REApplication.getInstance().trackingInfo.refresh()
        }
        if (message.contains("03030001AA")) {
            navigationSettingPrefManager.setTemperature("FARENHEIT")
            if (REApplication.getInstance().trackingInfo != null) REApplication.getInstance().trackingInfo.refresh()
        }
        if (message.contains("0304000155")) {
            navigationSettingPrefManager.setSpeedDistance("KILOMETER")
            // The speed unit is written twice: into the navigation preferences and under the
            // "speeddistance" key of FeatureFlags.
            FeatureFlags.getInstance(context).putString(context, "speeddistance", "KILOMETER")
            if (REApplication.getInstance().trackingInfo != null) REApplication.getInstance().trackingInfo.refresh()
        }
        if (message.contains("03040001AA")) {
            navigationSettingPrefManager.setSpeedDistance("MILES")
            FeatureFlags.getInstance(context).putString(context, "speeddistance", "MILES")
            if (REApplication.getInstance().trackingInfo != null) REApplication.getInstance().trackingInfo.refresh()
        }
        if (message.contains("0305000155")) {
            navigationSettingPrefManager.setBackground("AUTO")
            if (REApplication.getInstance().trackingInfo != null) REApplication.getInstance().trackingInfo.refresh()
        }
        if (message.contains("03050001AA")) {
            navigationSettingPrefManager.setBackground("DARK")
            if (REApplication.getInstance().trackingInfo != null) REApplication.getInstance().trackingInfo.refresh()
        }
        // Fuel consumption takes one of four values, chosen by the last byte: 10, 20, 30 or 40.
        if (message.contains("0306000110")) {
            navigationSettingPrefManager.setFuelConsumption("KM_LTR")
            if (REApplication.getInstance().trackingInfo != null) REApplication.getInstance().trackingInfo.refresh()
        }
        if (message.contains("0306000120")) {
            navigationSettingPrefManager.setFuelConsumption("LTR_100KM")
            if (REApplication.getInstance().trackingInfo != null) REApplication.getInstance().trackingInfo.refresh()
        }
        if (message.contains("0306000130")) {
            navigationSettingPrefManager.setFuelConsumption("MPG_UK")
            if (REApplication.getInstance().trackingInfo != null) REApplication.getInstance().trackingInfo.refresh()
        }
        if (message.contains("0306000140")) {
            navigationSettingPrefManager.setFuelConsumption("MPG_US")
            if (REApplication.getInstance().trackingInfo != null) REApplication.getInstance().trackingInfo.refresh()
        }
        // For the format setting, a trailing 55 stores true and AA stores false.
        if (message.contains("0308000155")) {
            navigationSettingPrefManager.setFormat(true)
            if (REApplication.getInstance().trackingInfo != null) REApplication.getInstance().trackingInfo.refresh()
        }
        if (message.contains("03080001AA")) {
            navigationSettingPrefManager.setFormat(false)
            if (REApplication.getInstance().trackingInfo != null) REApplication.getInstance().trackingInfo.refresh()
        }
        // Codes 01 to 06 map to en, it, es, pt, de and fr; the order of the checks does not matter
        // because each tests a different pattern. Each branch runs refreshNavigationState before
        // refreshing trackingInfo.
        if (message.contains("0309000101")) {
            navigationSettingPrefManager.setLanguage("en")
            refreshNavigationState()
            if (REApplication.getInstance().trackingInfo != null) REApplication.getInstance().trackingInfo.refresh()
        }
        if (message.contains("0309000102")) {
            navigationSettingPrefManager.setLanguage("it")
            refreshNavigationState()
            if (REApplication.getInstance().trackingInfo != null) REApplication.getInstance().trackingInfo.refresh()
        }
        if (message.contains("0309000104")) {
            navigationSettingPrefManager.setLanguage("pt")
            refreshNavigationState()
            if (REApplication.getInstance().trackingInfo != null) REApplication.getInstance().trackingInfo.refresh()
        }
        if (message.contains("0309000103")) {
            navigationSettingPrefManager.setLanguage("es")
            refreshNavigationState()
            if (REApplication.getInstance().trackingInfo != null) REApplication.getInstance().trackingInfo.refresh()
        }
        if (message.contains("0309000105")) {
            navigationSettingPrefManager.setLanguage("de")
            refreshNavigationState()
            if (REApplication.getInstance().trackingInfo != null) REApplication.getInstance().trackingInfo.refresh()
        }
        if (message.contains("0309000106")) {
            navigationSettingPrefManager.setLanguage("fr")
            refreshNavigationState()
            if (REApplication.getInstance().trackingInfo != null) REApplication.getInstance().trackingInfo.refresh()
        }
        // Only the all-AA and all-55 forms of this frame are handled. The first stores a fixed
        // list of four categories and the second passes null; any other mix of bytes under
        // 030A0004 is ignored, and neither branch refreshes trackingInfo.
        if (message.contains("030A0004AAAAAAAA")) {
            val values = ArrayList<String>()
            values.add(context.getString(R.string.re_workshop))
            values.add(context.getString(R.string.restaurants))
            values.add(PoiCategory.GAS_STATION.label)
            values.add(PoiCategory.PARKING.label)
            navigationSettingPrefManager.set4PoiCategories(values)
        }
        if (message.contains("030A000455555555")) {
            navigationSettingPrefManager.set4PoiCategories(null)
        }
        // Each of the four byte pairs after the marker enables one category when it equals "AA";
        // for example, data "AA55AA55" yields the gas station label and "Service Center". Here the
        // labels are plain strings in a different order than in the 030A0004 branch. r[1] always
        // exists because contains succeeded, and data shorter than eight characters stores
        // nothing.
        if (message.contains("030B0004")) {
            val values = ArrayList<String>()
            val r = message.split("030B0004")
            val data = r[1]
            if (data.length >= 8) {
                val contains1 = data.substring(0, 2)
                val contains2 = data.substring(2, 4)
                val contains3 = data.substring(4, 6)
                val contains4 = data.substring(6, 8)
                if (contains1 == "AA") {
                    values.add(PoiCategory.GAS_STATION.label)
                }
                if (contains2 == "AA") {
                    values.add("Restaurants")
                }
                if (contains3 == "AA") {
                    values.add("Service Center")
                }
                if (contains4 == "AA") {
                    values.add(PoiCategory.PARKING.label)
                }
                navigationSettingPrefManager.set4PoiCategories(values)
            }
        }
        // "030A0005" is a prefix of this pattern and of the all-55 one, so the general branch
        // below also runs for both, and its setNotifications call is the one that remains. For
        // all-55 bytes that result is an empty list rather than the null stored here.
        if (message.contains("030A0005AAAAAAAAAA")) {
            val values = ArrayList<String>()
            values.add("MESSAGES")
            values.add("INCOMING_CALL")
            values.add("WEATHER_ALERTS")
            values.add("CONTEXT_ALERTS")
            values.add("VEHICLE_ALERTS")
            navigationSettingPrefManager.setNotifications(values)
        }
        if (message.contains("030A00055555555555")) {
            navigationSettingPrefManager.setNotifications(null)
            if (REApplication.getInstance().trackingInfo != null) REApplication.getInstance().trackingInfo.refresh()
        }
        if (message.contains("030A0005")) {
            val values = ArrayList<String>()
            // Notifications are cleared first, so data shorter than ten characters leaves them
            // null rather than unchanged.
            navigationSettingPrefManager.setNotifications(null)
            val r = message.split("030A0005")
            val data = r[1]
            // The five byte pairs stand, in order, for messages, incoming call, weather, context
            // and vehicle alerts; for example, "AA5555AAAA" stores MESSAGES, CONTEXT_ALERTS and
            // VEHICLE_ALERTS.
            if (data.length >= 10) {
                val contains1 = data.substring(0, 2)
                val contains2 = data.substring(2, 4)
                val contains3 = data.substring(4, 6)
                val contains4 = data.substring(6, 8)
                val contains5 = data.substring(8, 10)
                if (contains1 == "AA") {
                    values.add("MESSAGES")
                }
                if (contains2 == "AA") {
                    values.add("INCOMING_CALL")
                }
                if (contains3 == "AA") {
                    values.add("WEATHER_ALERTS")
                }
                if (contains4 == "AA") {
                    values.add("CONTEXT_ALERTS")
                }
                if (contains5 == "AA") {
                    values.add("VEHICLE_ALERTS")
                }
                navigationSettingPrefManager.setNotifications(values)
                if (REApplication.getInstance().trackingInfo != null) REApplication.getInstance().trackingInfo.refresh()
            }
        }
        println("Testing = updated all 8 settings to the preference from cluster")
    }

    /**
     * Dialog wrapper so language changes are approved before changing prefs.
     */
    class SyncDialogCallback(
        private val msgFrame: String,
        private val count: Int,
        private val context: Context,
        private val navigationSettingPrefManager: PreferenceHelper
    ) : AppUtils.DialogCallback {
        /**
         * Declining keeps the phone's settings: they are pushed to the cluster only in
         * infotainment mode, the work flag and debugMode are cleared, and the held frame is
         * dropped.
         */
        override fun onCancelClick() {
            syncWithCluster(
                context,
                navigationSettingPrefManager
            ) // sync current app settings to the cluster
            REApplication.getInstance().setWorkFlag(false)
            REApplication.getInstance().debugMode = false
        }

        /**
         * Accepting clears the work flag and debugMode and sets the booking flag before any frame
         * is applied.
         */
        override fun onOkCLick() {
            REApplication.getInstance().setWorkFlag(false)
            REApplication.getInstance().setBookingFlag(true)
            REApplication.getInstance().debugMode = false
            // The frames are applied first, so the preferences sent back and the language read
            // next carry the cluster's values; reversing the order would send and apply the old
            // language.
            processFrames(msgFrame, count, context, navigationSettingPrefManager)
            ProtocolFields.sendPreferences(context, navigationSettingPrefManager)
            val s = navigationSettingPrefManager.language
            applyLocale(context, s)
        }
    }

    /**
     * Shows a confirmation dialog for taking over the cluster's settings and language.
     */
    fun showLanguageChangeDialog(
        msgFrame: String,
        count: Int,
        context: Context,
        navigationSettingPrefManager: PreferenceHelper
    ) {
        // The callback holds the frame and count until a button is pressed, so nothing is parsed
        // or sent before then.
        AppUtils.showConfirmDialog(
            context, true, context.getString(R.string.change_lang_str),
            context.getString(R.string.ok), context.getString(R.string.cancel),
            SyncDialogCallback(msgFrame, count, context, navigationSettingPrefManager)
        )
    }

    /**
     * In infotainment mode, sends a sync frame to the cluster and pushes the current preferences.
     */
    fun syncWithCluster(context: Context, navigationSettingPrefManager: PreferenceHelper) {
        // Outside infotainment mode this call does nothing, and it leaves the banner as it is.
        if (REApplication.getInstance().rideMode == REApplication.RideMode.INFOTAINMENT) {
            // This frame is identical to the one processFrames sends except for its final byte,
            // which is AA here and 55 there.
            val msg1 =
                "0016000200000000020100054B31472000060E0001AA"
            REApplication.getInstance().networkMonitor.sendBroadcast(NavigationUtils.parseHexBytes(msg1))
            ProtocolFields.sendPreferences(context, navigationSettingPrefManager)
            if (REApplication.getInstance().bannerInfo != null) REApplication.getInstance()
                .bannerInfo.hideBanner()
        }
    }

    /**
     * Sends the sync frame to the cluster, then splits the payload into frames
     * and forwards each settings ("03") frame to [handleClusterFrame].
     */
    fun processFrames(
        msgFrame: String,
        count: Int,
        context: Context,
        navigationSettingPrefManager: PreferenceHelper
    ) {
        val msg2 =
            "0016000200000000020100054B31472000060E000155"
        // The sync frame goes out before any parsing, even when count is zero or the payload holds
        // no complete frame.
        REApplication.getInstance().networkMonitor.sendBroadcast(NavigationUtils.parseHexBytes(msg2))
        println("Testing = sent sync to IC command to cluster")
        var data = msgFrame
        // count caps how many frames are read. The loop stops early when fewer than eight
        // characters remain, the length field is not hex, or a frame would run past the end, so
        // trailing partial data is dropped.
        for (iter in 0 until count) {
            if (data.length < 8) {
                break
            }
            // Read the payload length (2 bytes, 4 hex characters):
            val fLen = data.substring(4, 8)
            // Each byte takes two characters in the hex format.
            val payloadLen = fLen.toIntOrNull(16) ?: break
            // toIntOrNull accepts a leading minus sign, so a field such as "-001" parses to -1 and
            // is rejected here.
            if (payloadLen < 0) {
                break
            }
            // For example, with "03030001AA" the length field "0001" gives payloadLen 1 and
            // frameLen 2 + 8 = 10, so the whole ten-character frame is taken.
            var frameLen = payloadLen * 2
            frameLen += 8 // add the 4-byte frame header.
            if (frameLen > data.length) {
                break
            }
            val mFrame = data.substring(0, frameLen)
            // Truncate this frame content from the stream.
            data = data.substring(frameLen)
            // Frames of other types are still removed from the stream but not handled, which keeps
            // the later frames aligned.
            val s = mFrame.substring(0, 2)
            if (!s.isEmpty() && s == "03") {
                handleClusterFrame(mFrame, context, navigationSettingPrefManager)
            }
        }
        // The banner is hidden however the loop ended, provided bannerInfo exists.
        if (REApplication.getInstance().bannerInfo != null) REApplication.getInstance()
            .bannerInfo.hideBanner()
    }
}
