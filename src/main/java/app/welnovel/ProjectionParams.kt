package app.welnovel

/**
 * The map projection's parameters. The encoder's: frame rate, key-frame interval, bit rate and the
 * snapshot interval in milliseconds, with mode the cluster screen they are for (ClusterViewModel's
 * sync settings, NavigationFragment). The rider's, typed on the navigation root's panel: safe
 * speed, safe gap, corner margin and evasion margin.
 */
class ProjectionParams(
    val frameRate: Int = 0,
    val iFrameInterval: Int = 0,
    val bitRate: Int = 0,
    val interval: Long = 0,
    val mode: Int = 0
) {
    var safeSpeed = 0
        private set
    var safeGap: CharSequence = ""
        private set
    var cornerMargin = 0
        private set
    var evasionMargin = 0
        private set

    constructor(safeSpeed: Int, safeGap: CharSequence, cornerMargin: Int, evasionMargin: Int) : this() {
        this.safeSpeed = safeSpeed
        this.safeGap = safeGap
        this.cornerMargin = cornerMargin
        this.evasionMargin = evasionMargin
    }
}
