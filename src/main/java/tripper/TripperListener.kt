package tripper

/**
 * Told whether the connected device's details were stored.
 */
interface TripperListener {
    fun onSaveSuccess()

    fun onSaveFailure(message: String)
}
