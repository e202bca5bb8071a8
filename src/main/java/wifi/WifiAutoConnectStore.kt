/*
 * Stores the Wi-Fi auto-connect preference as one boolean flag in FeatureFlags, reading and
 * writing it through the shared instance for the given context.
 */
package wifi

import android.content.Context
import flags.FeatureFlags

class WifiAutoConnectStore(private val context: Context) {

    fun isWifiAutoConnect(): Boolean {
        return FeatureFlags.getInstance(context).getBoolean(context, KEY_AUTOCONNECT)
    }

    fun setWifiAutoConnect(wifiAutoConnect: Boolean) {
        FeatureFlags.getInstance(context).putBoolean(context, KEY_AUTOCONNECT, wifiAutoConnect)
    }

    private companion object {
        const val KEY_AUTOCONNECT = "isWifiAutoConnect"
    }
}
