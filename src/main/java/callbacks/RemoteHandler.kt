package callbacks

/**
 * The screen told when the riding mode changes.
 */
interface RemoteHandler {
    fun onModeChanged()
}
