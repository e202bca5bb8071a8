package tasks

import app.trip.TripBodyWithImage

/**
 * Told how saving a trip to the trips backend ended (SaveTripTask). A screen that only shares
 * saved trips through SaveTripTask keeps these empty.
 */
interface OnTripSaveListener {
    fun onUploadTripSuccess(shareUrl: String?, isToShare: Boolean, index: Int) {}

    fun onTripSaveFailed(error: String?, index: Int, tripBody: TripBodyWithImage) {}
}
