/*
 * Lets the user choose up to five quick-access locations from a categorized list, shows the
 * current choice, and saves it to WelnoVelLocations storage. onCreateView loads the category list
 * and stored count, then onViewCreated reads the stored selection and builds both adapters;
 * CategoryAdapter reports taps back through onItemAction, which edits the in-memory selection and
 * saves the count. onAddConfirmClicked saves the selection, marks matching locations active and
 * then leaves the screen. Back presses, navigateUp and the route-shared callbacks all go through
 * refreshSelectionState, which resyncs the count and picks the exit destination from the
 * navigation argument.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.rena.galletor.reprime.R
import app.databinding.RePoiBinding
import app.nav.PoiFragmentArgs
import app.welnovel.WelnoVelLocations
import app.ui.AppUtils
import app.viewmodel.PoiViewModel
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.places.dummydata.Location
import com.galletor.reprime.places.dummydata.RePois
import places.ui.CategoryAdapter
import places.ui.SelectedPoiAdapter
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity
import listeners.ErrorListener
import places.ui.ItemActionListener

class RePoiFragment : BaseNavigationFragment(), ItemActionListener<Location>, ErrorListener {
    private lateinit var binding: RePoiBinding
    lateinit var quickAccessPoiAdapter: CategoryAdapter
    /**
     * Replaced in onCreateView by the stored count, so the initial 2 only matters if that read
     * never runs.
     */
    private var selectedCount: Int = 2
    private  var quickAccessEnabled: Boolean =false
    private var poiList: MutableList<RePois> = mutableListOf()
    private lateinit var selectedPOIs: MutableList<Location>
    /**
     * Enabled from creation, so every back press goes through refreshSelectionState instead of the
     * default pop.
     */
    private val backPressCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                refreshSelectionState()
            }
        }
    private val navArgs by navArgs<PoiFragmentArgs>()
    private val viewModel: PoiViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as owner, so the callback only acts while this fragment is
        // started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RePoiBinding.inflate(inflater).apply {
            // The fragment and view model are bound so the layout can call the click handlers
            // below and read the error flag.
            setFragment(this@RePoiFragment)
            setViewModel(this@RePoiFragment.viewModel)
            lifecycleOwner = viewLifecycleOwner
        }
        // Must run before onViewCreated, which hands poiList to CategoryAdapter.
        loadQuickAccessPois()
        selectedCount = WelnoVelLocations.getSelectedPoiCount(requireContext())
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        handleSharedRoute(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.navigationContent?.titleText?.text = requireContext().getString(R.string.all_locations)
        (activity as REHomeActivity).onNavigationScreenOpened()
        binding.navigationContent.endIcon.visibility = View.GONE
        // True when the screen was opened from the route screen; it decides whether leaving goes
        // to the route screen or to navigation home.
        quickAccessEnabled = navArgs.isFromRouteFragment
        selectedPOIs = WelnoVelLocations.getSelectedQuickAccessPois(requireContext())
        // The adapter receives this fragment as its listener, so taps arrive in onItemAction.
        quickAccessPoiAdapter = CategoryAdapter(poiList, requireContext(), this)
        binding.quickAccessPoiList.adapter = quickAccessPoiAdapter
        setupSelectedList()
        AppUtils.logEvent("openScreen", Bundle().apply {
            putString("screenname", "K Dash Quick Access Location Screen")
        })
        AppUtils.logEvent("screen_view", Bundle().apply {
            putString("screen_name", "K Dash Quick Access Location Screen")
            putString("screen_class", RePoiFragment::class.simpleName)
            putString("screenname", "K Dash Quick Access Location Screen")
        })
    }

    private fun loadQuickAccessPois() {
        if(context !=null){
            poiList = WelnoVelLocations.getQuickAccessLocationList(requireContext())
        }
    }

    private fun setupSelectedList() {
        // A new adapter is built on each call, so callers use this to redraw after selectedPOIs
        // changes; no listener is passed, so the selected list sends no actions back.
        binding.poiList.adapter = SelectedPoiAdapter(selectedPOIs,binding.poiList.context, null)
    }

    private fun refreshSelectionState() {
        if (context != null) {
            // The count is recomputed from the stored selection, so in-memory edits that were
            // never confirmed do not change it.
            WelnoVelLocations.saveSelectedPoiCount(
                WelnoVelLocations.getSelectedQuickAccessPois(requireContext()).size,
                requireContext()
            )
            if (WelnoVelLocations.getSelectedQuickAccessPois(requireContext()).size == 0) {
                WelnoVelLocations.saveSelectedPoiCount(0, requireContext())
            }
            if (quickAccessEnabled) {
                showContentState()
            } else {
                showEmptyState()
            }
        }
    }

    fun showEmptyState() {
        val action = RePoiFragmentDirections.actionRePoiToNavigationHome(null, null, false)
        navigateTo(action)
    }


    fun showContentState() {
        val action = RePoiFragmentDirections.actionRePoiToRoute(
            false, null, null, false, false, false, false, false, false, false, null, true
        )
        navigateTo(action)
    }
    /**
     * Sharing a route exits the screen the same way a back press does.
     */
    override fun onTbtRouteShared() {
        refreshSelectionState()
    }
    override fun navigateUp() {
        refreshSelectionState()
    }
    override fun onBctRouteShared() {
        refreshSelectionState()
    }
    override fun onItemAction(actionType: Int, item: Location) {
        // Below five selected locations a selection is added; otherwise the item is only removed
        if(selectedPOIs.size<5){
          if (item.isActive)  {
              selectedPOIs.add(item)
              selectedCount++
              WelnoVelLocations.saveSelectedPoiCount(selectedCount, requireContext())
          }

            else{
                // The stored entry is copied with the tapped item's flag before comparing, so the
                // flag is ignored. For example, an inactive tap matches an entry that was stored
                // active but is otherwise equal.
                if (selectedPOIs.removeAll { it.copy(isActive = item.isActive) == item }) selectedCount--
                WelnoVelLocations.saveSelectedPoiCount(selectedCount, requireContext())
            }

        }else {
            // At five entries, an active tap on a new location matches nothing, so the list and
            // count stay at five.
            if (selectedPOIs.removeAll { it.copy(isActive = item.isActive) == item }) selectedCount--
            WelnoVelLocations.saveSelectedPoiCount(selectedCount, requireContext())
        }

        setupSelectedList()
    }

    override fun onRefresh() {
        // Sets the view model's error flag; onErrorConfirmClicked clears it again.
        viewModel?.errorVisible()?.value = true
    }

    /**
     * The View parameter is unused; only the click matters.
     */
    fun onErrorConfirmClicked(view: View) {
        val bundle = Bundle().apply {
            putString("screenname", "K Dash Quick Access Location Screen")
            putString("eventCategory", "k_dash_navigation")
            putString("eventAction", "quick_access_error_confirmation")
            putString("eventLabel", "Ok")
            // The connection status sent is "active" when the application reports it is
            // refreshing, and "inactive" otherwise.
            if (REApplication.getInstance().isRefreshing){
                putString("connection_status", "active")
            }else{
                putString("connection_status", "inactive")
            }
        }
        AppUtils.logEvent("k_dash_navigation", bundle)
        viewModel.errorVisible().value = false
        setupSelectedList()
    }

    fun onAddConfirmClicked(view: View) {
        WelnoVelLocations.saveQuickAccessPois(selectedPOIs,requireContext())
       // The selection is read back from storage, so later steps use the saved form, not the
       // edited list.
       selectedPOIs= WelnoVelLocations.getSelectedQuickAccessPois(requireContext())

       for (poi in poiList) {
           for (location in poi.locations) {
               for (poi1 in selectedPOIs){

                   // Place ids are compared case-sensitively. A match only sets isActive to true; a
                   // location that is no longer chosen keeps whatever flag it had.
                   if(poi1.placeId.equals(location.placeId, false)){
                       location.isActive=true
                   }

               }
           }
           // Runs once per category, after that category's locations are marked, so storage is
           // rewritten on every pass.
           WelnoVelLocations.saveQuickAccessList(poiList, requireContext())
           val savedLocations: MutableList<Location>? =
               WelnoVelLocations.getQuickAccessLocationList(requireContext())[0].locations
           WelnoVelLocations.replaceSavedLocations(
               savedLocations as java.util.ArrayList<Location>,
               requireContext()
           )
       }
        WelnoVelLocations.saveSelectedPoiCount(
            WelnoVelLocations.getSelectedQuickAccessPois(requireContext()).size,
            requireContext()
        )
        if (WelnoVelLocations.getSelectedQuickAccessPois(requireContext()).size == 0) {
            WelnoVelLocations.saveSelectedPoiCount(0, requireContext())
        }
        // Confirming leaves the screen the same way refreshSelectionState does.
        if (quickAccessEnabled) {
            showContentState()
        } else {
            showEmptyState()
        }

        val bundle = Bundle().apply {
            putString("screenname", "K Dash Quick Access Location Screen")
            putString("eventCategory", "k_dash_navigation")
            putString("eventAction", "quick_access_location_add_confirmed")
            // The label is the count tracked by onItemAction, not the stored selection size saved
            // above.
            putString("eventLabel", "$selectedCount")
            if (REApplication.getInstance().isRefreshing){
                putString("connection_status", "active")
            }else{
                putString("connection_status", "inactive")
            }
        }
        AppUtils.logEvent("k_dash_navigation", bundle)

    }


}
