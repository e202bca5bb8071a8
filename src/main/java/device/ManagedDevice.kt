package device

/**
 * A bike device the user manages: an infotainment cluster (reached over Wi-Fi by ssid, passKey and
 * bssid) or a Tripper (by tripperId). type holds the RideMode name.
 */
data class ManagedDevice(
    val isConnected: Boolean,
    val type: String?,
    val ssid: String?,
    val passKey: String?,
    val bssid: String?,
    val name: String?,
    val chassisNo: String?,
    val displayName: String?,
    val tripperId: String?,
    val serialNumber: String?,
    val brickStatus: String?
)
