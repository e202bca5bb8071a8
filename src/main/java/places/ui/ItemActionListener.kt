/*
 * Callback contract for acting on a list item by position, and for refresh requests.
 */
package places.ui

interface ItemActionListener<T> {
    fun onItemAction(position: Int, item: T)
    fun onRefresh()
}
