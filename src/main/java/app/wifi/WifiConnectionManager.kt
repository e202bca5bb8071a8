/*
 * Asks the platform for one specific Wi-Fi network that need not offer internet access, and relays
 * the outcome to a listener. connect turns the options into a WifiNetworkSpecifier and a
 * NetworkRequest, then requestNetwork registers a fresh ConnectionCallback and sets
 * callbackRegistered. disconnect unregisters the stored callback only while that flag is set. Each
 * connect replaces the stored callback that disconnect later unregisters.
 */
package app.wifi

import android.content.Context
import android.net.ConnectivityManager
import android.net.MacAddress
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiNetworkSpecifier
import android.util.Log
import connection.ConnectionError

class WifiConnectionManager(private val context: Context) {

    companion object {
        /**
         * Set by every ConnectionCallback.onAvailable and shared by all instances; nothing here
         * clears it, so it keeps the last network after onLost.
         */
        var currentNetwork : Network? = null
    }
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Starts as a bare callback that is never registered; requestNetwork replaces it.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback = ConnectivityManager.NetworkCallback()
    private var callbackRegistered = false

    fun connect(options: WifiNetworkOptions) {
        Log.d("securityType", ": ${options.securityType}")
        val wifiNetworkSpecifierBuilder = WifiNetworkSpecifier.Builder()
            .setSsid(options.ssid)
            .run {
                // The match is exact and case-sensitive, so "WPA3", an empty string or any other
                // value falls back to a WPA2 passphrase.
                if (options.securityType == "wpa3") {
                    setWpa3Passphrase(options.passphrase)
                } else {
                    setWpa2Passphrase(options.passphrase)
                }
            }

        // Because && short-circuits, bssid is read only when autoConnect is true;
        // MacAddress.fromString throws IllegalArgumentException on a malformed string such as
        // "aa:bb".
        if (options.autoConnect && options.bssid.isNotEmpty()) {
            wifiNetworkSpecifierBuilder.setBssid(options.bssid.let { mac ->
                MacAddress.fromString(
                    mac
                )
            })
        }

        val wifiNetworkSpecifier = wifiNetworkSpecifierBuilder.build()
        // Wi-Fi network that is not required to provide internet access
        val networkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .setNetworkSpecifier(wifiNetworkSpecifier)
            .build()

        requestNetwork(networkRequest, connectivityManager, options.callback)

    }

    fun disconnect() {
            // Unregistering also releases the network request. A callback that is not currently
            // registered is skipped, since the platform throws IllegalArgumentException for it.
            if (callbackRegistered) {
                connectivityManager.unregisterNetworkCallback(networkCallback)
                // Clearing the flag makes a repeated disconnect a no-op.
                callbackRegistered = false
            }
    }

    private fun requestNetwork(
        networkRequest: NetworkRequest,
        connectivityManager: ConnectivityManager,
        listener: WifiConnectionListener
    ) {
        networkCallback = ConnectionCallback(listener)
        connectivityManager.requestNetwork(networkRequest, networkCallback)
        // Set only after requestNetwork returns, so if the platform throws, disconnect will not
        // try to unregister.
        callbackRegistered = true
    }

    /**
     * onAvailable maps to onConnected; the other three overrides map to onFailure with a distinct
     * ConnectionError.
     */
    class ConnectionCallback(private val listener: WifiConnectionListener) :
        ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            currentNetwork = network
            listener.onConnected(network)
        }

        /**
         * The network may still work for up to maxMsToLive milliseconds, so a listener can get
         * NETWORK_LOSING and then NETWORK_LOST.
         */
        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
            listener.onFailure(ConnectionError.NETWORK_LOSING, "Network is about to be lost")
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            listener.onFailure(ConnectionError.NETWORK_LOST, "Network disconnected")
        }

        /**
         * Called when the platform cannot satisfy the request.
         */
        override fun onUnavailable() {
            super.onUnavailable()
            listener.onFailure(ConnectionError.UNAVAILABLE, "No network found")
        }

    }
}
