/*
 * Shows the route settings screen and decides whether the two-wheeler route option is offered,
 * using a country string that either is already held by the navigation root fragment or comes from
 * reverse-geocoding the device location. In onCreate, the arguments are read into view model flags
 * and the back-press callback is registered. onViewCreated then either hides most controls when
 * the root flag is set, or runs the country check. The check loads the two-wheeler country list
 * first. It then answers at once, or starts a location request whose result goes through
 * reverseGeocode into onCountryCodeSuccess or onCountryCodeFailure. Those callbacks set the
 * activity-shared pendingLive value and hide the route options when it is false. Back presses,
 * option changes and screen opens each also log analytics bundles.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import listeners.ErrorListener
import listeners.FragmentCallback
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import app.databinding.RouteSettingsBinding2
import app.location.LocationConsumer
import locator.LocationClient
import app.ui.AppUtils
import app.viewmodel.ClusterViewModel
import app.viewmodel.NavigationSettingsViewModel

class RouteSettingsFragment : BaseNavigationFragment(), ErrorListener, LocationConsumer,
    FragmentCallback {
    companion object { private val TAG = RouteSettingsFragment::class.java.simpleName }

    //region Bindings & ViewModels
    private val settingsViewModel: NavigationSettingsViewModel by viewModels()
    /**
     * Assigned in onCreateView; showUnsupportedScreen and hideRouteOptions read it, so they must
     * only run once the view exists.
     */
    private lateinit var binding: RouteSettingsBinding2

    /**
     * Scoped to the activity, so pendingLive is shared with other fragments of the same activity
     * and outlives this fragment's view.
     */
    private val countryViewModel: ClusterViewModel by activityViewModels()
    /**
     * Stays empty until loadTwoWheelerCountries finds a non-empty setting; while empty, every
     * contains check fails and every country is treated as unsupported.
     */
    private var twoWheelerCountries: List<String> = mutableListOf()
    // endregion
    private var locationTracker: LocationClient?=null

    //region Navigation Helpers
    private fun navigateToHome() {
        navigateTo(
            RouteSettingsFragmentDirections.actionRouteSettingsFragmentToNavigationHome(
                false,
                null,
                null,
                true
            )
        )
    }

    private fun exitWithAnimation() {
        // overridePendingTransition is called straight after finish so the given exit animations
        // replace the default ones for this finish.
        requireActivity().finish()
        requireActivity().overridePendingTransition(
            R.anim.anim_exit,
            R.anim.slide_out_right
        )
    }

    /**
     * Used on the root-argument path: it hides the other switches, labels and both radio groups
     * and keeps only switchFirst visible.
     */
    private fun showUnsupportedScreen() {
        binding.switchTenth.visibility = View.GONE
        binding.switchSecond.visibility = View.GONE
        binding.switchThird.visibility = View.GONE
        binding.switchEighth.visibility = View.GONE
        binding.labelThird.visibility = View.GONE
        binding.radioGroupSecond.visibility = View.GONE
        binding.labelFirst.visibility = View.GONE
        binding.radioGroupFirst.visibility = View.GONE
        binding.switchSixth.visibility = View.GONE
        binding.switchFirst.visibility = View.VISIBLE
    }

    private fun handleBackPress() {
        // Also reachable from the layout's back button through onBackClick, so the method returns
        // quietly when the fragment has no activity.
        if (activity == null) return
        when {
            // isReady ("from" home) is checked first, so it wins when both flags are set.
            settingsViewModel.isReady -> exitWithAnimation()
            // With neither flag set, the screen is not finished; instead it goes back to the
            // navigation home destination.
            settingsViewModel.isActive -> requireActivity().finish()
            else -> navigateToHome()
        }
    }
    // endregion

    //region Back Callback
    private val backCallback = object : OnBackPressedCallback(true) {
        // Enabled from construction, so once registered it takes every system back press while the
        // owning lifecycle is at least started.
        override fun handleOnBackPressed() {
            handleBackPress()
        }
    }
    // endregion

    //region Argument Parsing
    private fun readArguments() {
        // Each flag is set only from the presence of its key, whatever its value, and is never
        // reset to false here; the fragment-scoped view model keeps it for later calls.
        arguments?.let { bundle ->
            if (bundle.containsKey("from")) settingsViewModel.isReady = true
            if (bundle.containsKey("root")) settingsViewModel.isActive = true
        }
    }
    // endregion

    //region Two‑Wheeler Country Loading
    private fun loadTwoWheelerCountries() {
        // The setting is a comma-separated string, for example "A,B" gives ["A","B"]. Parts are
        // not trimmed, so "A, B" gives " B", which would not match "B". An empty setting is
        // skipped, which leaves the list empty rather than [""].
        if (AppUtils.getTwoWheelerCountries().isNotEmpty()) {
            twoWheelerCountries = listOf(*AppUtils.getTwoWheelerCountries().split(",").toTypedArray())
            Log.d(TAG, "twoWheelerCountriesList: ${twoWheelerCountries.size}")
            Log.d(TAG, "twoWheelerCountries: ${AppUtils.getTwoWheelerCountries().split(",")}")
        }
    }
    // endregion

    //region Life-Cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
        // Passing this fragment as the lifecycle owner removes the callback automatically when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RouteSettingsBinding2.inflate(inflater)
        // These give the layout's binding expressions access to this fragment's public handlers
        // and to the settings view model.
        binding.setFragment(this)
        binding.setViewModel(settingsViewModel)
        // Lets LiveData used in the layout update the views only while the view lifecycle is
        // active.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops updates and detaches this listener so no location callback arrives after the view
        // is gone.
        locationTracker?.stopLocation()
        locationTracker?.removeListener(this)
    }

    override fun onResume() {
        super.onResume()
        handleSharedRoute(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On the root-argument path no country check or location request happens, and setOpenFlag
        // is not called.
        if (settingsViewModel.isActive) {
            showUnsupportedScreen()
        } else {
            REApplication.getInstance().setOpenFlag(true)
            checkCountry()
        }
        // The two screen events carry partly different keys for the same screen name, header title
        // and previous screen type.
        val bundleAdobeEvent = Bundle()
        bundleAdobeEvent.putString("screenname", "Sub App Setting 2 Screen")
        bundleAdobeEvent.putString("header_title", "Route Settings")
        bundleAdobeEvent.putString(
            "previous_screen_type",
            "Navigation"
        )
        AppUtils.logEvent("openScreen", bundleAdobeEvent)

        val bundleAppDynamic = Bundle()
        bundleAppDynamic.putString("screen_name", "Sub App Setting 2 Screen")
        bundleAppDynamic.putString("screen_class", RouteSettingsFragment::class.simpleName)
        bundleAppDynamic.putString("header_title", "Route Settings")
        bundleAppDynamic.putString(
            "previous_screen_type",
            "Navigation"
        )
        bundleAppDynamic.putString("screenname", "Sub App Setting 2 Screen")

        AppUtils.logEvent("screen_view", bundleAppDynamic)
    }
//endregion

    //region Country Check
    private fun checkCountry() {
        // The value is compared with entries of the two-wheeler country list, so it is used as a
        // country string.
        val address = navigationRootFragment?.getSelectedAddress()

        // Null or empty takes the asynchronous path: loading is shown here and hidden later in
        // requestLocation's else branch or in the country callbacks.
        if (address.isNullOrEmpty()) {
            showLoading()
            // Loads the list before the location request so it is ready when onCountryCodeSuccess
            // checks it.
            loadTwoWheelerCountries()
            requestLocation()
        } else {
            loadTwoWheelerCountries()
            if (twoWheelerCountries.contains(address)) {
                countryViewModel.pendingLive.value = true
            } else {
                markUnsupported()
            }
            // pendingLive is set through .value just before this call, so hideRouteOptions reads
            // the new value at once.
            hideRouteOptions()
        }
    }

    private fun markUnsupported() {
        countryViewModel.pendingLive.value = false              // hide 2W toggle
        // Besides hiding the toggle, unsupported countries also reset the stored route mode to 0.
        navigationRootFragment?.getNavigationSettingPref()?.setRouteMode(0)
    }

    private fun hideRouteOptions() {
        // Only an explicit false hides the options, so a null value leaves them visible.
        if (countryViewModel.pendingLive.value == false) {
            binding.labelThird.visibility = View.GONE
            binding.radioGroupFirst.visibility = View.GONE
        }
    }
//endregion

    //region Country & Misc
    private fun requestLocation() {
        // context is checked first so that requireContext cannot throw here.
        if (context != null && AppUtils.isLocationEnabled(requireContext())) {
            locationTracker = LocationClient(requireContext())
            locationTracker?.startUpdates()
            // Registers this fragment as the consumer, so the fix arrives in onLocation.
            locationTracker?.requestSingleUpdate(this)
        } else context?.let { ctx ->
            Toast.makeText(ctx, getString(R.string.turn_on_gps), Toast.LENGTH_SHORT).show()
            // When GPS is off, loading is hidden but pendingLive is left unchanged and
            // hideRouteOptions is not called; with no context, nothing happens and loading stays
            // shown.
            hideLoading()
        }
    }

    override fun onLocation(location: Location) {
        Log.d(TAG, "location: ${location.latitude}")

        // If the view is already gone the fix is ignored; onDestroyView has already stopped and
        // detached the tracker by then.
        if (view != null && context != null) {
            // The result comes back through onCountryCodeSuccess or onCountryCodeFailure on this
            // fragment.
            countryViewModel.reverseGeocode(requireContext(), location, this)
            // One fix is enough, so updates stop as soon as geocoding starts.
            locationTracker?.stopLocation()
            locationTracker?.removeListener(this)
        }
    }
    //endregion

    //region Listener Callbacks
    fun onBackClick(v: View) {
        handleBackPress()
    }

    fun onBackNavigation() {
        navigateToHome()

    }

    fun onDismiss() {
        navigateToHome()
    }

    override fun onCountryCodeFailure(errorMessage: String) {
        Log.d(TAG, "onCountryCodeFailure: $errorMessage")
        hideLoading()
        // A failed lookup is handled the same way as an unsupported country.
        markUnsupported()
        hideRouteOptions()
    }

    override fun onCountryCodeSuccess(address: String?) {
        Log.d(TAG, "onCountryCodeSuccess: $address")
        hideLoading()

        if (!address.isNullOrEmpty()) {
            // Storing the country lets a later checkCountry use the synchronous branch and skip
            // the location lookup.
            navigationRootFragment?.setSelectedAddress(address)
            if (twoWheelerCountries.contains(address)) {
                countryViewModel.pendingLive.value = true
            } else {
                markUnsupported()
            }
        } else {
            // A null or empty result is treated as unsupported.
            markUnsupported()
        }
        hideRouteOptions()
    }
    // endregion

    //region Radio Button Handlers
    fun onDetailLevelChanged(radioGroup: RadioGroup, checkedId: Int) {
        val radio: RadioButton = radioGroup.findViewById<RadioButton>(checkedId)!!
        when (checkedId) {
            R.id.radioButton_high -> {
                settingsViewModel.setProjectionQuality("HIGH")
                // isPressed separates user taps from checks made in code, such as a value restored
                // through binding. The quality is saved in both cases, but the event is logged
                // only for taps.
                if (radio.isPressed) {
                    val bundleAdobe = Bundle()
                    bundleAdobe.putString("screenname", "K Dash Route Setting Screen")
                    bundleAdobe.putString("eventCategory", "k_dash_navigation")
                    bundleAdobe.putString("eventAction", "route_settings_changed")
                    bundleAdobe.putString(
                        "eventLabel",
                        "High"
                    )
                    // If isRefreshing is true, the event gets "active" plus device details;
                    // otherwise it gets "inactive" with deviceName "NA". The else-if works as a
                    // plain else.
                    if (REApplication.getInstance().isRefreshing) {
                        bundleAdobe.putString("connection_status", "active")
                        AppUtils.addConnectedDeviceDetails(bundleAdobe)
                    } else if (!REApplication.getInstance().isRefreshing) {
                        bundleAdobe.putString("connection_status",
                            "inactive")
                        bundleAdobe.putString("deviceName",
                            "NA")
                    }
                    AppUtils.logEvent("k_dash_navigation", bundleAdobe)
                }
            }
            R.id.radioButton_medium -> {
                // Same flow as the high branch: the quality is saved every time and the event is
                // logged only on a user press.
                settingsViewModel.setProjectionQuality("MEDIUM")
                if (radio.isPressed) {
                    val bundleAdobe = Bundle()
                    bundleAdobe.putString("screenname", "K Dash Route Setting Screen")
                    bundleAdobe.putString("eventCategory", "k_dash_navigation")
                    bundleAdobe.putString("eventAction", "route_settings_changed")
                    bundleAdobe.putString(
                        "eventLabel",
                        "Low"
                    )
                    if (REApplication.getInstance().isRefreshing) {
                        bundleAdobe.putString("connection_status", "active")
                        AppUtils.addConnectedDeviceDetails(bundleAdobe)
                    } else if (!REApplication.getInstance().isRefreshing) {
                        bundleAdobe.putString("connection_status",
                            "inactive")
                        bundleAdobe.putString("deviceName",
                            "NA")
                    }
                    AppUtils.logEvent("k_dash_navigation", bundleAdobe)
                }
            }
        }
    }

    fun onRouteModeChanged(radioGroup: RadioGroup, checkedId: Int) {
        val radio: RadioButton = radioGroup.findViewById<RadioButton>(checkedId)!!
        val text = radio.text.toString()
        // Chooses the case by the button's displayed text, not by its id, so it depends on the
        // label matching the string resource; any other text does nothing.
        when (text) {
            getString(R.string.two_wheeler) -> {
                if (radio.isPressed) {
                    val bundleAdobe = Bundle()
                    bundleAdobe.putString("screenname", "K Dash Route Setting Screen")
                    bundleAdobe.putString("eventCategory", "k_dash_navigation")
                    bundleAdobe.putString("eventAction", "route_settings_changed")
                    bundleAdobe.putString(
                        "eventLabel",
                        "Route Mode_2 Wheeler"
                    )
                    if (REApplication.getInstance().isRefreshing) {
                        bundleAdobe.putString("connection_status", "active")
                        AppUtils.addConnectedDeviceDetails(bundleAdobe)
                    } else if (!REApplication.getInstance().isRefreshing) {
                        bundleAdobe.putString("connection_status",
                            "inactive")
                        bundleAdobe.putString("deviceName",
                            "NA")
                    }
                    AppUtils.logEvent("k_dash_navigation", bundleAdobe)
                }

                // The two-wheeler choice stores cluster value 3; the four-wheeler choice stores 0.
                settingsViewModel.setClusterValue(3)
            }

            getString(R.string.four_wheeler) -> {

                if (radio.isPressed) {
                    val bundleAdobe = Bundle()
                    bundleAdobe.putString("screenname", "K Dash Route Setting Screen")
                    bundleAdobe.putString("eventCategory", "k_dash_navigation")
                    bundleAdobe.putString("eventAction", "route_settings_changed")
                    bundleAdobe.putString(
                        "eventLabel",
                        "Route Mode_4 Wheeler"
                    )
                    if (REApplication.getInstance().isRefreshing) {
                        bundleAdobe.putString("connection_status", "active")
                        AppUtils.addConnectedDeviceDetails(bundleAdobe)
                    } else if (!REApplication.getInstance().isRefreshing) {
                        bundleAdobe.putString("connection_status",
                            "inactive")
                        bundleAdobe.putString("deviceName",
                            "NA")
                    }
                    AppUtils.logEvent("k_dash_navigation", bundleAdobe)
                }
                // Saved whether or not the change came from a press, so restored selections also
                // write the value.
                settingsViewModel.setClusterValue(0)
            }
        }
    }
    //endregion
}
