package app.welnovel

/**
 * The projection options the rider types on the navigation root's panel: safe speed, safe gap,
 * corner margin and evasion margin.
 */
data class ProjectionParams(
    val safeSpeed: Int,
    val safeGap: CharSequence,
    val cornerMargin: Int,
    val evasionMargin: Int
)
