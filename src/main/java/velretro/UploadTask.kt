package velretro

import android.content.Context
import app.breadcrumb.BreadcrumbTrailManager
import com.google.android.libraries.navigation.Waypoint
import java.io.File
import model.PlaceItem
import trip.Trip
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Keeps a ride that a crash interrupts: handleCrash (called by CrashExitHandler before the old
 * handler) stops the trail being recorded and waits while the trail manager stores it as a paused
 * trail, which the restart resumes, and leaves a mark that hasPendingUpload reports after the restart. cancel clears the mark once the
 * ride is uploaded or discarded.
 */
class UploadTask(context: Context, private val trailManager: BreadcrumbTrailManager) {
    private val pendingMark = File(context.filesDir, "pending_upload")

    @Throws(IOException::class)
    fun handleCrash() {
        if (trailManager.isRecording) {
            val stored = CountDownLatch(1)
            trailManager.stopRecording(true) { stored.countDown() }
            stored.await(2, TimeUnit.SECONDS)
            if (!pendingMark.exists() && !pendingMark.createNewFile()) {
                throw IOException("Could not mark the pending upload")
            }
        }
    }

    fun hasPendingUpload(): Boolean = pendingMark.exists()

    fun cancel() {
        pendingMark.delete()
    }

    /** The active route's state, kept so a ride a crash interrupts can be resumed. */
    class Payload(
        val places: List<PlaceItem>,
        val waypoints: List<Waypoint>,
        val navigating: Boolean,
        val fineLocation: Boolean,
        val trip: Trip?
    )

    var lastRoute: Payload? = null
        private set

    fun submit(payload: Payload) {
        lastRoute = payload
    }
}
