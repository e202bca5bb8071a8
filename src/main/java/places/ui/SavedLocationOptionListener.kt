package places.ui

import com.galletor.reprime.places.dummydata.Location

/**
 * A saved-location row's own controls: its options menu opened, and its send-to-bike mark set or
 * cleared.
 */
interface SavedLocationOptionListener {
    fun onLocationSelected(item: Location)
    fun onFavoriteAdded(adapterPosition: Int, item: Location)
    fun onFavoriteRemoved(adapterPosition: Int, item: Location)
}
