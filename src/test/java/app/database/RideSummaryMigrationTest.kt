/*
 * Writes a version 1 theseus.db by hand: three tables and one trail of two breadcrumbs, one of
 * them with vehicle data. It then opens the file through TheseusDatabase, so the upgrade to
 * version 2 runs, and reads the trail back. Resetting before and after keeps an open instance or
 * an earlier file from hiding the upgrade.
 */
package app.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import app.persistence.dao.TrailTestData
import com.bosch.softtec.components.theseus.persistance.TheseusDatabase
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A version 1 trail store (no ride summary columns) opens at version 2 with its rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RideSummaryMigrationTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    @After
    fun closeDatabase() = TrailTestData.resetDatabase()

    @Test
    fun version1TrailsKeepTheirRows() {
        // This is the path TheseusDatabase opens. Its folder may not exist yet, and
        // openOrCreateDatabase does not create folders.
        val file = context.getDatabasePath("theseus.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `BreadcrumbTrail` (`breadcrumbIds` TEXT NOT NULL, `sourceType` TEXT NOT NULL, `isPaused` INTEGER NOT NULL, `breadcrumbTrailId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            db.execSQL("CREATE TABLE `Breadcrumb` (`vehicleDataId` INTEGER, `isNavigationPoint` INTEGER NOT NULL, `breadcrumbId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `location_latitude` REAL NOT NULL, `location_longitude` REAL NOT NULL, `location_bearing` REAL, `location_timestamp` INTEGER NOT NULL, `location_altitude_distanceValue` REAL, `location_altitude_lengthUnit` TEXT, `location_speed_speedValue` REAL, `location_speed_speedUnit` TEXT, `location_accuracy_accuracyValue` REAL, `location_accuracy_lengthUnit` TEXT, FOREIGN KEY(`vehicleDataId`) REFERENCES `VehicleData`(`vehicleDataId`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
            db.execSQL("CREATE INDEX `index_Breadcrumb_vehicleDataId` ON `Breadcrumb` (`vehicleDataId`)")
            db.execSQL("CREATE TABLE `VehicleData` (`leanAngle` REAL NOT NULL, `vehicleDataId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `acceleration_accelerationValue` REAL NOT NULL, `acceleration_accelerationUnit` TEXT NOT NULL)")
            db.execSQL("INSERT INTO VehicleData VALUES (15.5, 1, 1.5, 'METERS_PER_SECOND_SQUARED')")
            // The first breadcrumb links vehicle data row 1 and the second has none; the optional
            // columns stay null.
            db.execSQL("INSERT INTO Breadcrumb (vehicleDataId, isNavigationPoint, breadcrumbId, location_latitude, location_longitude, location_timestamp) VALUES (1, 0, 1, 48.1, 11.5, 1000), (NULL, 1, 2, 48.2, 11.6, 2000)")
            // Trail id 7 differs from the breadcrumb ids, so reading back 7 shows the trail's own
            // id.
            db.execSQL("INSERT INTO BreadcrumbTrail VALUES ('1, 2', 'RECORDED', 1, 7)")
            // Stamping version 1 makes the open below find an older schema and upgrade it.
            db.version = 1
        }

        val trail = TheseusDatabase.getInstance(context).tripDao().getLatestTrip()!!

        assertEquals(7L, trail.id)
        assertEquals(listOf(1000L, 2000L), trail.breadcrumbs.map { it.location.timestamp })
        assertEquals(15.5f, trail.breadcrumbs[0].vehicleData!!.leanAngle)
        // The old rows had no ride summary columns, so the summary comes back null.
        assertNull(trail.rideSummary)
    }
}
