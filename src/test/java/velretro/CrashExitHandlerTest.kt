package velretro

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
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.security.Permission

/** The handler the app installs hands a crash to UploadTask (the ride being recorded is stored for the restart), then exits. */
@RunWith(RobolectricTestRunner::class)
class CrashExitHandlerTest {
    @After
    fun closeDatabase() = TrailTestData.resetDatabase()

    @Test
    fun crashDuringRecordingMarksPendingUploadThenExits() {
        val app = REApplication.getInstance()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        assertFalse(app.crashHandler.hasPendingUpload())
        app.connectivityHelper.startRecording(LocationRequestOptions.Builder().setInterval(0).setFastestInterval(0).build(), PausedBreadcrumbTrailBehavior.DISCARD)
        while (!app.connectivityHelper.isRecording) Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 12.97; longitude = 77.59; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)   // the ride so far
        shadowOf(Looper.getMainLooper()).idle()

        val exits = ArrayList<Int>()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                exits.add(status)
                throw SecurityException("exit $status")
            }
        })
        try {
            assertThrows(SecurityException::class.java) {
                Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), RuntimeException("crash"))
            }
        } finally {
            System.setSecurityManager(null)
        }
        assertEquals(listOf(0), exits)
        assertTrue(app.crashHandler.hasPendingUpload())
        val kept = app.connectivityHelper.storedTrails.single()   // stored, paused, for the restart to resume
        assertTrue(kept.isPaused)
        assertEquals(12.97, kept.breadcrumbs.single().location.latitude, 1e-6)
    }
}
