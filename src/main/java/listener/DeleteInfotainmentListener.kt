/*
 * Told whether an infotainment delete succeeded, or why it failed.
 */
package listener

interface DeleteInfotainmentListener {
    fun onInfotainmentDeleteSuccess()
    fun onDeleteFailure(message: String)
}
