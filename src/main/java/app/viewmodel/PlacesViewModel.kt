/*
 * Holds the places screen's UI state as LiveData. Each getter hands out the MutableLiveData
 * itself, so the same object serves both for observing and for writing.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galletor.reprime.places.dummydata.Location

class PlacesViewModel : ViewModel() {
    /**
     * This holder and selectedLocation start with no value, so their observers are not called
     * until something is set.
     */
    private val searchText = MutableLiveData<String>()
    private val mapReady = MutableLiveData(false)
    private val searchActive = MutableLiveData(false)
    private val micActive = MutableLiveData(false)
    private val selectedLocation = MutableLiveData<Location>()
    private val routeActive = MutableLiveData(false)
    private val nightMode = MutableLiveData(false)
    private val voiceActive = MutableLiveData(false)

    /**
     * Returns the mutable holder, not a read-only view.
     */
    fun getSearchText(): MutableLiveData<String> = searchText
    fun getMapReady(): MutableLiveData<Boolean> = mapReady
    fun getNightMode(): MutableLiveData<Boolean> = nightMode
    fun getVoiceActive(): MutableLiveData<Boolean> = voiceActive
    fun getSearchActive(): MutableLiveData<Boolean> = searchActive
    fun getMicActive(): MutableLiveData<Boolean> = micActive
    fun getSelectedLocation(): MutableLiveData<Location> = selectedLocation
    fun getRouteActive(): MutableLiveData<Boolean> = routeActive
}
