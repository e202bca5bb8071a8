/*
 * Callback contract reporting which item, at which position, was selected.
 */
package places.ui

interface ItemPositionListener<T> {
    fun onItemSelected(position: Int, item: T)
}
