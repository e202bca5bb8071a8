package places.parse

interface ResultParser {
    /**
     * Returns the given default value in place of a result that could not be parsed.
     */
    fun <T> withFallback(exception: Exception, defaultValue: T): T {
        return defaultValue
    }
}
