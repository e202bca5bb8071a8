package mapper

import com.google.android.libraries.places.api.model.Place
import model.PlaceItem

object PlaceMapper {
    /** A place with a position as a PlaceItem; null for one without. */
    fun toPlaceItem(place: Place): PlaceItem? =
        place.latLng?.let { PlaceItem(place.id, place.name, it.latitude, it.longitude) }
}
