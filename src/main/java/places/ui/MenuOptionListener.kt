package places.ui

import com.galletor.reprime.places.dummydata.Location

/** An option picked in a saved location's options menu, with the location it was opened for. */
interface MenuOptionListener<T> {
    fun onMoreOptionSelected(position: Int, item: T, selectedLoc: Location)
}
