package com.galletor.reprime.ui.home.navigation.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import app.databinding.RePoiDetailViewBinding
import app.nav.PoiDetailFragmentArgs
import app.ui.AppUtils
import app.viewmodel.RoutePlanViewModel
import com.galletor.reprime.application.REApplication
import places.search.PlacesSearchClient
import java.util.Locale

/**
 * Details of a POI tapped on the route screen's cards: the place is fetched by its id and shown;
 * directions put it in the stop the route screen handed over, else hand it back to the route screen (or to
 * the navigation home when not opened from there).
 */
class REPOIDetailFragment : BaseNavigationFragment() {

    private lateinit var binding: RePoiDetailViewBinding
    private val navArgs: PoiDetailFragmentArgs by navArgs()
    private lateinit var placesEngine: PlacesSearchClient
    private var place: Place? = null
    private val routeDataModel: RoutePlanViewModel by activityViewModels()

    companion object {
        private val TAG: String = REPOIDetailFragment::class.java.simpleName
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateUp()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so back returns to the screen that
        // opened the details only while they are shown.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RePoiDetailViewBinding.inflate(inflater, container, false)
        binding.directionsButton.setOnClickListener { onDirectionsClicked(it) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        placesEngine = PlacesSearchClient(requireContext())
        placesEngine.initialize(Locale.getDefault(), AppUtils.getAppConfig().apiKey)
        val placeId = navArgs.placeId ?: return
        val placeFields = listOf(
            Place.Field.ID,
            Place.Field.NAME,
            Place.Field.LAT_LNG,
            Place.Field.TYPES,
            Place.Field.ADDRESS
        )
        showLoading()
        placesEngine.fetchPlace(placeId, placeFields, ::onPlaceDetailsFetched, ::onPlaceDetailsError)
    }

    private fun onPlaceDetailsFetched(response: FetchPlaceResponse) {
        // A response that arrives after detach is ignored.
        if (context == null) {
            return
        }
        hideLoading()
        place = response.place
        binding.nameText.text = response.place.name
        binding.addressText.text = response.place.address
    }

    private fun onPlaceDetailsError(it: Exception) {
        hideLoading()
        Log.w(TAG, it.toString())
    }

    fun onDirectionsClicked(v: View) {
        val place = place ?: return
        if (navArgs.isFromRouteFragment && (navArgs.isUpdate || navArgs.updatePosition > 0)) {
            // The stop the route screen handed over (the row opened, or its empty stop) takes the place,
            // as a typed place in a stop's search does; the route screen routes the changed stops again.
            routeDataModel.recentPlaces[navArgs.updatePosition] = place
            REApplication.getInstance().setOpenFlag(true)
            navigateTo(NavigationDirections.toRoute(isFromSearchFragment = true))
        } else if (navArgs.isFromRouteFragment) {
            navigateTo(NavigationDirections.toRoute(place = place, isFromREPOiDetailFragment = true))
        } else {
            navigateTo(NavigationDirections.toNavigationHome(place = place, isFromREPOIDetailFragment = true))
        }
    }
}
