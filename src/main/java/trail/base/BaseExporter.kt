package trail.base

import trail.export.ExportFormat
import trip.Trip
import java.io.File

/**
 * An exporter renders a trail as text; [export] with a file writes that text to it.
 */
abstract class BaseExporter {

    abstract fun export(breadcrumbTrail: Trip, exportFormat: ExportFormat): String

    fun export(breadcrumbTrail: Trip, file: File, exportFormat: ExportFormat = ExportFormat.ONLY_INSENSITIVE_DATA) {
        file.writeText(export(breadcrumbTrail, exportFormat))
    }
}
