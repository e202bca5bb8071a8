package rx

import nearby.search.PoiCategory

/**
 * The cluster's joystick commands, read by ClusterMessageParser: the home does each one and echoes
 * its code back (0680 for the phone and navigation commands, 0901 for the call-list picks, 052E for
 * the lists it sends the cluster).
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

    /** The cluster asks for the POIs along the way of a category (052E 0A-0D), the list the home answers with. */
    fun onListTypeSelected(listType: String)

    /** The cluster asks for the rider's favourites (052E 14: the saved places marked for the bike) or recent places (052E 1E). */
    fun sendFavoriteLocations()
    fun sendFavoriteList()

    /** The rider picked a slot (0 to 4) of a list the home sent: POIs along the way, favourites, recent places. */
    fun onPoiAlongTheWayItemSelected(poi: Int)
    fun onFavoriteDestinationSelected(poi: Int)
    fun onRecentDestinationCommand(i: Int)

    /** Low fuel (0D01): the nearest gas station goes back to the cluster as its fuel alert. */
    fun onPoiCategorySelected(poiCategory: PoiCategory)
}
