package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.welnovel.WelnoVel

/**
 * The search screen's recent routes: one row per route, showing its stops' names in order
 * ("Home → Office"); a tap hands the route to the listener.
 */
class RouteListAdapter(
    private val routes: List<WelnoVel>,
    private val listener: OnRouteClickListener,
    private val fragment: Fragment
) : RecyclerView.Adapter<RouteListAdapter.RouteViewHolder>() {

    interface OnRouteClickListener {
        fun onRouteSelected(route: WelnoVel?)
    }

    class RouteViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteViewHolder =
        RouteViewHolder(TextView(fragment.requireContext()))

    override fun onBindViewHolder(holder: RouteViewHolder, position: Int) {
        val route = routes[position]
        holder.text.text = route.waypoints.joinToString(" → ") { it.name ?: "" }
        holder.text.setOnClickListener { listener.onRouteSelected(route) }
    }

    override fun getItemCount(): Int = routes.size
}
