package nearby.search

/**
 * The failure categories that SearchCallback.onError reports.
 */
enum class SearchStatus {
    NO_INTERNET,
    UNAUTHORIZED,
    TIMEOUT,
    SERVICE_UNAVAILABLE,
    QUOTA_EXCEEDED,
    REQUEST_DENIED,
    INVALID_REQUEST,
    MISC
}
