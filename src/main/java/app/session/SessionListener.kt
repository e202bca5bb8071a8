package app.session

/**
 * Told when the backend refuses a request because the session is no longer valid (HTTP 401).
 */
interface SessionListener {
    fun onSessionExpired()
}
