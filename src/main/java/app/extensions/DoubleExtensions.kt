package app.extensions

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Extension function to round off double values (on the right side) with a required precision.
 * This method is better than [Math.round] method to return required 'precision' digits on right side.
 *
 *
 * For example,<br></br>
 * 73.5385654.roundToScale(2) will return '73.54'<br></br>
 * 73.5385654.roundToScale(5) will return '73.53857'
 *
 * @param precision number of digits on the right side of the decimal point
 * @param roundingMode method to specify rounding policy (optional field)
 * @return Expected value as Double.
 */
fun Double.roundToScale(precision: Int, roundingMode: RoundingMode = RoundingMode.HALF_UP): Double =
        BigDecimal(this.toString()).setScale(precision, roundingMode).toDouble()
