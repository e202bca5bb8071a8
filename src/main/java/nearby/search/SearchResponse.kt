/*
 * Wraps the results of one search with an optional attribution, and compares and hashes by both.
 */
package nearby.search

class SearchResponse<T>(private val attribution: Attribution?, val results: List<T>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchResponse<*>) return false

        if (attribution != other.attribution) return false
        if (results != other.results) return false

        return true
    }

    /**
     * For a null attribution the nullable hashCode extension yields 0, so the hash reduces to the
     * hash of the results list.
     */
    override fun hashCode(): Int = attribution.hashCode() * 31 + results.hashCode()

    override fun toString() = "Response(attribution=$attribution, results=$results)"

}
