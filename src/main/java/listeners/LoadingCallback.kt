package listeners

/**
 * Told to redraw when the cluster has reported new settings (set as REApplication's trackingInfo).
 */
interface LoadingCallback {
    fun refresh()
}
