package measurement

import java.util.concurrent.TimeUnit

/**
 * A span of [value] in [unit]. Sums are taken in nanoseconds.
 */
class Duration(val value: Long, val unit: TimeUnit) {
    val millis: Long
        get() = unit.toMillis(value)

    val seconds: Long
        get() = unit.toSeconds(value)

    operator fun plus(other: Duration): Duration =
        Duration(unit.toNanos(value) + other.unit.toNanos(other.value), TimeUnit.NANOSECONDS)

    override fun toString(): String = "Duration($value $unit)"
}
