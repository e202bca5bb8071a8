package listeners

/**
 * Shows or hides a list's empty state when a search finds nothing (DealerSearchAdapter).
 */
interface EmptyStateListener {
    fun showEmptyState(show: Boolean)
}
