package app.welnovel

/**
 * A displayed distance value and its unit code (see TimeDistanceFormatter.formatDistance).
 */
data class DistanceParts(val value: Int, val unit: Int)
