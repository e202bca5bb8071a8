package callbacks

/**
 * The running link service while its media session is active (REApplication.setUserProfile).
 */
interface BaseActivityListener {
    fun onBaseActivityEvent()
}
