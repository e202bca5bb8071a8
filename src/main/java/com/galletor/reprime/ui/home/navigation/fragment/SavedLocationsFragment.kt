/*
 * Shows the user's saved locations as a list and lets them mark favourites, rename, edit or remove
 * entries, storing every change through WelnoVelLocations. reloadSavedLocations reads
 * savedLocations from the first entry of the quick-access list. Each change writes savedLocations
 * back with replaceSavedLocations, rebuilds quick-access entry 0 from the stored saved list, and
 * then usually rebuilds the SavedLocationAdapter. The bottom sheets are child bindings of one
 * layout and are shown or hidden only by setting boolean LiveData values on locationViewModel,
 * which is handed to each sheet's binding. onCreateView must run before any handler because it
 * assigns every lateinit binding and loads the list and the favourite count.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.databinding.AbstractRouteBinding
import app.databinding.EditLocationBinding
import app.databinding.NavigationCardBinding
import app.databinding.NavigationDetailBinding
import app.databinding.NavigationHomeFragmentBinding3
import app.databinding.SavedLocationsBinding
import app.welnovel.WelnoVelLocations
import app.ui.AppLog
import app.ui.AppUtils
import app.viewmodel.PlacesViewModel
import app.viewmodel.ToggleStateViewModel
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.places.dummydata.Location
import com.galletor.reprime.places.dummydata.RePois
import places.ui.ItemActionListener
import places.ui.MenuOptionListener
import places.ui.SavedLocationOptionListener
import places.ui.MenuOptionsAdapter
import places.ui.SavedLocationAdapter

/**
 * Acts as three listeners at once: it passes itself to SavedLocationAdapter as both the
 * item-action and option listener, and to MenuOptionsAdapter as the menu listener.
 */
