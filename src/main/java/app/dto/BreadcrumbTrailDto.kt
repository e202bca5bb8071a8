package app.dto

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import trip.SourceType

/**
 * Represents the data transfer object for a breadcrumb trail.
 *
 * @property breadcrumbIds The IDs of the breadcrumbs that make up the trail.
 * @property sourceType The source of the breadcrumb trail data.
 * @property isPaused Indicates whether the trail is currently paused.
 * @property rideSummary The summary of the ride associated with the trail.
 */
@Entity(tableName = "BreadcrumbTrail")
data class BreadcrumbTrailDto(
    @ColumnInfo(name = "breadcrumbIds")
    val breadcrumbIds: List<Long>,

    @ColumnInfo(name = "sourceType")
    val sourceType: SourceType,

    @ColumnInfo(name = "isPaused")
    var isPaused: Boolean,

    @Embedded(prefix = "ride_summary_")
    var rideSummary: RideSummaryDto?,
) {
    /** The ID of the breadcrumb trail. */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "breadcrumbTrailId")
    var id: Long = 0
}
