package com.galletor.reprime.places.dummydata

import nearby.search.SearchMode

/**
 * A place the rider keeps or picks: a saved location, a quick-access POI or a POI along the way.
 * [type] is its POI category name; only active saved locations go to the cluster. Stored as Gson
 * JSON by WelnoVelLocations; Serializable so a navigation argument can carry it.
 */
data class Location(
    var title: String?,
    var latitude: Double?,
    var longitude: Double?,
    var type: String?,
    var isActive: Boolean,
    var address: String?,
    var placeId: String?,
    var searchMode: SearchMode?
) : java.io.Serializable
