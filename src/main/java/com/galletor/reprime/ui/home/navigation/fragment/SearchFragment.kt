/*
 * Runs a destination search screen. Typed text of three or more characters, or a recognized voice
 * phrase, goes to the places client for autocomplete predictions, and these fill the results list.
 * Tapping a prediction fetches its details, stores it as a recent location and navigates on. Mode
 * flags copied from the navigation arguments in onViewCreated decide which lists show, where a
 * chosen place goes and what back does. An empty query shows recent locations and saved routes
 * instead. Voice search either starts the shared speech recognizer when audio permission is held,
 * or waits for a local permission broadcast and retries.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.text.InputFilter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.navArgs
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.firebase.analytics.FirebaseAnalytics
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.places.dummydata.Location
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity
import places.ui.ItemActionListener
import adapter.RouteListAdapter
import places.ui.SearchResultAdapter
import places.ui.SelectedPoiAdapter
import app.databinding.LocationSearchBinding
import app.databinding.SearchBindingBase
import listeners.ErrorListener
import app.nav.SearchFragmentArgs
import places.search.PlaceSearchResult
import places.search.PlacesSearchClient
import app.welnovel.WelnoVel
import app.welnovel.WelnoVelLocations
import timber.log.Timber
import app.ui.AppUtils
import app.viewmodel.ClusterViewModel
import app.viewmodel.RoutePlanViewModel
import app.viewmodel.RouteWaypoint
import app.viewmodel.SearchIconViewModel
import java.util.ArrayList
import java.util.LinkedList
import java.util.Locale
import java.util.regex.Pattern

/**
 * Listens to quick-access items (onItemAction), recent route rows (onRouteSelected) and errors. It
 * passes itself to the binding in onCreateView, and the public on...Clicked and onTextChanged
 * methods have the shapes of layout callbacks.
 */
