/*
 * Records a ride that is paused and then resumed. Each fix posts a simulated GPS location between
 * two idles of the main looper. stopRecording(true) stores a paused trail, and a second start with
 * RESUME continues that trail until finishRecording stores it. awaitTrip turns the calls that take
 * a callback into a blocking wait. The database reset after each test leaves storedTrails with
 * only this test's trail.
 */
package app.breadcrumb

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.persistence.dao.TrailTestData
import app.trail.LocationRequestOptions
import breadcrumbs.PausedBreadcrumbTrailBehavior
import com.galletor.reprime.application.REApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import trip.Trip
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** Recording a ride through the app's BreadcrumbTrailManager: GPS fixes reach it through the location stand-in. */
@RunWith(RobolectricTestRunner::class)
class BreadcrumbTrailManagerTest {
    private val app = REApplication.getInstance()
    private val trails = app.connectivityHelper
    private val options = LocationRequestOptions.Builder().setInterval(0).setFastestInterval(0).build()

    @After
    fun closeDatabase() = TrailTestData.resetDatabase()

    /**
     * Each step is 0.001 degrees of latitude, about 111.2 m, so three fixes span about 222.4 m.
     */
    private fun lat(i: Int) = 48.1 + i * 0.001

    private fun fix(i: Int) {
        shadowOf(Looper.getMainLooper()).idle() // the recorder's posted location request
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat(i); longitude = 11.5; time = 1_700_000_000_000L + i * 5_000L
            })
        shadowOf(Looper.getMainLooper()).idle() // its delivery to the recorder
    }

    private fun start(behavior: PausedBreadcrumbTrailBehavior) {
        trails.startRecording(options, behavior)
        // Polls every 10 ms until the manager reports recording, before any fix is sent.
        while (!trails.isRecording) Thread.sleep(10)
    }

    /**
     * A future is completed from the callback; get throws TimeoutException if no trip arrives
     * within 10 seconds.
     */
    private fun awaitTrip(call: ((Trip) -> Unit) -> Unit): Trip =
        CompletableFuture<Trip>().also { done -> call { done.complete(it) } }.get(10, TimeUnit.SECONDS)

    @Test
    fun recordedTrailIsStoredPausedResumedAndReadBack() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        start(PausedBreadcrumbTrailBehavior.DISCARD)
        fix(0); fix(1)
        awaitTrip { trails.stopRecording(true, it) }
        // single fails on zero trails or on several, so stopping must store exactly one.
        val paused = trails.storedTrails.single()
        assertTrue(paused.isPaused)
        assertEquals(listOf(lat(0), lat(1)), paused.breadcrumbs.map { it.location.latitude })

        // RESUME continues the stored paused trail, so fix 2 is appended after fixes 0 and 1.
        start(PausedBreadcrumbTrailBehavior.RESUME)
        fix(2)
        val finished = awaitTrip { trails.finishRecording(true, it) }
        // There is still a single row, so finishing replaces the paused trail rather than adding a
        // second one.
        val stored = trails.storedTrails.single()
        assertFalse(stored.isPaused)
        assertEquals(listOf(lat(0), lat(1), lat(2)), stored.breadcrumbs.map { it.location.latitude })
        // The summary given to the callback matches the one read back, within 1 cm.
        assertEquals(finished.rideSummary!!.totalDistance.meters, stored.rideSummary!!.totalDistance.meters, 0.01)
        assertEquals(222.4, stored.rideSummary!!.totalDistance.meters, 0.5)
    }
}
