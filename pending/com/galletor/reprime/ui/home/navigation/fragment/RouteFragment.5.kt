package com.galletor.reprime.ui.home.navigation.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import callbacks.ViewCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.libraries.navigation.DisplayOptions
import com.google.android.libraries.navigation.Navigator
import com.google.android.libraries.navigation.RoutingOptions
import com.google.android.libraries.navigation.Waypoint
import com.google.android.libraries.places.api.model.Place
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.places.dummydata.Location
import com.galletor.reprime.ui.home.navigation.adapter.DestinationsAdapter
import places.ui.ItemActionListener
import app.ui.AppUtils
import app.databinding.FragmentRouteBinding
import app.databinding.RouteFragmentBinding
import databinding.SaveLocationBottomSheetBinding
import errors.ErrorModel
import events.EventCallback
import events.EventObserver
import handlers.ResultHandler
import listeners.ActionListener
import listeners.FetchListener
import listeners.LoadListener
import listeners.NavigationListener
import listeners.ResultListener
import listeners.TripListener
import listeners.UpdateListener
import models.FormattedDuration
import app.nav.util.NavigationUtils
import response.ResponseCallback
import response.ResponseData
import response.ResponseModel
import app.welnovel.WelnoVelLocations
import app.viewmodel.RouteWaypoint
import java.util.LinkedList

