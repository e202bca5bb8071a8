/*
 * Requests a connection to one Wi-Fi network through WifiConnectionManager and passes the outcome
 * on to registered NetworkListener objects. connect turns a WifiNetworkConfig into
 * WifiNetworkOptions with networkCallback attached. The manager later calls onConnected or
 * onFailure on that callback, which update the application's connected SSID, look up the network's
 * IPv4 address and notify listeners. Two flags hold the state: requestRegistered marks a request
 * handed to the manager, and connecting marks a connection reported by onConnected.
 */
package wifi

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.os.Build
import android.util.Log
import app.ui.AppLog
import app.wifi.WifiConnectionListener
import app.wifi.WifiConnectionManager
import app.wifi.WifiNetworkOptions
import com.galletor.reprime.application.REApplication
import connection.ConnectionError
import java.net.Inet4Address

class WifiConnector(context: Context) {

    private val context: Context
    private val networkManager: WifiConnectionManager
    /**
     * Becomes true only after onConnected has notified listeners, and false in disconnect and
     * onFailure; disconnect does nothing while it is false.
     */
    private var connecting = false
    /**
     * True once a request has gone to the manager; the next connect uses it to release that
     * request before making a new one.
     */
    private var requestRegistered = false

    private val listeners: MutableList<NetworkListener> = ArrayList()
    private var connectedSsid = ""

    init {
        this.context = context.applicationContext
        // Built from the context as passed in, not from the application context stored above.
        this.networkManager = WifiConnectionManager(context)
    }

    fun connect(networkConfiguration: WifiNetworkConfig) {

        try {
            Log.d("initWifiNetworkRequest", "Called: " + networkConfiguration.bssid)
            // On Pixel devices above TIRAMISU the earlier request is left registered and only a
            // debug line is logged; on every other device an earlier request is released first.
            if (isGooglePixel && Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                AppLog.logDebug("NetworkEngine", "Pixel with Android 14")
            } else {
                unregisterNetworkCallback()
            }
            // Kept so onConnected can pass it on as the application's connectedSsid.
            connectedSsid = networkConfiguration.ssid
            // The BSSID is lowercased and used only when it has exactly 12 characters.
            // It is then split into colon-separated pairs, e.g. "A1B2C3D4E5F6" becomes
            // "a1:b2:c3:d4:e5:f6". Any other value becomes an empty string.
            var bssid = networkConfiguration.bssid.lowercase()
            if (bssid.length == 12) {
                bssid = bssid.chunked(2).joinToString(":")
            } else {
                bssid = ""
            }

            Log.d("initWifiNetworkRequest", "BSSID: $bssid")
            // networkCallback is attached here, so results arrive in onConnected and onFailure
            // below.
            val networkOptions = WifiNetworkOptions.Builder()
                .setSsid(networkConfiguration.ssid)
                .setPassphrase(networkConfiguration.passphrase)
                .setBssid(bssid)
                .setAutoConnect(networkConfiguration.isAutoConnect)
                .setSecurityType(networkConfiguration.securityType)
                .setCallback(networkCallback)
                .build()

            networkManager.connect(networkOptions)
            // Reached only if networkManager.connect did not throw; if it throws, the flag keeps
            // its earlier value.
            requestRegistered = true
        } catch (ex: Exception) {
            // Any exception is printed, and listeners are notified with UNAVAILABLE.
            ex.printStackTrace()
            listeners.forEach { it.onNetworkError(ConnectionError.UNAVAILABLE, ex.toString()) }
        }
    }

    /**
     * Acts only after a successful onConnected: it ends the request and gives every listener
     * UNAVAILABLE, with the error's own text as the message.
     */
    fun disconnect() {
        if (connecting) {
            networkManager.disconnect()
            connecting = false
            requestRegistered = false
            listeners.forEach {
                ConnectionError.UNAVAILABLE.let { error ->
                    it.onNetworkError(
                        error,
                        error.toString()
                    )
                }
            }

        }

    }

    /**
     * Duplicates are allowed: a listener added twice is notified twice, and removeListener drops
     * one occurrence.
     */
    fun addListener(listener: NetworkListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: NetworkListener) {
        listeners.remove(listener)
    }

    private val networkCallback = object : WifiConnectionListener {
        override fun onConnected(network: Network) {
            // The connected SSID becomes the application's connectedSsid, and onFailure resets it
            // to an empty string.
            REApplication.getInstance().setConnectedSsid(connectedSsid)
            // Null when the link has no IPv4 address; then no listener is notified, but connecting
            // still becomes true.
            val ipV4Address = findIpv4Address(network)
            // Indexed loop with a bounds check, so listeners may be removed while being notified.
            val size = listeners.size
            // size is read once, so listeners added during the loop are not called in this pass;
            // with listeners A, B and C where A removes itself, index 1 then reaches C, B is
            // skipped, and index 2 fails the bounds check.
            for (index in 0 until size) {
                if (ipV4Address != null && index < listeners.size) {
                    try {
                        listeners[index].onNetworkAvailable(network, ipV4Address)
                    } catch (e: IndexOutOfBoundsException) {
                        e.printStackTrace()
                    }
                }
            }
            // Set after notification, so on a first connection a listener that calls disconnect
            // from onNetworkAvailable still finds connecting false, and nothing is torn down.
            connecting = true
        }

        override fun onFailure(connectionError: ConnectionError, message: String) {
            REApplication.getInstance().setConnectedSsid("")
            // Cleared before listeners run, so a later disconnect does nothing, while
            // requestRegistered stays true and the next connect still releases the request.
            connecting = false
            val size = listeners.size
            for (index in 0 until size) {
                if (index < listeners.size) {
                    try {
                        listeners[index].onNetworkError(connectionError, message)
                    } catch (e: IndexOutOfBoundsException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Gets the network's link properties from ConnectivityManager and returns the host address of
     * the first IPv4 link address, or null when there is none or a NullPointerException is caught.
     */
    private fun findIpv4Address(network: Network?): String? {
        try {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val linkProperties = connectivityManager.getLinkProperties(network) as LinkProperties
            Log.d("NetworkEngine", "LinkProperties: $linkProperties")
            for (it in linkProperties.linkAddresses) {
                if (it.address is Inet4Address) {
                    return it.address.hostAddress
                }
            }
        } catch (ex: NullPointerException) {
            ex.printStackTrace()
            return null
        }
        return null
    }

    /**
     * Does nothing unless a request is still registered, so a second call in a row has no effect;
     * connecting is left unchanged.
     */
    private fun unregisterNetworkCallback() {

        if (requestRegistered) {
            Log.d(
                "NavigationRootFragment",
                "RemoveNetworkCallback Called"
            )
            networkManager.disconnect()
            requestRegistered = false
        }
    }

    companion object {

        /**
         * Computed on each read: the manufacturer must equal "Google" ignoring case, and the model
         * must contain "Pixel" with exact case.
         */
        private val isGooglePixel: Boolean
            get() {
                val manufacturer = Build.MANUFACTURER
                val model = Build.MODEL
                return model != null && manufacturer.equals("Google", true) && model.contains(
                    "Pixel"             )
            }
    }
}
