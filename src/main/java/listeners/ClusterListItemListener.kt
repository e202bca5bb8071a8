package listeners

/**
 * Told which row of a settings list was tapped, by the row's label.
 */
interface ClusterListItemListener {
    fun onItemClick(listName: String)
}
