/*
 * Lists quick-access POI categories and lets the user toggle which of them are stored as
 * preselected categories in PreferenceHelper. onCreateView loads the list and marks the stored
 * categories active. onViewCreated then gives that same list to the adapter, so the rows start in
 * their marked state. A toggle changes the item in place, writes the category list back, refreshes
 * the rows and syncs preferences with the cluster. The action callback opens a route or the
 * navigation home screen, depending on the shared connection flag.
 */
package com.galletor.reprime.ui.home.navigation.fragment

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
import timber.log.Timber

class PoiCategoryFragment : BaseNavigationFragment(), ItemActionListener<Location>,
    ItemPositionListener<Location> {

    private lateinit var binding: RecyclerBindingBase
    /**
     * Scoped to the activity, so the connection flag read in onItemAction is shared with other
     * fragments of that activity.
     */
    private val viewModel: ToggleStateViewModel by activityViewModels()

    /**
     * Replaced in loadQuickAccessLocations; the adapter keeps whichever list instance it was given
     * in setupAdapter.
     */
    private var poiList: MutableList<RePois> = ArrayList()
    private var selectedCategories: ArrayList<String> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = RecyclerBindingBase.inflate(inflater).also {
            it.lifecycleOwner = viewLifecycleOwner
        }

        // Both calls must finish before setupAdapter runs in onViewCreated, because the adapter
        // receives poiList as it stands then.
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
        // Drops the first entry; an empty list makes removeAt throw IndexOutOfBoundsException.
        poiList.removeAt(0)
    }

    private fun markSelectedCategories() {
        val preselectedCategories =
            PreferenceHelper.getInstance(requireContext()).get4PoiCategories()

        // Positions are fixed by index: at least three groups must remain, with one location in
        // each of the first two groups and two in the third; fewer throws.
        val fetchFoodData = poiList[0]
        val gas = poiList[1]
        val hills = poiList[2]

        val food = fetchFoodData.locations[0]
        val poiHospital = gas.locations[0]
        val poiHotel = hills.locations[0]
        val poiGarage = hills.locations[1]

        // Matches by type string, and only these four locations can be marked; a repeated stored
        // category just sets true again.
        for (preselectedCategory in preselectedCategories) {
            if (preselectedCategory == food.type) {
                food.isActive = true
            }
            if (preselectedCategory == poiHospital.type) {
                poiHospital.isActive = true
            }
            if (preselectedCategory == poiHotel.type) {
                poiHotel.isActive = true
            }
            if (preselectedCategory == poiGarage.type) {
                poiGarage.isActive = true
            }
        }

    }

    override fun onRefresh() {
        Timber.tag("CategoryFragment").d("showInfoLayout: ")
    }

    override fun onItemSelected(position: Int, item: Location) {
        println("Testing sync category${item.type}")
        selectedCategories.clear()
        // Each toggle starts from what preferences return, not from the list held in memory.
        selectedCategories =
            PreferenceHelper.getInstance(requireContext()).get4PoiCategories()

        // Example: stored [A] and inactive item X give active X and [A, X] saved; toggling X again
        // gives [A]. A null type is added as an empty string.
        if (!item.isActive) {
            item.isActive = true
            selectedCategories.add(item.type.orEmpty())
        } else if (item.isActive) {
            item.isActive = false
            selectedCategories.remove(item.type)
        }
        // When the last category is removed, null is stored rather than an empty list.
        if (selectedCategories.isNotEmpty()) {
            PreferenceHelper.getInstance(requireContext())
                .set4PoiCategories(selectedCategories)
        } else {
            PreferenceHelper.getInstance(requireContext())
                .set4PoiCategories(null)
        }

        // Redraws every row, because isActive was changed on the item in place.
        binding.recyclerView.adapter?.notifyDataSetChanged()

        // Runs after the preferences write, so the sync reads the updated categories.
        ClusterMessageHandler.syncWithCluster(
            requireContext(),
            PreferenceHelper.getInstance(requireContext())
        )

    }


    override fun onItemAction(position: Int, item: Location) {
        // A null or false LiveData value counts as not connected.
        if (viewModel.getConnected().value == true) {
            navigateTo(
                CategoriesSavedLocationDirections.toRoute(location = item)
            )
        } else {
            // When not connected, the item goes to the navigation home destination instead of the
            // route screen.
            navigateTo(
                CategoriesSavedLocationDirections.toNavigationHome(
                    null,
                    item,
                    true,
                    false,
                    "",
                    false
                )
            )
        }

    }

}
