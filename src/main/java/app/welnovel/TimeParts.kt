package app.welnovel

/**
 * A remaining-time duration split by TimeDistanceFormatter.splitDuration, with its surface code.
 */
data class TimeParts(val hours: Int, val minutes: Int, val days: Int, val code: Int)
