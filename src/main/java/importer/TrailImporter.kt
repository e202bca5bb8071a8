package importer

import trip.Trip

/**
 * Reads an exported trail back into a [Trip]; null when the text can't be read.
 */
abstract class TrailImporter {
    abstract fun importGpx(exportedBreadcrumbTrail: String): Trip?
}
