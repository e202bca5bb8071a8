package app.welnovel

import app.trip.TripBodyWithImage
import app.trip.TripMetadata
import trip.Trip

/**
 * A trip kept by SaveLaterManager for a later upload: its slot [id], the body to upload, the
 * recorded trail it belongs to and its images as JSON.
 */
data class SavedTrip(
    val id: Int,
    val tripBody: TripBodyWithImage,
    val breadcrumbTrip: Trip,
    val imagesJson: String?
) {
    /** The My routes row for this kept trip; its id ("UNSAVED_TRIP_" and the slot) finds it again. */
    fun getMetadata(): TripMetadata = TripMetadata().also {
        it.setTripId("UNSAVED_TRIP_$id")
        it.setName(tripBody.name)
        it.setDescription(tripBody.description)
        it.setVisibility(tripBody.visibility)
    }
}
