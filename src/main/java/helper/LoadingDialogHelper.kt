package helper

import android.app.Activity
import android.content.Context

/**
 * Hand-over values kept for the home activity's screens: the shared route a deep link brought, a
 * pending screen and message, and the deep-recording choice. A pending screen or message is read once.
 */
object LoadingDialogHelper {
    private const val FILE = "re_pending"

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    private fun take(context: Context, key: String): String? {
        val prefs = prefs(context)
        val value = prefs.getString(key, null)
        if (value != null) prefs.edit().remove(key).apply()
        return value
    }

    /**
     * The JSON of a route shared with the app ("shareType", "code" or "waypoints"), or "" when there is
     * none. It stays until the navigation home opens it: the screens over the home step back to it.
     */
    @JvmStatic
    fun getSharedRoute(activity: Activity): String = prefs(activity).getString("shared_route", null) ?: ""

    /** Keeps the route a shared-route link brought; null once it is opened. */
    @JvmStatic
    fun setSharedRoute(activity: Activity, route: String?) {
        prefs(activity).edit().putString("shared_route", route).apply()
    }

    @JvmStatic
    fun getPendingScreen(activity: Activity): String? = take(activity, "pending_screen")

    @JvmStatic
    fun getPendingMessage(activity: Activity): String? = take(activity, "pending_message")

    @JvmStatic
    fun setDeepRecording(activity: Activity?, deep: Boolean) {
        activity?.let { prefs(it).edit().putBoolean("deep_recording", deep).apply() }
    }
}
