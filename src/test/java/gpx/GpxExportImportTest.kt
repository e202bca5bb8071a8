/*
 * Exports trips to GPX with GpxExporter and reads them back, using TrailTestData for breadcrumbs
 * and the database reset after each test. The first test stores a trip with a computed summary,
 * writes it to a cache file, checks the point count and totals, and compares the points loaded
 * back from the file. The second exports a trip that has no summary as a string in ALL format.
 */
package gpx

import android.app.Application
import app.persistence.dao.TrailTestData
import app.persistence.dao.TrailTestData.breadcrumb
import com.bosch.softtec.components.theseus.persistance.TheseusDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import trail.export.ExportFormat
import trip.RideSummary
import trip.SourceType
import trip.Trip
import java.io.File

/** GPX export and import. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GpxExportImportTest {
    private val context = RuntimeEnvironment.getApplication()
    private val exporter = GpxExporter(context)

    @After
    fun closeDatabase() = TrailTestData.resetDatabase()

    /**
     * Projects each breadcrumb onto the fields a GPX round trip should preserve, so two trips
     * compare by value. A missing altitude or accuracy stays null in the list.
     */
    private fun Trip.points() = breadcrumbs.map {
        with(it.location) { listOf(latitude, longitude, timestamp, altitude?.meters, bearing, accuracy?.meters, it.isNavigationPoint) }
    }

    @Test
    fun storedTrailExportsWithItsPointsAndTotalsAndImportsBack() {
        val trips = TheseusDatabase.getInstance(context).tripDao()
        val points = listOf(breadcrumb(0, navigationPoint = true), breadcrumb(1), breadcrumb(2))
        trips.upsert(Trip(points).apply { rideSummary = RideSummary.calculate(points, null) })
        // The trip is read back from the DAO, so what gets exported is the stored form rather than
        // the object built above.
        val stored = trips.getTrips().single()

        val file = File(context.cacheDir, "trail.gpx")
        exporter.export(stored, file)
        val gpx = file.readText()

        assertEquals(3, Regex("<trkpt ").findAll(gpx).count())
        assertTrue(gpx.contains("<theseus:totalDistance>${stored.rideSummary!!.totalDistance.meters}</theseus:totalDistance>"))
        // The three points here give 10000, and the two points in the next test give 5000.
        assertTrue(gpx.contains("<theseus:totalDuration>10000</theseus:totalDuration>"))
        assertFalse("speed is left out unless ALL is asked for", gpx.contains("theseus:speed"))

        val imported = exporter.load(file)
        // Comparing the projected lists checks order, coordinates, time, altitude, bearing,
        // accuracy and the navigation flag, all in one assertion.
        assertEquals(stored.points(), imported.points())
        assertEquals(SourceType.IMPORTED, imported.sourceType)
    }

    @Test
    fun trailWithoutSummaryGetsTotalsFromItsPointsAndAllKeepsSpeed() {
        val gpx = exporter.export(Trip(listOf(breadcrumb(0), breadcrumb(1))), ExportFormat.ALL)

        assertTrue(gpx.contains("<theseus:totalDuration>5000</theseus:totalDuration>"))
        val distance = Regex("<theseus:totalDistance>([0-9.]+)<").find(gpx)!!.groupValues[1].toDouble()
        assertEquals(111.2, distance, 0.5)
        assertEquals(2, Regex("<theseus:speed>10.0</theseus:speed>").findAll(gpx).count())
        assertFalse("a missing flag drops its line", gpx.contains("isNavigationPoint"))
    }
}
