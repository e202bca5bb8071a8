package gpx

import android.content.Context
import com.rena.galletor.reprime.R
import measurement.Distance
import measurement.Duration
import parser.GpxParser
import trail.base.BaseExporter
import trail.export.ExportFormat
import trail.export.TemplateRenderer
import trip.Breadcrumb
import trip.Trip
import units.LengthUnit
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Exports a [Trip] as GPX text, and loads one back from a GPX file.
 *
 * This exporter aggregates trip metadata and individual breadcrumbs, then renders them
 * using templates stored in `res/raw`.
 */
class GpxExporter(
    private val context: Context
) : BaseExporter() {

    private val utcZone = TimeZone.getTimeZone("UTC")
    private val locale = Locale.ENGLISH

    /**
     * The literal 'Z' suffix claims UTC, so both formats must run in the UTC zone. The English
     * locale keeps digits ASCII on any device.
     */
    private val timestampFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", locale).apply {
        timeZone = utcZone
    }

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", locale).apply {
        timeZone = utcZone
    }

    private val renderer = TemplateRenderer()

    /**
     * Returns the summary distance if available, otherwise calculates it from breadcrumbs.
     */
    private fun totalDistance(breadcrumbTrail: Trip): Distance {
        return (breadcrumbTrail.rideSummary?.totalDistance)
            ?: computeDistance(breadcrumbTrail)
    }

    /**
     * Accumulates the distance between consecutive breadcrumbs.
     */
    private fun computeDistance(breadcrumbTrail: Trip): Distance {
        // Each breadcrumb is measured to its successor, so an empty or single-breadcrumb trip
        // gives zero. Points A, B, C give AB + BC.
        var distance = Distance(0, LengthUnit.METERS)
        breadcrumbTrail.breadcrumbs.forEachIndexed { index, breadcrumb ->
            breadcrumbTrail.breadcrumbs.getOrNull(index + 1)?.let {
                distance += breadcrumb.location.distanceTo(it.location)
            }
        }
        return distance
    }

    /**
     * Returns the summary duration if available, otherwise calculated from breadcrumbs.
     */
    private fun totalDuration(breadcrumbTrail: Trip): Duration {
        // Fallback order is summary duration, then elapsed duration, then the time between the
        // first and last breadcrumb.
        return (breadcrumbTrail.rideSummary?.totalDuration)
            ?: (breadcrumbTrail.rideSummary?.totalMovingTime)
            ?: computeDuration(breadcrumbTrail)
    }

    /**
     * Calculates the duration between the first and last breadcrumbs.
     */
    private fun computeDuration(breadcrumbTrail: Trip): Duration {
        val breadcrumbList = breadcrumbTrail.breadcrumbs

        if (breadcrumbList.isEmpty()) {
            return Duration(0, TimeUnit.MILLISECONDS)
        }

        val origin = breadcrumbList.first()
        val destination = breadcrumbList.last()

        // Only the end points count, so pauses in between are included. A single breadcrumb gives
        // zero.
        val delta = destination.location.timestamp - origin.location.timestamp

        return Duration(delta, TimeUnit.MILLISECONDS)
    }

    /**
     * Builds the top-level metadata map used by the trail template.
     */
    private fun buildMetadata(breadcrumbTrail: Trip, exportFormat: ExportFormat): Map<String, Any?> {
        val duration = totalDuration(breadcrumbTrail)
        val distance = totalDistance(breadcrumbTrail)

        val theseusVersion = "1000503000"

        val trackName = "BreadcrumbTrail from ${dateFormat.format(breadcrumbTrail.date)}"

        val trackPoints = buildTrackPoints(
            breadcrumbs = breadcrumbTrail.breadcrumbs,
            exportFormat = exportFormat
        )

        return mapOf(
            "theseus.version" to theseusVersion,
            "track.name" to trackName,
            "track.trackPoints" to trackPoints,
            "track.totalDuration" to duration.millis,
            "track.totalDistance" to distance.meters
        )
    }

    /**
     * Builds the replacement map for a single breadcrumb entry.
     */
    private fun buildTrackPointMap(breadcrumb: Breadcrumb, exportFormat: ExportFormat): Map<String, Any?> {
        val location = breadcrumb.location

        val time = timestampFormat.format(location.timestamp)

        // This is either true or null. A null makes the renderer drop that tag line, so only
        // navigation points can carry it.
        val isNavigationPoint = true.takeIf { breadcrumb.isNavigationPoint }
        val bearing = location.bearing
        val accuracy = location.accuracy?.meters

        val speed = run {
            // Speed is withheld unless ALL is requested. The resulting null drops its tag line.
            if (exportFormat == ExportFormat.ALL) {
                location.speed?.metersPerSecond
            } else {
                null
            }
        }

        return mapOf(
            "trackpoint.latitude" to location.latitude,
            "trackpoint.longitude" to location.longitude,
            "trackpoint.altitude" to location.altitude?.meters,
            "trackpoint.time" to time,
            "trackpoint.isNavigationPoint" to isNavigationPoint,
            "trackpoint.bearing" to bearing,
            "trackpoint.accuracy" to accuracy,
            "trackpoint.speed" to speed
        )
    }

    /**
     * Renders the trackpoint template for all breadcrumbs and joins the results.
     */
    private fun buildTrackPoints(breadcrumbs: List<Breadcrumb>, exportFormat: ExportFormat): String {
        // No breadcrumbs yields an empty string, and the template resource is never read.
        if (breadcrumbs.isEmpty()) return ""

        // The template is read once and reused for every breadcrumb.
        val template = readRawResource(R.raw.trackpoint_template)

        val builder = StringBuilder()
        breadcrumbs.forEach { breadcrumb ->
            val mapping = buildTrackPointMap(breadcrumb, exportFormat)
            builder.append(renderer.render(template, mapping))
        }

        // Only the final separator is removed, so the joined block doesn't end with an extra line
        // break.
        return trimTrailingNewline(builder.toString())
    }

    private fun readRawResource(resId: Int): String {
        // 'use' is Kotlin's equivalent of Java's try-with-resources.
        // It ensures the stream and reader are closed after the block executes, even if an error occurs.
        return context.resources.openRawResource(resId).bufferedReader().use { it.readText() }
    }

    private fun trimTrailingNewline(text: String): String {
        val lineSeparator = System.lineSeparator()
        if (!text.endsWith(lineSeparator)) return text

        // This cuts exactly lineSeparator.length characters. "a\r\n" (length 3, lastIndex 2)
        // becomes substring(0, 1) = "a".
        return text.substring(0, text.lastIndex - (lineSeparator.length - 1))
    }

    /**
     * Exports the trip by rendering the trail template.
     */
    override fun export(breadcrumbTrail: Trip, exportFormat: ExportFormat): String {
        // Trackpoints are already rendered inside the metadata and are inserted through
        // {{track.trackPoints}}.
        val template = readRawResource(R.raw.trail_template)
        val metaData = buildMetadata(breadcrumbTrail, exportFormat)
        return renderer.render(template, metaData)
    }

    /**
     * Reads a GPX file written by [export] (or another GPX track) into a [Trip].
     */
    fun load(gpxFile: File): Trip = GpxParser().parse(gpxFile.readText())

}
