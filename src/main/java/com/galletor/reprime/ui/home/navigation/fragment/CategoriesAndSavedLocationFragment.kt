/*
 * Shows a two-tab pager of categories and saved locations, and sends back and up navigation to one
 * of three destinations. The choice depends on flags that arrive as navigation arguments.
 * onViewCreated copies three argument booleans into the activity-scoped ToggleStateViewModel, and
 * the back callback and navigateUp read them in a fixed priority order. The add-button handlers
 * open the POI screen, and the quick-access handler also logs an analytics event. Both
 * route-shared callbacks return the user to navigation home.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import places.ui.PlacesPagerAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import app.databinding.CategoriesSavedLocationBinding
import listeners.ErrorListener
import logging.AppLogger
import app.nav.CategoriesAndSavedLocationFragmentArgs
import app.ui.AppUtils
import app.viewmodel.ToggleStateViewModel

class CategoriesAndSavedLocationFragment : BaseNavigationFragment(), ErrorListener {
    private lateinit var binding: CategoriesSavedLocationBinding
    /**
     * Scoped to the activity, so the flags written here are visible to other fragments of the same
     * activity.
     */
    private val viewModel: ToggleStateViewModel by activityViewModels()
    /**
     * Holds this screen's navigation arguments; its three booleans seed the view model flags in
     * onViewCreated.
     */
    private val savedLocationsViewModel: CategoriesAndSavedLocationFragmentArgs by navArgs()

    /**
     * Checks ride-active first, then GPS, else categories; for example, with both flags true the
     * user goes to search, not to the route screen.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            when {
                viewModel.getRideActive().value == true -> updateQuickAccess()
                viewModel.getGpsEnabled().value == true -> showSavedLocations()
                else -> showCategories()
            }
        }
    }

    private fun showCategories() {
        navigateTo(CategoriesSavedLocationDirections.toNavigationHome(null, null, false, false, "", false))
    }

    private fun showSavedLocations() {
        navigateTo(
                CategoriesSavedLocationDirections.toRoute(
                        false, null, null, false, false, false, false, false, false, false, null, false, true, false
                )
        )
    }

    /**
     * The branches differ only in the second argument, which follows the connected flag (true only
     * when that LiveData holds true, so null counts as false).
     */
    private fun updateQuickAccess() {
        if (viewModel.getConnected().value == true) {
            navigateTo(CategoriesSavedLocationDirections.toSearch(null, true, "", false, null, -1, false, false, false))
        } else {
            navigateTo(CategoriesSavedLocationDirections.toSearch(null, false, "", false, null, -1, false, false, false))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to the fragment's lifecycle, so the dispatcher only uses it while this fragment is
        // started and removes it on destroy.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**Inflating the view*/
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = CategoriesSavedLocationBinding.inflate(inflater)
        binding.setCategoriesFragment(this)
        binding.setCategoriesViewModel(viewModel)
        // Lets binding expressions observe the view model's LiveData only while the view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just on first creation, with this fragment as the listener for
        // the route-shared callbacks.
        handleSharedRoute(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These assignments must happen before any back press reads them: isFromSearchFragment
        // sets ride active, isFromRouteFragment sets GPS, isAddWaypointFlow sets connected.
        viewModel.getRideActive().value = savedLocationsViewModel.isFromSearchFragment
        binding.navigationPanel.endIcon.visibility = View.GONE
        viewModel.getGpsEnabled().value = savedLocationsViewModel.isFromRouteFragment
        viewModel.getConnected().value = savedLocationsViewModel.isAddWaypointFlow
        binding.navigationPanel?.titleText?.text = requireContext().getString(R.string.all_locations)
        // Tab pages are child fragments bound to the view's lifecycle rather than the fragment's.
        binding.pager.adapter = PlacesPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        // Titles are chosen by position; if the adapter ever reports more than two pages, building
        // the third tab throws.
        val tabLayoutMediator = TabLayoutMediator(
                binding.tabs,
                binding.pager
        ) { tab, position ->
            tab.setText(
                    when (position) {
                        0 -> getString(R.string.categories)
                        1 -> getString(R.string.Saved_Locations)
                        else -> throw Resources.NotFoundException("position not found")
                    }
            )
        }
        // Without attach the tabs get no titles and do not follow pager swipes.
        tabLayoutMediator.attach()
    }

    fun onAddButtonClick(view: View) {
        navigateTo(CategoriesSavedLocationDirections.toRePoi())
    }

    override fun onBctRouteShared() {
        AppLogger.tag("CSLFragment").log("bct share clicked: ")
        showCategories()
    }

    override fun onTbtRouteShared() {
        showCategories()
    }

    /**
     * Uses the same priority order as the back callback, so toolbar up and system back reach the
     * same screen.
     */
    override fun navigateUp() {
        when {
            viewModel.getRideActive().value == true -> updateQuickAccess()
            viewModel.getGpsEnabled().value == true -> showSavedLocations()
            else -> showCategories()
        }
    }

    fun onClickQuickAccessAddBtn(view: View) {
        AppLogger.tag("CSLFragment").log("onClickQuickAccessAddBtn: ")
        // Navigation is requested before the analytics bundle is built and sent.
        navigateTo(CategoriesSavedLocationDirections.toRePoi())
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Navigation Menu Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "bottom_quick_access_clicked")
        bundle.putString("eventLabel", "Add")
        bundle.putString("quick_access_type", "NA")
        // The connection status comes from the application's isRefreshing flag, not from the view
        // model's connected flag.
        if (REApplication.getInstance().isRefreshing) {
            bundle.putString("connection_status", "active")
        } else {
            bundle.putString("connection_status", "inactive")
        }
        AppUtils.logEvent("k_dash_navigation", bundle)
    }
}
