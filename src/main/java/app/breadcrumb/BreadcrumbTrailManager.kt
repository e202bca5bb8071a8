/*
 * Records, pauses, finishes, stores and exports breadcrumb trails. The public start, stop and
 * finish calls queue their work on one single-thread executor, so the private on-* handlers run
 * one at a time in call order and share pendingTrail, the recorder's point list and the collected
 * transition events. The activity-transition listener adds events to a list that the in-vehicle
 * duration calculator reads. Stopping keeps the partial trail as pendingTrail. The next start
 * applies the chosen paused behavior to it, or to the latest stored trip, and a finish deletes it.
 * All persistence goes through the database's trip DAO.
 */
package app.breadcrumb

import android.content.Context
import android.util.Log
import app.database.Listener
import app.trail.LocationRequestOptions
import app.trail.TrailRecorder
import app.util.InVehicleDurationCalculator
import com.bosch.softtec.components.theseus.activityrecognition.ActivityRecognitionService
import com.bosch.softtec.components.theseus.persistance.TheseusDatabase
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import breadcrumbs.PausedBreadcrumbTrailBehavior
import trip.Trip
import logging.LogTag
import recognition.ActivityTransitionEvent
import recognition.ActivityTransitionListener
import gpx.GpxExporter
import trail.export.ExportFormat

class BreadcrumbTrailManager(context: Context) {

    companion object {
        private val logTag = LogTag.forClass(BreadcrumbTrailManager::class.java)
    }

    private val appContext = context.applicationContext
    /**
     * With a single worker thread, the queued recording steps never overlap and run in submission
     * order, so pendingTrail needs no locking; fetchPausedTrail also sees the effects of steps
     * queued before it.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private var trailDatabase: TheseusDatabase = TheseusDatabase.getInstance(context)
    /**
     * The lambda reads transitionEvents and movementCalculator each time the recorder invokes it,
     * not when the recorder is built.
     */
    private var recorder = TrailRecorder(context) {
        movementCalculator.calculateInVehicleDuration(transitionEvents)
    }
    /**
     * Copy-on-write lets the listener add events while the executor thread iterates over the list
     * or clears it, without a ConcurrentModificationException.
     */
    private val transitionEvents = CopyOnWriteArrayList<ActivityTransitionEvent>()
    private val transitionListener: ActivityTransitionListener = object : ActivityTransitionListener {
        override fun onActivityTransitionEvent(transitionEvent: ActivityTransitionEvent) {
            Log.d("BreadcrumbTrailManager", transitionEvent.toString())
            transitionEvents.add(transitionEvent)
        }

    }
    private val movementCalculator = InVehicleDurationCalculator()

    init {
        // The service holds the listener weakly; the field above keeps it alive.
        ActivityRecognitionService.listener = transitionListener
    }

    private var gpxExporter = GpxExporter(context)
    /**
     * Set by onRecordingStopped, then either passed to applyPausedBehavior by onRecordingStarted
     * or deleted by onRecordingFinished; both of those reset it to null.
     */
    private var pendingTrail: Trip? = null

    /**
     * Evaluated on every access, so each call fetches the DAO from the database again.
     */
    private val trailStore
        get() = trailDatabase.tripDao()

    /**
     * Runs the query on the caller's thread, not on the executor.
     */
    val storedTrails
        get() = trailStore.getTrips()

    fun discardTrail(breadcrumbTrail: Trip) {
        trailStore.delete(breadcrumbTrail)
    }

    fun exportTrail(breadcrumbTrail: Trip, file: File, format: ExportFormat = ExportFormat.ONLY_INSENSITIVE_DATA) {
        gpxExporter.export(breadcrumbTrail, file, format)
    }

    // passes the latest stored Trail to the callback,
    // or notifies the callback that no Trail could be found
    private fun deliverPausedTrail(pausedBreadcrumbTrailCallback: Listener) {
        // Reads only the store and ignores pendingTrail, so a trail stopped without storing is not
        // reported here.
        var latestTrail = trailStore.getLatestTrip()
        if (latestTrail == null) {
            pausedBreadcrumbTrailCallback.onStarted()
        } else {
            pausedBreadcrumbTrailCallback.onResult(latestTrail)
        }
    }

