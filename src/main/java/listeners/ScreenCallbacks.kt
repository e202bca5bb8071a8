package listeners

/**
 * A screen that shows and hides its loading indicator while RouteShareHelper creates a share link.
 */
interface ScreenCallbacks {
    fun showLoader()
    fun hideLoader()
}
