package presenter

import trip.Trip

/**
 * Told when a picked GPX file has been read into a trail (null or empty when it could not be read).
 */
interface GpxUploadListener {
    fun onGpxUploaded(uploadedTrip: Trip?)
}
