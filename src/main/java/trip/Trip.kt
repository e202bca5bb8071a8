package trip

import java.util.Date

/**
 * A breadcrumb trail. An [id] of 0 means not stored yet; [isPaused] marks a trail whose recording
 * may be resumed.
 */
class Trip(val breadcrumbs: List<Breadcrumb>) {
    var id: Long = 0
    var sourceType: SourceType = SourceType.RECORDED
    var isPaused: Boolean = false
    var rideSummary: RideSummary? = null

    /** The time of the first breadcrumb (the epoch for an empty trail). */
    val date: Date
        get() = Date(breadcrumbs.firstOrNull()?.location?.timestamp ?: 0L)
}
