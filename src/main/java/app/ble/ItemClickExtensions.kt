/*
 * Routes clicks on a RecyclerView's items to an OnItemClickListener. Each child view gets a click
 * handler when it is attached to the window and loses it when detached.
 */
package app.ble

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication

/**
 * Add click callback to RecyclerView
 */
fun addOnItemClickListener(view: RecyclerView, onClickListener: OnItemClickListener) {
    addClickListener(view, onClickListener)
}

private fun addClickListener(recyclerView: RecyclerView, onClickListener: OnItemClickListener) {
    recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewDetachedFromWindow(view: View) {
            view.setOnClickListener(null)
        }

        override fun onChildViewAttachedToWindow(view: View) {
            // While the ride mode is NONE, the click goes to the listener with the holder's
            // adapter position. In any other mode, the listener is not called and a short toast is
            // shown instead.
            view.setOnClickListener {
                if (REApplication.getInstance().getRideMode() == REApplication.RideMode.NONE) {
                    val holder = recyclerView.getChildViewHolder(view)
                    onClickListener.onItemClick(holder.adapterPosition,view)
                }
                else
                {
                    Toast.makeText(recyclerView.context,recyclerView.context.getString(R.string.device_already_connected),Toast.LENGTH_SHORT).show()
                }
            }
        }
    })
}