class SavedLocationsFragment : BaseNavigationFragment(),
    ItemActionListener<Location>,
    SavedLocationOptionListener,
    MenuOptionListener<String> {

    /**
     * This binding and the five sheet bindings below are assigned only in onCreateView; touching
     * them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: SavedLocationsBinding
    private lateinit var optionMenuBinding: EditLocationBinding
    private lateinit var removeLocationBottomSheetBinding: AbstractRouteBinding
    private lateinit var renameLocationBottomSheetBinding: NavigationHomeFragmentBinding3
    private lateinit var locationrenamedSuccessfullyBottomSheet: NavigationDetailBinding
    private lateinit var locationremovedSuccessfullyBottomSheet: NavigationCardBinding
    /**
     * Local copy of the stored favourite count, loaded in onCreateView; every change to it is
     * written straight back with saveSavedLocationCount.
     */
    private var savedLocationCount: Int = 0
    /**
     * Backing list for the adapter, with favourites first. reloadSavedLocations replaces it with a
     * fresh list object from storage.
     */
    private var savedLocations: ArrayList<Location> = ArrayList()
    /**
     * Used as the title of quick-access entry 0 each time that entry is rebuilt.
     */
    private var savedLocationsTitle = "Saved Locations"
    private val locationViewModel: PlacesViewModel by viewModels()
    private val visibilityViewModel: ToggleStateViewModel by activityViewModels()
    private val maxNameLength = 20
    /**
     * Caps the rename field at maxNameLength characters, so typing a 21st character is dropped.
     */
    private val nameLengthFilter = InputFilter.LengthFilter(maxNameLength)
    private val specialCharPattern = Regex("[\\p{P}\\p{S}&&[^.]]+") // All unicode punctuation and symbols except '.'
    /**
     * Filled in onViewCreated in the order rename, edit, remove, which matches the positions 0, 1
     * and 2 handled in onMoreOptionSelected.
     */
    private var menuOptions: List<String> = emptyList()


    /**
     * Splits savedLocations into active (favourite) and inactive entries and sorts each group by
     * title. It writes favourites first, then stores the list and rebuilds quick-access entry 0.
     * Example: [C off, B on, A off, D on] becomes [B, D, A, C]. String comparison is
     * case-sensitive, so "Zoo" sorts before "apple". The recentLocs argument is only printed.
     */
    private fun saveAndSortLocations(recentLocs: Location?) {
        if (recentLocs != null) {
            println(recentLocs.title)
        }
        val savedPOIS: ArrayList<Location> = ArrayList()
        val recentPOIS: ArrayList<Location> = ArrayList()
        savedPOIS.clear()
        for (i in savedLocations) {
            if (i.isActive) {
                savedPOIS.add(i)
            } else {
                recentPOIS.add(i)
            }
        }
        // sort favourites and the other locations by name, each group on its own
        if (savedPOIS.size > 1) {
            // Groups with zero or one entry are already in order, so they are not sorted.
            savedPOIS.sortWith(java.util.Comparator { location1: Location, location2: Location ->
                compareValues(
                    location1.title,
                    location2.title
                )
            })
        }
        if (recentPOIS.size > 1) {
            recentPOIS.sortWith(java.util.Comparator { location1: Location, location2: Location ->
                compareValues(
                    location1.title,
                    location2.title
                )
            })
        }

        // Refills the same list object in place, so anything holding this reference sees the new
        // order.
        this.savedLocations.clear()
        for (i in savedPOIS) {
            this.savedLocations.add(i)
            println(i.title)
        }
        for (i in recentPOIS) {
            this.savedLocations.add(i)
            println(i.title)
        }


        // Storage now holds the sorted list, and the saved-list read in the next steps returns it.
        WelnoVelLocations.replaceSavedLocations(
            savedLocations,
            requireContext()
        )
        val quickPOIs = WelnoVelLocations.getQuickAccessLocationList(
            requireContext()
        )
        // Entry 0 of the quick-access list is treated as the saved-locations group and is replaced
        // whole, not merged.
        quickPOIs[0] = RePois(savedLocationsTitle, WelnoVelLocations.getSavedLocationList(requireContext()))
        WelnoVelLocations.saveQuickAccessList(quickPOIs, requireContext())
    }

    /**
     * Follows the InputFilter contract: returning null accepts the inserted text unchanged, and
     * returning "" drops it. The whole source is tested and start, end and dest are ignored, so
     * pasting "Gym #2" is rejected entirely because of the '#'. A null source is accepted.
     */
    private fun filterSpecialChars(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        return if (source == null || !specialCharPattern.containsMatchIn(source)) null else ""
    }
    /**
     * [InputFilter] that rejects input containing punctuation or symbols other than '.'
     */
    private val specialCharFilter = InputFilter { source,
                                                  start,
                                                  end,
                                                  dest,
                                                  dstart,
                                                  dend ->
        filterSpecialChars(
            source, start, end, dest,
            dstart, dend)
    }
    /**
     * Does nothing when the fragment is detached. The cast requires the stored list in entry 0 to
     * be an ArrayList at runtime.
     */
    fun reloadSavedLocations() {
        if(context != null) {
            savedLocations = WelnoVelLocations.getQuickAccessLocationList(
                requireContext()
            )[0].locations as ArrayList<Location>
        }
    }

    /**
     * Opens the search screen with no preselected location. Compare showEditSheet, which passes
     * the chosen location.
     */
    fun onAddClick(view: View){
        navigateTo(
            CategoriesSavedLocationDirections.toSearch(
                null,
                false,
                "",
                false,
                null,
                -1,
                false,
                false,
                true
            )
        )
    }

    /**
     * Clears the favourite flag on the item in place, then re-sorts so it moves into the
     * non-favourite group. It then stores the list, lowers the favourite count and rebuilds the
     * adapter so the new order appears. It is skipped when detached.
     */
    override fun onFavoriteRemoved(adapterPosition: Int, item: Location) {
        if(context != null) {
            item.isActive = false
            val indexOfItem = savedLocations.indexOf(item)
            savedLocations[indexOfItem] = item
            saveAndSortLocations(item)
            WelnoVelLocations.replaceSavedLocations(
                savedLocations,
                requireContext()
            )
            val quickPOIs = WelnoVelLocations.getQuickAccessLocationList(
                requireContext()
            )
            quickPOIs[0] = RePois(savedLocationsTitle, WelnoVelLocations.getSavedLocationList(requireContext()))
            WelnoVelLocations.saveQuickAccessList(quickPOIs, requireContext())
            // Keeps the field and the stored count in step. onFavoriteAdded checks the stored
            // value against the limit.
            savedLocationCount--
            WelnoVelLocations.saveSavedLocationCount(savedLocationCount, requireContext())
            // A new adapter is built from the current list. The connection value is passed as is
            // and may be null before the LiveData is set.
            binding.recyclerView.adapter = SavedLocationAdapter(
                savedLocations, this, this, requireContext(), visibilityViewModel.getConnected().value
            )
        }
    }

    /**
     * The limit of 5 is checked against the stored count, not the field. With 5 favourites stored,
     * a sixth shows the limit toast and nothing changes. When detached, neither branch runs.
     */
    override fun onFavoriteAdded(adapterPosition: Int, item: Location) {
        if(context != null && WelnoVelLocations.getSavedLocationCount(requireContext()) < 5) {
            item.isActive = true
            val indexOfItem = savedLocations.indexOf(item)
            savedLocations[indexOfItem] = item
            WelnoVelLocations.replaceSavedLocations(
                savedLocations,
                requireContext()
            )
            val quickPOIs = WelnoVelLocations.getQuickAccessLocationList(
                requireContext()
            )
            quickPOIs[0] = RePois(savedLocationsTitle, WelnoVelLocations.getSavedLocationList(requireContext()))
            WelnoVelLocations.saveQuickAccessList(quickPOIs, requireContext())
            // The count is stored before saveAndSortLocations, so it already counts this item when
            // the list is re-sorted.
            savedLocationCount++
            WelnoVelLocations.saveSavedLocationCount(savedLocationCount, requireContext())
            saveAndSortLocations(item)
            // Replaces savedLocations with the sorted list just written to storage, before the
            // adapter is rebuilt.
            reloadSavedLocations()
            binding.recyclerView.adapter = SavedLocationAdapter(
                savedLocations, this, this, requireContext(), visibilityViewModel.getConnected().value
            )

        } else if(context != null){

            AppUtils.showToast(
                requireContext(),
                requireContext().getString(R.string.saved_location_limit)
            )

        }
    }

    /**
     * Logs a "Cancel" analytics event titled with the first saved location, then hides the
     * keyboard and resets the sheet flags. first() throws NoSuchElementException if savedLocations
     * is empty.
     */
    fun onRenameClick(view: View) {
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Save Location Popup Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "save_location_interaction")
        bundle.putString("eventLabel", "Cancel")
        bundle.putString("header_title", "Rename " + savedLocations.first().title)
        bundle.putString("location_name", savedLocations.first().title)
        bundle.putString("destination", "NA")
        // connection_status reflects REApplication's isRefreshing flag. The same mapping is
        // repeated in every analytics bundle in this class.
        if (REApplication.getInstance().isRefreshing) {
            bundle.putString("connection_status", "active")
        } else {
            bundle.putString("connection_status", "inactive")
        }
        AppUtils.logEvent("k_dash_navigation", bundle)

        hideKeyboard()
        locationViewModel.getSearchActive().value = false
        locationViewModel.getMicActive().value = false
        locationViewModel.getMapReady().value = true
        locationViewModel.getVoiceActive().value = false
    }

    /**
     * Empties the rename field, hides addressText and clears nightMode. onRenameConfirmClick
     * raises nightMode when the name is a duplicate, so clearing the field also clears that state.
     */
    fun onClearRenameTextClick(view : View) {
        if (renameLocationBottomSheetBinding.searchEditText.text.isNotEmpty()) {
            renameLocationBottomSheetBinding.searchEditText.text.clear()
        }
        renameLocationBottomSheetBinding.addressText.visibility = View.GONE
        locationViewModel.getNightMode().value = false
    }

    fun onCancelRenameClick(view: View) {
        locationViewModel.getMapReady().value = false
        locationViewModel.getSearchActive().value = false
        locationViewModel.getMicActive().value = false
        locationViewModel.getRouteActive().value = false

    }

    /**
     * Resets the sheet flags and rebuilds the adapter from the current savedLocations.
     */
    fun onCloseOptionsClick(view: View) {
        locationViewModel.getMapReady().value = false
        locationViewModel.getSearchActive().value = false
        locationViewModel.getMicActive().value = false
        binding.recyclerView.adapter = SavedLocationAdapter(
            savedLocations, this, this, requireContext(), visibilityViewModel.getConnected().value
        )
    }

    /**
     * When connected is exactly true, opens the route screen with the tapped location as the last
     * argument. When it is false or null, opens the navigation home screen with the location
     * instead.
     */
    override fun onItemAction(adapterPosition: Int, item: Location) {
        println(item.title)
        if (visibilityViewModel.getConnected().value == true) {
            navigateTo(
                CategoriesSavedLocationDirections.toRoute(
                    false,
                    null,
                    null,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    false,
                    item
                )
            )
        } else {
            navigateTo(
                CategoriesSavedLocationDirections.toNavigationHome(
                    null,
                    item,
                    false,
                    false,
                    ""
                )
            )
        }
    }

    fun onDismissClick(view: View) {
        locationViewModel.getMapReady().value = false
        locationViewModel.getSearchActive().value = false
        locationViewModel.getMicActive().value = false
    }

    /**
     * The position indexes menuOptions: 0 starts rename, 1 starts edit and 2 starts remove, each
     * after logging its own analytics event. Any other position does nothing.
     */
    override fun onMoreOptionSelected(position: Int, item: String, selectedLoc: Location) {
        AppLog.logWarning("MoreOptions", position.toString())
        when (position) {
            0 -> {
                val bundle = Bundle()
                bundle.putString("screenname", "K Dash Quick Access Location Screen")
                bundle.putString("eventCategory", "k_dash_navigation")
                bundle.putString("eventAction", "save_more_information_interaction")
                bundle.putString("eventLabel", "Rename")
                bundle.putString("header_title", "Rename " + selectedLoc.title)
                if (REApplication.getInstance().isRefreshing) {
                    bundle.putString("connection_status", "active")
                } else {
                    bundle.putString("connection_status", "inactive")
                }
                AppUtils.logEvent("k_dash_navigation", bundle)
                showRenameSheet(selectedLoc)
            }
            1 -> {
                val bundle = Bundle()
                bundle.putString("screenname", "K Dash Quick Access Location Screen")
                bundle.putString("eventCategory", "k_dash_navigation")
                bundle.putString("eventAction", "save_more_information_interaction")
                bundle.putString("eventLabel", "Edit Location")
                bundle.putString("header_title", "Edit " + selectedLoc.title)
                if (REApplication.getInstance().isRefreshing) {
                    bundle.putString("connection_status", "active")
                } else if (!REApplication.getInstance().isRefreshing) {
                    bundle.putString("connection_status", "inactive")
                }
                AppUtils.logEvent("k_dash_navigation", bundle)
                showEditSheet(selectedLoc)
            }
            2 -> {
                val bundle = Bundle()
                bundle.putString("screenname", "K Dash Quick Access Location Screen")
                bundle.putString("eventCategory", "k_dash_navigation")
                bundle.putString("eventAction", "save_more_information_interaction")
                bundle.putString("eventLabel", "Remove")
                bundle.putString("header_title", "Remove " + selectedLoc.title)
                if (REApplication.getInstance().isRefreshing) {
                    bundle.putString("connection_status", "active")
                } else {
                    if (!REApplication.getInstance().isRefreshing) {
                        bundle.putString("connection_status", "inactive")
                    }
                }
                AppUtils.logEvent("k_dash_navigation", bundle)
                showRemoveConfirmation(selectedLoc)
            }
        }
    }

    /**
     * Stores the tapped location in the view model, where applyRename and onRemoveConfirmClick
     * later read it. It then builds the options menu. menuOptions must already be filled by
     * onViewCreated, or the menu is empty.
     */
    override fun onLocationSelected(item: Location) {
        println(item.title)
        locationViewModel.getSelectedLocation().value = item
        locationViewModel.getMapReady().value = true
        optionMenuBinding.optionsRecyclerView.adapter =
            MenuOptionsAdapter(item,menuOptions,this)
    }

    /**
     * Logs the removal with a header_title taken from the view model's searchText, not from the
     * selected location's title.
     */
    fun onRemoveConfirmClick(view: View) {
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Quick Access Location Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "save_more_information_interaction")
        bundle.putString("eventLabel", "Remove")
        bundle.putString("header_title", "Remove " + locationViewModel.getSearchText().value)
        if (REApplication.getInstance().isRefreshing) {
            bundle.putString("connection_status", "active")
        } else {
            bundle.putString("connection_status", "inactive")
        }
        AppUtils.logEvent("k_dash_navigation", bundle)

        // Only a favourite counts toward the limit, so removing a non-favourite leaves the count
        // unchanged.
        if(locationViewModel.getSelectedLocation().value?.isActive == true) {
            savedLocationCount--
            WelnoVelLocations.saveSavedLocationCount(savedLocationCount, requireContext())
        }
        locationViewModel.getVoiceActive().value = false
        locationViewModel.getRouteActive().value = true
        locationViewModel.getMicActive().value = false

        // Removes the location from storage, then from the selected quick-access POIs if it is
        // there, then rebuilds entry 0 and reloads. The adapter is not rebuilt here;
        // onRemoveCompleted does that.
        WelnoVelLocations.removeSavedLocation(
            locationViewModel.getSelectedLocation().value,
            requireContext()
        )
        val selectedPOIS = WelnoVelLocations.getSelectedQuickAccessPois(requireContext())
        if (selectedPOIS.contains(locationViewModel.getSelectedLocation().value)) {
            selectedPOIS.remove(locationViewModel.getSelectedLocation().value)
            WelnoVelLocations.saveQuickAccessPois(selectedPOIS, requireContext())
        }
        val quickPOIs = WelnoVelLocations.getQuickAccessLocationList(
            requireContext()
        )
        quickPOIs[0] = RePois(savedLocationsTitle, WelnoVelLocations.getSavedLocationList(requireContext()))
        WelnoVelLocations.saveQuickAccessList(quickPOIs, requireContext())
        reloadSavedLocations()
    }

    /**
     * Rebuilds quick-access entry 0 again from storage, reloads the list, rebuilds the adapter and
     * clears the sheet flags.
     */
    fun onRemoveCompleted(view: View) {
        val quickPOIs = WelnoVelLocations.getQuickAccessLocationList(
            requireContext()
        )
        quickPOIs[0] = RePois(savedLocationsTitle, WelnoVelLocations.getSavedLocationList(requireContext()))
        WelnoVelLocations.saveQuickAccessList(quickPOIs, requireContext())
        reloadSavedLocations()
        binding.recyclerView.adapter = SavedLocationAdapter(
            savedLocations, this, this, requireContext(), visibilityViewModel.getConnected().value
        )
        locationViewModel.getVoiceActive().value = false
        locationViewModel.getRouteActive().value = false
        locationViewModel.getMicActive().value = false
        locationViewModel.getMapReady().value = false
    }

    /**
     * Trims the typed name and compares it, case-sensitively, with every stored title. It logs one
     * analytics event per title checked. On an exact match it raises nightMode and returns without
     * renaming, so "Home" blocks "Home" but not "home". An empty name shows a toast instead, and
     * nothing happens when detached.
     */
    fun onRenameConfirmClick(view: View) {
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Quick Access Location Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "save_more_information_interaction")
        bundle.putString("eventLabel", "SAVE")
        if (REApplication.getInstance().isRefreshing) {
            bundle.putString("connection_status", "active")
        } else {
            bundle.putString("connection_status", "inactive")
        }

        hideKeyboard()
        locationViewModel.getMapReady().value = false
        // trim() removes surrounding whitespace, so "  Gym " is checked and saved as "Gym".
        val inputText = renameLocationBottomSheetBinding.searchEditText.text.trim()
        for (i in WelnoVelLocations.getSavedLocationList(requireContext())) {
            bundle.putString("header_title", "rename " + i.title)
            AppUtils.logEvent("k_dash_navigation", bundle)
            if (i.title
                    .equals(inputText.toString(), ignoreCase = false)) {
                locationViewModel.getNightMode().value = true
                return
            }
        }
        if (inputText.isNotEmpty() && context != null) applyRename(inputText) else if(context != null) Toast.makeText(
            requireContext(),
            getString(R.string.name_cannot_be_empty),
            Toast.LENGTH_SHORT
        ).show()

    }

    /**
     * Finds the first saved location whose title equals the selected location's title and renames
     * that object in place. It stores the list, rebuilds quick-access entry 0 and renames the
     * matching selected quick-access POI. Only one saved entry and one POI are changed, because
     * both loops break on the first match.
     */
    fun applyRename(renamedLocName: CharSequence) {
        locationViewModel.getSearchActive().value = false
        locationViewModel.getMicActive().value = true
        // The old name is captured in searchText before the loop changes item.title. The
        // selected-POI lookup below still needs the name as it was before the rename.
        locationViewModel.getSearchText().value = locationViewModel.getSelectedLocation().value?.title
        // The match is case-sensitive, and the loop ends without any change if no title matches.
        for (item in savedLocations) {
            if (item.title
                    .equals(locationViewModel.getSelectedLocation().value?.title, ignoreCase = false)
            ) {
                val indexOfItem = savedLocations.indexOf(item)
                // item and the selected location may be the same object. In that case the view
                // model's selected location also shows the new title from here on.
                item.title = renamedLocName.toString()
                savedLocations[indexOfItem] = item
                WelnoVelLocations.replaceSavedLocations(
                    savedLocations,
                    requireContext()
                )
                val quickPOIs = WelnoVelLocations.getQuickAccessLocationList(
                    requireContext()
                )
                quickPOIs[0] = RePois(savedLocationsTitle, WelnoVelLocations.getSavedLocationList(requireContext()))
                WelnoVelLocations.saveQuickAccessList(quickPOIs, requireContext())

                val selPOIs = WelnoVelLocations.getSelectedQuickAccessPois(requireContext())
                for (selItem in selPOIs) {
                    // The POI is matched by the old name held in searchText, because every stored
                    // title has already been changed.
                    if (selItem.title.equals(locationViewModel.getSearchText().value, ignoreCase = false)) {
                        val index = selPOIs.indexOf(selItem)
                        selItem.title = renamedLocName.toString()
                        // Puts the renamed saved-list object, which now has the new title, into
                        // the POI slot, then stores the POI list.
                        selPOIs[index] = item
                        WelnoVelLocations.saveQuickAccessPois(selPOIs, requireContext())
                        break
                    }
                }
                break
            }
        }
    }

    /**
     * Records in the activity-scoped visibilityViewModel whether the location is one of the
     * selected quick-access POIs, and at what index. For example, a location that is not selected
     * gives loadingFlag false and index -1. It then opens the search screen with that location,
     * and is skipped when detached.
     */
    fun showEditSheet(selectedLoc: Location) {
        if(context != null) {
            val selPOIs = WelnoVelLocations.getSelectedQuickAccessPois(requireContext())
            if (selPOIs.contains(selectedLoc)) {
                visibilityViewModel.getLoadingFlag().value = true
                visibilityViewModel.getSelectedIndex().value = selPOIs.indexOf(selectedLoc)
            } else {
                visibilityViewModel.getLoadingFlag().value = false
                visibilityViewModel.getSelectedIndex().value = -1
            }
            navigateTo(
                CategoriesSavedLocationDirections.toSearch(
                    selectedLoc,
                    false,
                    "",
                    false,
                    null,
                    -1,
                    false,
                    false,
                    false,
                    true
                )
            )
        }
    }

    /**
     * Builds the confirmation text from three string resources with the location title in single
     * quotes between them.
     */
    fun showRemoveConfirmation(selectedLoc: Location) {
        removeLocationBottomSheetBinding.titleText.text =
            getString(R.string.remove_location_confirmation) + " " +
                    getString(R.string.remove_saved_location) + " '" + selectedLoc.title + "' " + getString(
                R.string.from_list
            )
        // Raises voiceActive; onRemoveConfirmClick and onRemoveCompleted set it back to false.
        locationViewModel.getVoiceActive().value = true
        locationViewModel.getMapReady().value = false

    }

    /**
     * Sets the prompt to the location's current name and clears any text left from an earlier
     * rename.
     */
    fun showRenameSheet(selectedLoc: Location) {

        locationViewModel.getMapReady().value = false
        renameLocationBottomSheetBinding.distanceText.text =
            getString(R.string.rename_location, selectedLoc.title)
        locationViewModel.getSearchActive().value = true
        renameLocationBottomSheetBinding.searchEditText.text.clear()
    }


    override fun onRefresh() {
        TODO("Not yet implemented")
    }

    /**
     * Takes the sheet bindings from the one inflated layout and passes the fragment to it as
     * navigation state. It loads the list and the favourite count before returning, so the adapter
     * built in onViewCreated has data.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = SavedLocationsBinding.inflate(inflater)
        optionMenuBinding = binding.editLocation
        removeLocationBottomSheetBinding=binding.routeBinding
        renameLocationBottomSheetBinding=binding.homeBinding
        locationrenamedSuccessfullyBottomSheet = binding.detailBinding
        locationremovedSuccessfullyBottomSheet= binding.navigationCard
        binding.setNavigationState(this)
        binding.lifecycleOwner = viewLifecycleOwner
        reloadSavedLocations()
        savedLocationCount = WelnoVelLocations.getSavedLocationCount(requireContext())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        locationViewModel.getMapReady().value = false
        binding.setViewModel(locationViewModel)

        // The order of these strings fixes the positions that onMoreOptionSelected switches on.
        menuOptions = listOf(
            requireContext().getString(R.string.rename),
            requireContext().getString(R.string.edit_location_text),
            requireContext().getString(R.string.remove)
        )
        binding.recyclerView.adapter = SavedLocationAdapter(
            savedLocations, this, this, requireContext(), visibilityViewModel.getConnected().value
        )
        optionMenuBinding.setSavedLocationViewModel(locationViewModel)
        renameLocationBottomSheetBinding.setViewModel(locationViewModel)
        // Both filters run on every edit: first the length cap, then the punctuation and symbol
        // check.
        renameLocationBottomSheetBinding.searchEditText.filters = arrayOf(nameLengthFilter, specialCharFilter)
        removeLocationBottomSheetBinding.setViewModel(locationViewModel)
        locationrenamedSuccessfullyBottomSheet.setRouteViewModel(locationViewModel)
        locationremovedSuccessfullyBottomSheet.setViewModel(locationViewModel)
        // The observer is tied to the view lifecycle. The image is hidden while connected and
        // shown otherwise.
        visibilityViewModel.getConnected().observe(viewLifecycleOwner) {connected ->
            if (connected) {
                binding.imageView.visibility = View.GONE
            } else {
                binding.imageView.visibility = View.VISIBLE
            }
        }
    }
}
