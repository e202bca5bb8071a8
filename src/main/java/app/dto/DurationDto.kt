package app.dto

import androidx.room.ColumnInfo
import java.util.concurrent.TimeUnit

/**
 * value is a raw count in unit; the mappers copy both without converting.
 */
data class DurationDto(
    @ColumnInfo(name = "durationValue")
    val value: Long,

    @ColumnInfo(name = "timeUnit")
    val unit: TimeUnit
)
