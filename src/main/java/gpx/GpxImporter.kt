/*
 * Turns exported GPX text into a Trip through GpxParser, and returns null instead of throwing when
 * parsing fails.
 */
package gpx

import android.util.Log
import importer.TrailImporter
import logging.LogTag
import trip.Trip
import parser.GpxParser

class GpxImporter : TrailImporter() {
    private val parser = GpxParser()

    override fun importGpx(exportedBreadcrumbTrail: String): Trip? {
        var trip: Trip? = null
        try {
            trip = parser.parse(exportedBreadcrumbTrail)
        } catch (e: Exception) {
            // The whole input string goes into the warning log, so a large trail makes a large log
            // entry.
            Log.w(TAG, 
				"Failure while importing the given gpx-content: $exportedBreadcrumbTrail with following exception:",             e             )
        }

        return trip
    }

    companion object {

        private val TAG = LogTag.forClass(GpxImporter::class.java)
    }
}
