package callbacks

/**
 * The owner of the cluster auto-connect flow, kept as REApplication's paymentInfo; the session is
 * started on it once the cluster's connection data is stored.
 */
interface PoiCategory {
    fun startSession()
}
