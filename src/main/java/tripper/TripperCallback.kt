package tripper

/**
 * The screen that shows the connection banner; the cluster link asks it to hide the banner.
 */
interface TripperCallback {
    fun hideBanner()
}
