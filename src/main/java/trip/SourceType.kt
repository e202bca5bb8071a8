package trip

/**
 * Where a trail came from: recorded on this phone, or imported from a file.
 */
enum class SourceType {
    RECORDED,
    IMPORTED
}
