package app.welnovel

/**
 * An arrival clock time: hours, minutes and the time-format code TimeDistanceFormatter gives it
 * (24-hour or AM/PM, with the cluster's own codes when asked for the cluster).
 */
data class EtaValue(val hours: Int, val minutes: Int, val timeFormat: Int)
