package model

/** A duration split into whole hours and the minutes left over. */
data class DurationParts(val hours: Int, val minutes: Int)
