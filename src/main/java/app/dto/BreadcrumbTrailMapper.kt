package app.dto

import com.bosch.softtec.components.theseus.persistance.TheseusDatabase
import trip.Breadcrumb
import trip.Trip

/**
 * Converts the [Trip] object to [BreadcrumbTrailDto], a data transfer object for
 * breadcrumb trails.
 *
 * @return The converted [BreadcrumbTrailDto] instance.
 * @see BreadcrumbTrailDto
 * @see Trip
 */
fun Trip.toDto(): BreadcrumbTrailDto {
    // Only ids are stored, so the breadcrumbs must already be saved and carry their keys before
    // the trail is saved.
    val breadcrumbIdList = this.breadcrumbs.map { breadcrumb -> breadcrumb.id }
    val rideSummaryDto = rideSummary?.toTripDto()
    return BreadcrumbTrailDto(
        breadcrumbIds = breadcrumbIdList,
        sourceType = sourceType,
        isPaused = isPaused,
        rideSummary = rideSummaryDto
    )
        .also { it.id = this.id }
}

/**
 * Converts a [BreadcrumbTrailDto] object to a [Trip] object.
 *
 * @receiver The [BreadcrumbTrailDto] object to be converted.
 * @param database The [TheseusDatabase] instance used to retrieve the associated
 * [Breadcrumb] objects.
 * @return The converted [Trip] object.
 */
fun BreadcrumbTrailDto.toDomain(database: TheseusDatabase): Trip {
    val breadcrumbItems = database.breadcrumbDao().findByIds(breadcrumbIds).map { it.toDomain(database) }
    val rideSummaryDomain = this.rideSummary?.toTrip()

    // Trip takes only breadcrumbs in its constructor, so id, source type, pause state and summary
    // are set afterwards.
    return Trip(breadcrumbs = breadcrumbItems).also {
        it.id = this.id
        it.sourceType = this.sourceType
        it.isPaused = this.isPaused
        it.rideSummary = rideSummaryDomain
    }
}
