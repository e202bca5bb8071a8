/*
 * Records breadcrumbs from fused location updates and packages them as Trip objects. start turns
 * LocationRequestOptions into a LocationRequest and registers a callback on the main looper; each
 * result's last location becomes a Breadcrumb appended to a shared list and passed to the
 * listener. pause and stop unregister, snapshot the list into a Trip with a RideSummary, and stop
 * also empties it. A State field gates the calls: start needs NOT_RUNNING or IS_PAUSED, while
 * pause and stop reject NOT_RUNNING.
 */
package app.trail

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import measurement.Duration
import measurement.Location2
import logging.LogTag
import com.google.android.gms.location.LocationServices
import trip.ActivityEventListener
import trip.Breadcrumb
import trip.RideSummary
import trip.SourceType
import trip.Trip
import java.util.Collections

class TrailRecorder(context: Context, private val totalTimeMovingProvider: () -> Duration?) {

    /**
     * Keeps only the application context, so an Activity passed in is not retained.
     */
    private val context: Context = context.applicationContext
    private var locationClient: FusedLocationProviderClient? = null
    private val locationCallback = object : LocationCallback() {

        override fun onLocationResult(locationResult: LocationResult) {
            Log.v(TAG, "onLocationResult: $locationResult")
            val location = locationResult.lastLocation
            if (location != null) {
                val location2 = Location2(location)
                // The breadcrumb takes the current active flag, which is then reset, so activate
                // marks only the next breadcrumb.
                val breadcrumb = Breadcrumb(location2, null, active)
                points.add(breadcrumb)
                listener?.onBreadcrumbAdded(breadcrumb)
                active = false
            }
        }
    }
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var listener: ActivityEventListener? = null
    private var recordingOptions: LocationRequestOptions? = null
    private var active = false
    private var state = State.NOT_RUNNING
    /**
     * The synchronized wrapper puts the callback's add and the copy and clear in pause and stop
     * under the list's lock.
     */
    private val points: MutableList<Breadcrumb> = Collections.synchronizedList(mutableListOf())
    private fun createLocationRequest(recordingOptions: LocationRequestOptions): LocationRequest {
        return LocationRequest.create().apply {
            setInterval(recordingOptions.interval)
            setFastestInterval(recordingOptions.fastestInterval)
            setSmallestDisplacement(recordingOptions.smallestDisplacement)
            setMaxWaitTime(recordingOptions.maxWaitTime)
            setWaitForAccurateLocation(recordingOptions.waitForAccurateLocation)
            setPriority(recordingOptions.priority)
        }
    }

    private fun startLocationUpdates(recordingOptions: LocationRequestOptions) {
        val r = createLocationRequest(recordingOptions)
        locationClient = LocationServices.getFusedLocationProviderClient(context)
        // Registration runs later on the main thread and reads locationClient then, so a
        // removeLocationUpdates in between leaves it null and nothing registers.
        handler.post {
            locationClient?.requestLocationUpdates(r, locationCallback, Looper.getMainLooper())
        }
    }

    private fun removeLocationUpdates() {
        // Captured before the field is cleared so the posted removal still reaches the registered
        // client.
        val client = locationClient
        locationClient = null
        handler.post {
            client?.removeLocationUpdates(locationCallback)
        }
    }

    fun getListener(): ActivityEventListener? {
        return listener
    }

    /**
     * Returns the live list, not a copy, so callers see later breadcrumbs and stop's clear.
     */
    fun getPoints(): MutableList<Breadcrumb> {
        return points
    }

    fun isRecording() = state == State.IS_RECORDING

    // Flags the next recorded breadcrumb as active.
    fun activate() {
        active = true
    }

    @Synchronized
    fun pause(): Trip {
        if (state == State.NOT_RUNNING) throw IllegalStateException("Service not running")
        removeLocationUpdates()
        // The copy isolates the returned Trip; pause keeps the list, so a later start keeps
        // appending to it.
        val points = ArrayList(points)
        val totalDuration = totalTimeMovingProvider.invoke()
        val rideSummary = RideSummary.calculate(points, totalDuration)
        Log.v(TAG, totalDuration.toString())
        state = State.IS_PAUSED
        return Trip(points).apply {
            isPaused = true
            sourceType = SourceType.RECORDED
            this.rideSummary = rideSummary
        }
    }

    @Synchronized
    fun start(recordingOptions: LocationRequestOptions) {
        if (state != State.NOT_RUNNING && state != State.IS_PAUSED) {
            throw IllegalStateException("Service already started")
        }
        this.recordingOptions = recordingOptions
        startLocationUpdates(recordingOptions)
        state = State.IS_RECORDING
    }

    @Synchronized
    fun stop(): Trip {
        if (state == State.NOT_RUNNING) throw IllegalStateException("Service not running")
        removeLocationUpdates()
        val points = ArrayList(points)
        // Cleared after copying, so the next recording starts empty while the returned Trip keeps
        // its points.
        this.points.clear()
        val totalDuration = totalTimeMovingProvider.invoke()
        val rideSummary = RideSummary.calculate(points, totalDuration)
        Log.v(TAG, rideSummary.toString())
        state = State.NOT_RUNNING
        return Trip(points).apply {
            isPaused = false
            sourceType = SourceType.RECORDED
            this.rideSummary = rideSummary
        }
    }
    // Re-requests location updates with the given options after a short delay.
    fun startAfterDelay(recordingOptions: LocationRequestOptions) {
        // State and recordingOptions stay unchanged; removal is posted first, so it runs on the
        // main thread before the delayed restart.
        removeLocationUpdates()
        handler.postDelayed({ startLocationUpdates(recordingOptions) }, 250)
    }
    enum class State {
        NOT_RUNNING, IS_RECORDING, IS_PAUSED
    }

    private companion object {
        private val TAG = LogTag.forClass(TrailRecorder::class.java)
    }
}
