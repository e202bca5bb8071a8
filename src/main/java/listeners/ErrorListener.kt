package listeners

/**
 * Told which kind of shared route the app was opened with (see handleSharedRoute).
 */
interface ErrorListener {
    fun onTbtRouteShared() {}

    fun onBctRouteShared() {}
}
