package com.galletor.reprime.ui.home.navigation.fragment

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import app.databinding.FragmentRouteBinding
import app.databinding.RouteFragmentBinding3
import app.location.LocationConsumer
import app.nav.util.RouteShareHelper
import app.ui.AppUtils
import app.ui.ExceptionLogger
import app.viewmodel.ClusterViewModel
import app.viewmodel.RoutePlanViewModel
import app.viewmodel.RouteViewModel
import app.viewmodel.RouteWaypoint
import app.dealers2.DealerSearchListener
import com.google.android.libraries.places.api.model.Place
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.places.dummydata.Location
import com.galletor.reprime.preference.PreferenceException
import com.galletor.reprime.ui.home.rides.activity.RideTermsAndConditions
import com.rena.galletor.reprime.R
import forecast.WeatherViewModel
import helper.LoadingDialogHelper
import units.LengthUnit
import measure.Distance
import nearby.search.GooglePoiSearchResult
import nearby.search.SearchCallback
import nearby.search.SearchResult
import places.ui.DestinationAdapter
import places.ui.ItemActionListener
import listeners.ErrorListener
import callbacks.FragmentCallback
import callbacks.LocationCallbackListener
import callbacks.PoiButtonClickListener
import callbacks.PoiItemSelectedListener
import callbacks.PoiSaveListener
import callbacks.ScreenCallbacks
import flags.FeatureFlags
import weather.TimerListener
import weather.WeatherCallback
import poi.CuratedPoi
import journey.JourneyEstimate
import java.util.Arrays

/**
 * Route planning screen. It also shows the recording-options dialog that has to be confirmed
 * before navigation starts from here.
 */
