package navigation

/**
 * The link service that relays media commands; the devices screen has it register or drop its
 * connection receiver.
 */
interface MediaCommandListener {
    fun registerConnectionReceiver()

    fun unregisterConnectionReceiver()

    fun increaseVolume()

    fun decreaseVolume()

    fun skipToPrevious()

    fun skipToNext()

    fun togglePlayPause()
}
