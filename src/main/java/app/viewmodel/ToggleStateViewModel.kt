/*
 * Holds five pieces of screen state as LiveData, each handed out in mutable form; selectedIndex
 * starts at -1 and the four flags start false.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ToggleStateViewModel : ViewModel() {

    /**
     * Starts at -1 rather than 0, so the first index set always differs from the initial value.
     */
    private val selectedIndex = MutableLiveData(-1)

    private val connected = MutableLiveData(false)
    private val gpsEnabled = MutableLiveData(false)

    private val rideActive = MutableLiveData(false)
    private val loadingFlag = MutableLiveData(false)

    fun getSelectedIndex(): MutableLiveData<Int> = selectedIndex
    fun getLoadingFlag(): MutableLiveData<Boolean> = loadingFlag
    fun getRideActive(): MutableLiveData<Boolean> = rideActive
    fun getGpsEnabled(): MutableLiveData<Boolean> = gpsEnabled
    fun getConnected(): MutableLiveData<Boolean> = connected
}
