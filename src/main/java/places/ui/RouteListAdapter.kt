/*
 * A RecyclerView adapter that lists TripMetadata routes, with each row showing the trip name,
 * description, a public or private tag, the creation date and an action label. bind fills the row
 * and sets three click listeners. Each listener logs a "k_dash_navigation" event through
 * AppUtils.logEvent, with a connection_status taken from REApplication.isRefreshing, and then
 * forwards to listener. A tripId starting with "UNSAVED_TRIP_" switches the row to an upload
 * label, hides sharing and sends the action tap to onUnsavedTripClick; any other trip gets a
 * get-direction label and onGetDirectionClick. updateItems replaces the list and redraws all rows.
 */
package places.ui

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bosch.softtec.micro.tenzing.client.model.VisibilityType
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import app.databinding.RouteItemBinding
import app.trip.TripMetadata
import app.ui.AppUtils
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.threeten.bp.temporal.ChronoUnit

class RouteListAdapter(dataSet: List<TripMetadata>, private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<TripMetadata> = dataSet
    /**
     * With no listener set, taps are still logged as analytics events but go nowhere else.
     */
    var listener: RouteClickListener<TripMetadata>? = null

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * notifyDataSetChanged rebinds every visible row, because the new list is not compared with
     * the old one.
     */
    fun updateItems(newDataSet: List<TripMetadata>) {
        items = newDataSet
        notifyDataSetChanged()
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates RouteViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RouteViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: RouteItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.list_myroute_item, parent, false
        )
        return RouteViewHolder(binding)
    }

    /**
     * Nothing is released on recycling; bind sets every view it uses again.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    }

    /**
     * Sets the action label and the share button's visibility, not the trip name.
     */
    private fun setTripName(
        binding: RouteItemBinding,
        trip: TripMetadata
    ) {
        // The same prefix test in the action label's click handler keeps the shown label and the
        // called callback in step.
        if (trip.tripId.startsWith("UNSAVED_TRIP_")) {
            binding.actionLabel.text = context.getString(R.string.upload)
            binding.shareButton.visibility = View.GONE
        } else {
            // FROM_HTML_MODE_COMPACT renders the beta string as small superscript text after the
            // get_direction text.
            binding.actionLabel.text = Html.fromHtml(
                context.getString(R.string.get_direction) + " <sup><small>" + context.getString(R.string.beta) + "</small></sup>", Html.FROM_HTML_MODE_COMPACT
            )
            binding.shareButton.visibility = View.VISIBLE
        }
    }

    /**
     * Turns created into "dd MMM yyyy" text by printing it as an ISO instant and parsing that text
     * back as UTC.
     */
    private fun bindTripDate(binding: RouteItemBinding, trip: TripMetadata) {
        // dateText is cleared first, so it stays empty when created is null or does not parse.
        binding.dateText.text = ""
        if (trip.created != null) {
            // 'Z' is a quoted literal, not a zone, so the parser's time zone is set to UTC.
            // Both formats also use the default locale, so MMM gives a localised month
            // abbreviation.
            val oldFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            oldFormat.timeZone = TimeZone.getTimeZone("UTC")
            // No time zone is set here, so the date is shown in the device's default zone. For
            // example, 23:30 UTC shows the next day in a zone one hour ahead of UTC.
            val newFormat: DateFormat = SimpleDateFormat("dd MMM yyyy")
            try {
                // created's instant, truncated to whole seconds, gives text (which, unlike its own,
                // always shows the seconds) matching the pattern. A ParseException is only printed.
                val date: Date = oldFormat.parse(trip.created.toInstant().truncatedTo(ChronoUnit.SECONDS).toString())
                binding.dateText.text = newFormat.format(date)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each method receives the row's position and TripMetadata, except onShareClick, which gets
     * only the tripId.
     */
    interface RouteClickListener<T> {
        fun onItemClick(position: Int, mRoute: T)
        fun onShareClick(tripId: String)
        fun onUnsavedTripClick(position: Int, mRoute: T)
        fun onGetDirectionClick(position: Int, mRoute: T)
    }

    inner class RouteViewHolder(view: RouteItemBinding) :
        RecyclerView.ViewHolder(view.root) {
        private val binding: RouteItemBinding
        /**
         * bind assigns the text, visibility and listeners of every view it touches, so nothing
         * carries over from a recycled row.
         */
        fun bind(position: Int) {
            val trip = items[position]
            setTripName(binding, trip)
            binding.routeCard.setOnClickListener {
                val params = Bundle()
                params.putString("screenname", "K Dash Route Listing Screen")
                params.putString("eventCategory", "k_dash_navigation")
                params.putString("eventAction", "route_list_interaction")
                params.putString("eventLabel", "View Details")
                // The visibility enum name is upper-cased with the default locale for the
                // route_type parameter.
                params.putString("route_type", trip.visibility.name.toString().uppercase(Locale.getDefault()))
                // Exactly one connection_status value is set: "active" while isRefreshing is true,
                // otherwise "inactive".
                if (REApplication.getInstance().isRefreshing()) {
                    params.putString("connection_status", "active")
                } else if (!REApplication.getInstance()
                        .isRefreshing()
                ) params.putString(
                    "connection_status",
                    "inactive"
                )
                AppUtils.logEvent("k_dash_navigation", params)
                listener?.onItemClick(position, trip)
            }

            // Unlike the other two events, the share event also carries the trip name as
            // ride_name.
            binding.shareButton.setOnClickListener {
                val params = Bundle()
                params.putString("screenname", "K Dash Route Listing Screen")
                params.putString("eventCategory", "k_dash_navigation")
                params.putString("eventAction", "route_list_interaction")
                params.putString("eventLabel", "Share")
                params.putString("ride_name", trip.name)
                params.putString("route_type", trip.visibility.name.toString().uppercase(Locale.getDefault()))
                if (REApplication.getInstance().isRefreshing()) {
                    params.putString("connection_status", "active")
                } else if (!REApplication.getInstance()
                        .isRefreshing()
                ) params.putString(
                    "connection_status",
                    "inactive"
                )
                AppUtils.logEvent("k_dash_navigation", params)
                listener?.onShareClick(trip.tripId)
            }
            // The event label is "Get Direction" even for unsaved trips; only the callback that
            // follows depends on the prefix.
            binding.actionLabel.setOnClickListener {
                val params = Bundle()
                params.putString("screenname", "K Dash Route Listing Screen")
                params.putString("eventCategory", "k_dash_navigation")
                params.putString("eventAction", "route_list_interaction")
                params.putString("eventLabel", "Get Direction")
                params.putString("route_type", trip.visibility.name.toString().uppercase(Locale.getDefault()))
                if (REApplication.getInstance().isRefreshing()) {
                    params.putString("connection_status", "active")
                } else if (!REApplication.getInstance()
                        .isRefreshing()
                ) params.putString(
                    "connection_status",
                    "inactive"
                )
                AppUtils.logEvent("k_dash_navigation", params)
                if (trip.tripId.startsWith("UNSAVED_TRIP_")) {
                    listener?.onUnsavedTripClick(position, trip)
                } else {
                    listener?.onGetDirectionClick(position, trip)
                }
            }

            binding.tripNameText.text = trip.name
            // Visibilities are compared by enum name, so any value other than PUBLIC gets the
            // private tag.
            if (trip.visibility.name == VisibilityType.PUBLIC.name) {
                binding.visibilityTag.setBackgroundResource(R.drawable.ic_public_tag_background)
                binding.visibilityTag.text = context.getString(R.string.ride_public)
            } else {
                binding.visibilityTag.setBackgroundResource(R.drawable.ic_private_tag_background)
                binding.visibilityTag.text = context.getString(R.string.ride_private)
            }
            binding.descriptionText.text = trip.description
            bindTripDate(binding, trip)
        }

        init {
            binding = view
        }
    }
}
