package com.google.android.libraries.navigation.internal.timeformat

import android.content.Context
import java.text.DateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Formats time based on the current locale.
 */
class TimeFormatter(context: Context) {

    companion object {
        private val localeResolver: LocaleResolver = LocaleResolver()
    }

    private val locale: Locale = LocaleResolver.resolveLocale(context)

    /**
     * The format and the 24-hour flag are captured once here, and matchesContext tells whether a
     * new formatter is needed.
     */
    private val timeFormat: DateFormat = android.text.format.DateFormat.getTimeFormat(context)

    private val is24HourFormat: Boolean = android.text.format.DateFormat.is24HourFormat(context)

    /**
     * Returns `true` if the time format matches the locale resolved for the given
     * context and whether the locale time format is 12 or 24 hour.
     */
    fun matchesContext(context: Context): Boolean {
        return LocaleResolver.resolveLocale(context) == locale
                && android.text.format.DateFormat.is24HourFormat(context) == is24HourFormat
    }

    /**
     * Formats the given time instant to a string.
     */
    fun formatTime(timestampSec: Long, timeZone: TimeZone): String {
        // The zone set here stays on this formatter's format until the next call.
        val format = timeFormat
        format.timeZone = timeZone
        // This converts seconds to milliseconds, so 90 becomes 90000.
        return format.format(timestampSec * 1000L)
    }
}
