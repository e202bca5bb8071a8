package com.galletor.reprime.ui.home.navigation.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import app.databinding.FragmentNavigationHomeBinding
import app.nav.NavigationHomeFragmentArgs
import app.viewmodel.ClusterViewModel
import app.viewmodel.NavigationViewModel
import app.viewmodel.RoutePlanViewModel
import app.viewmodel.RouteViewModel
import app.welnovel.WelnoVelLocations
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import helper.LoadingDialogHelper
import listeners.ErrorListener
import org.json.JSONArray
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Start destination of the navigation graph: the map at the rider's position (the map itself
 * lives in NavigationRootFragment), the quick-access places as markers, and the tabs that open
 * search, saved places and the quick-access picks.
 */
class NavigationHomeFragment : BaseNavigationFragment(), ErrorListener {

    private lateinit var binding: FragmentNavigationHomeBinding
    private val routePlanViewModel: RoutePlanViewModel by ViewModelLazy(
        RoutePlanViewModel::class, ActivityStoreSupplier(this), HomeViewModelFactorySupplier(this),
        HomeCreationExtrasSupplier(null, this)
    )

    /** Shared with NavigationRootFragment, which posts each location fix into it. */
    val mapViewModel: NavigationViewModel by ViewModelLazy(
        NavigationViewModel::class, ActivityStoreSupplier(this), HomeViewModelFactorySupplier(this),
        HomeCreationExtrasSupplier(null, this)
    )

