/*
 * Shows the user's routes as a paged list, filtered by difficulty, terrain and ride category,
 * searchable by typed or spoken name, with GPX import and route sharing. TripsTask results arrive
 * in onFetchTripsSuccess, which fills routes and then starts UnsavedTripsTask, whose
 * onRoutesLoaded puts locally saved trips at the front. Filter picks live in string fields and are
 * copied into the activity-scoped ClusterViewModel on fetch, so onViewCreated can restore and
 * refetch them when the view comes back. Opening a route follows a fixed chain: the get-direction
 * tap stores tripId, onClickContinue fetches details, onTripDetailsFetched retries on an empty
 * track and calls showTripOnMap, and the reverse-geocode answer in onSuccess or onError navigates
 * to the route screen.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import places.ui.RouteListAdapter
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import trip.Trip as BreadcrumbTrip
import com.facebook.FacebookSdk
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import converter.TripConverter
import app.databinding.FragmentMyRoutesBinding
import app.databinding.LocationSearchBinding
import androidx.appcompat.content.res.AppCompatResources
import helper.LoadingDialogHelper
import poi.PoiCategoryListener
import listeners.ScreenCallbacks
import app.trip.RideSearchResult
import app.trip.SearchContext
import app.trip.SearchLocation
import app.trip.TripBodyWithImage
import app.trip.Trip
import app.trip.TripMetadata
import places.search.PlacesSearchClient
import presenter.GpxUploadListener
import app.response.ResultsResponse
import retrofit2.Response
import app.welnovel.SavedTrip
import app.nav.util.RouteShareHelper
import tasks.DetailsCallback
import tasks.DetailsTask
import tasks.OnTripSaveListener
import tasks.SaveTripTask
import tasks.ShareListener
import tasks.TripsCallback
import tasks.TripsTask
import tasks.UnsavedTripsTask
import app.ui.AppUtils
import app.viewmodel.ClusterViewModel
import app.viewmodel.NavMicViewModel
import app.viewmodel.NavigationViewModel
import app.viewmodel.RouteDetailViewModel
import app.viewmodel.RouteViewModel
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.util.ArrayList
import java.util.LinkedList
import java.util.Locale

class MyRoutesFragment : BaseNavigationFragment(), TripsCallback, ShareListener,
    PoiCategoryListener, View.OnClickListener,
    OnTripSaveListener, DetailsCallback,
    ScreenCallbacks, GpxUploadListener {

    /**
     * Closes only the topmost overlay on each press, checked in a fixed order: filter panel, then
     * voice overlay, then the get-direction options. Only when none is visible does the press
     * leave the screen through resetAllFilters. Changing the order changes which panel a press
     * dismisses when two are open.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            when {
                binding?.filterBinding?.footerLayout?.visibility == View.VISIBLE -> {
                    // A null view is passed because the handler never reads it; this also logs the
                    // close-filters analytics event like the close button does.
                    onFilterCloseClicked(null)
                }

                // stopVoiceRecognition marks isErrorShown, so a recognition result that arrives
                // after this press is dropped.
                binding?.searchBinding?.speechContainer?.visibility == View.VISIBLE -> {
                    stopVoiceRecognition()
                }

                binding?.loadingBinding?.optionsContainer?.visibility == View.VISIBLE -> {
                    // The options container is opened by onGetDirectionClick; hiding it here
                    // abandons that choice without clearing tripId.
                    binding?.loadingBinding?.optionsContainer?.visibility = View.GONE
                    binding?.contentView?.visibility = View.VISIBLE
                }

                else -> resetAllFilters()
            }
        }
    }
    /**
     * Inflated only when null in onCreateView and not cleared when the view is destroyed, so a
     * recreated view reuses the same binding and its widgets' state. Every access uses safe calls,
     * so a handler that runs without a binding does nothing.
     */
    private var binding: FragmentMyRoutesBinding? = null


    /**
     * Fragment-scoped; its mic text mirrors the search box and any recognised speech.
     */
    private val routeViewModel: NavMicViewModel by viewModels()

    /**
     * Activity-scoped, so filterApplied, terrain, difficulty, rideCategory and the fetched track
     * in items outlive this fragment's view and are read back in onViewCreated and showTripOnMap.
     */
    private val filterViewModel: ClusterViewModel by activityViewModels()
    /**
     * Its tripLive is set to null in showPlace before moving to the route screen.
     */
    private val routeStateViewModel: RouteViewModel by activityViewModels()
    /**
     * Receives an imported GPX trail in publishTrip for the save-trail screen to read.
     */
    private val navigationViewModel: NavigationViewModel by activityViewModels()
    /**
     * Same object as binding.searchBinding, set once in onCreateView; the voice-search code uses
     * both references.
     */
    private var searchBinding: LocationSearchBinding? = null

    companion object {
        /**
         * Log tag for this fragment's debug messages.
         */
        private val TAG5 = MyRoutesFragment::class.java.simpleName
    }
    /**
     * Set when a route's get-direction button is tapped and read by onClickContinue, the detail
     * retries and onOptimizedTripSuccess; it keeps the last tapped route until the next tap.
     */
    private var tripId: String? = null
    /**
     * Assigned in onViewCreated; updateAdapter called before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: RouteListAdapter


    /**
     * Set by the scroll listener when it asks for the next page and cleared by either fetch
     * callback, so one scroll gesture does not queue several page requests.
     */
    private var isLoadingMore = false
    /**
     * Server token for the next page; null means no further page, and the scroll listener then
     * never fetches. It is reset to null on clearing filters and on an empty result.
     */
    private var nextPageToken: String? = null
    /**
     * Filter codes sent to TripsTask; an empty string means nothing is picked in that group.
     * Toggles write codes such as "EASY", and onViewCreated may copy a null in from the view
     * model.
     */
    private var difficulty: String? = ""
    private var terrain: String? = ""
    private var rideCategory: String? = ""
    /**
     * One flag per option so a second tap on the same option clears it; each toggle clears the
     * other flags of its group, keeping at most one true per group.
     */
    private var isEasySelected = false
    private var isMediumSelected = false
    private var isHardSelected = false
    private var isMultiDaySelected = false
    private var isLongRideSelected = false
    private var isWeekendSelected = false
    private var isDayRideSelected = false



    /**
     * Terrain flags follow the same one-per-group rule as the difficulty and ride-category flags
     * above.
     */
    private var isBrokenTarmacSelected = false
    private var isHighwaySelected = false
    private var isOffRoadSelected = false
    private var isRuralRoadSelected = false

    /**
     * Request code matched in onRequestPermissionsResult before the file picker opens.
     */
    private val PERMISSION_REQUEST_CODE = 1
    /**
     * When true, the next successful fetch replaces routes instead of appending a page; the fetch
     * callbacks set it back to false.
     */
    private var isSearchingWithFilters = false
    /**
     * Set by a name search so that its results replace the list and a failure or empty answer
     * shows no toast. fetchTrips and fetchFilteredTrips set it back to false.
     */
    private var isRefreshing = false
    /**
     * Breadcrumb form of the last route whose details loaded; handed to the route-detail and
     * cluster view models before navigating.
     */
    private var selectedTrip: BreadcrumbTrip? = null
    /**
     * Fragment-scoped holder for the opened route: details, breadcrumbs, start point, geocoded
     * point, end location name and route type.
     */
    private val routeDetailViewModel: RouteDetailViewModel by viewModels()
    /**
     * Created afresh in initPlacesEngine just before each reverse geocode, so it is never read
     * before that call.
     */
    private lateinit var placesEngine: PlacesSearchClient
    /**
     * Counts detail re-requests made because the optimized track came back empty; it is reset to 0
     * only after the limit is reached.
     */
    private var retryCount = 0
    /**
     * True once the voice overlay has been dismissed; onResults ignores results while it stays
     * true, and startVoiceSearch sets it false again.
     */
    private var isErrorShown = false
    private var isRecognizing = false
    /**
     * Last non-null list of locally saved trips; onRoutesLoaded removes and re-inserts these at
     * the head of routes on every load.
     */
    private var pendingRoutes: MutableList<SavedTrip> = mutableListOf()
    /**
     * Backing list for the adapter: saved trips first, then server pages in arrival order.
     * onItemClick indexes into it by adapter position, so both must keep the same order.
     */
    private val routes = ArrayList<TripMetadata>()

    /**
     * Logs the filter-open analytics event and swaps the list for the filter panel; the view
     * argument is not read.
     */
    fun onFilterOpenClicked(view: View) {
        // Handle footer Open
        val bundle = Bundle().apply {
            putString("screenname", "K Dash Route Listing Screen")
            putString("eventCategory", "k_dash_navigation")
            putString("eventAction", "route_list_interaction")
            putString("eventLabel", "Filters")

            putString("route_type", "NA")


            // The connection status comes from the application-wide isRefreshing flag, not this
            // fragment's field of the same name; the two branches cover true and false, so exactly
            // one value is written.
            if (REApplication.getInstance().isRefreshing) {
                putString(
                    "connection_status",
                    "active"
                )
            } else if (!REApplication.getInstance().isRefreshing) {
                putString(
                    "connection_status",
                    "inactive"
                )
            }

        }
        AppUtils.logEvent("k_dash_navigation", bundle)

        binding?.filterBinding?.footerLayout?.visibility = View.VISIBLE
        binding?.contentView?.visibility = View.GONE
    }

    /**
     * One button does two jobs: with text in the box it clears it, with an empty box it starts
     * voice search.
     */
    fun onSearchClearClicked(view: View) {
        // Handle search clear
        if ((binding?.searchInput?.text?.length ?: 0) > 0) {
            binding?.searchInput?.text?.clear()
        } else {
            startVoiceSearch()
        }

    }

    /**
     * Needs a pick in at least one group; with all three empty it only shows a toast and keeps the
     * panel open.
     */
    fun onFilterApplyClicked(view: View) {
        // Handle apply filter
        if (terrain.isNullOrEmpty() && difficulty.isNullOrEmpty() && rideCategory.isNullOrEmpty()) {
            Toast.makeText(
                requireContext(), getString(R.string.filters_unselected),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // Runs before the analytics bundle is built because it copies the local picks into
            // filterViewModel, which the bundle reads. A picked "HARD" is logged as "hard"; a null
            // pick is logged as the text "null", since toString is called on the null result.
            fetchFilteredTrips()
            binding?.filterBinding?.footerLayout?.visibility = View.GONE
            binding?.contentView?.visibility = View.VISIBLE
            val bundle = Bundle().apply {
                putString("screenname", "K Dash Route Listing Screen")
                putString("eventCategory", "k_dash_navigation")
                putString("eventAction", "route_list_filter_apply")
                putString("eventLabel", "Apply Filters")

                putString("route_type", "NA")
                putString("ride_category", filterViewModel.rideCategory?.lowercase(Locale.getDefault()).toString())
                putString("difficulty_level", filterViewModel.difficulty?.lowercase(Locale.getDefault()).toString())
                putString("terrain", filterViewModel.terrain?.lowercase(Locale.getDefault()).toString())



                if (REApplication.getInstance().isRefreshing) {
                    putString(
                        "connection_status",
                        "active"
                    )
                } else {
                    putString(
                        "connection_status",
                        "inactive"
                    )
                }

            }
            AppUtils.logEvent("k_dash_navigation", bundle)
        }
    }

    /**
     * Takes a nullable view so the back-press callback can call it. Picks stay in the fields and
     * nothing is fetched; closing only hides the panel.
     */
    fun onFilterCloseClicked(view: View?) {
        // Handle close filter
        val bundle = Bundle().apply {
            putString("screenname", "K Dash Route Listing Screen")
            putString("eventCategory", "k_dash_navigation")
            putString("eventAction", "route_list_filter_apply")
            putString("eventLabel", "Close Filters")

            // A null routeTypeLive value becomes the text "NULL" after toString and uppercase.
            putString("route_type", routeDetailViewModel.routeTypeLive.value.toString().uppercase(Locale.getDefault()))

            putString("ride_category", filterViewModel.rideCategory?.lowercase(Locale.getDefault()).toString())
            putString("difficulty_level", filterViewModel.difficulty?.lowercase(Locale.getDefault()).toString())
            putString("terrain", filterViewModel.terrain?.lowercase(Locale.getDefault()).toString())
            if (REApplication.getInstance().isRefreshing) {
                putString(
                    "connection_status",
                    "active"
                )
            } else {
                putString(
                    "connection_status",
                    "inactive"
                )
            }

        }
        AppUtils.logEvent("k_dash_navigation", bundle)
        binding?.filterBinding?.footerLayout?.visibility = View.GONE
        binding?.contentView?.visibility = View.VISIBLE
    }

    /**
     * The clear event is logged even when nothing is selected, and the method returns right after
     * it in that case.
     */
    fun onFilterClearClicked(view: View) {
        val bundle = Bundle().apply {
            putString("screenname", "K Dash Route Listing Screen")
            putString("eventCategory", "k_dash_navigation")
            putString("eventAction", "route_list_filter_apply")
            putString("eventLabel", "Clear")
            putString("route_type", "NA")
            putString("ride_category", "NA")
            putString("difficulty_level", "NA")
            putString("terrain", "NA")
            if (REApplication.getInstance().isRefreshing) {
                putString("connection_status", "active")
            } else {
                putString("connection_status", "inactive")
            }
        }
        AppUtils.logEvent("k_dash_navigation", bundle)
        // Nothing to clear when no filter is selected
        if (terrain.isNullOrEmpty() && difficulty.isNullOrEmpty() && rideCategory.isNullOrEmpty()) {
            return
        }
        // Every radio and terrain background is reset, not just the selected one, so the panel
        // shows no pick whichever group was active.
        binding?.filterBinding?.longRideRadio?.isChecked = false
        binding?.filterBinding?.dayRideRadio?.isChecked = false
        binding?.filterBinding?.weekendRadio?.isChecked = false
        binding?.filterBinding?.multiDayRadio?.isChecked = false
        rideCategory = ""
        terrain = ""
        binding?.filterBinding?.nameText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
        binding?.filterBinding?.countText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
        binding?.filterBinding?.statusText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
        binding?.filterBinding?.titleText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
        binding?.filterBinding?.allRadio?.isChecked = false
        binding?.filterBinding?.activeRadio?.isChecked = false
        binding?.filterBinding?.draftsRadio?.isChecked = false
        difficulty = ""
        isEasySelected = false
        isMediumSelected = false
        isHardSelected = false
        isMultiDaySelected = false
        isLongRideSelected = false
        isWeekendSelected = false
        isDayRideSelected = false
        isBrokenTarmacSelected = false
        isHighwaySelected = false
        isOffRoadSelected = false
        isRuralRoadSelected = false
        // A null token makes fetchTrips ask for the first page instead of the next one.
        nextPageToken = null
        // Makes the first-page result replace the filtered list rather than append to it.
        isSearchingWithFilters = true
        // fetchTrips also calls resetFetchFlags, so filterViewModel forgets the cleared filters
        // and onViewCreated later takes the unfiltered path.
        fetchTrips()
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is created; each result goes to onFilePicked.
     */
    private val filePickerLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onFilePicked(result) }
    /**
     * Declares left and right swipes with no drag directions; onMove returns false, so items
     * cannot be reordered by dragging.
     */
    private var swipeCallback: ItemTouchHelper.SimpleCallback = object : ItemTouchHelper.SimpleCallback(
        0,
        ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
    ) {
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            return false
        }

        override fun onSwiped(
            viewHolder: RecyclerView.ViewHolder,
            direction: Int
        ) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tied to this fragment's lifecycle, the callback only handles back presses while the
        // fragment is started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout
        if (binding == null) {
            // Inflating only when binding is null keeps one view tree across view recreations; the
            // listeners below are set again each time, which replaces the old ones.
            binding = FragmentMyRoutesBinding.inflate(inflater)
            searchBinding = binding?.searchBinding
            binding?.lifecycleOwner = this

            // Exposes this fragment to the layout's binding expressions, and the filter layout
            // gets the same reference below.
            binding?.fragment = this
            binding?.filterBinding?.setFragment(this)

            binding?.viewModel = routeViewModel
        }
        // Filter panel
        // Terrains
        binding?.filterBinding?.nameText?.setOnClickListener(this)
        // Terrain views pair with codes as nameText for RURAL_ROAD, titleText for BROKEN_TARMAC,
        // countText for OFF_ROAD and statusText for HIGHWAY, going by the toggles and
        // selectTerrainButton.
        binding?.filterBinding?.titleText?.setOnClickListener(this)
        binding?.filterBinding?.statusText?.setOnClickListener(this)
        binding?.filterBinding?.countText?.setOnClickListener(this)

        // Ride categories
        binding?.filterBinding?.longRideRadio?.setOnClickListener(this)
        binding?.filterBinding?.dayRideRadio?.setOnClickListener(this)
        binding?.filterBinding?.weekendRadio?.setOnClickListener(this)
        binding?.filterBinding?.multiDayRadio?.setOnClickListener(this)

        // Difficulty
        binding?.filterBinding?.allRadio?.setOnClickListener(this)
        binding?.filterBinding?.activeRadio?.setOnClickListener(this)
        binding?.filterBinding?.draftsRadio?.setOnClickListener(this)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turns the shared navigation header into this screen's title bar: title set, end icon
        // hidden, marker and its label shown.
        binding?.navigationContent?.titleText?.text = requireContext().getString(R.string.my_routes)
        binding?.navigationContent?.endIcon?.visibility = View.GONE
        binding?.navigationContent?.marker?.visibility = View.VISIBLE
        binding?.navigationContent?.root?.findViewById<View>(R.id.markerText)?.visibility = View.VISIBLE



        // Attaches the swipe callback to the list; a recreated view gets a new helper on the new
        // list.
        ItemTouchHelper(swipeCallback).attachToRecyclerView(binding?.routeList)

        // Added before the adapter so that paging checks run against routes from the first scroll.
        setupScrollListener()
        binding?.let {
            it.routeList.also {
                it.adapter =
                    RouteListAdapter(LinkedList<TripMetadata>(), requireContext()).apply {
                        listener = object : RouteListAdapter.RouteClickListener<TripMetadata> {
                            override fun onGetDirectionClick(position: Int, item: TripMetadata) {
                                // Shows the options overlay and remembers the id; the route is
                                // only fetched once onClickContinue fires from that overlay.
                                binding?.loadingBinding?.optionsContainer?.visibility = View.VISIBLE
                                binding?.contentView?.visibility = View.GONE
                                this@MyRoutesFragment.tripId = item.getTripId()
                            }

                            override fun onItemClick(position: Int, item: TripMetadata) {
                                // Looks the id up in routes by position rather than using item;
                                // the two match while the adapter mirrors routes in the same
                                // order.
                                val routeId: String = routes[position].getTripId()!!
                                showRouteFilterResults(routeId)
                            }

                            override fun onUnsavedTripClick(position: Int, item: TripMetadata) {
                                // A locally saved trip opens the save-trail screen with its id
                                // instead of the detail screen.
                                item.getTripId()?.let { routeId: String -> showSearchResults(routeId) }
                            }

                            override fun onShareClick(tripId: String) {
                                shareTripWithDialog(tripId)
                            }
                        }
                    }
            }
        }

        // Keeps a typed reference to the adapter just built, for updateAdapter and onRoutesLoaded.
        adapter = binding?.routeList?.adapter as RouteListAdapter
        updateAdapter(routes)


                //fetch trips when there are no routes to display
        if (filterViewModel.filterApplied.value == false && routes.size == 0) {
            // No active filter and nothing listed: fetch the first page. With no filter and routes
            // already held, for example after returning from a detail screen, the list is kept
            // without a refetch. A null filterApplied value takes neither branch.
            fetchTrips()
        } else if (filterViewModel.filterApplied.value == true) {
            // Local fields are refilled from the shared view model so that the restored panel and
            // the fetch use the same picks.
            terrain = filterViewModel.terrain
            difficulty = filterViewModel.difficulty
            rideCategory = filterViewModel.rideCategory
            restoreFilterSelections()
            fetchFilteredTrips()
        }
        // Clears the mic text each time the view is created, so a phrase from an earlier search is
        // not shown.
        routeViewModel.getMicText().value = ""

        // Two analytics events are sent per view creation: an openScreen event and a screen_view
        // event carrying the class name.
        var bundle = Bundle().apply {
            putString("screenname", "K Dash Route Listing Screen")
        }
        AppUtils.logEvent("openScreen", bundle)
        bundle = Bundle().apply {
            putString("screen_name", "K Dash Route Listing Screen")
            putString("screen_class", MyRoutesFragment::class.simpleName)
            putString("screenname", "K Dash Route Listing Screen")
        }
        AppUtils.logEvent("screen_view", bundle)
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG5, "onResume")
        activity?.let {
            // Any non-empty pending message from LoadingDialogHelper sends the user to the
            // navigation home screen via resetAllFilters.
            val pendingMessage = LoadingDialogHelper.getPendingMessage(requireActivity())
            if (pendingMessage?.isNotEmpty() == true) {
                resetAllFilters()
            }
        }
    }


    /**
     * Hides the voice overlay and sets isErrorShown so that onResults drops any result that
     * arrives late.
     */
    override fun stopVoiceRecognition() {
        isErrorShown = true
        binding?.searchBinding?.speechContainer?.visibility = View.GONE
        binding?.contentView?.visibility = View.VISIBLE
    }

    private fun startVoiceSearch() {
        // With the record-audio permission granted, listening starts now; otherwise the permission
        // is requested and the broadcast receiver calls this method again once it is granted.
        if (navigationRootFragment?.hasRecordAudioPermission() == true) {
            isErrorShown = false

            // Old text and status are blanked so the overlay does not show the previous attempt's
            // words.
            searchBinding?.recognizedText?.text = ""
            searchBinding?.statusText?.text = ""

            val speechIntent = navigationRootFragment?.createSpeechIntent()
            binding?.contentView?.visibility = View.GONE
            binding?.searchBinding?.speechContainer?.visibility = View.VISIBLE
            // The listener is set before startListening so that no callback is missed;
            // speechRecognizer and navigationRootFragment come from the base class.
            speechRecognizer?.setRecognitionListener(object : RecognitionListener {
                override fun onReadyForSpeech(params: Bundle?) {
                    // Shows the listening status once the recognizer is ready for audio.
                    isRecognizing = false
                    searchBinding?.statusText?.visibility = View.VISIBLE
                    searchBinding?.statusText?.text = requireContext().getString(R.string.listening)
                }

                override fun onBeginningOfSpeech() {

                }

                override fun onRmsChanged(rmsdB: Float) {

                }

                override fun onBufferReceived(buffer: ByteArray?) {
                }

                override fun onEndOfSpeech() {
                }

                // Only no-match and network-timeout errors put a message on screen; any other
                // error code leaves the overlay as it is. Updates go through runOnUiThread.
                override fun onError(error: Int) {
                    isRecognizing = false
                    if (error == SpeechRecognizer.ERROR_NO_MATCH) {
                        activity?.runOnUiThread {
                            searchBinding?.statusText?.text =
                                getString(R.string.dint_get_that)
                            searchBinding?.statusText?.visibility = View.VISIBLE
                        }
                    } else if (error == SpeechRecognizer.ERROR_NETWORK_TIMEOUT) {
                        activity?.runOnUiThread {
                            searchBinding?.statusText?.text =
                                getString(R.string.dint_get_that)
                            searchBinding?.statusText?.visibility = View.VISIBLE
                            println("")
                        }
                    }
                }

                override fun onResults(results: Bundle?) {

                    // Results are dropped once stopVoiceRecognition has run, so a late recognition
                    // cannot overwrite the search box after dismissal.
                    if (!isErrorShown) {
                        isRecognizing = true
                        searchBinding?.statusText?.text = ""
                        val result = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                        // Only the first candidate is used; a null bundle or list leaves text
                        // null, and then nothing is searched.
                        val text = result?.get(0)
                        searchBinding?.recognizedText?.text = text
                        // The recognizer is stopped and then destroyed through the root fragment,
                        // so each voice search needs a fresh start from startVoiceSearch.
                        speechRecognizer?.stopListening()
                        navigationRootFragment?.destroySpeechRecognizer()
                        if (!text.isNullOrEmpty()) {
                            // The spoken text fills the search box, starts a name search and is
                            // copied to the mic text, in that order.
                            binding?.searchInput?.setText(text)
                            searchTripsByName(text)
                            routeViewModel.getMicText().value = text
                        }
                        binding?.searchBinding?.speechContainer?.visibility = View.GONE
                        binding?.contentView?.visibility = View.VISIBLE
                    }
                }
                override fun onPartialResults(partialResults: Bundle?) {
                }

                override fun onEvent(eventType: Int, params: Bundle?) {
                }
            })
            speechRecognizer?.startListening(speechIntent)

        } else {
            // The receiver is registered before the permission request so the status broadcast
            // cannot arrive before anything listens for it.
            LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(speechPermissionReceiver, IntentFilter("record_audio"))
            navigationRootFragment?.requestRecordAudioPermission()
        }
    }

    // Initialize BroadcastReceiver for permission
    private val speechPermissionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("record_audio" == intent.action) {
                val isPermissionTurnedOn = intent.getBooleanExtra("permissionStatus", false)
                if (isPermissionTurnedOn) startVoiceSearch() else Toast.makeText(
                    requireActivity(),
                    resources.getString(R.string.text_settings_enable),
                    Toast.LENGTH_SHORT
                ).show()
                // Unregisters itself after one broadcast, so each permission request registers it
                // once.
                LocalBroadcastManager.getInstance(requireContext())
                    .unregisterReceiver(this)
            }
        }
    }

    /**
     * The four TripsTask arguments are page token, terrain, difficulty and ride category, going by
     * how fetchFilteredTrips passes them. Here terrain, difficulty and category are always empty.
     */
    private fun fetchTrips() {
        isRefreshing = false
        showLoading()

        try {
            val tripsTask = TripsTask(
                this,
                false,
                null
            )
            // The stored token is sent only when some routes are already listed. With an empty
            // list or a null token, the first page is requested.
            if (routes.size > 0 && nextPageToken != null) {
                Log.e("test", "fetch nextid from =$nextPageToken")
                tripsTask.execute(nextPageToken!!, "", "", "")
            } else {
                tripsTask.execute("", "", "", "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs after every unfiltered fetch, so the shared view model records that no filter is
        // applied.
        resetFetchFlags()
    }

    /**
     * Always asks for the first page, since the token argument is empty, and sets
     * isSearchingWithFilters so the answer replaces the list.
     */
    private fun fetchFilteredTrips() {
        showLoading()
        isRefreshing = false
        val tripsTask = TripsTask(
            this,
            false,
            null
        )
        // Empty strings count as non-null, so picks such as terrain "" with difficulty "EASY"
        // still pass, and so do all-empty picks sent from onTextChanged. The fetch is skipped only
        // when both terrain and difficulty are null.
        if (terrain != null || difficulty != null) {
            isSearchingWithFilters = true
            filterViewModel.filterApplied.value = true
            filterViewModel.terrain = terrain
            filterViewModel.difficulty = difficulty
            filterViewModel.rideCategory = rideCategory
            tripsTask.execute("", terrain, difficulty, rideCategory)
        }
    }

    /**
     * Used only by the scroll listener; with no routes listed it requests nothing.
     */
    private fun loadTripsIfAny() {
        if (routes.size > 0) {
            fetchTrips()
        }
    }

    /**
     * The context check skips UI work once the fragment is detached. A name search (isRefreshing)
     * fails silently; other fetches show a toast.
     */
    override fun onFetchTripsFailed(error: String?) {
        if (context != null) {
            hideLoading()
            isLoadingMore = false
            if (isSearchingWithFilters) {
                isSearchingWithFilters = false
            }
            if (!isRefreshing) {
                Toast.makeText(requireContext(), R.string.my_routes_failed, Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * Every success starts UnsavedTripsTask, whose onRoutesLoaded puts the saved trips back at the
     * front of whatever list results here. A null trip list changes nothing but the loader and the
     * paging flag.
     */
    override fun onFetchTripsSuccess(searchResults: RideSearchResult?) {
        if (context != null) {
            hideLoading()
            UnsavedTripsTask(requireContext(), this).execute()
            isLoadingMore = false
            if (searchResults?.getTrips() != null && searchResults.getTrips().size > 0) {
                binding?.noRoutesImage?.visibility = View.GONE
                binding?.noRoutesView?.visibility = View.GONE
                val trips = searchResults.getTrips()
                // A filter or search answer replaces the list, while a page appends to it: with 20
                // listed and 20 more arriving, routes holds 40.
                if (isSearchingWithFilters || isRefreshing) {
                    routes.clear()
                    isSearchingWithFilters = false
                    isRefreshing = false
                }

                routes.addAll(trips)
                nextPageToken = searchResults.getNextPageToken()
                updateAdapter(routes)

            } else if (searchResults?.getTrips() != null && searchResults.getTrips().size == 0) {
                // An empty name-search answer still clears the list but shows no toast or
                // placeholder.
                if (!isRefreshing) {
                    Toast.makeText(requireContext(), R.string.no_trips_found, Toast.LENGTH_SHORT)
                        .show()
                    //show placeholder when there are no routes to display
                    binding?.noRoutesImage?.visibility = View.VISIBLE
                    binding?.noRoutesView?.visibility = View.VISIBLE
                }
                routes.clear()
                updateAdapter(routes)
                // A null token stops the scroll listener from asking for more pages.
                nextPageToken = null
            }
        }
    }

    private fun fetchTripDetails(tripId: String) {
        showLoading()
        // fetch details of trip from server
        val tripTask = DetailsTask(
            "details",
            this
        )
        // DetailsTask takes varargs strings, so the single id is passed in a one-element array;
        // the answer goes to onTripDetailsFetched.
        val tripParams = arrayOfNulls<String>(1)
        tripParams[0] = tripId
        tripTask.execute(*tripParams)
    }

    override fun onFetchUnsavedTripFailure(error: String?) {
        // Only logged; the list keeps the server routes it already has.
        error?.let {
            Log.e("onFetchUnsavedTripFailure: ", it)
        }
    }

    private fun showTripOnMap(trip: Trip) {
        // The opened route's details and breadcrumbs are published for the route-detail view model
        // before any geocoding starts.
        routeDetailViewModel.routeDetails.value = trip
        routeDetailViewModel.breadcrumbTripLive.value = selectedTrip
        val breadcrumbs = selectedTrip?.breadcrumbs

        // Start point of the route
        breadcrumbs?.takeIf { it.isNotEmpty() }?.let { crumbs ->
            val source = crumbs[0]

            // The first breadcrumb becomes the route's start point; an empty or null breadcrumb
            // list leaves locationLive as it was.
            val latLng = LatLng(source.location.latitude, source.location.longitude)
            routeDetailViewModel.locationLive.value = latLng
        }

        //Reverse geocode
        val gpsPoint = filterViewModel.items?.firstOrNull()

        // The first point of the optimized track, stored by onTripDetailsFetched, is what gets
        // geocoded. A point missing either coordinate means no geocode and so no navigation from
        // here.
        if (gpsPoint != null && gpsPoint.latitude != null && gpsPoint.longitude != null) {
            val latitude = gpsPoint.latitude!!.toDouble()
            val longitude = gpsPoint.longitude!!.toDouble()
            routeDetailViewModel.selectedLocation.value = LatLng(latitude, longitude)
            initPlacesEngine()
            showLoading()
            // The answer arrives in onSuccess or onError, both of which navigate to the route
            // screen.
            routeDetailViewModel.selectedLocation.value?.let {
                placesEngine.reverseGeocode(
                    it,
                    this
                )
            }
        }
    }

    private fun initPlacesEngine() {
        // A new client is made per call.
        placesEngine = PlacesSearchClient(requireContext())
    }

    private fun openFilePicker() {
        // Any openable file of any type may be picked; the GPX check happens later on the file
        // name in importGpxFile.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        filePickerLauncher.launch(intent)
    }

    private fun importGpxFile(file: File) {
        // import file
        try {
            // The check is case-sensitive: "ride.gpx" is uploaded, "ride.GPX" is rejected with a
            // toast. The loader shown here is hidden in onGpxUploaded.
            if (file.name.endsWith(".gpx")) {
                showLoading()
                val listener: GpxUploadListener = this
                uploadGpxFile(listener, file)
            } else {
                AppUtils.showToast(
                    requireContext(),
                    getString(R.string.gpx_import_error)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            hideLoading()
            AppUtils.showToast(requireContext(), getString(R.string.gpx_import_error))
        }
    }

    fun onActivityResultLaunch(intent: Intent, requestCode: Int) {
    }

    /**
     * Leaving through the up action goes to the navigation home screen, the same as a back press
     * with no open overlay.
     */
    override fun navigateUp() {
        resetAllFilters()
    }

    /**
     * Called on the upload worker thread, so every UI step goes through runOnUiThread. The import
     * counts as a success only when the first breadcrumb has a latitude; a null trail, including
     * one from a null mapController, takes the error path.
     */
    override fun onGpxUploaded(uploadedTrip: BreadcrumbTrip?) {
        if (uploadedTrip?.breadcrumbs?.firstOrNull()?.location?.latitude != null) {

            activity?.runOnUiThread { publishTrip(uploadedTrip) }
            val bundle = Bundle().apply {
                putString("screenname", "K Dash Route Listing Screen")
                putString("eventCategory", "k_dash_navigation")
                putString("eventAction", "route_list_interaction")
                putString("eventLabel", "Add")

                putString("route_type", "NA")


                if (REApplication.getInstance().isRefreshing) {
                    putString(
                        "connection_status",
                        "active"
                    )
                } else if (!REApplication.getInstance().isRefreshing) {
                    putString(
                        "connection_status",
                        "inactive"
                    )
                }

            }
            // Analytics are logged on the worker thread, after the save step is queued on the UI
            // thread.
            AppUtils.logEvent("k_dash_navigation", bundle)
            activity?.runOnUiThread { hideLoading() }
        }
        else if (activity != null)
            activity?.runOnUiThread {
                hideLoading()
                AppUtils.showToast(
                    requireContext(),
                    getString(R.string.gpx_import_error)
                )
            }
    }

    private fun publishTrip(uploadedTrip: BreadcrumbTrip?) {
        // postValue is used because this is reached from the upload thread. The save screen reads
        // the trail to save from tripLive, as it does for a recorded one.
        navigationViewModel.tripLive.postValue(uploadedTrip)
        // Opens the same save-trail destination as showSearchResults, but with an empty id instead
        // of a saved trip's id.
        navigateTo(
            MyRoutesFragmentDirections.actionToSaveBreadcrumbTrail(
                "",
                true
            )
        )
    }

    private fun uploadGpxFile(listener: GpxUploadListener, file: File) {
        // Parsing runs on a plain background thread, and its result, which may be null, is handed
        // straight to the listener.
        Thread {
            val recorder = mapController
            listener.onGpxUploaded(recorder?.loadTrailFromGpx(file))
        }.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The recognizer is released through the root fragment whenever this view is torn down.
        navigationRootFragment?.destroySpeechRecognizer()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Opens the picker only for this fragment's request code with the first permission
        // granted; a denial does nothing.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openFilePicker()
        }
    }

    override fun onSuccess(placeResultResponse: Response<ResultsResponse>) {
        // The loader is hidden before the context check, so it is cleared even when the fragment
        // has detached.
        hideLoading()
        if (context == null) {
            return
        }
        if (placeResultResponse.body()?.results != null
            && (placeResultResponse.body()?.results?.size ?: 0) > 0
        ) {
            // The track from the details fetch must still be present; without it an error toast
            // replaces navigation.
            if (filterViewModel.items != null) {
                val result = placeResultResponse.body()!!.results[0]

                // Name priority: the route's end location if non-empty, then the geocoded
                // formatted address, then the generic destination string.
                var placeName: String? = context?.getString(R.string.destination)

                if (routeDetailViewModel.endLocation?.isNotEmpty() == true) { // consider conversion from search api data
                    placeName = routeDetailViewModel.endLocation
                } else if (result.formattedAddress?.isNotEmpty() == true) //consider reverse geocoding data
                    placeName = result.formattedAddress

                Log.d(TAG5, "placeName: $placeName")
                // The place carries the first result's id but the point stored in
                // selectedLocation, not the result's own coordinates.
                val place = Place.builder()
                    .setName(placeName)
                    .setId(result.placeId)
                    .setLatLng(routeDetailViewModel.selectedLocation.value)
                    .build()
                showPlace(place)
            } else {
                Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_SHORT).show()
            }
        } else if (context != null) {
            Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_SHORT).show()
        }
    }


    private fun showPlace(place: Place) {
        // Hands the breadcrumb trip to the cluster view model, when it holds live data, for the
        // route screen.
        filterViewModel.clusterInfoLive?.value = selectedTrip
        // An earlier route's trip would keep the route screen from seeding this one.
        routeStateViewModel.tripLive.value = null
        navigateTo(
            MyRoutesFragmentDirections.actionToRoute(
                false,
                place,
                null,
                false
            )
        )
    }

    /**
     * A failed reverse geocode still opens the route screen, using the end-location name, an empty
     * place id and the selected point.
     */
    override fun onError(errorMessage: String) {

        if (context != null) {
            hideLoading()

            val place = Place.builder()
                .setName(routeDetailViewModel.endLocation)
                .setId("")
                .setLatLng(routeDetailViewModel.selectedLocation.value)
                .build()
            showPlace(place)
        }
    }

    override fun onTripDetailsFetched(trip: Trip?) {
        // orEmpty makes items non-null, so only emptiness decides whether to retry.
        filterViewModel.items = trip?.optimizedTrack.orEmpty()
        if (filterViewModel.items == null || filterViewModel.items!!.isEmpty()) {
            // Up to 3 re-requests for the stored tripId: empty answers take the count through 1, 2
            // and 3, and the fourth empty answer shows the toast and resets it to 0. The loader
            // stays up during retries.
            if (retryCount < 3) {
                if (tripId != null) {
                    DetailsTask("details", this).execute(tripId!!)
                }
                retryCount++
            } else if (context != null) {
                hideLoading()
                Toast.makeText(requireContext(), R.string.failed_load_trip, Toast.LENGTH_SHORT)
                    .show()
                retryCount = 0
            }
        } else {
            // get breadcrumbs and show the trip on the map
            selectedTrip = trip?.let { TripConverter.toBreadcrumbTrip(it) }
            if (trip!=null)
                showTripOnMap(trip)
        }
    }

    override fun onTripDetailsFailure(error: String?) {
        if (context != null) {
            hideLoading()
            Toast.makeText(requireContext(), R.string.failed_load_trip, Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * The fetch runs only after the user confirms the dialog; SaveTripTask answers through
     * onSharePrepared or onShareFailed.
     */
    private fun shareTripWithDialog(tripUuid: String) {
        if (requireActivity() != null) {
            requireActivity().runOnUiThread {
                AppUtils.showConfirmDialog(
                    activity,
                    getString(R.string.share_route_title),
                    getString(R.string.share_route_text)
                ) {
                    showLoading()
                    val tripTask = SaveTripTask(
                        this@MyRoutesFragment,
                        null,
                        3,
                        -1
                    )
                    tripTask.execute(tripUuid)
                }
            }
        }
    }

    /**
     * Hook for other components to drive this fragment's loader.
     */
    override fun showLoader() {
        showLoading()
    }

    /**
     * Reached from the options overlay; it hides the overlay and loads the stored route. Nothing
     * happens when no route has been tapped yet.
     */
    override fun onClickContinue() {
        if (tripId != null) {
            binding?.loadingBinding?.optionsContainer?.visibility = View.GONE
            binding?.contentView?.visibility = View.VISIBLE
            fetchTripDetails(tripId!!)
        }
    }


    override fun hideLoader() {
        hideLoading()
    }

    override fun onShareFailed(message: String?, action: Int, response: TripBodyWithImage?) {
        hideLoading()
        Toast.makeText(requireContext(), getString(R.string.trip_share_failed), Toast.LENGTH_SHORT).show()
    }

    /**
     * Once the share code is ready, the route is passed to RouteShareHelper.shareBctRoute with this
     * fragment as the listener.
     */
    override fun onSharePrepared(tripId: String?, terminate: Boolean, responseStatus: Int) {

        // A null trip id only hides the loader and skips the share.
        hideLoading()
        if (tripId != null) {
            RouteShareHelper.shareBctRoute(tripId, requireContext(), requireActivity(), this)
        }
    }

    /**
     * Each filter view's id selects its toggle; any other id is ignored. Toggles change only the
     * local picks, which take effect on apply.
     */
    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.day_ride -> {
                    toggleDayRide()
                }

                R.id.weekend_ride -> {
                    toggleWeekendRide()
                }

                R.id.multi_day_ride -> {
                    toggleMultiDayRide()
                }

                R.id.long_ride -> {
                    toggleLongRide()
                }

                R.id.level_easy -> {
                    toggleLevelEasy()
                }

                R.id.level_medium -> {
                    toggleLevelMedium()
                }

                R.id.level_hard -> {
                    toggleLevelHard()
                }

                R.id.rural_road -> {
                    toggleRuralRoad()
                }

                R.id.broken_tarmac -> {
                    toggleBrokenTarmac()
                }

                R.id.off_road -> {
                    toggleOffRoad()
                }

                R.id.highway -> {
                    toggleHighway()
                }

                else -> {}
            }
        }

    }

    /**
     * Searching starts only above three characters: "abcd" searches, while "abc" leaves the list
     * as it is. Clearing the box fetches the list again with the current filters, as the search's
     * results replaced it.
     */
    fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.toString().length > 3) {
            searchTripsByName(s.toString())
        } else if (s.toString().isEmpty()) {
            fetchFilteredTrips()
        }
        // Every change is copied to the mic text, including short ones that start no search.
        routeViewModel.getMicText().value = s.toString()
    }


    /**
     * Clears the shared filter state so a later view creation treats the list as unfiltered.
     */
    private fun resetFetchFlags() {
        filterViewModel.filterApplied.value = false
        filterViewModel.terrain = ""
        filterViewModel.difficulty = ""
        filterViewModel.rideCategory = ""
    }

    private fun searchTripsByName(searchTerm: String?) {
        showLoading()
        // Sets isRefreshing so the answer replaces the list and failures or empty answers stay
        // silent.
        isRefreshing = true
        val searchLocation = SearchLocation()
        val searchContext = SearchContext()
        val currentLocation: Location?
        if (AppUtils.isLocationEnabled(requireContext())) {
            currentLocation = REApplication.getInstance().bookingWorker.lastLocation
            // Without a last known location the query is sent with an empty location; with one, a
            // radius of 90000 around it is set.
            if (currentLocation != null) {
                searchLocation.setLatitude(currentLocation.latitude)
                searchLocation.setLongitude(currentLocation.longitude)
                searchLocation.setRadius(
                    BigDecimal(90000)
                )
            }
            searchContext.setQuery(searchTerm)
            searchContext.setLocal(searchLocation)
            try {
                val tripSearchTask = TripsTask(
                    this,
                    true,
                    searchContext
                )
                // The true flag and search context select the search mode of TripsTask; all four
                // string arguments are empty, so no page or filter applies.
                tripSearchTask.execute("", "", "", "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // With location services off, no search is sent and the user is asked to turn them on.
            hideLoading()
            Toast.makeText(requireContext(), getString(R.string.turn_on_gps), Toast.LENGTH_SHORT)
                .show()
        }
    }


    /**
     * Pages are fetched only while nextPageToken is non-null. The trigger fires when
     * findLastCompletelyVisibleItemPosition() equals the last index of routes; with 20 routes that
     * is 19. isLoadingMore blocks repeated triggers
     * during the same scroll until a fetch success or failure clears it.
     */
    private fun setupScrollListener() {

        binding?.routeList?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager =
                    recyclerView.layoutManager as LinearLayoutManager?
                if (!isLoadingMore) {
                    // On an empty list both sides are -1 (RecyclerView.NO_POSITION), which is why
                    // loadTripsIfAny checks for routes first.
                    if (nextPageToken != null && layoutManager != null &&
                        layoutManager.findLastCompletelyVisibleItemPosition() == routes.size - 1
                    ) {
                        // Fetch the next page of items
                        loadTripsIfAny()
                        isLoadingMore = true
                    }
                }
            }
        })
    }

    private fun toggleLevelEasy() {
        // First tap picks EASY and clears the other two levels; a second tap clears the pick.
        // Tapping MEDIUM while EASY is picked switches straight to MEDIUM.
        if (!isEasySelected) {
            binding?.filterBinding?.allRadio?.isChecked = true
            binding?.filterBinding?.activeRadio?.isChecked = false
            binding?.filterBinding?.draftsRadio?.isChecked = false

            difficulty = "EASY"
            isEasySelected = true
            isHardSelected = false
            isMediumSelected = false
        } else {
            // Unchecking all three radios matches the other flags, which are already false.
            binding?.filterBinding?.allRadio?.isChecked = false
            binding?.filterBinding?.activeRadio?.isChecked = false
            binding?.filterBinding?.draftsRadio?.isChecked = false
            difficulty = ""
            isEasySelected = false
        }
    }

    /**
     * Same select-or-clear pattern as the EASY toggle, for MEDIUM on activeRadio.
     */
    private fun toggleLevelMedium() {
        if (!isMediumSelected) {
            binding?.filterBinding?.allRadio?.isChecked = false
            binding?.filterBinding?.activeRadio?.isChecked = true
            binding?.filterBinding?.draftsRadio?.isChecked = false
            difficulty = "MEDIUM"
            isMediumSelected = true
            isHardSelected = false
            isEasySelected = false
        } else {
            binding?.filterBinding?.allRadio?.isChecked = false
            binding?.filterBinding?.activeRadio?.isChecked = false
            binding?.filterBinding?.draftsRadio?.isChecked = false
            difficulty = ""
            isMediumSelected = false
        }
    }

    /**
     * Same select-or-clear pattern for HARD on draftsRadio.
     */
    private fun toggleLevelHard() {
        if (!isHardSelected) {

            binding?.filterBinding?.allRadio?.isChecked = false
            binding?.filterBinding?.activeRadio?.isChecked = false
            binding?.filterBinding?.draftsRadio?.isChecked = true
            difficulty = "HARD"
            isHardSelected = true
            isMediumSelected = false
            isEasySelected = false
        } else {
            binding?.filterBinding?.allRadio?.isChecked = false
            binding?.filterBinding?.activeRadio?.isChecked = false
            binding?.filterBinding?.draftsRadio?.isChecked = false
            difficulty = ""
            isHardSelected = false
        }
    }

    /**
     * Picks DAY_RIDE and unchecks the other three categories; a second tap clears the category.
     */
    private fun toggleDayRide() {
        if (!isDayRideSelected) {
            rideCategory = "DAY_RIDE"
            binding?.filterBinding?.longRideRadio?.isChecked = false
            binding?.filterBinding?.dayRideRadio?.isChecked = true
            binding?.filterBinding?.weekendRadio?.isChecked = false
            binding?.filterBinding?.multiDayRadio?.isChecked = false


            isDayRideSelected = true
            isWeekendSelected = false
            isMultiDaySelected = false
            isLongRideSelected = false
        } else {
            rideCategory = ""
            binding?.filterBinding?.longRideRadio?.isChecked = false
            binding?.filterBinding?.dayRideRadio?.isChecked = false
            binding?.filterBinding?.weekendRadio?.isChecked = false
            binding?.filterBinding?.multiDayRadio?.isChecked = false
            isDayRideSelected = false
        }
    }

    /**
     * Picks LONG_WEEKEND_RIDE on the weekend radio; a second tap clears it.
     */
    private fun toggleWeekendRide() {
        if (!isWeekendSelected) {
            rideCategory = "LONG_WEEKEND_RIDE"
            binding?.filterBinding?.longRideRadio?.isChecked = false
            binding?.filterBinding?.dayRideRadio?.isChecked = false
            binding?.filterBinding?.weekendRadio?.isChecked = true
            binding?.filterBinding?.multiDayRadio?.isChecked = false


            isWeekendSelected = true
            isDayRideSelected = false
            isMultiDaySelected = false
            isLongRideSelected = false
        } else {
            rideCategory = ""
            binding?.filterBinding?.longRideRadio?.isChecked = false
            binding?.filterBinding?.dayRideRadio?.isChecked = false
            binding?.filterBinding?.weekendRadio?.isChecked = false
            binding?.filterBinding?.multiDayRadio?.isChecked = false
            isWeekendSelected = false
        }
    }

    /**
     * Picks MULTI_DAY_RIDE; a second tap clears it.
     */
    private fun toggleMultiDayRide() {
        if (!isMultiDaySelected) {
            rideCategory = "MULTI_DAY_RIDE"
            binding?.filterBinding?.longRideRadio?.isChecked = false
            binding?.filterBinding?.dayRideRadio?.isChecked = false
            binding?.filterBinding?.weekendRadio?.isChecked = false
            binding?.filterBinding?.multiDayRadio?.isChecked = true


            isMultiDaySelected = true
            isWeekendSelected = false
            isDayRideSelected = false
            isLongRideSelected = false
        } else {
            rideCategory = ""
            binding?.filterBinding?.longRideRadio?.isChecked = false
            binding?.filterBinding?.dayRideRadio?.isChecked = false
            binding?.filterBinding?.weekendRadio?.isChecked = false
            binding?.filterBinding?.multiDayRadio?.isChecked = false
            isMultiDaySelected = false
        }
    }

    /**
     * Picks LONG_RIDE; a second tap clears it.
     */
    private fun toggleLongRide() {
        if (!isLongRideSelected) {
            rideCategory = "LONG_RIDE"
            binding?.filterBinding?.longRideRadio?.isChecked = true
            binding?.filterBinding?.dayRideRadio?.isChecked = false
            binding?.filterBinding?.weekendRadio?.isChecked = false
            binding?.filterBinding?.multiDayRadio?.isChecked = false


            isLongRideSelected = true
            isWeekendSelected = false
            isDayRideSelected = false
            isMultiDaySelected = false
        } else {
            rideCategory = ""
            binding?.filterBinding?.longRideRadio?.isChecked = false
            binding?.filterBinding?.dayRideRadio?.isChecked = false
            binding?.filterBinding?.weekendRadio?.isChecked = false
            binding?.filterBinding?.multiDayRadio?.isChecked = false
            isLongRideSelected = false
        }
    }

    /**
     * Terrain options are text views, not radios, so selection is shown by swapping backgrounds;
     * RURAL_ROAD highlights nameText and clears the other three.
     */
    private fun toggleRuralRoad() {
        if (!isRuralRoadSelected) {
            terrain = "RURAL_ROAD"
            binding?.filterBinding?.nameText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_selected_background)
            binding?.filterBinding?.countText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding?.filterBinding?.statusText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding?.filterBinding?.titleText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            isRuralRoadSelected = true
            isBrokenTarmacSelected = false
            isOffRoadSelected = false
            isHighwaySelected = false
        } else {
            // Deselecting resets all four backgrounds, so no terrain view stays highlighted.
            terrain = ""
            binding?.filterBinding?.nameText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding?.filterBinding?.countText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding?.filterBinding?.statusText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding?.filterBinding?.titleText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            isRuralRoadSelected = false
        }
    }

    /**
     * BROKEN_TARMAC highlights titleText; a second tap clears it.
     */
    private fun toggleBrokenTarmac() {
        if (!isBrokenTarmacSelected) {
            terrain = "BROKEN_TARMAC"
            binding?.filterBinding?.nameText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding?.filterBinding?.countText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding?.filterBinding?.statusText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding?.filterBinding?.titleText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_selected_background)
            isBrokenTarmacSelected = true
            isRuralRoadSelected = false
            isOffRoadSelected = false
            isHighwaySelected = false
        } else {
            terrain = ""
            binding?.filterBinding?.nameText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding?.filterBinding?.countText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding?.filterBinding?.statusText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding?.filterBinding?.titleText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            isBrokenTarmacSelected = false
        }
    }

    /**
     * OFF_ROAD highlights countText; a second tap clears it.
     */
    private fun toggleOffRoad() {
        if (!isOffRoadSelected) {
            terrain = "OFF_ROAD"
            binding?.filterBinding?.nameText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding?.filterBinding?.countText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_selected_background)
            binding?.filterBinding?.statusText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding?.filterBinding?.titleText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            isOffRoadSelected = true
            isBrokenTarmacSelected = false
            isRuralRoadSelected = false
            isHighwaySelected = false
        } else {
            terrain = ""
            binding?.filterBinding?.nameText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding?.filterBinding?.countText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding?.filterBinding?.statusText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding?.filterBinding?.titleText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            isOffRoadSelected = false
        }
    }

    /**
     * HIGHWAY highlights statusText; a second tap clears it.
     */
    private fun toggleHighway() {
        if (!isHighwaySelected) {
            terrain = "HIGHWAY"
            binding?.filterBinding?.nameText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding?.filterBinding?.countText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding?.filterBinding?.statusText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_selected_background)
            binding?.filterBinding?.titleText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            isHighwaySelected = true
            isBrokenTarmacSelected = false
            isRuralRoadSelected = false
            isOffRoadSelected = false
        } else {
            terrain = ""
            binding?.filterBinding?.nameText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding?.filterBinding?.countText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding?.filterBinding?.statusText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding?.filterBinding?.titleText?.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            isHighwaySelected = false
        }
    }

    /**
     * Leaves this screen for the navigation home destination with null, false and empty-string
     * arguments; no field of this fragment is reset here.
     */
    private fun resetAllFilters() {
        // Pass empty values to reset filters
        navigateTo(
            MyRoutesFragmentDirections.actionToNavigationHome(
                null,
                null,
                false,
                false,
                "",
                false,
                false,
                false
            )
        )
    }

    private fun showRouteFilterResults(tripId: String) {
        // A server route opens the detail screen with its id and a false flag.
        navigateTo(MyRoutesFragmentDirections.actionToMyRouteDetail(tripId, false))
    }

    private fun showSearchResults(tripId: String) {
        // A locally saved trip opens the save-trail screen with its id and a true flag.
        navigateTo(MyRoutesFragmentDirections.actionToSaveBreadcrumbTrail(tripId, true))
    }

    private fun onFilePicked(result: ActivityResult) {
        // A cancelled pick does nothing; on success the file is copied into app storage on the
        // calling thread before import.
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data
            // Uses the application context held by the Facebook SDK for the copy.
            val appContext = FacebookSdk.getApplicationContext()
            val copiedFile = copyPickedFile(appContext, uri)

            importGpxFile(copiedFile)
        }
    }

    @Throws(IOException::class)
    fun copyPickedFile(context: Context, uri: Uri?): File {
        // Only the last segment of the display name is kept: "../trip.gpx" becomes
        // filesDir/trip.gpx. A null uri concatenates the text "null" as the file name.
        val path = context.filesDir.path + File.separatorChar + (if (uri != null) File(getDisplayName(context, uri)).name else null)
        val file = File(path)
        // Copies only when the file sits directly in filesDir; otherwise, or when copying fails,
        // the file is still returned unwritten and import goes on from its name. An existing file
        // of that name is overwritten.
        if (uri != null && isInsideFolder(context.filesDir, file)) {
            try {
                context.contentResolver.openInputStream(uri)?.use { stream -> copyStreamToFile(stream, file) }
            } catch (e: Exception) {
                Log.e("Save File", e.message ?: e.toString())
                e.printStackTrace()
            }
        }
        return file
    }

    private fun isInsideFolder(folder: File, file: File): Boolean {
        return try {
            // Canonical paths resolve links and ".." parts, so only direct children of the folder
            // match; an IOException counts as outside.
            file.canonicalFile.parentFile == folder.canonicalFile
        } catch (e: IOException) {
            false
        }
    }

    private fun copyStreamToFile(inputStream: InputStream, outputFile: File) {
        try {
            FileOutputStream(outputFile).use { output ->
                val buffer = ByteArray(4 * 1024) // buffer size
                while (true) {
                    // Copies in 4096-byte chunks until read reports end of stream with -1. Errors
                    // are logged and not rethrown.
                    val byteCount = inputStream.read(buffer)
                    if (byteCount <= 0) break
                    output.write(buffer, 0, byteCount)
                }
                output.flush()
            }
        } catch (e: Exception) {
            Log.e("Save File", e.message ?: e.toString())
            e.printStackTrace()
        }
    }

    private fun getDisplayName(context: Context, uri: Uri): String {
        // Reads the display name column from the first row of the provider's answer.
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        val nameIndex = cursor!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        cursor.moveToFirst()
        val name: String = cursor.getString(nameIndex)
        cursor.close()
        return name
    }

    private fun updateAdapter(items: List<TripMetadata>) {
        // Hands the list to the adapter and redraws every row.
        adapter.updateItems(items)
        adapter.notifyDataSetChanged()
    }

    fun onOptimizedTripSuccess() {
        Log.d(TAG5, "onOptimizedTripSuccess")
        // Once the optimized trip is ready, details are fetched for the stored route; with no
        // route tapped, nothing happens.
        tripId?.let { fetchTripDetails(it) }
    }

    fun onOptimizedTripFailure() {
        hideLoading()
        Log.d(TAG5, "onOptimizedTripFailure")
        Toast.makeText(requireContext(), R.string.failed_load_trip, Toast.LENGTH_SHORT)
            .show()
    }

    override fun importGpx() {
        super.importGpx()
        // Runs the base hook, then opens the picker directly; this path checks no permission.
        openFilePicker()
    }

    /**
     * Inserts the locally saved trips at the front of routes, keeping their order at positions 0,
     * 1, 2 and so on, ahead of the server results. A null list keeps what pendingRoutes held; the
     * kept trips listed before are taken out first, so a later page lists them once. The adapter is updated on the UI thread
     * because this callback is not tied to it.
     */
    override fun onRoutesLoaded(savedRoutes: ArrayList<SavedTrip>?) {
        // the kept trips listed before make way for the ones loaded now
        routes.removeAll(pendingRoutes.map { it.getMetadata() }.toSet())
        if (savedRoutes != null) {
            pendingRoutes = savedRoutes
        }
        // With pendingRoutes [A, B] and routes [A, B, x1..x40], a load of [A, B, C] first leaves
        // [x1..x40], then inserts to give [A, B, C, x1..x40]. Removal matches by equality of the
        // metadata objects.
        for (i in 0 until pendingRoutes.size) {
            val metaData = pendingRoutes[i].getMetadata()
            routes.add(i, metaData)
        }
        // Only the adapter refresh moves to the UI thread; routes is changed on the thread that
        // delivered the callback.
        activity?.runOnUiThread {
            adapter.updateItems(routes)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Only the views are set here; the is*Selected flags stay false, so the toggles treat a
     * restored option as not picked, and the first tap on it selects it again.
     */
    private fun restoreFilterSelections() {

        // Set difficulty selection
        selectDifficultyButton()

        // Set terrain selection
        selectTerrainButton()

        // Set ride category selection
        selectRideCategoryButton()
    }

    private fun selectDifficultyButton() {
        when {
            // A null or empty difficulty matches no branch and leaves all radios as they are.
            difficulty == "EASY" -> {
                binding?.filterBinding?.allRadio?.isChecked = true
            }


            difficulty == "MEDIUM" -> {
                binding?.filterBinding?.activeRadio?.isChecked = true
            }

            difficulty == "HARD" -> {
                binding?.filterBinding?.draftsRadio?.isChecked = true
            }
        }

    }

    private fun selectRideCategoryButton() {
        when {
            rideCategory == "DAY_RIDE" -> {
                binding?.filterBinding?.dayRideRadio?.isChecked = true
            }

            rideCategory == "LONG_RIDE" -> {
                binding?.filterBinding?.longRideRadio?.isChecked = true
            }

            rideCategory == "LONG_WEEKEND_RIDE" -> {
                binding?.filterBinding?.weekendRadio?.isChecked = true
            }

            rideCategory == "MULTI_DAY_RIDE" -> {
                binding?.filterBinding?.multiDayRadio?.isChecked = true
            }
        }
    }

    private fun selectTerrainButton() {
        val button = when {
            terrain == "RURAL_ROAD" -> binding?.filterBinding?.nameText
            terrain == "BROKEN_TARMAC" -> binding?.filterBinding?.titleText
            terrain == "OFF_ROAD" -> binding?.filterBinding?.countText
            terrain == "HIGHWAY" -> binding?.filterBinding?.statusText
            else -> null
        }

        // Only the matched view is highlighted; the other terrain views keep whatever background
        // they already had.
        button?.background = AppCompatResources.getDrawable(
            requireContext(),
            R.drawable.terrain_selected_background
        )
    }

}
