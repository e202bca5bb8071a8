/*
 * Receives the outcome of a search: a typed response on success, or a status category with a
 * message on failure.
 */
package nearby.search

interface SearchCallback<T> {

    fun onResponse(response: SearchResponse<T>)

    fun onError(status: SearchStatus, message: String)
}
