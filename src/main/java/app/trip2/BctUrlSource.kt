package app.trip2

/**
 * The base URL of the trips backend (bctURL of the app config).
 */
class BctUrlSource(val url: String)
