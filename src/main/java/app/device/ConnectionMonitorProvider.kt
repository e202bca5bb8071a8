package app.device

/**
 * The one ConnectionMonitor the screens and the TFT sender share.
 */
object ConnectionMonitorProvider {
    private val monitor = ConnectionMonitor()

    @JvmStatic
    fun getInstance(): ConnectionMonitor = monitor
}
