package listeners

/**
 * Told when a POI row is tapped (onItemSelected) or its route action is taken (onRouteAction);
 * a row carries either a search result [T] or a curated POI [U], the other being null.
 */
interface PoiItemSelectedListener<T, U> {
    fun onItemSelected(isSelected: Boolean, position: Int, googlePoiSearchResult: T?, curatedPoi: U?)
    fun onRouteAction(position: Int, item: T?, curatedPoi: U?)
}
