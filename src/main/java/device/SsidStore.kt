package device

/**
 * Holds the cluster SSID picked on the scan screen until the device list takes it up.
 */
object SsidStore {
    private var ssid: String? = null

    fun getSsid(): String? = ssid

    fun setSsid(value: String?) {
        ssid = value
    }
}