class RouteFragment : BaseNavigationFragment(), NavigationListener, TripListener,
    AppUtils.DialogCallback, EventObserver, EventCallback, ItemActionListener<Location>,
    ResponseCallback<ResponseData>, LoadListener<ResponseModel, ErrorModel>,
    FetchListener<ResponseModel, ErrorModel>, ResultListener<ResponseModel, ErrorModel>,
    ViewCallback, UpdateListener, AppUtils.AlertListener, ResultHandler, ActionListener {

    private lateinit var binding: FragmentRouteBinding
    private lateinit var bottomSheetBinding: RouteFragmentBinding
    private var savelocationBottomSheet: SaveLocationBottomSheetBinding? = null

    private var isOriginSet = false
    private var selectedPlace: Place? = null

    private var distanceMeters: Double? = null
    private var lastScrollPosition: Int? = null
    private var distanceText: String? = null
    private var journeyKms: String? = null
    private var japiResponseModel: FormattedDuration? = null
    private var destinationList: ArrayList<RouteWaypoint> = ArrayList()
    private var locationCategory: String? = null

    private var countryLookupPending = false
    private var routingOptions: RoutingOptions? = null
    private lateinit var adapter: DestinationsAdapter

    private companion object {}

    enum class RecordingType {
        ONLY_INTELLIGENT_RECORDING,
        DEEP_RECORDING
    }

    private fun vectorToBitmapDescriptor(context: Context, vectorResId: Int): BitmapDescriptor {
        val drawable = ContextCompat.getDrawable(context, vectorResId)!!
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        // The bitmap takes the drawable's intrinsic size. Bitmap.createBitmap throws for a
        // drawable with no positive intrinsic width or height.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    private fun isVivoDevice(): Boolean {
        return AppUtils.getDeviceManufacturer() == "vivo"

    }

    /**
     * Only routes with at least two entries are saved as recent routes.
     */
    private fun showRouteSummaries() {
        if (destinationList.isNotEmpty() && destinationList.size > 1) {
            WelnoVelLocations.addWelnoVel(
                destinationList,
                requireContext(),
                searchViewModel.getSearchQuery()
            )
        }
    }

    private fun setAdapter() {
        val recyclerView = binding.destinationsRecyclerview
        val destinationsAdapter = DestinationsAdapter(viewModel, rideViewModel, this, LinkedList())
        destinationsAdapter.setActionListener(object : ItemActionListener<Place> {
            override fun onItemAction(position: Int, value: Place) {
                updatePlaceAt(position, value)
            }

            override fun onRefresh() {
                TODO("Not yet implemented")
            }
        })
        destinationsAdapter.setClickListener(object : DestinationsAdapter.ItemListener<Place> {
            override fun onDataChanged(dataSet: List<Place>) {
                setHasLoadedRoute(true)
                routeModel.setDataSet(dataSet as MutableList<Place>)
                setPlaces(dataSet)
            }

            override fun onItemClick(position: Int, item: Place) {
                // With default focus on, a tap on the entry at size - 2 is ignored: nothing is
                // removed, redrawn or logged.
                if (rideViewModel.getDefaultFocus().value == true && position == routeModel.getDataSet().size - 2) {
                    return
                }
                // With exactly three entries and default focus off, nothing is removed; reorder is
                // switched off and the route is recomputed instead.
                if (routeModel.getDataSet().size == 3 && rideViewModel.getDefaultFocus().value == false) {
                    viewModel.getReOrderEnabled().value = false
                    onRouteUpdated()

                    return
                }
                val placeId = item.id
                if (placeId != null) {
                    routeModel.getPendingPlaces().remove(placeId)
                }
                // Adapter positions are one behind the data set, so position 0 removes index 1 and
                // the first entry is never removed here. updateWaypoints also drops that first
                // entry before building waypoints.
                routeModel.getDataSet().removeAt(position + 1)
                // The route is recomputed only when exactly 24 entries remain after removal, none
                // of them is empty and default focus is off.
                if (routeModel.getDataSet().size == 24 && !isEmptyPlaceFound() && rideViewModel.getDefaultFocus().value == false) {
                    refreshRoute()
                }
                adapter.updateDataSet(routeModel.getDataSet())
                setRouteFlag(false)
                adapter.notifyDataSetChanged()

                // This is checked against the size after removal. It is true only when the removed
                // entry was the last one. For example, with 5 entries, position 3 removes index 4.
                if (position == routeModel.getDataSet().size - 1) {
                    onAddWaypointConfirmed(null)
                    onAddWaypointClicked(null)
                    setRouteFlag(false)
                }
                // With default focus on, removing the first shown entry and leaving two entries
                // hides the sheet and resets the route state.
                if (rideViewModel.getDefaultFocus().value == true && position == 0 && routeModel.getDataSet().size == 2) {
                    viewModel.getIsSheetVisible().value = false
                    refreshRouteState()
                }
                setPlaces(routeModel.getDataSet())
                val bundle = Bundle()
                bundle.putString("screenname", "K Dash Active Navigation Popup Screen")
                bundle.putString(
                    "eventCategory",
                    "k_dash_navigation"
                )
                bundle.putString("eventAction", "remove_waypoint")
                bundle.putString(
                    "eventLabel",
                    item.name + "_" + (position + 1)
                )
                bundle.putString("click_type", "plus_icon")
                // connection_status is "active" when the application reports paused and "inactive"
                // otherwise.
                if (REApplication.getInstance().isPaused) {
                    bundle.putString("connection_status", "active")
                } else {
                    bundle.putString("connection_status", "inactive")
                }
                AppUtils.logEvent("k_dash_navigation", bundle)
            }
        })

        recyclerView.adapter = destinationsAdapter
        // This is read back from the RecyclerView, so it is the instance just assigned above.
        adapter =
            (binding.destinationsRecyclerview.adapter as DestinationsAdapter)
    }

    // Draws the marker drawable with a tinted icon on top of it.
    private fun vectorWithIconToBitmapDescriptor(
        context: Context,
        vectorResId: Int,
        vectorDrawable: Drawable
    ): BitmapDescriptor {
        val drawable = ContextCompat.getDrawable(context, vectorResId)!!
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val iconSize = 28f
        // The icon spans from 30 px to 28 dp converted to pixels on both axes. At density 3.0 that
        // is 30..84 px.
        val iconBottom = (resources.displayMetrics.density * iconSize).toInt()
        vectorDrawable.setBounds(30, 30, (iconSize * resources.displayMetrics.density).toInt(), iconBottom)
        // The tint is set on the passed drawable itself, so the caller's drawable keeps this tint.
        DrawableCompat.setTint(vectorDrawable, ContextCompat.getColor(context, R.color.black_bg))
        val canvas = Canvas(bitmap)
        // The background is drawn first so the icon sits on top of it.
        drawable.draw(canvas)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    private fun setLocationDestination(place: Location?) {
        // Both branches need a non-null place with a non-null name. A null place or category falls
        // into the else branch.
        if (place?.getCategory().equals("GarageCafe") ||
            place?.getCategory().equals("Dealers") ||
            place?.getCategory().equals("ServiceCenter")
        ) {
            viewModel.isDealerClicked.value = true
            viewModel.setSelectedDealerName(place?.getName()!!)
            requestLocation()
        } else {
            viewModel.isDealerClicked.value = false
            viewModel.setSelectedDealerName(place?.getName()!!)
            // A location is requested here only when a category is present, and that category is
            // kept in locationCategory.
            if (place?.getCategory() != null) {

                viewModel.setSelectedDealerName(place?.getName()!!)
                locationCategory = place.getCategory()!!
                requestLocation()
            }


        }
    }


    private fun updateWaypoints(places: List<Place>) {
        // Returns before binding is touched once the fragment has no context or view.
        if (context == null || view == null) return
        val recyclerView = binding.destinationsRecyclerview
        // This is posted so that the padding uses the RecyclerView's measured height.
        recyclerView.post { adjustMapPadding(recyclerView, this) }
        if (places.isNotEmpty()) {
            // The first entry is dropped. The rest become navigator destinations and the
            // recent-route list, e.g. [origin, A, B] gives waypoints for A and B.
            val subList = places.toMutableList().apply {
                removeAt(0)
            }
            // Places that fail to convert are skipped, so fewer waypoints than places may be sent.
            setNavigatorDestinations(subList.mapNotNull {
                NavigationUtils.toWaypoint(it)
            })
            destinationList =
                subList.mapNotNull { NavigationUtils.toPlaceInfo(it) } as ArrayList<RouteWaypoint>


        }
    }


    private fun startNavigation2() {
        // Navigation starts only when the battery optimization check passes.
        if (checkBatteryOptimization()) {


            showRouteSummaries()
            val places = routeModel.getDataSet().toTypedArray()
            if (rideViewModel.getDefaultFocus().value == false) {
                navigateTo(
                    RouteDirectionsFactory.toNavigation(places = places),
                )
            } else {
                navigateTo(
                    RouteDirectionsFactory.toNavigation(
                        places = places,
                        isRideMode = true
                    ),
                )
                // Route data is cleared only in ride mode, after navigating away. Otherwise it is
                // kept.
                clearRouteData()
            }


        }


    }


    private fun setupBottomSheet() {

        val sheetBehavior: BottomSheetBehavior<*> =
            BottomSheetBehavior.from(bottomSheetBinding.headerContainer)
        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {

                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        bottomSheetBinding.endLabel.visibility = View.VISIBLE
                        bottomSheetBinding.mapIcon.visibility = View.GONE
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        // Scrolls the steps list back to the top only once it has an adapter.
                        if (bottomSheetBinding.stepsList.adapter != null) {
                            bottomSheetBinding.stepsList.scrollToPosition(0)
                        }
                        bottomSheetBinding.endLabel.visibility = View.GONE
                        bottomSheetBinding.mapIcon.visibility = View.VISIBLE
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    private fun adjustMapPadding(destinationRecyclerView: RecyclerView, navigationFragment: RouteFragment) {
        // The first padding value is the list height plus 280, e.g. 400 gives 680.
        val paddingTop = destinationRecyclerView.height

        val paddingBottom = navigationFragment.resources.getInteger(R.integer.google_map_padding_top)
        navigationFragment.getNavigationRootFragment()?.setPadding(paddingTop + 280, paddingBottom)


    }

    private fun logStartNavigationEvent() {
        val analyticBundle = Bundle()
        analyticBundle.putString("screenname", "K Dash Navigation Menu Screen")
        analyticBundle.putString("eventCategory", "k_dash_navigation")
        analyticBundle.putString("eventAction", "navigation_interaction")
        analyticBundle.putString("eventLabel", "Start Navigation")
        analyticBundle.putString(
            "source",
            "${getCurrentLatLng()?.latitude},${getCurrentLatLng()?.longitude}"
        )
        // The destination is the last entry's name only when there are at least two entries.
        if (routeModel.getDataSet().isNotEmpty() && routeModel.getDataSet().size > 1) {
            analyticBundle.putString(
                "destination",
                routeModel.getDataSet().last().name
            )
        } else {
            analyticBundle.putString(
                "destination",
                "NA"
            )
        }
        val duration = routeModel.getRouteSelected().value
        if (duration != null) {
            analyticBundle.putString(
                "Journey_time",
                japiResponseModel?.spannable.toString()
            )
        } else {
            analyticBundle.putString(
                "Journey_time",
                "NA"
            )
        }
        val kms = journeyKms
        if (kms != null) {
            analyticBundle.putString(
                "Journey_kms",
                kms
            )
        } else {
            analyticBundle.putString(
                "Journey_kms",
                "NA"
            )
        }
        val places = mutableListOf<String>()
        // Each named entry, including the first, becomes "name_index" with a zero-based index.
        // Sorting is by string, so ["Pune_1", "Mumbai_0"] is logged as "Mumbai_0, Pune_1".
        routeModel.getDataSet().forEachIndexed { currIndex, mainIndex ->
            if (mainIndex.name != null) {
                places.add(mainIndex.name + "_" + currIndex)
            }
        }
        places.sort()
        val allPlaces = places.joinToString(separator = ", ")
        if (places.isEmpty()) {
            analyticBundle.putString("waypoint_added", "No")
            analyticBundle.putString("waypoint_name_position", "NA")
        } else {
            analyticBundle.putString("waypoint_added", "Yes")
            analyticBundle.putString("waypoint_name_position", allPlaces)
        }

        if (REApplication.getInstance().isPaused) {
            analyticBundle.putString("connection_status", "active")
        } else if (!REApplication.getInstance().isPaused) {
            analyticBundle.putString("connection_status", "inactive")
        }

        analyticBundle.putString("navigation_summary_id", navigationSummaryId)
        analyticBundle.putString("recorded_summary_id", "NA")
        analyticBundle.putString("gps_file_upload_id", "NA")

        AppUtils.logEvent("k_dash_navigation", analyticBundle)

    }


    private fun clearNavigationState() {
        rideViewModel.getNavStarted().value = false
        // The navigation setting state is reset to 0 together with the started flag.
        getNavigationRootFragment()?.getNavigationSettingPref()?.setState(0)
    }

    /**
     * This is generated once per fragment instance, so every start event from that instance
     * carries the same id.
     */
    private var navigationSummaryId: String = AppUtils.generateUniqueId()

    private fun setNavigatorDestinations(places: List<Waypoint>) {
        if (context == null)
            return

        // The sheet is hidden and loading is shown before the early returns below run.
        viewModel.getIsBottomsheetVisible().value = false

        showLoading()
        val navigator = navigator ?: return
        val fragment = getNavigationRootFragment() ?: return
        // An empty list returns here, leaving the current destinations in place.
        if (places.isEmpty()) return

        // Old destinations are cleared first so that they are not kept alongside the new set.
        navigator.clearDestinations()
        val displayOptions = DisplayOptions().apply { hideDestinationMarkers(true) }

        navigator.setDestinations(
            places,
            if (getNavigationRootFragment()?.getNavigationSettingPref() != null) {
                routingOptions
            } else {
                null
            },
            displayOptions
        ).setOnResultListener { onRouteStatusChanged(it) }
    }

    private fun clearRouteSelection() {
        rideViewModel.setSelectedRoutePlace(null)
        rideViewModel.getDefaultFocus().value = false
        navigateTo(RouteDirectionsFactory.toSearch(null, null, false, false, "", true, false))
    }

    private fun updateRouteSummary(navigator: Navigator, context: Context) {
        var totalTimeSeconds = 0
        // Only the last entry is read. An empty list leaves the time at 0 and the distance fields
        // unchanged.
        val timeAndDistanceList = navigator.getTimeAndDistanceList()!!
        if (timeAndDistanceList.isNotEmpty()) {
            timeAndDistanceList[timeAndDistanceList.size - 1].let {
                totalTimeSeconds = it.seconds
                // lastScrollPosition holds the distance in meters of the last entry.
                this.lastScrollPosition = it.meters
                distanceMeters = lastScrollPosition!!.toDouble()
            }
        }

        binding.distanceText = lastScrollPosition?.let { NavigationUtils.formatDistance(it) }

        japiResponseModel = NavigationUtils.formatDurationSpanned(context, totalTimeSeconds)

        bottomSheetBinding.secondButton.text = japiResponseModel!!.spannable
        binding.textViewFirst.text = getString(R.string.duration_route, japiResponseModel!!.text)
        // The displayed distance text is kept for the Journey_kms analytics value.
        journeyKms = binding.distanceText.toString()
    }

}
