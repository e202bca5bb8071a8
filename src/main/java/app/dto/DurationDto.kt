package app.dto

import androidx.room.ColumnInfo
import java.util.concurrent.TimeUnit

/**
 * durationValue is a raw count in timeUnit; the mappers copy both without converting.
 */
data class DurationDto(
    @ColumnInfo(name = "durationValue")
    val durationValue: Long,

    @ColumnInfo(name = "timeUnit")
    val timeUnit: TimeUnit
)
