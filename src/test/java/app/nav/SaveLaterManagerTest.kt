/*
 * Stores a two-point trail through the application's connectivity helper, keeps it for later with
 * SaveLaterManager, and checks that another SaveLaterManager on the same application reads back
 * its body and breadcrumbs. Each step builds a new manager, so each check depends only on what was
 * persisted and not on state held by one manager. Deleting the kept trip and saving again checks
 * how ids are given out.
 */
package app.nav

import app.persistence.dao.TrailTestData
import app.persistence.dao.TrailTestData.breadcrumb
import app.welnovel.ImageItem
import com.galletor.reprime.application.REApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import trip.Trip

/** A trip kept for a later upload in encrypted preferences, read back by a new manager (a restart). */
@RunWith(RobolectricTestRunner::class)
class SaveLaterManagerTest {
    private val app = REApplication.getInstance()

    /**
     * Runs after each test so that the database singleton no longer holds this test's database.
     */
    @After
    fun closeDatabase() = TrailTestData.resetDatabase()

    @Test
    fun savedLaterTripSurvivesARestartUntilDeleted() {
        app.connectivityHelper.saveTrail(Trip(listOf(breadcrumb(0), breadcrumb(1))))
        // single() also fails if the store holds anything but exactly one trail.
        val trail = app.connectivityHelper.storedTrails.single()
        SaveLaterManager(app).saveUnsavedTrip(trail.id, """{"name":"Coast road"}""",
            listOf(ImageItem("file:///photo.jpg", null)))

        // The id is 1 because this is the first trip kept for later in this test's application.
        val kept = SaveLaterManager(app).loadUnsavedTrips().single()
        assertEquals(1, kept.id)
        assertEquals("Coast road", kept.tripBody.name)
        // Comparing timestamps checks the order and identity of the points without relying on how
        // breadcrumbs compare as whole objects.
        assertEquals(trail.breadcrumbs.map { it.location.timestamp }, kept.breadcrumbTrip.breadcrumbs.map { it.location.timestamp })

        // a deleted slot is skipped, and the next save takes a new slot
        SaveLaterManager(app).deleteUnsavedTrip(kept)
        assertEquals(emptyList<Any>(), SaveLaterManager(app).loadUnsavedTrips())
        SaveLaterManager(app).saveUnsavedTrip(trail.id, """{"name":"Hills"}""", emptyList())
        // After slot 1 is deleted, the next save gets id 2 and not 1, so a freed id is not given
        // out again.
        assertEquals(listOf(2 to "Hills"), SaveLaterManager(app).loadUnsavedTrips().map { it.id to it.tripBody.name })
    }
}
