package trip

/**
 * Told of each breadcrumb the recorder adds.
 */
interface ActivityEventListener {
    fun onBreadcrumbAdded(breadcrumb: Breadcrumb)
}
