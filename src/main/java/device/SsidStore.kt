package device

/**
 * Holds the cluster SSID picked on the scan screen until the device list takes it up, and the
 * paired cluster's connection data.
 */
object SsidStore {
    private var ssid: String? = null

    fun getSsid(): String? = ssid

    fun setSsid(value: String?) {
        ssid = value
    }

    // The paired cluster's connection data and identity (NavigationRootFragment saves the record
    // from them and clears them with the SSID).
    var password: String? = null
    var ip: String? = null
    var port: String? = null
    var key: String? = null
    var iv: String? = null
    var token: String? = null
    var user: String? = null
    var host: String? = null
    var salt: String? = null
    var deviceId: String? = null
    var deviceName: String? = null
    var macAddress: String? = null
    var bleAddress: String? = null
    var modelName: String? = null
    var modelCode: String? = null
    var serialNumber: String? = null
    var firmwareVersion: String? = null
    var hardwareVersion: String? = null
    var vin: String? = null
}
