/*
 * Shows a route as a vertical list in which the first row is the user's current location and every
 * later row is one Place. Each row shows weather, and destination rows also show leg time and
 * distance while guidance is not active. Weather comes from placesWeatherInfo, keyed by place id
 * for destinations and by "yourLocation" for the first row. selectedIndex marks progress along the
 * route: rows before it are greyed, and setSelectedIndex rebinds the whole list. Destination row p
 * reads leg p - 1 from the navigator's time and distance list, so that list lines up with the
 * places after the first.
 */
package places.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.GuidelineLayoutBinding
import app.databinding.RouteEndItemBinding
import app.nav.util.NavigationUtils
import app.ui.AppUtils
import com.bumptech.glide.Glide
import com.google.android.libraries.navigation.Navigator
import com.google.android.libraries.navigation.TimeAndDistance
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import java.text.MessageFormat
import kotlin.math.roundToInt
import ks.NavigationRoute

class RouteDetailsAdapter(
    private val context: Context,
    private val navigator: Navigator?,
    private val places: List<Place>,
    private val placesWeatherInfo: HashMap<String, NavigationRoute>,
    private val isReconstructionFlow: Boolean? = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Progress marker along the route; at 0 every row keeps its normal color. It changes only
     * through setSelectedIndex.
     */
    private var selectedIndex = 0

    companion object {
        private const val VIEW_TYPE_LOCA = 1
        private const val VIEW_TYPE_DESTINATION = 2
    }

    override fun getItemCount(): Int {
        return places.size
    }

    /**
     * Position 0 always gets the current-location layout, so places[0] is never bound through
     * PlaceViewHolder and its name is not shown.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0)
            return VIEW_TYPE_LOCA
        return VIEW_TYPE_DESTINATION
    }

    /**
     * Fills one image template with the icon number. Numbers 1 to 8 are padded to two digits, so 7
     * gives "07", while 12 passes through unchanged. A null icon is formatted by MessageFormat as
     * the text "null".
     */
    fun getWeatherIconUrl(weatherIcon: Int?): String {
        val weatherIconRange = 1..8
        // Icons 1 to 8 get a leading zero in the file name
        if (weatherIcon != null && weatherIconRange.contains(weatherIcon)) {
            return MessageFormat.format(
                "https://apidev.accuweather.com/developers/Media/Default/WeatherIcons/{0}-s.png",
                "0" + weatherIcon.toString()
            )
        } else {
            return MessageFormat.format(
                "https://apidev.accuweather.com/developers/Media/Default/WeatherIcons/{0}-s.png",
                weatherIcon
            )
        }
    }

    inner class PlaceViewHolder(private val binding: RouteEndItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            val place = places[position]
            binding.placeNameText.text = place.name
            updatePlaceWeather(binding, place)
            // Time and distance are hidden when there is no navigator, while the navigator is
            // guiding, or once the application reports that navigation has started.
            if (navigator == null || navigator.isGuidanceRunning || REApplication.getInstance().isNavigationStarted) {
                binding.timeText.visibility = View.GONE
                binding.distanceText.visibility = View.GONE
            } else {
                binding.timeText.visibility = View.VISIBLE
                binding.distanceText.visibility = View.VISIBLE
                // Both texts are cleared before the lookup so that a recycled holder does not keep
                // another row's values.
                binding.timeText.text = ""
                binding.distanceText.text = ""
                val timeAndDistanceList: List<TimeAndDistance>? =
                    navigator.timeAndDistanceList

                // When the list is null or empty, the distance and time texts stay empty in this
                // bind.
                if (!timeAndDistanceList.isNullOrEmpty()) {
                    // The index is offset by one because position 0 is the current-location row,
                    // so position 1 reads entry 0 and position 2 reads entry 1.
                    val utils = NavigationUtils
                    binding.distanceText.text =
                        utils.formatDistance(timeAndDistanceList[position - 1].meters)
                    binding.timeText.text =
                        utils.formatDuration(timeAndDistanceList[position - 1].seconds)
                }
            }
            // The final destination gets the red marker and no dotted line below it. It always
            // keeps the title color, whatever selectedIndex is.
            if (position == (places.size - 1)) {
                val imageDrawable =
                    ContextCompat.getDrawable(context, R.drawable.ic_location_red_marker)
                binding.markerImage.setImageDrawable(imageDrawable);
                binding.viewBottomDottedline.visibility = View.GONE
                binding.placeNameText.setTextColor(
                    context.getColor(R.color.nav_text_title_color)
                )
            } else {
                val imageDrawable =
                    ContextCompat.getDrawable(context, R.drawable.ic_location_round_empty)
                binding.markerImage.setImageDrawable(imageDrawable);
                binding.viewBottomDottedline.visibility = View.VISIBLE
                // Intermediate stops before selectedIndex turn grey. For example, with
                // selectedIndex 2, position 1 is grey and position 2 keeps the title color.
                if (position < selectedIndex) {
                    binding.placeNameText.setTextColor(
                        context.getColor(R.color.text_color_grey)
                    )
                } else {
                    binding.placeNameText.setTextColor(
                        context.getColor(R.color.nav_text_title_color)
                    )
                }
            }


        }

        /**
         * Uses the metric value when one is present. Otherwise it treats temperature.value as
         * Fahrenheit and converts it, so 77 gives (77 - 32) / 1.8 = 25. roundToInt throws
         * IllegalArgumentException on NaN, and the catch blocks turn that into empty temperature
         * text.
         */
        private fun updatePlaceWeather(binding: RouteEndItemBinding, place: Place) {
            if (placesWeatherInfo[place.id]?.temperature?.metric?.value != null) {
                try {
                    if (placesWeatherInfo[place.id]?.temperature?.metric?.value != null) {
                        val temperatureToDisplay =
                            placesWeatherInfo[place.id]?.temperature?.metric?.value!!.roundToInt()
                        binding.weatherLayout.visibility = View.VISIBLE
                        binding.temperatureText.text =
                            AppUtils.formatTemperature(temperatureToDisplay)
                    }
                } catch (e: IllegalArgumentException) {
                    binding.temperatureText.text = ""
                    println(e.message)
                }
            } else {
                try {
                    // Fahrenheit to Celsius
                    val temperatureToDisplay: Int? =
                        placesWeatherInfo[place.id]?.temperature?.let {
                            ((it.value - 32) / 1.8).roundToInt()
                        }
                    if (temperatureToDisplay != null) {
                        binding.weatherLayout.visibility = View.VISIBLE
                        binding.temperatureText.text =
                            AppUtils.formatTemperature(temperatureToDisplay)
                    } else {
                        // With no temperature entry at all, the weather area becomes invisible but
                        // still keeps its space in the layout.
                        binding.weatherLayout.visibility = View.INVISIBLE
                    }
                } catch (e: IllegalArgumentException) {
                    binding.temperatureText.text = ""
                }
            }
            // The icon is requested whether or not a temperature was shown; a missing entry or
            // icon goes through getWeatherIconUrl as null.
            val weatherIcon = placesWeatherInfo[place.id]?.weatherIcon
            Glide
                .with(context)
                .load(getWeatherIconUrl(weatherIcon))
                .into(binding.weatherIconImage)
        }
    }

    /**
     * Follows the same metric-then-Fahrenheit rules as updatePlaceWeather, but for the
     * "yourLocation" entry, writing to the first row's rootLayout, secondLabel and thirdImage.
     * When the metric path fails on NaN, the label text is left as it was rather than cleared.
     */
    private fun updateCurrentLocationWeather(binding: GuidelineLayoutBinding) {
        if (placesWeatherInfo["yourLocation"]?.temperature?.metric?.value != null) {
            try {
                val temperatureToDisplay =
                    placesWeatherInfo["yourLocation"]?.temperature?.metric?.value!!.roundToInt()
                binding.rootLayout.visibility = View.VISIBLE
                binding.secondLabel.text =
                    AppUtils.formatTemperature(temperatureToDisplay)
            } catch (e: IllegalArgumentException) {
                println(e.message)
            }
        } else {
            try {
                // Fahrenheit to Celsius
                val temperatureToDisplay: Int? =
                    placesWeatherInfo["yourLocation"]?.temperature?.let {
                        ((it.value - 32) / 1.8).roundToInt()
                    }
                if (temperatureToDisplay != null) {
                    binding.rootLayout.visibility = View.VISIBLE
                    binding.secondLabel.text =
                        AppUtils.formatTemperature(temperatureToDisplay)
                } else {
                    binding.rootLayout.visibility = View.INVISIBLE
                }
            } catch (e: IllegalArgumentException) {
                println(e.message)
                binding.secondLabel.text = ""
            }
        }
        val weatherIcon = placesWeatherInfo["yourLocation"]?.weatherIcon
        Glide
            .with(context)
            .load(getWeatherIconUrl(weatherIcon))
            .into(binding.thirdImage)
    }

    inner class CurrentLocationViewHolder(private val binding: GuidelineLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured once when the holder is created, so bind can restore the layout's original
         * colors after an earlier bind greyed the label.
         */
        private val defaultLabelColors = binding.firstLabel.textColors

        fun bind() {
            // The first row turns grey as soon as any later row is selected.
            if (selectedIndex > 0) {
                binding.firstLabel.setTextColor(
                    context.getColor(R.color.text_color_grey)
                )
            } else {
                binding.firstLabel.setTextColor(defaultLabelColors)
            }
            updateCurrentLocationWeather(binding)
        }
    }

    /**
     * Calls notifyDataSetChanged because a new index can recolor the first row and the rows on
     * both sides of the old and new index.
     */
    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    /**
     * Dispatches on the holder's own view type; onCreateViewHolder pairs each type with its
     * matching holder class, so the casts hold.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            VIEW_TYPE_LOCA -> (holder as CurrentLocationViewHolder).bind()
            VIEW_TYPE_DESTINATION -> (holder as PlaceViewHolder).bind(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // getItemViewType returns only these two types, so the throwing else branch is reached
        // only if that mapping changes.
        return when (viewType) {
            VIEW_TYPE_LOCA -> {
                val binding = DataBindingUtil.inflate<GuidelineLayoutBinding>(
                    inflater,
                    R.layout.layout_routedetails_item_start,
                    parent,
                    false
                )
                CurrentLocationViewHolder(binding)
            }
            VIEW_TYPE_DESTINATION -> {
                val binding = DataBindingUtil.inflate<RouteEndItemBinding>(
                    inflater,
                    R.layout.layout_routedetails_item_end,
                    parent,
                    false
                )
                PlaceViewHolder(binding)
            }
            else -> throw IllegalStateException("Unhandled viewType: $viewType")
        }
    }

}
