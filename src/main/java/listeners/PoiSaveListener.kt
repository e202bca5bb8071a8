package listeners

/** Told when a POI row's save-location button is pressed (search result [T] or curated POI [U]). */
interface PoiSaveListener<T, U> {
    fun onSaveLocationClick(googlePoiSearchResult: T?, curatedPoi: U?)
}
