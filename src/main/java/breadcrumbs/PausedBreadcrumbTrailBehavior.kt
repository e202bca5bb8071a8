package breadcrumbs

/**
 * What starting a recording does with a paused trail: store it as finished, resume recording it,
 * or discard it.
 */
enum class PausedBreadcrumbTrailBehavior {
    STORE,
    RESUME,
    DISCARD
}
