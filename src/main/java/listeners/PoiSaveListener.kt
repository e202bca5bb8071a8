package listeners

/** Told when a POI row's second (save-location) button is pressed (search result [T] or curated POI [U]). */
interface PoiSaveListener<T, U> {
    fun onRouteItemClick(googlePoiSearchResult: T?, curatedPoi: U?)
}
