package model

/** A stop of the active route as the crash handler keeps it: id, name and position. */
data class PlaceItem(val id: String?, val name: String?, val latitude: Double, val longitude: Double)
