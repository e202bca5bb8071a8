package location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.util.Log
import app.location.LocationConsumer
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The navigation root's location feed: GPS fixes from the platform LocationManager, handed to
 * its consumers; lastLocation is the latest fix.
 */
@SuppressLint("MissingPermission")
class LocationClient(context: Context) {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val consumers = CopyOnWriteArrayList<LocationConsumer>()
    var lastLocation: Location? = null
        private set
    private val listener = LocationListener { location ->
        lastLocation = location
        consumers.forEach { it.onLocation(location) }
    }

    /** Without the location permission no updates start. */
    fun startUpdates(consumer: LocationConsumer) {
        consumers.addIfAbsent(consumer)
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, listener, Looper.getMainLooper())
        } catch (e: SecurityException) {
            Log.w("LocationClient", "no location permission", e)
        }
    }

    fun stopUpdates() = manager.removeUpdates(listener)

    fun removeListener(consumer: LocationConsumer) {
        consumers.remove(consumer)
    }

    fun stop() {
        consumers.clear()
        stopUpdates()
    }
}
