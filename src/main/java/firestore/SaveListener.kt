package firestore

/**
 * Told whether a device was saved to the backend and synced.
 */
interface SaveListener {
    fun onApiSaveAndSyncSuccess()

    fun onApiFailure(message: String)
}
