/*
 * Works on the trip DAO of TheseusDatabase directly. A paused trail with a ride summary is
 * upserted and read back, and then either resumed or stored in place. Resuming deletes the paused
 * row and re-stores its breadcrumbs with a new point. Storing in place clears the paused flag and
 * calls update. In these tests getLatestTrip returns the paused trip and null once none is paused,
 * while getTrips lists the stored ones, and the assertions rely on that split.
 */
package app.persistence.dao

import android.app.Application
import app.persistence.dao.TrailTestData.breadcrumb
import com.bosch.softtec.components.theseus.persistance.TheseusDatabase
import measurement.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import trip.RideSummary
import trip.Trip
import java.util.concurrent.TimeUnit

/** The trail store under BreadcrumbTrailManager (its saveTrail, RESUME and STORE steps). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrailStoreTest {
    private val trips = TheseusDatabase.getInstance(RuntimeEnvironment.getApplication()).tripDao()

    @After
    fun closeDatabase() = TrailTestData.resetDatabase()

    private fun storePausedTrail(): Trip {
        // Only the first point has vehicle data (lean 12) and is a navigation point, so the
        // read-back checks cover both a present and an absent value.
        val points = listOf(breadcrumb(0, 12f, navigationPoint = true), breadcrumb(1))
        trips.upsert(Trip(points).apply {
            isPaused = true
            // The two points are 5 s apart, and the 5 s passed here comes back as totalMovingTime.
            rideSummary = RideSummary.calculate(points, Duration(5, TimeUnit.SECONDS))
        })
        // The !! makes the test fail at once if no paused trip is found.
        return trips.getLatestTrip()!!
    }

    @Test
    fun recordedTrailIsStoredPausedResumedAndReadBack() {
        val paused = storePausedTrail()
        // The latitudes follow 48.1 + i × 0.001 from TrailTestData.breadcrumb.
        assertEquals(listOf(48.1, 48.101), paused.breadcrumbs.map { it.location.latitude })
        assertEquals(12f, paused.breadcrumbs[0].vehicleData!!.leanAngle)
        assertNull(paused.breadcrumbs[1].vehicleData)
        assertTrue(paused.breadcrumbs[0].isNavigationPoint)
        assertEquals(5L, paused.rideSummary!!.totalMovingTime!!.seconds)
        // 0.001° of latitude is about 111.2 m, and the 0.5 m tolerance absorbs the rounding of the
        // distance formula.
        assertEquals(111.2, paused.rideSummary!!.totalDistance.meters, 0.5)

        // RESUME: the paused row goes, its breadcrumbs carry on in the next recording
        trips.delete(paused)
        // The resumed trail is the two stored points plus a third at index 2, which is 10 s after
        // the first.
        val resumed = paused.breadcrumbs + breadcrumb(2, 30f)
        // Moving time is passed as null here, unlike in storePausedTrail.
        trips.upsert(Trip(resumed).apply { rideSummary = RideSummary.calculate(resumed, null) })

        assertNull(trips.getLatestTrip())
        val stored = trips.getTrips().single()
        assertEquals(resumed.map { it.location.timestamp }, stored.breadcrumbs.map { it.location.timestamp })
        assertEquals(30f, stored.breadcrumbs[2].vehicleData!!.leanAngle)
        // The middle point has no vehicle data and does not count as a lean of zero, so the
        // minimum is 12 and the maximum 30.
        assertEquals(12f to 30f, stored.rideSummary!!.minLeanAngle to stored.rideSummary!!.maxLeanAngle)
        // This equals the span from the first to the third timestamp: 2 × 5 000 ms = 10 000 ms.
        assertEquals(10_000L, stored.rideSummary!!.totalDuration.millis)
    }

    @Test
    fun storingAPausedTrailUpdatesItInPlace() {
        val paused = storePausedTrail()
        paused.isPaused = false
        // update instead of upsert changes the existing row, as the id check below confirms.
        trips.update(paused)

        assertNull(trips.getLatestTrip())
        val stored = trips.getTrips().single()
        assertEquals(paused.id, stored.id)
        // Vehicle data that was null stays null after the update.
        assertEquals(listOf(12f, null), stored.breadcrumbs.map { it.vehicleData?.leanAngle })
    }
}
