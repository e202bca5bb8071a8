package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** State of the quick-access POI screen: whether the too-many-selected notice is shown. */
class PoiViewModel : ViewModel() {
    private val errorVisible = MutableLiveData(false)

    fun errorVisible(): MutableLiveData<Boolean> = errorVisible
}
