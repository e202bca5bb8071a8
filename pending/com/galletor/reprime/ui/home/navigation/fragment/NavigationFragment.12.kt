package com.galletor.reprime.ui.home.navigation.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.ble.TftMessageSender
import app.call.AudioRouter
import app.call.CallState
import app.databinding.FragmentNavigationBinding
import app.direction.ManeuverType
import tripper.AppEventListener
import flags.FeatureFlags
import app.forecast.NavigationRoute
import app.lifecycle.ActivityEventListener
import app.nav.util.ManeuverMapper
import app.welnovel.Waypoint2
import app.route.NavigationStep2
import app.ui.AppLog
import app.ui.AppUtils
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.notification.listener.PhoneStateListener
import listeners.PairListener
import maps.MapController
import places.ui.WaypointRemoveAdapter
import retrofit2.Response
import weather.TimerListener
import weather.WeatherCallback
import weather.WeatherRepository
import java.text.MessageFormat
import java.util.ArrayList

open class NavigationFragment : BaseNavigationFragment(), ActivityEventListener, AppEventListener,
    MapController.MapEventListener, PhoneStateListener, PairListener,
    WaypointRemoveAdapter.WaypointRemovedListener, MapController.MapStateListener,
    MapController.MapCameraListener, TimerListener, WeatherCallback {

    private lateinit var binding: FragmentNavigationBinding
    private var dialog: AlertDialog? = null
    private var darkModeEnabled = false
    private var isFirstLoad = false
    private var endTime: String? = null
    private var hasPlaceFromSearch = false
    private var arrivalPending = false
    enum class DisplayDuration { SHORT, LONG, NONE };
    private var waypointAdded = false
    private var errorMessage: String? = null
    private var activeRequest: TftMessageSender? = null
    private var bottomOffset = 0;
    private var locationTracker: WeatherRepository? = null
    private var locationProvider2: WaypointRemoveAdapter? = null
    private var destinationName: String? = null
    private var isLocked: Boolean = false
    private var hasPendingRoute = false
    private var currentStepIndex: Int = 0
    private var arrivalHandled : Boolean = false
    private var isLive: Boolean = false
    private var allWaypointsReached = false
    private var optionsMenuOpen = false


    companion object {
        private val TAG = NavigationFragment::class.java.simpleName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        setupUnlockSlider()

        bottomOffset = resources.getDimensionPixelSize(R.dimen._130sdp)

        val mode = REApplication.getInstance().getRideMode()

        when (mode) {
            REApplication.RideMode.INFOTAINMENT -> {
                registerForMapSnapshot()
                binding.infotainmentLayout.visibility = View.VISIBLE
            }

            REApplication.RideMode.TRIPPER -> {
                binding.tripperLayout.visibility = View.VISIBLE
            }

            else -> Unit
        }


        // 75dp is converted to pixels; at density 2.0 this gives 150.
        val compassSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75f, resources.displayMetrics)
                .toInt()

        refreshStep(compassSize)
        getNavigationSession()?.getUiSettings()?.setCompassEnabled(true)
        registerListeners()

        // The flag is reset to false on every view creation.
        isFirstLoad = false
        AppLog.logWarning("onViewCreated: sharedDeepRec",isFirstLoad.toString())
        getNavigationRootFragment()?.hideBottomBar()

        val firstNavigationStep =
            getRouteRepository().isActive()

        bindNavigationService()
        // Overlay visibility is restored from the repository before the root fragment redraws it.
        getNavigationViewModel2().getOverlayVisible().value = getRouteRepository().isOverlayVisible()
        getNavigationRootFragment()?.updateOverlay()

        var plac = getRouteRepository().getPlaces()
        if (plac != null) {
            getNavigationViewModel2().setWaypoints(plac.toList())
        } else {
            // Index 0 always holds the empty origin entry, so a place picked in search goes to
            // index 1.
            getNavigationViewModel2().getWaypoints().add(0, buildEmptyPlace())
            var placFromSearch = getNavigationViewModel().getSearchedPlace().value
            if (placFromSearch != null) {
                getNavigationViewModel2().getWaypoints().add(1, placFromSearch)
                // The searched place is cleared once it is consumed, so a later view creation does
                // not add it again.
                getNavigationViewModel().getSearchedPlace().setValue(null)
                hasPlaceFromSearch = true
            }
        }
        var b = getRouteRepository().isRouteLoading()
        getNavigationViewModel2().isRouteLoading().value = b

        if (!firstNavigationStep) {
            isLive = false
            // A route is only marked pending when no searched place arrived and the overlay is
            // explicitly hidden. A null overlay value skips this too.
            if(!hasPlaceFromSearch && getNavigationViewModel2().getOverlayVisible().value == false)
            {
                hasPendingRoute = true
            } else {
                hasPlaceFromSearch = false
            }
            onRoutePlacesReceived(getNavigationViewModel2().getWaypoints())
        } else {
            isLive = true
            onRoutePlacesReceived(getNavigationViewModel2().getWaypoints())
        }
        getNavigationRootFragment()?.showNavigationHeader()

        getNavigationRootFragment()?.showNavigationFooter()

        getNavigationRootFragment()?.setUpStatusBar()
        setUpMapView()
        darkModeEnabled = AppUtils.isDarkModeEnabled()
        val route = getNavigationRootFragment()?.getActiveRoute()
        activeRequest = getNavigationRootFragment()?.getMessageSender()
        // The message sender is fetched and started each time the view is created.
        activeRequest?.start()

        applyMapStyle()
        // Guidance resumes only for an active route; otherwise the map just shows the places.
        if (route != null && route.isActive() ) {
            resumeActiveRoute()


        }


        setUpClickListeners()
        setUpObservers()
        setUpBottomSheet()
        updateDestinationLayout()
        observeSheetState()
        observeRouteCount()
        registerAppListeners()
        observeSubtitle()
        observeSnapshotTrigger()
        startLocationUpdates()
    }


    fun onAddWaypointClick(view: View) {

        if (context != null && AppUtils.isNetworkAvailable(requireContext())) {
            // At most 25 alternate places are allowed; at 25 or more the limit hint is shown
            // instead of opening search.
            if (getNavigationViewModel2().getAlternatePlaces().size < 25) {
                locationTracker?.stop()

                val navigator = getNavigator()
                if(navigator!= null){
                    // The traveled route is copied into the view model before guidance is stopped
                    // and the route is cleared from the map below.
                    val traveledRoute = navigator.traveledRoute
                    if (traveledRoute != null) {
                        getNavigationViewModel().getTraveledRoute().update(traveledRoute.toList())
                    }
                }

                stopGuidanceOnUi()
                clearRouteFromMap()
                val placesArray = (getNavigationViewModel2().getWaypoints()).toTypedArray()
                AppLog.logWarning("plac",placesArray.toString())

                navigateTo(
                    NavigationFragmentDirections.actionNavigationFragmentToSearchFragment(null, false, "",
                        true, placesArray, -1, false,
                        (getNavigationViewModel2().getOverlayVisible().value  == true )))


            } else {
                AppUtils.showToast(
                    context,
                    getString(R.string.hint_waypoint_limit_exceeded)
                )
            }
        } else if (context != null) {
            Toast.makeText(requireContext(), R.string.no_connection_msg, Toast.LENGTH_SHORT).show()
        }
    }
    fun onCancelRouteClick(view: View) {
        cancelRoute()
    }
    fun onHideBannerClick(view: View) {
        binding.waypointRemoveBanner.container.visibility = View.GONE
    }
    fun onResetWaypointsClick(view: View) {
        if (context != null && AppUtils.isNetworkAvailable(
                requireContext()
            )
        ) {
            locationTracker?.stop()
            getNavigator()?.let { nav ->
                val traveledRoute = nav.traveledRoute
                traveledRoute?.let {
                    getNavigationViewModel().getTraveledRoute().update(it.toList())
                }
            }

            var wpRemoved = locationProvider2?.getWaypoints()

            val listOfPlaces = ArrayList<Place>()

            // Index 0 is reserved for an entry built with only an id, ahead of the kept waypoints,
            // matching the layout built in onViewCreated.
            val place = Place.builder()
                .setId("")
                .build()
            listOfPlaces.add(0, place)

            if (wpRemoved != null) {
                for (removedWp in wpRemoved) {
                    // On a saved route, waypoints that have coordinates are tagged GEOCODE.
                    // Otherwise they are copied as they are. When the saved-route value is null,
                    // neither branch adds the waypoint.
                    if(getNavigationViewModel().isSavedRoute().value == false){
                        var place = Place.builder()
                            .setId(removedWp.id)
                            .setName(removedWp.name)
                            .setLatLng(removedWp.latLng)
                            .build()
                        listOfPlaces.add(place)
                    } else if (getNavigationViewModel().isSavedRoute().value == true){
                        if (removedWp.latLng != null){
                            val place = Place.builder()
                                .setId(removedWp.id)
                                .setName(removedWp.name)
                                .setLatLng(removedWp.latLng)
                                .setTypes(
                                    listOf(Place.Type.GEOCODE) )
                                .build()

                            listOfPlaces.add(place)
                        } else {
                            val place = Place.builder()
                                .setId(removedWp.id)
                                .setName(removedWp.name)
                                .setLatLng(removedWp.latLng)
                                .build()
                            listOfPlaces.add(place)
                        }
                    }
                }
            }

            // For a saved route, the last current waypoint is appended after the kept ones.
            // Nothing is appended when the list is empty.
            if(getNavigationViewModel().isSavedRoute().value == true){
                if(getNavigationViewModel2().getWaypoints().size > 0) {
                    listOfPlaces.add(getNavigationViewModel2().getWaypoints()[getNavigationViewModel2().getWaypoints().size - 1])
                }

            }

            isLive = true
            // Arrival flags are reset so the rebuilt route can detect arrival again.
            arrivalHandled = false
            arrivalPending = false
            onRoutePlacesReceived(listOfPlaces)
            binding.waypointRemoveBanner.container.visibility = View.GONE
            binding.waypointConfirmLayout.container.visibility = View.VISIBLE
            postStopCount(getNavigationViewModel2().getWaypoints().size)
        } else if (context != null) {
            binding.waypointRemoveBanner.container.visibility = View.GONE
            Toast.makeText(requireContext(), R.string.no_connection_msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * @param msgContent message content
     * @param phNo       phone number
     */
    override fun onPairChanged(msgContent: String, phNo: String) {
        val field = arrayListOf<Any>()
        if (context != null) {
            // Contacts are refreshed only while the fragment is attached.
            val tar = AudioRouter.getInstance().getContacts(requireContext())
            val query = AudioRouter.getInstance().getSelectedIndex(requireContext())
            AudioRouter.getInstance().updateContacts(tar, query)
        }
    }

    fun onCloseWaypointClick(view: View) {
        clearWaypointSelection()
        binding.waypointConfirmLayout.container.visibility = View.GONE
        // Re-locking happens only when lockDisabled is explicitly false.
        if ((getNavigationViewModel().isLockDisabled().value == false)) {
            onLockClick(null)
        }
    }

    fun onRefreshTimeClick(view: View?) {
        endTime = AppUtils.getCurrentTime()
        updateEndTime()
        updateTripSummary()
        refreshNavigationInfo()
    }

    override fun onWaypointsChanged(waypoints: List<Waypoint2>) {
        // For an empty list, removal is disabled and allWaypointsReached becomes true, because
        // all{} holds on no elements.
        getNavigationViewModel2().getRemoveEnabled().value = waypoints.any { it.isRemoved }
        allWaypointsReached = waypoints.all { it.isRemoved }

        val removed = waypoints.filter { it.isRemoved }
        val removedNames = removed.map {  it.name }
        AppLog.logWarning("Removed waypoint", removedNames.toString())
        trackWaypointRemoval(removedNames)
    }

    fun getManeuverType(step: NavigationStep2?): Int {
        val text = step?.let { ManeuverMapper.getManeuverName(it) }
        // A null step or an unmapped name gives -1. A name that is not a ManeuverType constant
        // makes valueOf throw IllegalArgumentException.
        return if (text != null) ManeuverType.valueOf(text).iconId else -1
    }

    fun onToggleOptionsClick(view: View) {
        if (!optionsMenuOpen ) {
            stopLoadingAnimations()
            binding.optionsButton.setImageResource(R.drawable.ic_options_cancel)
            optionsMenuOpen = true
        } else {
            closeOptionsMenu()
            optionsMenuOpen = false
        }
    }

    fun onDismissHintClick(view: View) {
        binding.hintLayout.container.visibility = View.GONE
    }

    override fun hideProgress() {
        binding.progressLayout.visibility = View.GONE
    }

    override fun onWeatherLoaded(response: Response<List<NavigationRoute>>) {
        Log.d(TAG, "onWeatherInfoSuccess")
        // The callback can arrive after the view is gone, so nothing is touched then.
        if (view == null || context == null) {
            return
        }
        // Nothing is shown when there is no weather holder to store the response in.
        val liveData = getConnectionViewModel().getWeatherData() ?: return
        liveData.setValue(response.body())

        val weatherInfo = response.body()
        if (!weatherInfo.isNullOrEmpty()) {
            showWeatherInfo(weatherInfo)
        } else {
            // A null or empty body is reported on the UI thread.
            activity?.runOnUiThread { onWeatherInfoEmpty(this) }
        }
    }

    fun onLockClick(view: View?) {
        // isLocked is cleared even when the early return below skips locking.
        isLocked = false

        Log.d(TAG, "onClickLock")
        // Locking needs a message to show and a live view.
        if (errorMessage == null || this.view == null) return

        binding.hintLayout.container.visibility = View.GONE
        binding.lockLayout.unlockSlider.isEnabled = false
        getNavigationRootFragment()?.updateBottomBar(0)
        // The foreground service keeps running when the "pip" flag is enabled.
        if (!FeatureFlags.getInstance(requireContext()).getBoolean(
                requireContext(),
                "pip"
            )
        ) {
            stopForegroundService()
        }
        binding.lockLayout.messageText.text = errorMessage
        // Lock mode is entered only when lockDisabled is explicitly false; a null value skips it.
        if (getNavigationViewModel().isLockDisabled().value == false) {
            getNavigationRootFragment()?.enterLockMode()
            showLockScreen()
        }
    }

    fun buildWeatherIconUrl(weatherIcon: Int?): String {
        val weatherIconRange: IntRange = IntRange(1, 8)
        var weatherIconString: String =
            if (weatherIcon != null && weatherIcon in weatherIconRange) {
                MessageFormat.format(
                    "https://apidev.accuweather.com/developers/Media/Default/WeatherIcons/{0}-s.png",
                    "0$weatherIcon"
                )
            } else {
                MessageFormat.format(
                    "https://apidev.accuweather.com/developers/Media/Default/WeatherIcons/{0}-s.png",
                    weatherIcon
                )
            }
        return weatherIconString
    }

    fun onRecenterClick(view: View) = showRouteOverview()


    fun showAlertDialog(
        context: Context,
        message: String,
        onClickListener: AppUtils.DialogCallback
    ) {
        try {

            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val alertLayout =
                inflater.inflate(R.layout.dialog_customalert, null)
            val messageTextView = alertLayout
                .findViewById<TextView>(R.id.textView_alert_message)
            messageTextView.text = message
            val okButton = alertLayout
                .findViewById<TextView>(R.id.textView_alert_okbutton)
            val cancelBUtton = alertLayout
                .findViewById<TextView>(R.id.textView_alert_cancel_button)
            // Only the back-exit message offers a cancel button; every other message shows OK
            // alone.
            if (message == context.getString(R.string.text_nav_back_exit)) {
                cancelBUtton.visibility = View.VISIBLE
            }
            val alert = AlertDialog.Builder(context)
            alert.setView(alertLayout)
            alert.setCancelable(true)
            // The dialog is kept in a field so it can be reached after it is shown.
            dialog = alert.create()
            dialog?.show()
            okButton.setOnClickListener { v -> onPositiveClick(this, onClickListener, v) }
            cancelBUtton.setOnClickListener { v -> onNegativeClick(this, onClickListener, v) }

        } catch (exception: Exception) {
            AppLog.logException(exception)
        }
    }

    /**
     * onIncomingCall - method used to get incoming number if incoming number signal is received
     *
     * @param incomingPhoneNumber incoming phone number
     */
    override fun onIncomingCall(incomingPhoneNumber: String?) {
        // A null or empty number is ignored, which makes the !! below hold.
        if (!TextUtils.isEmpty(incomingPhoneNumber)) {
            if (context != null) {
                val contactName: String =
                    AudioRouter.getInstance().getContactName(requireContext(), incomingPhoneNumber!!)
                AppLog.logDebug("TestNameAndNumber ", "onIncomingCall  in nav fragment");
                val nameNum: String = AudioRouter.getInstance().formatNameAndNumber(contactName, incomingPhoneNumber)

                AudioRouter.getInstance().sendCallInfo(nameNum, "0522")
                AudioRouter.getInstance().setCallState(CallState.INCOMING_CALL.toString())
            }
        }
    }

    /**
     * onCallAccepted - method used when incoming call is accepted
     *
     * @param incomingPhoneNumber incoming phone number
     */
    override fun onCallAccepted(incomingPhoneNumber: String?) {
        // The call state is set before the number check, so it changes even when no number is
        // given.
        AudioRouter.getInstance().setCallState(CallState.ACTIVE_CALL.toString())
        if (!TextUtils.isEmpty(incomingPhoneNumber)) {
            if (context != null) {
                val contactName: String =
                    AudioRouter.getInstance().getContactName(requireContext(), incomingPhoneNumber!!)
                // Falls back to the raw number when no contact name is found.
                if (!TextUtils.isEmpty(contactName)) REApplication.getInstance().showCallerName(
                    contactName
                ) else {
                    REApplication.getInstance().showCallerName(incomingPhoneNumber)
                }
            }
        }

    }

    /**
     * onCallEnded - method used when call is ended
     */
    override fun onCallEnded(incomingPhoneNumber: String?) {
        // The call state is reset whatever number is passed.
        AudioRouter.getInstance().setCallState(CallState.NO_CALL.toString())
        if (!TextUtils.isEmpty(incomingPhoneNumber)) {

        }
    }

    override fun onCallMissed(text: String?) {
        if (!TextUtils.isEmpty(text)) {
            if (context != null) {
                val name: String = AudioRouter.getInstance().getContactName(requireContext(), text!!)
                if (!TextUtils.isEmpty(name)) {

                } else {

                }
            }
        } else {

        }
    }
}
