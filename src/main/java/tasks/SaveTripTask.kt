package tasks

import android.os.AsyncTask
import app.trip.ShareTicketBody
import app.trip.TripBodyWithImage
import com.galletor.reprime.application.REApplication

/**
 * Saves tripBody as a new trip on the trips backend; mode 2 (save and share) also gets its share
 * code (RouteShareHelper builds the link from it). Without a body it only gets the share code of
 * the saved trip whose id is the one parameter, for a listener that is also a ShareListener.
 * index is handed back unchanged.
 */
class SaveTripTask(
    private val listener: OnTripSaveListener,
    private val tripBody: TripBodyWithImage?,
    private val mode: Int,
    private val index: Int
) : AsyncTask<String?, Void, Boolean>() {
    private var shareUrl: String? = null
    private var error: String? = null

    override fun doInBackground(vararg params: String?): Boolean {
        val repository = REApplication.getInstance().getUserProfileData()
        if (repository == null) {
            error = "Trips backend not available"
            return false
        }
        return try {
            val tripId = if (tripBody != null) repository.createTripWithImage(tripBody) else params[0]
            if (tripId != null && (tripBody == null || mode == MODE_SAVE_AND_SHARE)) {
                shareUrl = repository.shareTrip(ShareTicketBody(tripId)).getCode()
            }
            tripId != null
        } catch (e: Exception) {
            error = e.message ?: e.toString()
            false
        }
    }

    override fun onPostExecute(result: Boolean) {
        if (tripBody == null) {
            val shareListener = listener as ShareListener
            if (result) shareListener.onSharePrepared(shareUrl, true, mode)
            else shareListener.onShareFailed(error, mode, null)
        } else if (result) {
            listener.onUploadTripSuccess(shareUrl, mode == MODE_SAVE_AND_SHARE, index)
        } else {
            listener.onTripSaveFailed(error, index, tripBody)
        }
    }

    companion object {
        const val MODE_SAVE_AND_SHARE = 2
    }
}
