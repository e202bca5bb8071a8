package callback

import state.SharedState

/**
 * Gets the OTAP document DataManager.loadOtapMap read, or why it could not be read.
 */
interface OtapCallback {
    fun onOTAPFirestoreSuccess(state: SharedState?, map: Map<String, Any>?)

    fun onOTAPFirestoreFailure(error: String?)
}
