package locator

import android.content.Context
import android.os.Looper
import app.location.LocationConsumer
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A screen's location source: one fused-provider subscription whose fixes go to the consumers
 * registered with requestSingleUpdate until they are removed.
 */
class LocationClient(context: Context) {
    private val client = LocationServices.getFusedLocationProviderClient(context)
    private val consumers = CopyOnWriteArrayList<LocationConsumer>()
    private var running = false

    private val callback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            val location = result.lastLocation ?: return
            consumers.forEach { it.onLocation(location) }
        }
    }

    fun startUpdates() {
        if (running) return
        running = true
        val request = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        client.requestLocationUpdates(request, callback, Looper.getMainLooper())
    }

    fun requestSingleUpdate(consumer: LocationConsumer) {
        consumers.addIfAbsent(consumer)
    }

    fun removeListener(consumer: LocationConsumer) {
        consumers.remove(consumer)
    }

    fun stopLocation() {
        running = false
        client.removeLocationUpdates(callback)
    }
}