class RouteFragment : BaseNavigationFragment(), LocationCallbackListener,ScreenCallbacks,
    AppUtils.DialogCallback, AppUtils.Listener, TimerListener, WeatherCallback,ItemActionListener<Location>,
    SearchCallback<SearchResult>,
    PoiItemSelectedListener<GooglePoiSearchResult, CuratedPoi>, PoiButtonClickListener<GooglePoiSearchResult, CuratedPoi>,
    PoiSaveListener<GooglePoiSearchResult, CuratedPoi>, DealerSearchListener,
    ErrorListener,LocationConsumer, FragmentCallback {
    private lateinit var bottomSheetBinding : RouteFragmentBinding3
    private var countryLookupPending: Boolean = false
    private lateinit var distanceText: String
    private var adapter: DestinationAdapter? = null
    private var savedSearches: List<String> = ArrayList()
    private var journeyInfo: JourneyEstimate? = null
    private val defaultPlaceIconUrl: String? = null
    private var routeSize = 0
    private var lastScrollPosition:Int? = null
    private var selectedPlace: Place? = null
    private lateinit var binding: FragmentRouteBinding
    private var originPlace: Place? = null
    private var destinationList: java.util.ArrayList<RouteWaypoint>? = null
    private val lazyViewModel: Lazy<RouteViewModel> = activityViewModels()
    private val destinationViewModel: Lazy<RoutePlanViewModel> = activityViewModels()
    private val placesViewModel: Lazy<ClusterViewModel> = activityViewModels()
    private var isOriginSet: Boolean = false

    private val distanceLazy: Lazy<WeatherViewModel> = activityViewModels()

    private var journeyKms: String? = null
    private var distanceMeters: Double? = null
    private var selectedIndex = 0
    /**
     * One id per fragment instance, sent with both the deep and the intelligent recording
     * analytics events so they share a navigation summary.
     */
    private var navigationSummaryId: String = AppUtils.generateUniqueId()
    private var defaultDistance: Double? = null

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment is started. The empty callback ignores whatever the settings screen returns.
     */
    private val routePermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    companion object {
        private val TAG = RouteFragment::class.java.simpleName
    }

    private var alertDialog: AlertDialog? = null  // Track the dialog instance
    private var intelligentRecording = false
    enum class RecordingMode {
        ONLY_INTELLIGENT_RECORDING,
        DEEP_RECORDING
    }

    /**
     * Logs two screen analytics events, then builds a non-cancelable dialog. Intelligent recording
     * is preselected, and OK only acts once the terms box is ticked. Any exception while building
     * the dialog is swallowed, and then no dialog is shown.
     */
    private fun showRecordingOptionsDialog(mode: RecordingMode) {
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Recording Option Popup Screen")
        AppUtils.logEvent("openScreen", bundle)

        val bundle1 = Bundle()
        bundle1.putString("screen_name", "K Dash Recording Option Popup Screen")
        bundle1.putString("screen_class", RouteFragment::class.simpleName)
        bundle1.putString("screenname", "K Dash Recording Option Popup Screen")
        AppUtils.logEvent("screen_view", bundle1)
        try {
            // Create dialog
            val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val alertCustomdialog = inflater.inflate(R.layout.dialog_record_option_alert, null)

            val tvTitle = alertCustomdialog.findViewById<TextView>(R.id.textView_record_alert_title)
            tvTitle.text = getResources().getString(R.string.customalert_title)
            val tvMessage = alertCustomdialog.findViewById<TextView>(R.id.textView_record_alert_message)
            // Views
            val btnOk = alertCustomdialog.findViewById<TextView>(R.id.textView_record_alert_okbutton)
            val cannelBtn = alertCustomdialog.findViewById<TextView>(R.id.textView_alert_cancel_button)
            val termText = alertCustomdialog.findViewById<TextView>(R.id.terms_and_condition_text)
            termText.setOnClickListener {
                val intent = Intent(
                    getActivity(),
                    RideTermsAndConditions::class.java
                )
                startActivity(intent)
            }

            val radio_deep = alertCustomdialog.findViewById<RadioButton>(R.id.radio_deeprecord)
            val radio_intelligent = alertCustomdialog.findViewById<RadioButton>(R.id.radio_intelligentrecord)
            radio_intelligent.isChecked = true
            radio_intelligent.setText(resources
                .getString(R.string.intelligent_recording_radio_text))
            val checkBox_terms = alertCustomdialog.findViewById<CheckBox>(R.id.record_terms_checkBox)

            // Dimmed to look disabled, but it stays clickable. The terms check inside the click
            // listener is what blocks it.
            btnOk.setAlpha(0.3f)

            // defaultDistance is in kilometres and must be loaded by loadDefaultDistance first. If
            // it is null, the !! throws into the outer catch. With the fallback of 50, this gives
            // 50000 m.
            val distanceMt = defaultDistance!!*1000

            // Rounded to a whole number. For 50000 m this gives "31mi" when the flag is true and
            // "50km" otherwise.
            if(intelligentRecording){
                distanceText =  Math.round(Distance(distanceMt,
                    LengthUnit.METERS).toMiles()).toString()+"mi"
            }else{

                distanceText =  Math.round(Distance(distanceMt,
                    LengthUnit.METERS).toKilometers()).toString()+"km"
            }

            val deepRecordTextTemplate = resources.getString(R.string.deep_recording_radio_text)
            val finalText = String.format(deepRecordTextTemplate, distanceText)
            radio_deep.setText(finalText)

            // Use a decimal comma when the preference asks for it
            try {
                // Reads the separator preference and defaults to "DECIMAL_POINT". The match
                // ignores case. A PreferenceException leaves distanceText as it was.
                val distanceValue = FeatureFlags.getInstance(REApplication.getAppContext()).getString(
                    REApplication.getAppContext(),
                    "key_comma_Point",
                    "DECIMAL_POINT"
                )
                if (distanceValue.equals("DECIMAL_COMMA",true)) {
                    distanceText = distanceText.replace(".", ",")
                }
            }catch (preferenceException: PreferenceException){
                preferenceException.printStackTrace()
            }



            applyRecordingMode(mode,radio_deep,radio_intelligent,tvMessage)


            // Build dialog

            val builder = activity?.let { AlertDialog.Builder(it) }
            builder?.setView(alertCustomdialog)
            // Not cancelable, so only the OK and cancel buttons close it.
            builder?.setCancelable(false)
            // Show dialog
            alertDialog = builder?.create()
            alertDialog?.show()

            // Accept button

            btnOk.setOnClickListener {

                // Handle OK button clicks based on recording mode
                if (checkBox_terms.isChecked) {

                    // The selected radio button decides both the analytics label and the flag
                    // passed to LoadingDialogHelper.setDeepRecording.
                    if(radio_deep.isChecked){

                        val bundle = Bundle()
                        bundle.putString(
                            "screenname",
                            "Recording Options"
                        )
                        bundle.putString("eventCategory", "k_dash_navigation")
                        bundle.putString("eventAction", "navigation_record_route_confirmed")
                        bundle.putString("eventLabel", "Deep Recording")
                        bundle.putString(
                            "source", "${getCurrentLatLng()?.latitude},${
                                getCurrentLatLng()?.longitude
                            }"
                        )
                        // Needs at least one recent place, because last() throws on an empty list.
                        // This runs when OK is clicked, which is outside the try around the dialog
                        // setup.
                        bundle.putString("destination",
                            getRouteDataModel().getRecentPlaces().last().name
                            )
                        bundle.putString(
                            "Journey_time", "${journeyInfo?.journeyTime.toString()}")
                        if (journeyKms != null)
                            bundle.putString("Journey_kms", "$journeyKms")
                        else
                            bundle.putString("Journey_kms", "NA")
                        if (REApplication.getInstance().isPaused){
                            bundle.putString(
                                "connection_status",
                                "active"
                            )
                        }else if (!REApplication.getInstance().isPaused){
                            bundle.putString(
                                "connection_status",
                                "inactive"
                            )
                        }
                        bundle.putString(
                            "navigation_summary_id",
                            navigationSummaryId
                        )
                        bundle.putString("recorded_summary_id", "NA")
                        bundle.putString("gps_file_upload_id", "NA")

                        AppUtils.logEvent("k_dash_navigation", bundle)

                        val activity: Activity? = getActivity()
                        LoadingDialogHelper.setDeepRecording(activity,true)

                    }else{
                        val bundle = Bundle()
                        bundle.putString(
                            "screenname",
                            "Recording Options"
                        )
                        bundle.putString("eventCategory", "k_dash_navigation")
                        bundle.putString("eventAction", "navigation_record_route_confirmed")
                        bundle.putString("eventLabel", "Intelligent Recording")
                        bundle.putString(
                            "source", "${getCurrentLatLng()?.latitude},${
                                getCurrentLatLng()?.longitude
                            }")
                        bundle.putString("destination",
                            getRouteDataModel().getRecentPlaces().last().name
                        )

                        // Unlike the deep branch, the journey time here comes from the route
                        // model's time text rather than journeyInfo.
                        bundle.putString("Journey_time",
                            getRouteDataModel().getTimeText().getValue())


                        if (journeyKms != null)
                            bundle.putString("Journey_kms", "$journeyKms")
                        else
                            bundle.putString("Journey_kms", "NA")
                        if (REApplication.getInstance().isPaused){
                            bundle.putString(
                                "connection_status",
                                "active"
                            )
                        }else if (!REApplication.getInstance().isPaused){
                            bundle.putString(
                                "connection_status",
                                "inactive"
                            )
                        }
                        bundle.putString(
                            "navigation_summary_id",
                            navigationSummaryId
                        )
                        bundle.putString("recorded_summary_id", "NA")
                        bundle.putString("gps_file_upload_id", "NA")

                        AppUtils.logEvent("k_dash_navigation", bundle)

                        val activity: Activity? = getActivity()
                        LoadingDialogHelper.setDeepRecording(activity,false)
                    }
                    // Navigation starts before the dialog is dismissed, and only after the terms
                    // box has been checked.
                    startNavigation()
                    alertDialog?.dismiss()

                }
            }

            // Cancel button
            cannelBtn.setOnClickListener {
                alertDialog?.dismiss()
                // Cancel makes the signal visible again before returning to the route.
                getNavigationRootFragment()?.setSignalVisibility(true)
            }

            // Only changes the OK button's look. Whether OK acts is decided by the click handler.
            checkBox_terms.setOnCheckedChangeListener { _, isChecked ->
                btnOk.alpha = if (isChecked) 1.0f else 0.3f
            }

            termText.setOnClickListener {
                startActivity(Intent(getActivity(), RideTermsAndConditions::class.java))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * An empty country string leaves savedSearches unchanged. Entries are split on "," without
     * trimming. For example, "IN,NP" gives [IN, NP], and "IN, NP" gives [IN, " NP"].
     */
    private fun loadTwoWheelerCountries() {
        if (AppUtils.getTwoWheelerCountries().isNotEmpty()) {
            savedSearches = Arrays.asList(*AppUtils.getTwoWheelerCountries().split(",").toTypedArray())
            Log.d(TAG, "twoWheelerCountriesList: ${savedSearches.size}")
            Log.d(TAG, "twoWheelerCountries: ${AppUtils.getTwoWheelerCountries().split(",")}")
        }
    }


    private fun showRouteContent() {
        getRouteStateViewModel().getCalculatingRoute().value = false
        println("Test5")
        binding.routeContainer.visibility = View.VISIBLE
        setBottomMarginLarge()
        releaseAllMarkers()
    }

    /**
     * With no selected country, shows loading and marks the lookup as pending before requesting a
     * location. Otherwise the code must match a list entry exactly: a match sets the pending flag
     * on the ride model, and no match clears the navigation state.
     */
    private fun resolveCountry() {
        val countryCode = getNavigationRootFragment()?.getSelectedAddress()

        Log.d(TAG, "countryCode: $countryCode")
        if (countryCode.isNullOrEmpty()) {
            showLoading()
            loadTwoWheelerCountries()

            countryLookupPending = true
            requestLocation()
        } else {
            loadTwoWheelerCountries()
            if (savedSearches?.contains(countryCode) == true) {
                getRideViewModel().getPendingLive().value = true
            } else {
                clearNavigationState()
            }
        }
    }

    /**
     * Index 0 is the origin. Returns the first later stop with an empty or null id, or 0 for an
     * empty or null list. When every stop has an id, returns size - 2: three places give 1, and a
     * single place gives -1.
     */
    private fun findInvalidPlaceIndex(): Int {
        val locations = getRouteDataModel().getRecentPlaces()

        if (!locations.isNullOrEmpty()) {
            // The first entry is the origin, so only later stops are checked
            locations.forEachIndexed { index, place ->
                if (index > 0 && place.id.isNullOrEmpty()) return index
            }
        } else {
            return 0
        }
        return locations.size-2
    }



    /**
     * Retrieves the RoutePlanViewModel instance.
     * @return RoutePlanViewModel - The RoutePlanViewModel instance.
     */
    private fun getRouteDataModel() = destinationViewModel.value

    /**
     * Retrieves the ClusterViewModel instance.
     * @return ClusterViewModel - The ClusterViewModel instance.
     */
    private fun getRideViewModel() = placesViewModel.value


    /**
     * Falls back to 50 (kilometres, see the dialog) on any failure reading the trail record limit.
     */
    private fun loadDefaultDistance() {
        try {
            defaultDistance=RouteShareHelper.getTrailRecordLimit2().toDouble()
        }catch (e:Exception){
            defaultDistance =50.toDouble()
            e.stackTrace
        }
    }

    /**
     * Retrieves the RouteViewModel instance.
     * @return RouteViewModel - The RouteViewModel instance.
     */
    private fun getRouteStateViewModel() = lazyViewModel.value

    /**
     * Clears the loading state and marks the route as not found and no longer calculating before
     * showing the message.
     */
    private fun onRouteFailure(message: String) {
        hideLoading()

        getRouteStateViewModel().getRouteNotFound().value = true
        getRouteStateViewModel().getCalculatingRoute().value = false

        getNavigationRootFragment()?.setBottomPanelMarginMedium()
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        updateQuickAccess()
    }


    private fun requestLocationPermission() {
        navigateTo(RouteFragmentDirections.actionRouteToRoute(null, false, true,true))
    }

    /**
     * When the dirty flag is false, weather comes from the chosen place, except for the origin
     * (index 0) or a place without coordinates, which use the current location. When the flag is
     * true, any in-range position other than 0 selects the last place. If the flag value is null,
     * nothing happens. An out-of-range position resets routeSize to 0.
     */
    private fun updateSelectedPlace(position: Int) {
        if (getRideViewModel().getDirtyLive().value == false){
            if (position < getRouteDataModel().getRecentPlaces().size) {
                selectedPlace = getRouteDataModel().getRecentPlaces()[position]

                if (selectedPlace?.latLng != null && position != 0) {
                    fetchWeather(selectedPlace?.latLng!!.latitude, selectedPlace?.latLng!!.longitude)

                } else {
                    requestWeatherForCurrentLocation()
                }
            } else {
                activity?.let {
                    // Adapter notifications must run on the UI thread.
                    it.runOnUiThread {
                        bottomSheetBinding.placesRecyclerView.adapter?.notifyDataSetChanged()
                    }
                }
                routeSize = 0
            }
        }
         else if (getRideViewModel().getDirtyLive().value == true){
             if(position == 0) {
                 requestWeatherForCurrentLocation()

             }else if (position <getRouteDataModel().getRecentPlaces().size) {
                 selectedPlace = getRouteDataModel().getRecentPlaces()[getRouteDataModel().getRecentPlaces().size - 1]
                 routeSize = getRouteDataModel().getRecentPlaces().size
                 selectedPlace?.latLng?.latitude?.let {
                     fetchWeather(selectedPlace?.latLng!!.latitude, selectedPlace?.latLng!!.longitude)
                 }
             }else {
                 routeSize = 0
             }

        }
    }

    private fun refreshRouteList() {
        val results =  getRouteStateViewModel().getRouteResults()
        this.showRouteResults(results)

    }

    /**
     * Only runs while attached. If no app-details settings screen exists, falls back to the app
     * list screen. That fallback startActivity is not inside the try.
     */
    private fun openAppSettings(){
        if (isAdded && getActivity() != null) {
            try {
                val intent = Intent( Settings.ACTION_APPLICATION_DETAILS_SETTINGS )
                intent.data = Uri.parse("package:" + getActivity()?.packageName)
                startActivity(intent)
            } catch (exception: ActivityNotFoundException) {
                ExceptionLogger.logException( exception )

                val settingsIntent = Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)

                startActivity(settingsIntent);
            }
        }
    }
    private fun openSettings()
    {
        try{
            val intent = Intent(Settings.ACTION_SETTINGS)
            // Launched through the registered launcher, so the settings screen's result is
            // received but ignored.
            routePermissionLauncher.launch(intent)
        }
        catch (e: Exception){
            e.printStackTrace()
        }

    }

    private fun getDistanceCalculator() = distanceLazy.value

    private fun doNothing() { }

    /**
     * A null restricted value counts as restricted, because only an explicit false clears the
     * markers and the place cache and starts navigation.
     */
    private fun checkRouteClearance() {
        if (getRouteStateViewModel().getRouteRestricted().value == false) {
            isOriginSet = false
            getNavigationRootFragment()?.clearActiveMarker()
            getNavigationRootFragment()?.setSignalVisibility(false)
            getRouteDataModel().getPlaceCache().clear()
            startNavigation2()
        } else {
            getNavigationRootFragment()?.showMessageOnUiThread(getString(R.string.error_route_bct))
        }
    }

    private fun showToastMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

}
