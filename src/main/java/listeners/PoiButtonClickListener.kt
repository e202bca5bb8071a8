package listeners

/** Told when a POI row's direction / add-waypoint button is pressed (search result [T] or curated POI [U]). */
interface PoiButtonClickListener<T, U> {
    fun onPlaceSelected(googlePoiSearchResult: T?, curatedPoi: U?)
}