    // applies the given Behavior to the given paused Trail
    private fun applyPausedBehavior(pausedBreadcrumbTrail: Trip, behavior: PausedBreadcrumbTrailBehavior) {
        // Clearing first means STORE and DISCARD start the new recording empty, and RESUME starts
        // with exactly the paused trail's breadcrumbs.
        recorder.getPoints().clear()
        when (behavior) {
            PausedBreadcrumbTrailBehavior.STORE -> {
                pausedBreadcrumbTrail.isPaused = false
                persistPausedTrail(pausedBreadcrumbTrail)
            }
            PausedBreadcrumbTrailBehavior.RESUME -> {
                // The stored copy is deleted after its points are loaded, so the resumed trail is
                // not kept twice once it is saved again.
                recorder.getPoints().addAll(pausedBreadcrumbTrail.breadcrumbs)
                discardTrail(pausedBreadcrumbTrail)
            }
            // Any other value leaves only the cleared point list.
            PausedBreadcrumbTrailBehavior.DISCARD -> discardTrail(pausedBreadcrumbTrail)
            else -> {
            }
        }
    }


    private fun onRecordingStopped(shouldStore: Boolean, callback: ((Trip) -> Unit)?) {
        // pause() hands back the trail recorded so far; saveTrail skips it if it has no
        // breadcrumbs.
        val activeTrack = recorder.pause()
        if (shouldStore) {
            saveTrail(activeTrack)
        }
        callback?.invoke(activeTrack)
        // Set after the callback, so the next start will apply its paused behavior to this trail.
        pendingTrail = activeTrack
    }


    private fun onRecordingStarted(options: LocationRequestOptions, pausedBehavior: PausedBreadcrumbTrailBehavior) {
        // pendingTrail takes precedence; the latest stored trip is used only when no stop has
        // happened since the last start or finish.
        val pausedTrail = pendingTrail ?: trailStore.getLatestTrip()
        pausedTrail?.let {
            applyPausedBehavior(it, pausedBehavior)
            pendingTrail = null
        }
        // Events are reset so the in-vehicle duration covers only the recording that starts now.
        transitionEvents.clear()
        recorder.start(options)
    }

    // ends the recording and stores it if requested
    private fun onRecordingFinished(shouldStore: Boolean, callback: ((Trip) -> Unit)?) {
        // Computed before recorder.stop() and only logged here.
        var inVehicleDuration = movementCalculator.calculateInVehicleDuration(transitionEvents)
        Log.d("BreadcrumbTrailManager", "TotalTimeMoving: ${inVehicleDuration?.seconds}s")
        val activeTrail = recorder.stop()
        // The stopped partial trail is deleted, because the finished trail replaces it.
        pendingTrail?.let { discardTrail(it) }
        pendingTrail = null
        if (shouldStore) {
            saveTrail(activeTrail)
        }
        callback?.invoke(activeTrail)
        transitionEvents.clear()
    }

    fun fetchPausedTrail(pausedBreadcrumbTrailCallback: Listener) {
        executor.submit {
            deliverPausedTrail(pausedBreadcrumbTrailCallback)
        }
    }

    fun loadTrailFromGpx(gpxFile: File): Trip {
        return gpxExporter.load(gpxFile)
    }

    val isRecording
        get() = recorder.isRecording()

    fun pauseRecording() {
        recorder.activate()
    }


    /**
     * The lock covers only the queueing. The method returns before the trail is stopped, and the
     * callback runs on the executor thread.
     */
    @Synchronized
    fun stopRecording(shouldStore: Boolean, callback: ((Trip) -> Unit)?) {
        executor.submit {
            onRecordingStopped(shouldStore, callback)
        }
    }

    @Synchronized
    fun startRecording(
        recordingOptions: LocationRequestOptions,
        pausedBehavior: PausedBreadcrumbTrailBehavior
    ) {
        executor.submit {
            onRecordingStarted(recordingOptions, pausedBehavior)
        }
    }

    @Synchronized
    fun finishRecording(shouldStore: Boolean, callback: ((Trip) -> Unit)?) {
        executor.submit {
            onRecordingFinished(shouldStore, callback)
        }
    }

    fun saveTrail(breadcrumbTrail: Trip) {
        // Callers still get the empty trail through their callback; it is just not written.
        if (breadcrumbTrail.breadcrumbs.isEmpty()) {
            Log.w(logTag, "Not storing BreadcrumbTrail. BreadcrumbTrail does not contain any Breadcrumbs")
            return
        }
        trailStore.upsert(breadcrumbTrail)
    }

    fun persistPausedTrail(breadcrumbTrail: Trip) {
        // Unlike saveTrail, this does not check for an empty breadcrumb list.
        trailStore.update(breadcrumbTrail)
    }

    fun updateRecordingOptions(recordingOptions: LocationRequestOptions) {
        recorder.startAfterDelay(recordingOptions)
    }
}
