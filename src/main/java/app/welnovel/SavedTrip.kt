package app.welnovel

import app.trip.TripBodyWithImage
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
)
