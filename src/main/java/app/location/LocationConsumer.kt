/*
 * Callback contract through which implementers receive Android Location objects.
 */
package app.location

import android.location.Location

interface LocationConsumer {
    fun onLocation(location: Location)
}
