package rx

/**
 * The cluster's joystick commands, read by ClusterMessageParser: the home does each one and echoes
 * its code back (0680 for the phone and navigation commands, 0901 for the call-list picks).
 */
interface RxCallback {
    fun onVolumeIncreaseCommand()
    fun onJoystickVolumeDown()
    fun onMuteCommand()
    fun startNavigation()
    fun onStopNavigationCommand()
    fun zoomIn()
    fun zoomOut()
    fun onJoystickRecenter()
    fun onJoystickNavNotification()
    fun onJoystickRemoveWaypoint()
    fun onRsaCallCommand()

    /** Entries 0 to 4 of the call list: call it, call a favourite, call a dialled or a missed number. */
    fun onJoystickCallCommand(command: Int)
    fun onJoystickFavouriteCommand(favouriteCommand: Int)
    fun onJoystickDialCommand(dialCommand: Int)
    fun onJoystickMissedCall(type: Int)
    fun onJoystickCallCancel()
}
