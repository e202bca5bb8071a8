/*
 * Turns a route, its recorded breadcrumb trip and its start and end coordinates into LiveData that
 * a detail screen can show as text and drawables. The screen writes the public MutableLiveData
 * inputs, and observers attached in init with observeForever map each write onto private holders
 * exposed as read-only LiveData. Setting selectedLocation reverse-geocodes the current
 * locationLive value as the start and the new value as the end. Each place name that comes back
 * rebuilds a "start To end" label with sized spans. So locationLive must be set before
 * selectedLocation, or the start is never resolved.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bosch.softtec.micro.tenzing.client.model.VisibilityType
import com.rena.galletor.reprime.R
import com.google.android.gms.maps.model.LatLng
import app.ui.AppLog
import measurement.Distance
import trip.Trip as BreadcrumbTrip
import trip.RideSummary
import app.trip.RoadType
import app.trip.Trip
import app.nav.util.NavigationUtils
import app.nav.util.RouteShareHelper
import java.text.SimpleDateFormat
import java.util.Locale

class RouteDetailViewModel(application: Application) : AndroidViewModel(application) {
    /** The route's start; when [selectedLocation] (its end) is set, both are resolved to place names. */
    val locationLive = MutableLiveData<LatLng?>()
    val selectedLocation = MutableLiveData<LatLng?>()
    /**
     * Resolved end place name, empty until the end lookup succeeds; it is written from the
     * geocoder callback or a worker thread inside handleAddresses' lock.
     */
    var endLocation = ""
        private set
    /**
     * Null until the start lookup succeeds; updateLabel posts nothing while it is null.
     */
    private var startLocality: String? = null

    val routeDetails = MutableLiveData<Trip>()
    val breadcrumbTripLive = MutableLiveData<BreadcrumbTrip?>()

    private val rideTypeText = MutableLiveData<String>()
    val rideCategoryLive: LiveData<String> get() = rideTypeText
    private val difficultyText = MutableLiveData<String>()
    val difficultyLive: LiveData<String> get() = difficultyText
    private val terrainText = MutableLiveData<String>()
    val terrainLive: LiveData<String> get() = terrainText
    private val terrainIcon = MutableLiveData<Int>()
    val terrainIconLive: LiveData<Int> get() = terrainIcon
    /** The visibility tag's background drawable (public or private). */
    private val iconResource = MutableLiveData<Int>()
    val distanceLive: LiveData<Int> get() = iconResource
    /** The visibility label (public or private). */
    private val visibilityText = MutableLiveData<String>()
    val routeTypeLive: LiveData<String> get() = visibilityText
    /**
     * Route name; a trip or name that is null becomes the text "null" through toString.
     */
    val routeLiveData = MutableLiveData<String>()
    private val descriptionText = MutableLiveData<String>()
    val descriptionLive: LiveData<String> get() = descriptionText
    /**
     * Holds the trip's tags, not a date: tags ["a", "b"] become "'a', 'b'", and a null trip or
     * null tags give null.
     */
    private val routeDate = MutableLiveData<String?>()
    val routeDateView: LiveData<String?> get() = routeDate
    private val labelText = MutableLiveData<SpannableString>()
    val routeLabel: LiveData<SpannableString> get() = labelText

    private val startTimeText = MutableLiveData<String>()
    /**
     * Exposes the formatted timestamp of the first breadcrumb.
     */
    val startLocationLive: LiveData<String> get() = startTimeText
    private val endTimeText = MutableLiveData<String>()
    val endTimeView: LiveData<String> get() = endTimeText
    private val distanceText = MutableLiveData<String>()
    val distanceView: LiveData<String> get() = distanceText
    private val durationText = MutableLiveData<String>()
    val durationView: LiveData<String> get() = durationText

    private val saveIcon = MutableLiveData(R.drawable.ic_save_route_disable)
    private val saveIconLive: LiveData<Int> = saveIcon
    /**
     * Writing true or false swaps the save icon between its enabled and disabled drawables;
     * updateCheckedLive does the same for the update icon.
     */
    val saveCheckedLive = MutableLiveData(false)
    val updateCheckedLive = MutableLiveData(false)
    private val updateIcon = MutableLiveData(R.drawable.ic_update_disabled)
    private val updateIconLive: LiveData<Int> = updateIcon

    /** The skip/back alert's message and button text. */
    val dialogTextLive = MutableLiveData(application.getString(R.string.skip_record_alert_hint))
    val buttonTextLive = MutableLiveData(application.getString(R.string.skip))

    init {
        // Reads locationLive only at the moment this fires, so a start set afterwards is not
        // geocoded until selectedLocation changes again.
        selectedLocation.observeForever { newLatLng ->

            val oldStartLatLng = locationLive.value
            // The start lookup runs with useReverseAddress true and fills startLocality; the end
            // lookup runs with false and fills endLocation.
            oldStartLatLng?.let { geocodeLocation(it, true) }
            // Posting null to selectedLocation throws here.
            geocodeLocation(newLatLng!!, false)
            // The lookups finish later, so this call uses whatever names were resolved earlier;
            // handleAddresses calls updateLabel again as each result arrives.
            updateLabel(getApplication<Application>().applicationContext)

        }

        routeDetails.observeForever {
            routeLiveData.setValue(it?.name.toString())
            descriptionText.setValue(it?.description.toString())

            // joinToString uses its default ", " separator and quotes each tag.
            val tags : String? = it?.tags?.joinToString{
                "'$it'"
            }
            routeDate.setValue(tags)
            // A null terrain gives the text "null", which matches no name, so terrainText keeps
            // its previous value; the same holds for any other unlisted terrain.
            val rideTerrainType = it?.terrain.toString()
            if (rideTerrainType == RoadType.HIGHWAY.name) {
                terrainText.setValue(getApplication<Application>().getString(R.string.highway))
            } else if (rideTerrainType == RoadType.OFF_ROAD.name) {
                terrainText.setValue(getApplication<Application>().getString(R.string.off_road))
            } else if (rideTerrainType == RoadType.BROKEN_TARMAC.name) {
                terrainText.setValue(getApplication<Application>().getString(R.string.broken_tarmac))
            } else if (rideTerrainType == RoadType.RURAL_ROAD.name) {
                terrainText.setValue(getApplication<Application>().getString(R.string.rural_road))
            }


            // LONG_WEEKEND_RIDE reuses the long-ride string, and a category outside these four
            // leaves the text unchanged. The let block returns Unit, so "None" appears only when
            // the trip or its category is null.
            it?.rideCategory?.let { rideCategory ->
                when (rideCategory.toString()) {
                    "LONG_RIDE" -> { rideTypeText.setValue(getApplication<Application>().getString(R.string.long_ride)) }
                    "DAY_RIDE" -> { rideTypeText.setValue(getApplication<Application>().getString(R.string.day_ride)) }
                    "LONG_WEEKEND_RIDE" -> { rideTypeText.setValue(getApplication<Application>().getString(R.string.long_ride)) }
                    "MULTI_DAY_RIDE" -> { rideTypeText.setValue(getApplication<Application>().getString(R.string.multiday_ride)) }
                }
            } ?: run {
                rideTypeText.setValue("None")
            }
            // An unrecognised difficulty shows "None"; a null difficulty leaves the previous text
            // in place.
            it.difficulty?.let { diff ->
                when (diff.toString()) {
                    "EASY" -> {
                        difficultyText.setValue(getApplication<Application>().getString(R.string.easy))
                        difficultyText.postValue(getApplication<Application>().getString(R.string.easy))
                    }
                    "MEDIUM" -> {
                        difficultyText.setValue(getApplication<Application>().getString(R.string.medium))
                        difficultyText.postValue(getApplication<Application>().getString(R.string.medium))
                    }
                    "HARD" -> {
                        difficultyText.setValue(getApplication<Application>().getString(R.string.hard))
                        difficultyText.postValue(getApplication<Application>().getString(R.string.hard))
                    }
                    else -> {
                        difficultyText.setValue("None")
                        difficultyText.postValue("None")
                    }
                }
            }

            // Any visibility whose name differs from PUBLIC's is shown as private.
            val isPublic = it.visibility?.name == VisibilityType.PUBLIC.name

            if (isPublic){
                iconResource.setValue(R.drawable.ic_public_tag_background)
                visibilityText.setValue(getApplication<Application>().getString(R.string.ride_public))

            }else{
                iconResource.setValue(R.drawable.ic_private_tag_background)
                visibilityText.setValue(getApplication<Application>().getString(R.string.ride_private))
            }

            // The icon compares the same terrain string with each RoadType's label; when no label
            // matches, terrainIcon keeps its previous drawable.
            if (rideTerrainType == RoadType.HIGHWAY.label) {
                terrainIcon.setValue(R.drawable.ic_highway)
            } else if (rideTerrainType == RoadType.OFF_ROAD.label) {
                terrainIcon.setValue(R.drawable.ic_offroad)
            } else if (rideTerrainType == RoadType.BROKEN_TARMAC.label) {
                terrainIcon.setValue(R.drawable.ic_broken_tarmac)
            } else if (rideTerrainType  == RoadType.RURAL_ROAD.label) {
                terrainIcon.setValue(R.drawable.ic_ruralroad)
            }
        }

        breadcrumbTripLive.observeForever {
            // A null trip or an empty breadcrumb list leaves the times, distance and duration
            // unchanged.
            if (it != null && it.breadcrumbs.isNotEmpty()) {
                val startTime = it.breadcrumbs.first().location.timestamp
                // A zero or negative timestamp counts as missing, and the previous text stays.
                if (startTime > 0) {
                    startTimeText.setValue(formatTime(startTime));
                }

                val endTime = it.breadcrumbs.last().location.timestamp
                if (endTime > 0) {
                    endTimeText.setValue(formatTime(endTime))
                }

                val summary = it.rideSummary
                if (summary != null) {
                    var rideSummary = summary
                    if (rideSummary.totalDistance.value <= 0.0) {
                        // fallback if saved distance is zero
                        rideSummary = RideSummary.calculate(it.breadcrumbs, null)
                    }
                    updateSummary(rideSummary)
                } else {
                    // With no saved summary, distance and duration are always computed from the
                    // breadcrumbs.
                    val rideSummary = RideSummary.calculate(it.breadcrumbs, null)
                    updateSummary(rideSummary)
                }
            }

        }
        saveCheckedLive.observeForever { aBoolean->
            if (aBoolean){
                saveIcon.setValue(R.drawable.ic_save_route_enable)
            }else{
                saveIcon.setValue(R.drawable.ic_save_route_disable)
            }
        }
        updateCheckedLive.observeForever { aBoolean->
            if (aBoolean){
                updateIcon.setValue(R.drawable.ic_update)
            }else{
                updateIcon.setValue(R.drawable.ic_update_disabled)
            }
        }
    }

    /**
     * Rebuilds the distance as a Distance with the same value and unit for RouteShareHelper to
     * format, and narrows the duration's seconds to Int for NavigationUtils.
     */
    private fun updateSummary(summary: RideSummary) {
        val distance = Distance(summary.totalDistance.value, summary.totalDistance.unit)
        val distanceStr: String = RouteShareHelper.formatDistance(distance)
        distanceText.setValue(distanceStr)
        val seconds: Int = summary.totalDuration.seconds.toInt()
        durationText.setValue(NavigationUtils.formatDuration(seconds))
    }

    /**
     * Runs from the selectedLocation observer on the main thread and from handleAddresses on the
     * geocoder's callback or worker thread. The shared lock keeps the name reads consistent, and
     * postValue lets it publish from any thread.
     */
    @Synchronized
    private fun updateLabel(context: Context?) {
        // Nothing is posted until the start name exists; the end may still be empty, which gives a
        // label such as "Paris To ".
        if (context != null && startLocality != null && endLocation != null) {
            val text: SpannableString? = if (startLocality != null) {
                buildLabel(context,  startLocality!!)
            } else null

            labelText.postValue(text)
        }
    }

    /**
     * Enlarges both place names to route_large_textSize and leaves " To " at the default size. The
     * end span starts at startText.length + 4, the length of " To ". Example: "Paris" and "Lyon"
     * give "Paris To Lyon", with spans 0..5 and 9..13.
     */
    private fun buildLabel(context: Context, startText: String): SpannableString {
        return try {
            val finalText = "$startText To $endLocation"
            val labelText = SpannableString(finalText)
            val textSize = context.resources.getDimensionPixelSize(R.dimen.route_large_textSize)
            labelText.setSpan(
                AbsoluteSizeSpan(textSize),
                0,
                startText.length,
                0
            )
            labelText.setSpan(
                AbsoluteSizeSpan(textSize),
                startText.length + 4,
                startText.length + 4 + endLocation.length,
                0
            )
            labelText
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
            val unlabeledText = "$startText To $endLocation"
            SpannableString(unlabeledText)
        }
    }

    /**
     * Asks for a single result. From API 33 the lookup is asynchronous through a listener. Below
     * that it runs on a background thread. Any failure is logged and leaves the label as it was.
     */
    private fun geocodeLocation(latLng: LatLng?, useReverseAddress: Boolean) {
        // determine the location
        val location: LatLng? =
            if (latLng != null) LatLng(latLng.latitude, latLng.longitude) else null

        // Get the context
        val context: Context = getApplication<Application>()
            .applicationContext

        // nothing to resolve without a location
        if (location == null) return

        // Uses the default locale, so place names come back in the device's language.
        val geocoder = Geocoder(context, Locale.getDefault())

        // Attempt to retrieve an Address using the geocoder
        try {
            val latitude: Double = location.latitude
            val longitude: Double = location.longitude
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Asks for at most one result; the listener hands the list to handleAddressResult,
                // which drops an empty list.
                geocoder.getFromLocation(
                    latitude, longitude, 1
                ) { addressList ->
                    handleAddressResult(
                        useReverseAddress,
                        addressList
                    )
                }
            } else {

                // perform the geocoding task off the calling thread and get the chosen address
                Thread {
                    // This catch is needed because the outer try does not cover the new thread, so
                    // errors from the blocking lookup are logged here instead.
                    try {
                        val addressList: MutableList<Address>? = geocoder.getFromLocation(
                            latitude,
                            longitude,
                            1
                        )
                        // Passes the list through unchecked, since handleAddresses itself ignores
                        // a null or empty list.
                        handleAddresses(addressList, useReverseAddress)
                    } catch (e: Exception) {
                        AppLog.logException(e)
                    }
                }.start()
            }
        } catch (e: Exception) {
            // Catches errors thrown synchronously while the lookup starts, such as coordinates the
            // geocoder rejects.
            AppLog.logException(e)
        }
    }

    private fun handleAddressResult(useReverseAddress: Boolean, addresses: MutableList<Address>) {
        if (addresses.size > 0) {
            handleAddresses(addresses, useReverseAddress)
        }
    }

    /**
     * Shares the instance lock with updateLabel, so storing a name and building the label do not
     * interleave across threads.
     */
    @Synchronized
    private fun handleAddresses(addressList: MutableList<Address>?, useReverseAddress: Boolean) {
        // The name comes from the first address: its locality, else its subLocality, else its
        // first address line.
        var PlaceName = ""
        if (addressList != null && addressList.isNotEmpty()) {
            if (addressList[0].locality != null) {
                PlaceName = addressList[0].locality
            } else if (addressList[0].locality == null && addressList[0].subLocality != null) {
                PlaceName = addressList[0].subLocality
            } else if (addressList[0].locality == null && addressList[0].subLocality == null) {
                PlaceName = addressList[0].getAddressLine(0)
            }
            Log.d("MyRouteDetailFragment", "Place Name: $PlaceName")

            // false stores the end name and true stores the start name; either way the label is
            // rebuilt with the other name as it stands.
            if (!useReverseAddress) {
                endLocation = PlaceName

                updateLabel(getApplication<Application>().applicationContext)
            } else {
                startLocality = PlaceName

                updateLabel(getApplication<Application>().applicationContext)
            }
        }
    }

    /**
     * Treats the Long as epoch milliseconds in the default time zone and uses a 12-hour clock with
     * an AM/PM marker, e.g. 13:05 becomes "01:05 PM".
     */
    private fun formatTime(dateTime: Long): String {
        val sdf = SimpleDateFormat("hh:mm aa", Locale.getDefault())
        return sdf.format(dateTime)
    }
}
