package tasks

import app.trip.TripBodyWithImage

/**
 * Gets the share code made for a saved trip (SaveTripTask in share mode), or why it failed.
 */
interface ShareListener {
    fun onSharePrepared(shareableUri: String?, showPopup: Boolean, requestCode: Int)

    fun onShareFailed(reason: String?, requestCode: Int, tripBodyWithImage: TripBodyWithImage?)
}
