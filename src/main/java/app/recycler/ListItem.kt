/*
 * Base class for row models that the adapter stamps at each bind.
 */
package app.recycler

abstract class ListItem {
    /**
     * Holds -1 until the item has been bound at least once.
     */
    var position: Int = -1
    var itemCount: Int = 0
    var listener: BindingAdapter2.OnItemClickListener? = null
}
