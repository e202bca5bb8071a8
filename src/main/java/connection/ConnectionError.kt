package connection

/**
 * Why a Wi-Fi network request failed or ended (WifiConnectionManager.ConnectionCallback).
 */
enum class ConnectionError {
    NETWORK_LOSING,
    NETWORK_LOST,
    UNAVAILABLE
}
