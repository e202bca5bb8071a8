package tripper

/**
 * A screen that registers with the application (addTrackingItem) while it is shown.
 */
interface AppEventListener {
    /** The cluster's authentication result, handed to every registered screen. */
    fun onAuthStatus(status: Boolean)
}
