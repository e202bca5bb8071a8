package poi

/**
 * Told when the bike link comes up or drops (the navigation root hands the change to itself
 * through this).
 */
interface PoiFeedListener {
    fun onConnectionStateChanged(isConnected: Boolean)
}
