/*
 * Lists waypoints as checkboxes so the user can mark some for removal, keeping each waypoint's
 * isSelected flag in step with its checkbox. Every bind and every check change reports the whole
 * list to WaypointRemovedListener. removeChecked then deletes the marked entries from the same
 * mutable list the adapter displays.
 */
package places.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.rena.galletor.reprime.R

import app.databinding.ItemWaypointRemoveBinding
import app.welnovel.RemovableWaypoint

class WaypointRemoveAdapter(
    private val waypoints: MutableList<RemovableWaypoint>,
    private val listener: WaypointRemovedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface WaypointRemovedListener {
        fun onWaypointsChanged(waypoint: List<RemovableWaypoint>)
    }

    // Drops the checked waypoints and returns the remaining ones
    fun removeChecked(): List<RemovableWaypoint> {
        // Mutates the list in place and returns that same list, not a copy; no notify call is made
        // here.
        waypoints.removeIf { it.isSelected }
        return waypoints
    }

    fun getWaypoints(): List<RemovableWaypoint> = waypoints

    override fun getItemCount(): Int = waypoints.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as WaypointViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ItemWaypointRemoveBinding>(
            LayoutInflater.from(parent.context), R.layout.list_remove_waypoint, parent, false
        )
        return WaypointViewHolder(binding!!)
    }

    inner class WaypointViewHolder(private val view: ItemWaypointRemoveBinding) :
        RecyclerView.ViewHolder(view.root) {

        private fun onCheckChanged(position: Int, button: CompoundButton?, b: Boolean) {
            waypoints[position].isSelected = b
            listener.onWaypointsChanged(waypoints)
        }

        fun bind(position: Int) {
            view.checkBox.visibility = View.VISIBLE
            view.checkBox.text = waypoints[position].name
            // Runs on every bind, so the listener receives the full list each time a row is bound,
            // even when nothing changed.
            listener.onWaypointsChanged(waypoints)
            // The listener is attached before isChecked is set, so on a recycled holder the old
            // position's listener is replaced first. Setting isChecked may then fire the new
            // listener, which writes back the same isSelected value and reports the list again.
            view.checkBox.setOnCheckedChangeListener { button, b ->
                onCheckChanged(
                    position, button, b
                )
            }
            view.checkBox.isChecked = waypoints[position].isSelected
        }
    }
}
