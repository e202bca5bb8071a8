package curated

/**
 * A dealer or service centre from the dealers-around-me search. The backend's JSON keys are
 * capitalised ("Name", "Latitude" ...); distance is in kilometres from the searched position.
 */
data class CuratedPoi(
    val id: String,
    val placeId: String,
    val name: String,
    val address: String?,
    val street: String?,
    val area: String?,
    val latitude: Double?,
    val longitude: Double?,
    val distance: Double,
    val rating: Double,
    val openingHrs: String,
    val photoPath: String?,
    val photoUrl: String?
)