class SearchFragment : BaseNavigationFragment(),
    ItemActionListener<Location>, RouteListAdapter.OnRouteClickListener, ErrorListener {
    
    /**
     * Assigned in onCreateView; any access before that throws.
     */
    private lateinit var binding: SearchBindingBase
    private val navArgs: SearchFragmentArgs by navArgs()
    /**
     * Shared with other fragments of the same activity: handlePlaceSelection writes the chosen
     * place into its recentPlaces.
     */
    private val placesViewModel: RoutePlanViewModel by activityViewModels()
    /**
     * Activity-scoped as well; it supplies selectedIndex for edits and carries the
     * picture-in-picture state in updateLive.
     */
    private val homeViewModel: ClusterViewModel by activityViewModels()
    private val searchViewModel: SearchIconViewModel by viewModels()
    /**
     * Created in initializePlacesEngine during onViewCreated; searchPlaces and fetchPlaceDetails
     * both need it to exist first.
     */
    private lateinit var placesEngine: PlacesSearchClient
    /**
     * Set in fetchPlaceDetails just before the details request, then read by saveRecentLocation
     * when the response arrives.
     */
    private lateinit var selectedPlace: PlaceSearchResult
    private lateinit var speechToTextBinding: LocationSearchBinding
    /**
     * Inside this class, the name context refers to this field, not the Fragment property. It is
     * non-null only between onAttach and onDetach, and serves as the attached check in
     * fetchPlaceDetails and saveRecentLocation.
     */
    private var context: Context? = null

    /**
     * Mode flags copied from navArgs in onViewCreated; a flag changes its value in code only at
     * navigation or after a voice result.
     */
    private var isEditingPlace = false
    private var isMultiStop = false
    private var isSavedLocation = false
    private var isAddLocation = false
    private var previousPlaces: List<Place>? = null
    private var showCurrentLocation = false
    /**
     * True after a voice result arrives; while true, updateRecentSearches does nothing until the
     * text is cleared.
     */
    private var isListening = false
    /**
     * Set by onSpeechCancelled so a result that arrives late is ignored in onResults.
     */
    private var isSpeechStopped = false
    /**
     * Loaded once in onViewCreated, so updateRoutesList shows the routes as they were when the
     * screen opened.
     */
    private var savedRoutes: List<WelnoVel>? = null
    
    /**
     * Either "addLocation" or an empty string, forwarded to the home fragment on place and
     * quick-access selection.
     */
    private var locationSource = ""

    companion object {
        private val TAG: String = SearchFragment::class.java.simpleName
    }

    // Helper function to create an empty Place
    private fun createEmptyPlace(): Place {
        // Used as the element at index 0 of the list built by openRouteLocations.
        return Place.builder().setId("").build()
    }

    private fun searchPlaces(query: String, currentLatLng: LatLng?) {
        // currentLatLng may be null when no location is known; the outcome arrives in one of the
        // two callbacks below.
        placesEngine.autocomplete(query, currentLatLng, ::onAutocompleteSuccess, ::onAutocompleteError)
    }

    private fun onAutocompleteSuccess(predictions: FindAutocompletePredictionsResponse) {
        // Clears the recent flag that updateRecentSearches sets, since the list now holds
        // predictions.
        searchViewModel.getRecentFlag().value = false
        val results = predictions.toPlaceItems()
        (binding.searchResultsList.adapter as SearchResultAdapter).submitList(results)

        binding.searchResultsList.isVisible = true
        binding.recentRoutesTitle.isVisible = false
        binding.recentRoutesList.isVisible = false

        if (isMultiStop){
            binding.quickAccessLayout.isVisible = false
        }
    }

    /**
     * The list keeps whatever it showed before.
     */
    private fun onAutocompleteError(it: Exception) {
        Log.w(TAG, it.toString())
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
    }

    /**
     * Maps each prediction to one result, in the same order. The result has no coordinates yet
     * (last argument null); coordinates come from the details fetch.
     */
    private fun FindAutocompletePredictionsResponse.toPlaceItems(): List<PlaceSearchResult> {
        return autocompletePredictions
            .mapTo(ArrayList(autocompletePredictions.size)) {
                // A null style argument returns the text without match highlighting.
                val fullText: CharSequence = it.getFullText(null)
                val primaryText: CharSequence = it.getPrimaryText(null)
                val secondaryText: CharSequence = it.getSecondaryText(null)
                val distanceMeters = it.distanceMeters
                val placeId = it.placeId

                PlaceSearchResult(
                    placeId, primaryText.toString(), secondaryText.toString(),
                    fullText.toString(), distanceMeters, null
                )
            }
    }

    /**
     * Enabled from the start; it is registered in onCreate with the fragment as owner, so it only
     * intercepts back while the fragment is started.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBack()
        }
    }

    private fun handleBack() {
        // The order matters when several flags are set: a waypoint search with isRecordCase also
        // true goes to the route preview, not the multi-stop screen.
        when {
            navArgs.isWaypoint -> {
                // Must be set before openRoutePreview, which reads it.
                showCurrentLocation = true
                openRoutePreview(true)
            }
            isMultiStop -> {
                // Returns with the places exactly as received, without the new selection.
                openMultiStop(navArgs.places?.toMutableList()?.toTypedArray())
            }
            isSavedLocation -> {
                openSavedLocations(false)
            }
            else -> closeSearch()
        }
    }

    /**
     * location is passed on only in the default branch.
     */
    private fun handlePlaceSelection(place: Place, latLng: LatLng, location: Location?) {
        if (isEditingPlace) {
            // -1 means no explicit position, so the index selected on the home view model is
            // replaced instead.
            if (navArgs.updatePosition != -1) {
                placesViewModel.recentPlaces[navArgs.updatePosition] = place
            } else {
                placesViewModel.recentPlaces[homeViewModel.selectedIndex] = place
            }
            REApplication.getInstance().setOpenFlag(true) // the route screen routes the changed stops again
            openRoutePreview(false)
        } else if (isMultiStop) {
            // The selected place becomes the first stop after the start point
            val places = navArgs.places?.toMutableList()
            // Example: [start, A, B] becomes [start, new, A, B]. An empty list would throw here,
            // because index 1 is past its end; a null list passes null on.
            places?.add(1, place)
            openMultiStop(places?.toTypedArray())
        } else {
            navigationRootFragment?.centerMap(latLng)
            // Zooms in to level 17 on the chosen point before leaving for the home fragment.
            navigationRootFragment?.animateCameraTo(latLng, 17.0f)
            navigateTo(
                NavigationActions.navigateToNavigationHomeFragment(
                    place, location, false, false, locationSource, false, false
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
        // Cleared again in onDestroyView.
        // isSearchOpen reads this flag; setSearchOpen would set the region flag instead, which
        // starts a gas-station search on every location fix.
        REApplication.getInstance().setSearchFlag(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SearchBindingBase.inflate(inflater)
        speechToTextBinding = binding.searchLayout
        // Set again here because a view recreated from the back stack runs onCreateView without
        // onCreate, after onDestroyView has cleared the flag.
        REApplication.getInstance().setSearchFlag(true)
        return binding.apply {
            lifecycleOwner = viewLifecycleOwner
            setFragment(this@SearchFragment)
            setViewModel(searchViewModel)
        }.root
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        navigationRootFragment?.destroySpeechRecognizer()
        // The receiver may still be registered if a permission request was never answered.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(speechResultReceiver)
        REApplication.getInstance().setSearchFlag(false)
        // and the full screen set in onViewCreated
        (activity as? REHomeActivity)?.apply {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            supportActionBar?.show()
        }
    }

    override fun onDetach() {
        super.onDetach()
        context = null
    }
    
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // The onViewCreated observer reacts to this value by running back handling, so entering
        // picture-in-picture leaves the search.
        homeViewModel.updateLive.value = isInPictureInPictureMode
    }

    override fun onResume() {
        super.onResume()
        handleSharedRoute(this)
    }

    /**
     * Every change hides quick access. Example: "ca" only updates the stored query, "caf" starts a
     * search, and "" restores the recent lists.
     */
    fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        binding.quickAccessLayout.isVisible = false
        if (text.length >= 3) {
            // Copied into a local so the null check below can be relied on.
            val currentLocation = this.currentLocation
            val currentLatLng =
                if (currentLocation != null) LatLng(currentLocation.latitude, currentLocation.longitude) else null
            searchPlaces(text.toString(), currentLatLng)
        } else if (text.isEmpty()) {
            // Clearing the text ends the post-voice state, so updateRecentSearches runs again.
            isListening = false
            updateRecentSearches()
            updateRoutesList()

            // Quick access returns only outside the multi-stop and saved-location flows.
            if (isMultiStop) {
                binding.quickAccessLayout.isVisible = false
            } else if (isSavedLocation) {
                binding.quickAccessLayout.isVisible = false
            } else {
                binding.quickAccessLayout.isVisible = true
            }
        }
        searchViewModel.getSearchQuery().value = text.toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        binding.searchFragmentLayout.endIcon.isVisible = false
        
        // Must come before the query handling at the end of this method, which may call
        // searchPlaces.
        initializePlacesEngine()
        
        // Observe PiP state with lifecycle-aware handling
        homeViewModel.updateLive.observe(viewLifecycleOwner) { isPip ->
            if (isPip) {
                onBackClicked()
            }
        }
        (activity as REHomeActivity).setFullScreen()
        // Determine location source based on navigation arguments
        locationSource = if (navArgs.isAddLocationFlow) {
            "addLocation"
        } else ""

        val currentLocation = navArgs.location
        // Store navigation arguments in private fields
        isEditingPlace = navArgs.isWaypoint
        isMultiStop = navArgs.isRecordCase
        isSavedLocation = navArgs.isEditLocationFlow
        showCurrentLocation = navArgs.isWaypointUpdate
        isAddLocation = navArgs.isAddLocationFlow
        previousPlaces = navArgs.places?.toMutableList()

        // Built once here to capture the view and the navigation location, then reused for every
        // tapped result.
        val onSuccess = OnSuccessListener<FetchPlaceResponse> { response ->
            onPlaceDetailsFetched(view, currentLocation, response)
        }
        val onError = OnFailureListener { onPlaceDetailsError(it) }

        binding.searchEditText.requestFocus()
        showKeyboard(binding.searchEditText)
        setupQuickAccessList()
        savedRoutes = WelnoVelLocations.getRecentRoutes(requireContext())
        
        // Sets the first visibility by mode; the recent-list updates below can override it.
        updateViewVisibility()

        // Starts empty. Tapping a result requests its details with the listeners above.
        binding.searchResultsList.adapter = SearchResultAdapter(searchViewModel, LinkedList()).apply {
            setListener(object : ItemActionListener<PlaceSearchResult> {
                override fun onItemAction(action: Int, item: PlaceSearchResult) {
                    fetchPlaceDetails(item, onSuccess, onError)
                }

                override fun onRefresh() {
                    TODO("Not yet implemented")
                }
            })
        }


        // Handle query from navigation args
        val query = navArgs.query
        // A non-empty query from the arguments goes through the voice-query path, which also fills
        // the edit text and searches.
        if (query.isEmpty()) {
            updateRecentSearches()
            updateRoutesList()
        } else {
            handleSpeechQuery(query)
        }
        
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Navigation Search Screen")
        AppUtils.logEvent("openScreen", bundle)

        // A second, standard screen-view event with the same screen name.
        val bundle1 = Bundle()
        bundle1.putString(FirebaseAnalytics.Param.SCREEN_NAME, "K Dash Navigation Search Screen")
        bundle1.putString(FirebaseAnalytics.Param.SCREEN_CLASS, SearchFragment::class.simpleName)
        bundle1.putString("screenname", "K Dash Navigation Search Screen")
        AppUtils.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle1)
    }

    private fun updateViewVisibility() {
        // Multi-stop and saved-location flows hide quick access and recent routes.
        if (isMultiStop || isSavedLocation) {
            binding.quickAccessLayout.isVisible = false
            binding.recentRoutesList.isVisible = false
            binding.recentRoutesTitle.isVisible = false
        } else {
            // Show all views initially
            binding.quickAccessLayout.isVisible = true
            binding.recentRoutesList.isVisible = true
            binding.recentRoutesTitle.isVisible = true
        }
    }

    private fun hideResultViews() {
        binding.quickAccessLayout.isVisible = false
        binding.recentRoutesTitle.isVisible = false
        binding.recentRoutesList.isVisible = false
        binding.searchDivider.isVisible = false
        binding.searchResultsList.isVisible = false
    }

    fun onSpeechCancelled() {
        // Set first so that a result already on its way is dropped.
        isSpeechStopped = true
        binding.searchLayout.speechContainer.isVisible = false
        if (isMultiStop) {
            binding.quickAccessLayout.isVisible = false
        } else {
            binding.quickAccessLayout.isVisible = true
        }
        binding.searchResultsList.isVisible = true
        updateRecentSearches()
        updateRoutesList()
    }
    
    /**
     * Logs the voice search start, whose status is taken from the application's isPaused flag. It
     * then either listens at once or asks for permission first.
     */
    private fun startVoiceSearch() {
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Navigation Search Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "destination_search_initiation")
        bundle.putString("eventLabel", "Audio")
        if(REApplication.getInstance().isPaused){
            bundle.putString("connection_status","active")
        } else {
            bundle.putString("connection_status","inactive")
        }
        AppUtils.logEvent("k_dash_navigation", bundle)

        val hasAudioPermission = navigationRootFragment?.hasRecordAudioPermission() == true
        if (hasAudioPermission && getContext() != null) {
            // Empties the adapter so old results do not reappear when the list is shown again.
            val da: List<PlaceSearchResult> = emptyList()
            (binding.searchResultsList.adapter as SearchResultAdapter).submitList(da)
            (binding.searchResultsList.adapter as SearchResultAdapter).notifyDataSetChanged()
            binding.searchResultsList.isVisible = false

            // Reset so results from this session are accepted.
            isSpeechStopped = false
            speechToTextBinding.recognizedText.text = ""
            speechToTextBinding.errorText.text = ""
            // Built before the listener is attached; startListening uses it at the end of this
            // branch.
            val speechRecognizerIntent = navigationRootFragment?.createSpeechIntent()
            hideResultViews()
            binding.searchLayout.speechContainer.isVisible = true

            // Attached to the shared recognizer before startListening; if the recognizer is null,
            // nothing listens.
            speechRecognizer?.setRecognitionListener(object : RecognitionListener {
                override fun onReadyForSpeech(params: Bundle?) {
                    isListening = false
                    speechToTextBinding.statusText.isVisible = true
                    speechToTextBinding.statusText.text = requireContext().getString(R.string.listening)
                }

                override fun onBeginningOfSpeech() {}

                override fun onRmsChanged(rmsdB: Float) {}

                override fun onBufferReceived(buffer: ByteArray?) {}

                override fun onEndOfSpeech() {}

                override fun onError(error: Int) {
                    // When an error occurs (like no match, timeout), set isListening to false
                    isListening = false
                    // Only network timeout and no-match show a message; every other error only
                    // resets isListening.
                    when (error) {
                        SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> {
                            // Posted to the UI thread; if the fragment has no activity, nothing is
                            // shown.
                            activity?.runOnUiThread {
                                speechToTextBinding.errorText.text = getString(R.string.dint_get_that)
                                speechToTextBinding.statusText.isVisible = false
                                println("")
                            }
                        }

                        SpeechRecognizer.ERROR_NO_MATCH -> {
                            activity?.runOnUiThread {
                                speechToTextBinding.errorText.text = getString(R.string.dint_get_that)
                                speechToTextBinding.statusText.isVisible = false
                            }
                        }
                    }
                }

                override fun onResults(result: Bundle?) {
                    if (!isSpeechStopped) {
                        // Marks the post-voice state, which holds until the text is cleared.
                        isListening = true
                        speechToTextBinding.statusText.text = ""
                        val resultsPartial = result?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                        // Takes the first candidate. Example: a spoken "coffee" shows "coffee" and
                        // searches for it.
                        val query = resultsPartial?.get(0)
                        speechToTextBinding.recognizedText.text = query
                        speechRecognizer?.stopListening()
                        // The recognizer is torn down after each result.
                        navigationRootFragment?.destroySpeechRecognizer()
                        query?.let(::handleSpeechQuery)
                        binding.searchLayout.speechContainer.isVisible = false
                    }
                }

                override fun onPartialResults(partialResults: Bundle?) {
                    Timber.tag(TAG).d("onPartialResults: ")
                }

                override fun onEvent(eventType: Int, params: Bundle?) {
                    Timber.tag(TAG).d("onEvent: ")
                }
            })
            // Runs only after the listener is attached, so no callback is missed.
            speechRecognizer?.startListening(speechRecognizerIntent)
        } else if (getContext() != null) {
            // Waits for the permission answer, which arrives as a local broadcast with the action
            // "record_audio".
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
                speechResultReceiver,
                IntentFilter("record_audio")
            )
            navigationRootFragment?.requestRecordAudioPermission()
        }
    }

    private val speechResultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Granted calls startVoiceSearch again, which now takes the listening branch; refused
            // shows a toast.
            if ("record_audio" == intent.action) {
                val permissionStatus = intent.getBooleanExtra("permissionStatus", false)
                if (permissionStatus) {
                    startVoiceSearch()
                } else activity?.let {
                    Toast.makeText(
                        requireActivity(),
                        resources.getString(R.string.text_settings_enable),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                // Unregisters in both cases, so each permission request is handled once.
                LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(this)
            }
        }
    }

    private fun fetchPlaceDetails(
        place: PlaceSearchResult,
        onSuccess: OnSuccessListener<FetchPlaceResponse>,
        onError: OnFailureListener
    ) {
        val poi = WelnoVelLocations.getMyRecentLocationList(context)
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Navigation Search Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "destination_entered")
        
        // contains uses equality, so a tapped result is counted as a recent location only if it
        // equals a stored one.
        if (poi.contains(place)) {
            bundle.putString("click_type", "recent_locations")
        }else{
            bundle.putString("click_type", "suggested")
        }
        bundle.putString("eventLabel", place.primaryText)
        if(REApplication.getInstance().isPaused){
            bundle.putString("connection_status","active")
        } else {
            bundle.putString("connection_status","inactive")
        }
        AppUtils.logEvent("k_dash_navigation", bundle)

        // Throws when detached, after the analytics event has already been logged.
        if (context == null) {
            throw IllegalStateException("Fragment " + this + "not attached to context")
        }
        this.selectedPlace = place
        // Only these six fields are requested; onPlaceDetailsFetched needs LAT_LNG to continue.
        val placeFields = listOf(
            Place.Field.ID,
            Place.Field.NAME,
            Place.Field.LAT_LNG,
            Place.Field.TYPES,
            Place.Field.ADDRESS,
            Place.Field.PHOTO_METADATAS
        )

        hideKeyboard()
        // The loading state ends in onPlaceDetailsFetched or onPlaceDetailsError.
        showLoading()
        placesEngine.fetchPlace(selectedPlace.placeId, placeFields, onSuccess, onError)
    }

    private fun openRouteLocations(waypoints: List<RouteWaypoint>) {
        // Example: waypoints A(1, 2, id "x") and B(no latitude, 3) give [placeholder, A]. Any
        // waypoint lacking a coordinate is skipped.
        val places = ArrayList<Place>()
        places.add(0, createEmptyPlace())
        for (waypoint in waypoints) {
            val name = waypoint.name
            val lat = waypoint.latitude
            val lng = waypoint.longitude
            if (lat != null && lng != null) {
                val latLng = LatLng(lat, lng)
                // An id that is null or empty becomes an empty string, so the non-null assertion
                // below does not throw.
                val country = if (waypoint.placeId != null && waypoint.placeId!!.isNotEmpty()) {
                    waypoint.placeId
                } else {
                    ""
                }
                val place = Place
                    .builder()
                    .setName(name)
                    .setId(country!!)
                    .setLatLng(latLng)
                    .setTypes(listOf(Place.Type.GEOCODE))
                    .build()
                places.add(place)
            }
        }

        // Forwards showCurrentLocation and isEditingPlace to the route screen.
        navigateTo(
            NavigationActions.navigateToRouteFragment(
                false, null, places.toTypedArray(), false, false, showCurrentLocation,
                false, false, false, false, null, false, false, isEditingPlace, true
            )
        )
    }

    private fun onPlaceDetailsFetched(
        view: View,
        currentLocation: Location?,
        response: FetchPlaceResponse
    ) {
        // Returns without hiding the loading state when the fragment is detached.
        if (getContext() == null) {
            return
        }
        
        val place = response.place
        val latLng = place.latLng
        // Without coordinates the selection stops here and nothing is saved.
        if (latLng == null) {
            Log.w(TAG, "Place ($place) has no LatLng: ")
            hideLoading()
            return
        }

        // Saved before navigating, since saveRecentLocation reads selectedPlace and the attached
        // context.
        saveRecentLocation(latLng)
        hideLoading()

        handlePlaceSelection(place, latLng, currentLocation)
    }
    

    private fun onPlaceDetailsError(it: Exception) {
        hideLoading()
        Log.w(TAG, it.toString())
    }

    private fun setupQuickAccessList() {
        if (getContext() != null) {
            // Items come from the stored quick-access points; taps reach onItemAction.
            binding.quickAccessList.adapter = SelectedPoiAdapter(
                WelnoVelLocations.getSelectedQuickAccessPois(requireContext()), requireContext(), this
            )
        }
    }

    private fun saveRecentLocation(latLng: LatLng) {
        if (context != null) {
            val poi = WelnoVelLocations.getMyRecentLocationList(context)
            // Rebuilds the tapped result with the fetched coordinates and no distance.
            val placeItem = PlaceSearchResult(
                selectedPlace.placeId, selectedPlace.primaryText, selectedPlace.secondaryText,
                selectedPlace.formattedAddress, null, latLng)

            // Choosing the same place again adds no duplicate.
            if (!poi.contains(placeItem)) {
                WelnoVelLocations.addRecentLocation(placeItem, context)
            }
        }
    }

    override fun onRouteSelected(route: WelnoVel?) {
        Timber.tag("TAG").d("selected Route = " + route?.waypoints?.get(0)?.name)
        Timber.tag("TAG").d("selected Route = " + route?.waypoints?.size)
        // A null route or null waypoints does nothing.
        route?.waypoints?.let { openRouteLocations(it) }
    }

    fun closeSearch() {
        // Goes home with no place and an empty source; the last flag is true, as in onItemAction.
        navigateTo(NavigationActions.navigateToNavigationHomeFragment(null, null, false, false, "", false, false, true))
    }

    // Clears the typed query if there is one, otherwise starts voice search
    fun onSpeechButtonClicked(v: View) {
        // Both branches refresh the lists directly, without waiting for a text-change callback.
        if (binding.searchEditText.text.isNotEmpty()) {
            binding.searchEditText.text.clear()
            updateRecentSearches()
            updateRoutesList()
        } else {
            hideKeyboard()
            startVoiceSearch()
        }
    }

    fun onSavedLocationsClicked(v: View) {
        openSavedLocations(true)
    }

    /**
     * Called from the quick-access list; the action code is ignored.
     */
    override fun onItemAction(action: Int, item: Location) {
        if (isEditingPlace) {
            // In an edit, the item goes to the route screen as its location.
            navigateTo(
                NavigationActions.navigateToRouteFragment(
                    false, null, null, false, false, false, false, false, false, false, item
                )
            )
        } else {
            navigateTo(
                NavigationActions.navigateToNavigationHomeFragment(
                    null, item, false, false, locationSource, false, false, true
                )
            )
        }
    }

    fun onCloseClicked() {
        closeSearch()
    }

    fun onBackClicked() {
        handleBack()
    }

    override fun onRefresh() {}

    fun onDismissClicked() {
        closeSearch()
    }

    private fun handleSpeechQuery(query: String) {
        // Also used for a query from the navigation arguments, so that path is logged with the
        // click type "audio" as well.
        hideResultViews()
        searchViewModel.getSearchQuery().value = query
        
        // An empty query hides the lists and logs, but starts no search.
        if (query.isNotEmpty()) {
            binding.searchEditText.setText(query)
            val currentLocation = this.currentLocation
            val currentLatLng = currentLocation?.let { LatLng(it.latitude, it.longitude) }
            searchPlaces(query, currentLatLng)
        }
        
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Navigation Search Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "destination_entered")
        bundle.putString("eventLabel", query)
        bundle.putString("click_type","audio")
        if(REApplication.getInstance().isPaused){
            bundle.putString("connection_status","active")
        } else {
            bundle.putString("connection_status","inactive")
        }
        AppUtils.logEvent("k_dash_navigation", bundle)
    }

    private fun updateRecentSearches() {
        // Returns early while detached, because requireContext below would throw.
        if (isListening || getContext() == null) return  // Don't update if we're currently listening
        
        val recentLocations = WelnoVelLocations.getMyRecentLocationList(requireContext())
        binding.apply {
            // A non-empty list shows recent locations and sets the recent flag that
            // onAutocompleteSuccess clears; otherwise the list is hidden.
            if (!recentLocations.isNullOrEmpty()) {
                searchViewModel.getRecentFlag().value = true
                searchResultsList.isVisible = true
                (searchResultsList.adapter as SearchResultAdapter).submitList(recentLocations)
            } else {
                searchResultsList.isVisible = false
            }
        }
    }
    
    private fun updateRoutesList() {
        // Multi-stop, saved-location and add-location flows never show saved routes.
        if (isMultiStop || isSavedLocation || isAddLocation) {
            binding.recentRoutesTitle.isVisible = false
            binding.recentRoutesList.isVisible = false
        } else {
            val routeList = savedRoutes
            binding.apply {
                if (routeList != null && routeList.isNotEmpty()) {
                    recentRoutesTitle.isVisible = true
                    recentRoutesList.isVisible = true
                    // Rebuilt on each call; the fragment handles both route clicks and errors.
                    recentRoutesList.adapter = RouteListAdapter(routeList, this@SearchFragment, this@SearchFragment)
                } else {
                    recentRoutesTitle.isVisible = false
                    recentRoutesList.isVisible = false
                }
            }
        }
    }

    /**
     * Matches any run of punctuation or symbol characters other than '.'.
     */
    private val specialCharPattern = Pattern.compile("[\\p{P}\\p{S}&&[^.]]+") // Exclude '.' from filtering
    private val specialCharFilter = InputFilter { source, _, _, _, _, _ ->
        if (source != null && specialCharPattern.matcher(source ?: "").find()) "" else null
    }

    private fun initializePlacesEngine() {
        Log.d(TAG, "initializePlacesEngine")
        placesEngine = PlacesSearchClient(requireContext())
        // Uses the device locale and the API key from the app configuration.
        placesEngine.initialize(Locale.getDefault(), AppUtils.getAppConfig().apiKey)
        placesEngine.setSearchRadius(5000.0)
    }
    
    private fun openMultiStop(placesArray: Array<Place>?) {
        // Passes the places array and the waypoint-from-navigation argument to the navigation
        // screen.
        navigateTo(NavigationActions.navigateToNavigationFragment(placesArray, false, navArgs.isWaypointFromNavigation, null, true))
    }

    private fun openRoutePreview(isBack: Boolean) {
        // isBack is true only from handleBack, which also set showCurrentLocation true just
        // before.
        navigateTo(
            NavigationActions.navigateToRouteFragment(
                false, null, null, false, false, showCurrentLocation, false, true,
                false, false, null, false, false, false, false, isBack
            )
        )
    }

    private fun openSavedLocations(isFromClick: Boolean) {
        // isFromClick is true from the saved-locations button and false from back.
        navigateTo(NavigationActions.navigateToCategoriesAndSavedLocationFragment(null, isFromClick, isEditingPlace))
    }

}
