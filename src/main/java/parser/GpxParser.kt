/*
 * Turns GPX text into a Trip marked IMPORTED in one pass over the pull-parser events. A trkpt
 * start tag records lat/lon and opens a field map. Known child tags inside the point fill the map
 * with their trimmed text. The trkpt end tag converts the map through toBreadcrumb and closes it.
 * Tags outside a track point are ignored because fields is null there.
 */
package parser

import android.util.Xml
import measurement.Accuracy
import measurement.Distance
import measurement.Location2
import measurement.Speed
import org.xmlpull.v1.XmlPullParser
import trip.Breadcrumb
import trip.SourceType
import trip.Trip
import units.LengthUnit
import units.SpeedUnit
import java.io.StringReader
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Reads the track points of a GPX document, in order, into a [Trip]. Elevation, accuracy and speed
 * are in meters (per second); GpxExporter's theseus extensions are read back where present.
 */
class GpxParser {

    /** GPX times are UTC; fractional seconds after the pattern are ignored. */
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    private val pointFields = setOf("ele", "time", "isNavigationPoint", "bearing", "accuracy", "speed")

    /**
     * Throws on malformed XML or a track point without numeric lat/lon.
     */
    fun parse(gpx: String): Trip {
        val parser = Xml.newPullParser()
        // With namespaces processed, parser.name is the local name, so prefixed extension tags
        // still match pointFields.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
        parser.setInput(StringReader(gpx))

        val breadcrumbs = ArrayList<Breadcrumb>()
        var latitude = 0.0
        var longitude = 0.0
        var fields: MutableMap<String, String>? = null
        var event = parser.next()
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && parser.name == "trkpt") {
                latitude = parser.getAttributeValue(null, "lat").toDouble()
                longitude = parser.getAttributeValue(null, "lon").toDouble()
                fields = HashMap()
            } else if (event == XmlPullParser.START_TAG && fields != null && parser.name in pointFields) {
                // nextText moves the parser to the field's end tag. If a field repeats, its last
                // value wins.
                fields[parser.name] = parser.nextText().trim()
            } else if (event == XmlPullParser.END_TAG && parser.name == "trkpt" && fields != null) {
                // Conversion waits for the end tag so every field is collected first. Clearing
                // fields stops later tags from joining this point.
                breadcrumbs.add(toBreadcrumb(latitude, longitude, fields))
                fields = null
            }
            event = parser.next()
        }
        return Trip(breadcrumbs).apply { sourceType = SourceType.IMPORTED }
    }

    private fun toBreadcrumb(latitude: Double, longitude: Double, fields: Map<String, String>): Breadcrumb {
        // Numeric fields that fail to parse become null instead of throwing. A missing time gives
        // 0, but a time that doesn't match the pattern throws ParseException.
        val location = Location2(
            latitude = latitude,
            longitude = longitude,
            altitude = fields["ele"]?.toDoubleOrNull()?.let { Distance(it, LengthUnit.METERS) },
            speed = fields["speed"]?.toDoubleOrNull()?.let { Speed(it, SpeedUnit.METERS_PER_SECOND) },
            accuracy = fields["accuracy"]?.toDoubleOrNull()?.let { Accuracy(it, LengthUnit.METERS) },
            bearing = fields["bearing"]?.toFloatOrNull(),
            timestamp = fields["time"]?.let { timeFormat.parse(it)?.time } ?: 0L
        )
        // Only the exact text "true" marks a navigation point.
        return Breadcrumb(location, null, fields["isNavigationPoint"] == "true")
    }
}
