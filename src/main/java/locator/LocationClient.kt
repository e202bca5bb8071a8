/*
 * Shares one fused-location subscription among registered consumers. The callback passes each
 * result's last fix to every consumer in the list. startUpdates subscribes only while not already
 * running, and stop clears the consumers before unsubscribing. requestSingleUpdate just adds the
 * consumer, so fixes reach it only while updates run, and they keep coming until it is removed.
 */
package locator

import android.content.Context
import android.os.Looper
import android.util.Log
import app.location.LocationConsumer
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A screen's location source: one fused-provider subscription whose fixes go to the consumers
 * registered with requestSingleUpdate or startUpdates(consumer) until they are removed.
 */
class LocationClient(context: Context) {
    private val client = LocationServices.getFusedLocationProviderClient(context)
    /**
     * Copy-on-write, so consumers can be added or removed while the callback is iterating the
     * list.
     */
    private val consumers = CopyOnWriteArrayList<LocationConsumer>()
    private var running = false

    private val callback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // A result with no last location is dropped.
            val location = result.lastLocation ?: return
            consumers.forEach { it.onLocation(location) }
        }
    }

    /** Without the location permission no updates start. */
    fun startUpdates() {
        // A repeat call while subscribed does nothing, so the request is made once per start.
        if (running) return
        val request = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        try {
            client.requestLocationUpdates(request, callback, Looper.getMainLooper())
            // Set only after the request call returns. A SecurityException therefore leaves it
            // false, and a later call tries again.
            running = true
        } catch (e: SecurityException) {
            Log.w("LocationClient", "no location permission", e)
        }
    }

    fun startUpdates(consumer: LocationConsumer) {
        requestSingleUpdate(consumer)
        startUpdates()
    }

    fun requestSingleUpdate(consumer: LocationConsumer) {
        // addIfAbsent keeps a consumer from being listed twice, so it receives each fix once.
        consumers.addIfAbsent(consumer)
    }

    fun removeListener(consumer: LocationConsumer) {
        consumers.remove(consumer)
    }

    fun stopLocation() {
        running = false
        client.removeLocationUpdates(callback)
    }

    fun stopUpdates() = stopLocation()

    fun stop() {
        // Unlike stopUpdates, this drops every consumer, so a later startUpdates() with no
        // argument delivers to no one until consumers are added again.
        consumers.clear()
        stopLocation()
    }
}
