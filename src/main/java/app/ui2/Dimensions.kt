/*
 * Converts dp to pixels by display density and drops the fraction. For example, 6 dp at density
 * 2.75 gives 16.
 */
package app.ui2

import android.content.Context

fun Context.dpToPx(valueInDp: Int): Int {
    return (valueInDp * resources.displayMetrics.density).toInt()
}
