package rx

/**
 * Told when the cluster switches its safe mode (riding: phone interaction limited) on or off.
 */
interface RxDeviceListener {
    fun onSafeModeStatus(status: Boolean)
}
