/*
 * Two export modes: everything, or only insensitive data.
 */
package trail.export

enum class ExportFormat {
    ALL,
    ONLY_INSENSITIVE_DATA
}
