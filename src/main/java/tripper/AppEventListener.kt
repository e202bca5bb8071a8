package tripper

/**
 * A screen that registers with the application (addTrackingItem) while it is shown; the cluster
 * link tells it whether the cluster took its commands, the auth result and the vehicle parameters.
 */
interface AppEventListener {
    fun onRxCommandsReceived(status: Boolean)

    fun onAuthStatus(status: Boolean)

    fun onVehicleParametersReceived() {}
}
