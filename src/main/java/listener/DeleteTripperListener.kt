/*
 * Told whether a tripper delete succeeded, or why it failed.
 */
package listener

interface DeleteTripperListener {
    fun onTripperDeleteSuccess()
    fun onDeleteFailure(message: String)
}
