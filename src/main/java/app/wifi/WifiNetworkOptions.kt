/*
 * Holds the settings that connect reads, filled only through the nested Builder because the outer
 * constructor and every setter are private. build copies each builder field into a new instance.
 * Any lateinit field left unset on the builder makes build throw
 * UninitializedPropertyAccessException, so ssid, bssid, passphrase, securityType and callback must
 * all be set, even when autoConnect is false and bssid goes unused.
 */
package app.wifi

class WifiNetworkOptions private constructor() {
    lateinit var ssid: String
        private set
    lateinit var bssid: String
        private set
    lateinit var passphrase: String
        private set
    var autoConnect: Boolean = false
        private set
    lateinit var securityType: String
        private set
    lateinit var callback: WifiConnectionListener
        private set

    class Builder {
        private lateinit var ssid: String
        private lateinit var bssid: String
        /**
         * Defaults to false, so leaving it unset skips BSSID pinning in connect.
         */
        private var autoConnect: Boolean = false
        private lateinit var passphrase: String
        private lateinit var securityType: String
        private lateinit var callback: WifiConnectionListener

        fun setSsid(ssid: String) = apply { this.ssid = ssid }
        fun setBssid(bssid: String) = apply { this.bssid = bssid }
        fun setAutoConnect(autoConnect: Boolean) = apply { this.autoConnect = autoConnect }
        fun setPassphrase(passphrase: String) = apply { this.passphrase = passphrase }
        fun setSecurityType(securityType: String) = apply { this.securityType = securityType }
        fun setCallback(callback: WifiConnectionListener) = apply { this.callback = callback }

        /**
         * Example: after only setSsid("x"), the copy of bssid throws before passphrase is reached.
         */
        fun build(): WifiNetworkOptions {
            val options = WifiNetworkOptions()
            options.ssid = this.ssid
            options.bssid = this.bssid
            options.passphrase = this.passphrase
            options.autoConnect = this.autoConnect
            options.securityType = this.securityType
            options.callback = this.callback
            return options
        }
    }
}
