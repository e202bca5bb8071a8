/*
 * Receives the adapter position and view of a clicked list item.
 */
package app.ble

import android.view.View

interface OnItemClickListener {
    fun onItemClick(position:Int ,itemView:View)
}
