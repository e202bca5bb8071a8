/*
 * Describes a Wi-Fi network to join; outside code cannot change it and can only create it through
 * WifiNetworkConfigBuilder. The builder collects ssid, bssid and passphrase in notNull delegates,
 * plus auto-connect (default false) and security type (default "wpa3"). build copies all five into
 * a new instance through its private setters. ssid, bssid and passphrase must each be set before
 * build, because reading an unset notNull delegate throws IllegalStateException.
 */
package wifi

import kotlin.properties.Delegates

class WifiNetworkConfig private constructor() {

    var ssid: String by Delegates.notNull()
        private set
    var bssid: String by Delegates.notNull()
        private set
    var passphrase: String by Delegates.notNull()
        private set
    var isAutoConnect = false
        private set
    var securityType = "wpa3"
        private set

    class WifiNetworkConfigBuilder {
        private var ssid: String by Delegates.notNull()
        private var bssid: String by Delegates.notNull()
        private var passphrase: String by Delegates.notNull()
        private var isAutoConnect = false
        private var securityType = "wpa3"

        fun setAutoConnect(autoConnect: Boolean): WifiNetworkConfigBuilder {
            isAutoConnect = autoConnect
            return this
        }

        fun setBssid(bssid: String): WifiNetworkConfigBuilder {
            this.bssid = bssid
            return this
        }

        /**
         * Each call makes a new instance, so one builder can produce several configs, and setter
         * calls made later do not change configs already built.
         */
        fun build(): WifiNetworkConfig {
            val wifiNetworkConfig = WifiNetworkConfig()
            wifiNetworkConfig.ssid = ssid
            wifiNetworkConfig.bssid = bssid
            wifiNetworkConfig.passphrase = passphrase
            wifiNetworkConfig.isAutoConnect = isAutoConnect
            wifiNetworkConfig.securityType = securityType
            return wifiNetworkConfig
        }

        fun setPassphrase(passphrase: String): WifiNetworkConfigBuilder {
            this.passphrase = passphrase
            return this
        }

        fun setSecurityType(securityType: String): WifiNetworkConfigBuilder {
            this.securityType = securityType
            return this
        }

        fun setSsid(ssid: String): WifiNetworkConfigBuilder {
            this.ssid = ssid
            return this
        }
    }
}
