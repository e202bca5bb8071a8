package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import trip.Trip
import com.google.android.gms.maps.model.Marker
import com.google.android.libraries.places.api.model.Place
import curated.CuratedPoi
import nearby.search.SearchResult

/**
 * State of the route-planning screen (RouteFragment, its destination list and its bindings):
 * which panel shows, the POI search results and curated POIs of the chosen category, and the
 * markers drawn for them.
 */
class RouteViewModel : ViewModel() {
    // destination list
    val collapsedLive = MutableLiveData(false)
    val expandedLive = MutableLiveData(false)
    val editMode = MutableLiveData(false)
    val emptyStateVisible = MutableLiveData(false)
    val placeholderAdded = MutableLiveData(false)
    val placeholderVisible = MutableLiveData(false)
    val hasWaypoints = MutableLiveData(false)
    val waypointMode = MutableLiveData(false)
    /** A stop's row is open for a category's POI (rideViewModel.selectedIndex); the card and its details fill it. */
    val waypointAddingLive = MutableLiveData(false)
    val isWaypointMode: MutableLiveData<Boolean> get() = waypointAddingLive
    /** The route screen's saved-place pick replaces the stop whose row is open (waypointAddingLive), so they are one. */
    val routeListVisible: MutableLiveData<Boolean> get() = waypointAddingLive
    val waypointPendingLive = MutableLiveData(false)
    val addEnabled = MutableLiveData(false)
    val pinVisible = MutableLiveData(false)
    val clearLive = MutableLiveData(false)

    // route
    val loading = MutableLiveData(false)
    val calculatingRoute = MutableLiveData(false)
    val routeNotFound = MutableLiveData(false)
    val routeRestricted = MutableLiveData(false)
    val routeReady = MutableLiveData(false)
    val routeReadyLive = MutableLiveData(false)
    val routeSummaryVisible = MutableLiveData(false)
    val routeLoaded = MutableLiveData(false)
    val routeUpdating = MutableLiveData(false)
    val routeVisible = MutableLiveData(false)
    val routeDetailsLive = MutableLiveData(false)
    val refreshingLive = MutableLiveData(false)
    val stopRequestedLive = MutableLiveData(false)
    val navigationActive = MutableLiveData(false)
    val navigationActiveLive = MutableLiveData(false)
    val panelVisible = MutableLiveData(false)
    val hasPlacesLive = MutableLiveData(false)
    val placeLive = MutableLiveData<Place?>()
    val tripLive = MutableLiveData<Trip?>()
    val primaryRoute = MutableLiveData<Any?>()
    val alternateRoute = MutableLiveData<Any?>()

    // POI search
    var category: String = ""
    val searchResults: MutableList<SearchResult> = mutableListOf()
    val curatedPois: MutableList<CuratedPoi> = mutableListOf()
    val markers: MutableList<Marker?> = mutableListOf()
    val isGooglePlace = MutableLiveData(false)
    val isCuratedPoiSelected = MutableLiveData(false)
    /** A dealer row's pick sets isDealerClicked; the location fix reads it as dealerMode, so they are one. */
    val dealerMode: MutableLiveData<Boolean> get() = isDealerClicked
    val showingPlaces = MutableLiveData(false)
    val resultsShown = MutableLiveData(false)
    /** The nearby results show in the same list as the curated ones, so this is resultsShown. */
    val poiResultsVisible: MutableLiveData<Boolean> get() = resultsShown
    val noResultsFound = MutableLiveData(false)
    val showAllPois = MutableLiveData(false)
    val showPoiCategory = MutableLiveData(false)
    val showCuratedLive = MutableLiveData(false)
    val confirmVisible = MutableLiveData(false)
    val searchActive = MutableLiveData(false)
    val searchActiveLive = MutableLiveData(false)
    val pickerVisibleLive = MutableLiveData(false)

    // saving a location
    // One flag for the save sheet: RouteFragment opens it as hasError and closes it under the other names.
    val showSaveLocationSheet = MutableLiveData(false)
    val saveSheetVisible get() = showSaveLocationSheet
    val savePromptVisible get() = showSaveLocationSheet
    val showLocationSaved = MutableLiveData(false)
    val showDuplicateLocation = MutableLiveData(false)
    val savedLocationsLive = MutableLiveData(false)
    val hasError get() = showSaveLocationSheet
    val toastMessage = MutableLiveData<String?>()

    // dealer search and the route sheet
    val isDealerClicked = MutableLiveData(false)
    var selectedDealerName: String = ""
    val isBottomsheetVisible = MutableLiveData(false)
    val isSheetVisible = MutableLiveData(false)
    val reOrderEnabled = MutableLiveData(false)
}
