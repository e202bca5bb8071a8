package listener

/**
 * Outcome of saving a device record to the backend.
 */
interface PoiListener {
    fun onTripperDeviceSuccess()
    fun onTripperDeviceFailure(message: String)
}
