/*
 * Holds the navigation screens' shared state as LiveData fields and plain lists, and derives
 * display values through observers that init registers. Setting waypointMode picks the stop label
 * and panel height. Each NavInfo set on routeProgress is formatted into distance, duration and
 * arrival texts for the final destination and the next stop, plus the current segment's
 * destination title. pausedState and removeEnabled each pick an icon resource. The mute setting is
 * kept in FeatureFlags under "Is_Muted": it is read at construction, flipped by toggleMute and
 * read again by loadSettings.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import android.location.Location
import android.text.SpannableString
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.nav.util.NavigationUtils
import app.welnovel.ProjectionParams
import com.google.android.libraries.navigation.Navigator
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.preference.PreferenceException
import com.google.android.libraries.navigation.NavInfo
import flags.FeatureFlags
import ks.NavigationRoute
import trip.Trip
import preferences.PreferenceHelper

class NavigationViewModel @Throws(PreferenceException::class) constructor(application: Application) :
    AndroidViewModel(application) {

    /**
     * Ordered stops of the route. The waypointMode observer reads the last entry as lastPlaceName,
     * and refresh empties the list.
     */
    var waypoints: MutableList<Place> = mutableListOf()
    var alternatePlaces: MutableList<Place> = mutableListOf()
    val placeHistory: MutableList<Place> = mutableListOf()
    var routeActive = false
    /**
     * Counts route segments from 1, not 0. refresh puts it back to 1.
     */
    var segmentIndex = 1

    val navigator = MutableLiveData<Navigator>()
    /**
     * Starts from the stored "Is_Muted" flag, so the screen opens with the last stored mute state.
     */
    val muted = MutableLiveData(
        FeatureFlags.getInstance(application.applicationContext)
            .getBoolean(
                application.applicationContext,
                "Is_Muted"
            )
    )
    /**
     * Starts as the muted icon whatever the flag says. loadSettings or toggleMute later make it
     * match muted.
     */
    val muteIconRes = MutableLiveData(R.drawable.ic_nav_audio_mute)
    val routeLoading = MutableLiveData(false)
    val destinationTitle = MutableLiveData<String?>()
    private val waypointLabel = MutableLiveData<String?>()
    val waypointLabelLive: LiveData<String?> get() = waypointLabel
    private val lastPlaceName = MutableLiveData<String?>()
    val lastPlaceNameLive: LiveData<String?> get() = lastPlaceName
    val waypointMode = MutableLiveData(false)
    val routeProgress = MutableLiveData<NavInfo>()
    val overlayVisible = MutableLiveData(false)
    private val pauseIconRes = MutableLiveData(R.drawable.ic_record_pause)
    val pauseIconLive: LiveData<Int> get() = pauseIconRes
    val pausedState = MutableLiveData(false)
    private val removeIconRes = MutableLiveData(R.drawable.ic_remove_disable)
    private val removeIconLive: LiveData<Int> get() = removeIconRes
    val removeEnabled = MutableLiveData(false)
    val hintText = MutableLiveData<String?>()
    val statusMessage = MutableLiveData<String>()

    val finalDistanceText = MutableLiveData<String?>()
    val finalTimeSpannable = MutableLiveData<SpannableString?>()
    val finalTimeText = MutableLiveData<String?>()
    val finalEtaLabel = MutableLiveData<String?>()
    val nextDistanceText = MutableLiveData<String?>()
    val nextTimeSpannable = MutableLiveData<SpannableString?>()
    val nextEtaLabel = MutableLiveData<String?>()
    /**
     * This is a plain pixel value, not LiveData. waypointMode already holds false when init
     * registers its observer, so that observer runs at once and replaces this 210 with the _160sdp
     * size during construction.
     */
    var panelHeightPx = 210

    /** The rider's latest position; NavigationRootFragment posts it, the home screen consumes it. */
    val currentLocationLiveData = MutableLiveData<Location?>()


    init {
        // observeForever delivers the current value immediately, so this runs once during
        // construction with false, then again on every later set.
        waypointMode.observeForever { enabled ->
            val context = getApplication<Application>().applicationContext
            // lastPlaceName changes only when there is at least one stop. With an empty list it
            // keeps whatever it held before.
            if (waypoints.isNotEmpty()) {
                val last = waypoints[waypoints.size - 1]
                lastPlaceName.value = last.name
            }
            if (enabled) {
                waypointLabel.value = context.getString(R.string.next_waypoint)
                panelHeightPx =
                    getApplication<Application>().applicationContext
                        .resources
                        .getDimensionPixelSize(R.dimen._200sdp)
            } else {
                waypointLabel.value = context.getString(R.string.destination)
                panelHeightPx =
                    getApplication<Application>().applicationContext
                        .resources
                        .getDimensionPixelSize(R.dimen._160sdp)
            }
        }
        // routeProgress starts empty, so this first runs when a NavInfo is set. The distances and
        // times are turned into whole numbers with toInt before formatting.
        routeProgress.observeForever { step ->
            finalDistanceText.value = NavigationUtils.formatDistance(step.distanceToFinalDestinationMeters.toInt())
            val finalFmt = NavigationUtils.formatDurationSpanned(getApplication<Application>().applicationContext, step.timeToFinalDestinationSeconds.toInt())
            // The final-destination side fills both the plain text and the spannable. The
            // next-stop side below fills only the spannable.
            finalTimeText.value = finalFmt.text()
            finalTimeSpannable.value = finalFmt.spannable()
            finalEtaLabel.value = NavigationUtils.formatArrivalTime(step.timeToFinalDestinationSeconds)
            nextDistanceText.value = NavigationUtils.formatDistance(step.distanceToNextDestinationMeters.toInt())
            val nextFmt = NavigationUtils.formatDurationSpanned(getApplication<Application>().applicationContext, step.timeToNextDestinationSeconds.toInt())

            nextTimeSpannable.value = nextFmt.spannable()


            nextEtaLabel.value = NavigationUtils.formatArrivalTime(step.timeToNextDestinationSeconds)

            // Becomes null when no navigator has been set or it has no current segment, which
            // clears destinationTitle.
            val segment = navigator.value?.currentRouteSegment
            destinationTitle.value = segment?.destinationWaypoint?.title
        }
        // While paused, the button shows the resume icon; otherwise it shows the pause icon.
        pausedState.observeForever { paused ->
            pauseIconRes.value = if (paused) R.drawable.ic_record_resume else R.drawable.ic_record_pause
        }
        removeEnabled.observeForever { enabled ->
            if (enabled) {
                removeIconRes.value = R.drawable.ic_remove_enable
            } else {
                removeIconRes.value = R.drawable.ic_remove_disable
            }
        }
    }

    /**
     * Writes the inverse of muted, then reads the flag back instead of reusing the written value,
     * so muted follows whatever the store holds. muted must already hold a value here. Returns the
     * muted state that results.
     */
    fun toggleMute(): Boolean {
        val store = FeatureFlags.getInstance(
            getApplication<Application>().applicationContext
        )
        store.putBoolean(
            getApplication<Application>().applicationContext,
            "Is_Muted",
            !muted.value!!
        )
        muted.value = FeatureFlags.getInstance(
            getApplication<Application>().applicationContext
        ).getBoolean(
            getApplication<Application>().applicationContext,
            "Is_Muted"
        )
        val isMuted = muted.value == true
        // postValue applies the icon later on the main thread, so muteIconRes can still hold the
        // old icon when this returns, unlike muted, which was set directly.
        muteIconRes.postValue(
            if (isMuted) R.drawable.ic_nav_audio_mute else R.drawable.ic_nav_audio_unmute
        )
        return isMuted
    }

    /** The recorded trail the save screen shows. */
    val tripLive = MutableLiveData<trip.Trip?>()

    // The navigation root screen's state (NavigationRootFragment).
    val connectionStatus = MutableLiveData<Boolean>()
    /**
     * Starts as false, whereas connectionStatus has no value until something sets it.
     */
    val isConnectedFlag = MutableLiveData(false)
    val commandSentLive = MutableLiveData<Boolean>()
    val menuVisibleLive = MutableLiveData<Boolean>()
    val listLoadingLive = MutableLiveData<Boolean>()
    val settingsChangedLive = MutableLiveData<Boolean>()
    val syncSettings = MutableLiveData<String?>()
    val startNavigationEvent = MutableLiveData<Boolean>()
    val clusterStatus = MutableLiveData<String?>()
    val projectionLive = MutableLiveData<ProjectionParams>()
    val navigationStatus = MutableLiveData<Boolean>()
    val safeMode = MutableLiveData<Boolean>()
    val timer = MutableLiveData<Boolean>()
    val videoFeed = MutableLiveData<Boolean>()
    val counterLive = MutableLiveData<Boolean>()
    val connectedLive = MutableLiveData<Boolean>()
    val isAddStopMode = MutableLiveData(false)
    var isLocationReceiving = false
    var zoomLevel = 15f

    // Active-navigation flags NavigationFragment reads: a saved route, the ride lock turned off, a
    // round trip (the last stop is the origin again) and a weather refresh for the route.
    val savedRoute = MutableLiveData(false)
    val lockDisabled = MutableLiveData(false)
    val roundTripLive = MutableLiveData(false)
    /**
     * Nullable, but starts as false.
     */
    val weatherUpdateLive = MutableLiveData<Boolean?>(false)

    // Weather for the active route (NavigationFragment's WeatherCallback) and the trail recorded
    // on the ride, handed to the home screen when navigation ends.
    val weatherData = MutableLiveData<List<NavigationRoute>?>()
    val weatherStatus = MutableLiveData<String?>()
    val recordedTrip = MutableLiveData<Trip>()

    /** Reads the stored mute setting back in (it may have changed while the screen was away). */
    fun loadSettings(context: Context, prefs: PreferenceHelper) {
        // Reads with the given context rather than the application's and sets values directly, so
        // it must run on the main thread.
        val isMuted = FeatureFlags.getInstance(context).getBoolean(context, "Is_Muted")
        muted.value = isMuted
        muteIconRes.value = if (isMuted) R.drawable.ic_nav_audio_mute else R.drawable.ic_nav_audio_unmute
    }

    /** Starts the route state over: no stops, no active route, back at the first segment. */
    fun refresh() {
        // placeHistory and every LiveData field are left as they are, so display state from the
        // last route stays until new data replaces it.
        waypoints.clear()
        alternatePlaces.clear()
        routeActive = false
        segmentIndex = 1
    }
}