    private var stateCallbacks: HomeStateCallbacks? = null
    private val quickAccessMarkers = mutableListOf<Marker>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_navigation_home, container, false)
        binding.setFragment(this)
        binding.setViewModel(routePlanViewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val locationHandler = CurrentLocationHandler(this)
        mapViewModel.currentLocationLiveData.observe(viewLifecycleOwner, Observer<Location?> { locationHandler(it) })
        stateCallbacks = HomeStateCallbacks(this, activity)
        // A shared route opens once the root screen has its navigator (after the disclaimer and terms), which the
        // route screen needs.
        mapViewModel.navigator.observe(viewLifecycleOwner) {
            if (it != null && isResumed) handleSharedRoute(this)
        }
        // The top bar (Connect, My routes, Follow me) the route screen hid.
        navigationRootFragment?.showOverlay()
        // A category picked under Categories comes back here to be navigated on (its
        // isFromCategoryFragment flag): the route screen searches and lists its POIs, for a new route as the
        // navigate button's. Taken once.
        val args = arguments?.let { NavigationHomeFragmentArgs.fromBundle(it) }
        // The place picked in the search (its place argument), or a saved place handed here (its location argument
        // outside a category), is the selected place; the navigate button plans to it.
        val saved = args?.location?.takeIf { !args.isFromCategoryFragment }?.let { location ->
            val latitude = location.latitude ?: return@let null
            val longitude = location.longitude ?: return@let null
            Place.builder().setId(location.placeId).setAddress(location.address).setName(location.title)
                .setLatLng(LatLng(latitude, longitude)).build()
        }
        routePlanViewModel.selectedPlace.value = args?.place ?: saved
        if (routePlanViewModel.selectedPlace.value != null) view.findViewById<View>(R.id.placeHeader)?.visibility = View.VISIBLE
        if (args?.isFromCategoryFragment == true && args.location != null) {
            arguments?.remove("isFromCategoryFragment")
            routePlanViewModel.recentPlaces = mutableListOf()
            dropEarlierTrip()
            view.post { navigateTo(HomeNavigationDirections.actionToRoute(location = args.location)) }
        }
    }

    override fun onStart() {
        super.onStart()
        stateCallbacks?.onSessionStarted()
    }

    override fun onResume() {
        super.onResume()
        stateCallbacks?.onSessionResumed()
        if (navigator != null) handleSharedRoute(this)
    }

    /**
     * A shared route opens in the route preview with its stops, the first standing for the rider's
     * own position (the shape AppUtils.shareRidePath sends).
     */
    override fun onTbtRouteShared() {
        val activity = activity ?: return
        val route = JSONObject(LoadingDialogHelper.getSharedRoute(activity))
        LoadingDialogHelper.setSharedRoute(activity, null)
        val stops = JSONArray(route.getString("waypoints"))
        val places = Array(stops.length()) { i ->
            val stop = stops.getJSONObject(i)
            if (i == 0) Place.builder().setId("").build()
            else Place.builder().setId("").setName(stop.getString("name")).setTypes(listOf(Place.Type.GEOCODE))
                .setLatLng(LatLng(stop.getDouble("latitude"), stop.getDouble("longitude"))).build()
        }
        dropEarlierTrip()
        navigateTo(HomeNavigationDirections.actionToRoute(places = places, isTbtShare = true))
    }

    /** A shared trip's code: no screen here opens a trip by it, so it is dropped. */
    override fun onBctRouteShared() {
        activity?.let { LoadingDialogHelper.setSharedRoute(it, null) }
    }

    override fun onPause() {
        stateCallbacks?.onSessionPaused()
        super.onPause()
    }

    /** The tabs under the map: search, saved places, quick-access picks. */
    fun bindBottomTabs() {
        binding.labelFirst.setOnClickListener { navigateTo(HomeNavigationDirections.actionToSearch()) }
        binding.labelSecond.setOnClickListener { onEmptyTextClick(it) }
        binding.labelThird.setOnClickListener { onQuickAccessClick(it) }
    }

    /** Puts the chosen quick-access places on the map again, replacing the earlier markers. */
    fun refreshDestinations() {
        val context = context ?: return
        if (navigationSession == null) return
        quickAccessMarkers.forEach { it.remove() }
        quickAccessMarkers.clear()
        val icon = ContextCompat.getDrawable(context, R.drawable.ic_search_result_location) ?: return
        for (poi in WelnoVelLocations.getSelectedQuickAccessPois(context)) {
            val latitude = poi.latitude ?: continue
            val longitude = poi.longitude ?: continue
            CoroutineScope(Dispatchers.Main).launch {
                showPoiMarker(icon, LatLng(latitude, longitude), poi.title ?: "", false)
                    ?.let { quickAccessMarkers.add(it) }
            }
        }
    }

    /** Centres the map on the position, keeping the zoom. */
    fun updateMapPosition(latitude: Double, longitude: Double) {
        val map = navigationSession ?: return
        map.moveCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.fromLatLngZoom(LatLng(latitude, longitude), map.cameraPosition.zoom)
            )
        )
    }

    /** The marker background with the POI's icon drawn over it. */
    fun createMarkerIcon(context: Context, backgroundRes: Int, icon: Drawable): BitmapDescriptor {
        val background = ContextCompat.getDrawable(context, backgroundRes)!!
        val bitmap = Bitmap.createBitmap(
            background.intrinsicWidth, background.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        background.setBounds(0, 0, canvas.width, canvas.height)
        background.draw(canvas)
        val inset = canvas.width / 4
        icon.setBounds(inset, inset, canvas.width - inset, canvas.height - inset)
        icon.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /** The empty saved-places text: opens the saved places. */
    fun onEmptyTextClick(view: View) {
        navigateTo(HomeNavigationDirections.actionToCategoriesAndSavedLocation())
    }

    /** Opens the quick-access picks. */
    fun onQuickAccessClick(view: View) {
        navigateTo(HomeNavigationDirections.actionToPoi())
    }

    /** The POI header's navigate button: plans a route to the selected place. */
    fun onNavigationClick(view: View) {
        val place = routePlanViewModel.selectedPlace.value ?: return
        // A new route starts at the rider's current location (the id-only first row), the place after it.
        routePlanViewModel.recentPlaces = mutableListOf(Place.builder().setId("").build())
        dropEarlierTrip()
        navigateTo(HomeNavigationDirections.actionToRoute(place = place))
    }

    /**
     * A new route starts here: the trail a route screen was left with (by route settings' Back or a
     * ride's Start) is dropped, as the route screen seeds its trip only while none is held; its route sheet shows
     * again once the new route is ready.
     */
    private fun dropEarlierTrip() {
        ViewModelProvider(requireActivity()).get(RouteViewModel::class.java).tripLive.value = null
        ViewModelProvider(requireActivity()).get(RouteViewModel::class.java).routeSummaryVisible.value = false
        ViewModelProvider(requireActivity()).get(ClusterViewModel::class.java).clusterInfoLive.value = null
    }

    /** The place sheet's save control: opens the saved places with the selected location to save it. */
    fun showSaveLocationSheet(view: View) {
        navigateTo(HomeNavigationDirections.actionToCategoriesAndSavedLocation(location = routePlanViewModel.selectedLocationData.value))
    }

    /** The place sheet's edit control: searches for a new place for the selected saved location. */
    fun onEditLocationClick(view: View) {
        navigateTo(HomeNavigationDirections.actionToSearch(location = routePlanViewModel.selectedLocationData.value, isEditLocationFlow = true))
    }
}
