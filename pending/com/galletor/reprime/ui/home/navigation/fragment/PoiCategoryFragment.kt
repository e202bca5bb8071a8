package com.galletor.reprime.ui.home.navigation.fragment

import a00.a_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.databinding.RecyclerBindingBase
import app.welnovel.WelnoVelLocations
import app.viewmodel.ToggleStateViewModel
import cluster.ClusterMessageHandler
import com.galletor.reprime.places.dummydata.Location
import com.galletor.reprime.places.dummydata.RePois
import places.ui.ItemActionListener
import places.ui.ItemPositionListener
import places.ui.PoiCategoryAdapter
import preferences.PreferenceHelper

/**
 * Lists quick-access POI categories. Tapping toggles a category in preferences and syncs with the
 * cluster; the action button opens navigation to the location.
 */
class PoiCategoryFragment : BaseNavigationFragment(), ItemActionListener<Location>,
    ItemPositionListener<Location> {

    private lateinit var binding: RecyclerBindingBase
    private val viewModel: ToggleStateViewModel by activityViewModels()

    private var poiList: MutableList<RePois> = ArrayList()
    private var selectedCategories: ArrayList<String> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = RecyclerBindingBase.inflate(inflater).also {
            it.lifecycleOwner = this@PoiCategoryFragment
        }

        // Order matters: the list must be loaded before it is marked. Both happen before
        // setupAdapter in onViewCreated.
        loadQuickAccessLocations()
        markSelectedCategories()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()
    }

    private fun setupAdapter() {
        binding.recyclerView.adapter = PoiCategoryAdapter(poiList, requireContext(),this, this)
    }

    private fun loadQuickAccessLocations() {
        poiList = WelnoVelLocations.getQuickAccessLocationList(requireContext())
        // Drops the first group. An empty list throws IndexOutOfBoundsException.
        poiList.removeAt(0)
    }

    private fun markSelectedCategories() {
        val preselectedCategories =
            PreferenceHelper.getInstance(requireContext()).get4PoiCategories()

        // After removal, at least three groups are required, with the third holding at least two
        // locations. Otherwise this throws IndexOutOfBoundsException.
        val fetchFoodData = poiList[0]
        val gas = poiList[1]
        val hills = poiList[2]

        val food = fetchFoodData.locations[0]
        val poiHospital = gas.locations[0]
        val poiHotel = hills.locations[0]
        val poiGarage = hills.locations[1]

        // Stored categories are matched by equality; unmatched entries are ignored.
        for (preselectedCategory in preselectedCategories) {
            if (preselectedCategory == food.category) {
                food.isSelected = true
            }
            if (preselectedCategory == poiHospital.category) {
                poiHospital.isSelected = true
            }
            if (preselectedCategory == poiHotel.category) {
                poiHotel.isSelected = true
            }
            if (preselectedCategory == poiGarage.category) {
                poiGarage.isSelected = true
            }
        }

    }

    override fun onRefresh() {
        val logger = a_2.a.f("CategoryFragment")
        logger.a("showInfoLayout: ")
    }

    override fun onItemSelected(position: Int, item: Location) {
        println("Testing sync category${item.category}")
        selectedCategories.clear()
        // The stored list replaces the field, so clear() only emptied the old list.
        selectedCategories =
            PreferenceHelper.getInstance(requireContext()).get4PoiCategories()

        // Flips the flag and keeps the stored list in step with it.
        if (!item.isSelected) {
            item.isSelected = true
            selectedCategories.add(item.category)
        } else if (item.isSelected) {
            item.isSelected = false
            selectedCategories.remove(item.category)
        }
        // An empty selection is saved as null.
        if (selectedCategories.isNotEmpty()) {
            PreferenceHelper.getInstance(requireContext())
                .set4PoiCategories(selectedCategories)
        } else {
            PreferenceHelper.getInstance(requireContext())
                .set4PoiCategories(null)
        }

        // Every row is redrawn because selection flags live on the shared items.
        binding.recyclerView.adapter?.notifyDataSetChanged()

        // Sync runs after saving, so the cluster receives the updated categories.
        ClusterMessageHandler.syncWithCluster(
            requireContext(),
            PreferenceHelper.getInstance(requireContext())
        )

    }


    override fun onItemAction(position: Int, item: Location) {
        // A null toggle state counts as false and goes to navigation home.
        if (viewModel.toggleState.value == true) {
            navigateTo(
                CategoriesSavedLocationDirections.toRoute(
                    addWayPoint = false,
                    location = null,
                    route = null,
                    showLocations = false,
                    bctFlow = false,
                    tbtAutoPlayCallback = false,
                    tbtFurtherCallback = false,
                    autoNavigationStart = false,
                    continueTrip = false,
                    showQuickaccess = false,
                    destinationLocation = item
                )
            )
        } else {
            navigateTo(
                CategoriesSavedLocationDirections.toNavigationHome(
                    null,
                    destinationLocation = item,
                    shouldNavigate = true,
                    false,
                    "",
                    false
                )
            )
        }

    }

}
