package tripdata

import java.io.File

/**
 * Told when a trail has been written to a GPX file.
 */
interface GpxExportListener {
    fun onGpxExported(file: File)
}
