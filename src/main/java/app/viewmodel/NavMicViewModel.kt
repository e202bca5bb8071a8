/*
 * Switches a navigation icon between a microphone and a close drawable to follow the text held in
 * the mic text LiveData. Any non-empty text shows the close icon, and null or empty text shows the
 * microphone icon.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rena.galletor.reprime.R

class NavMicViewModel : ViewModel() {


    private val iconValue   = MutableLiveData<Int?>(R.drawable.ic_mic_navigation)
    val iconLive: LiveData<Int?>  = iconValue
    private val micTextLive = MutableLiveData<String>()

    init {
        micTextLive.observeForever { text->

            if (!text.isNullOrEmpty()){
                iconValue.setValue(R.drawable.ic_nav_close)
            }else{
                iconValue.setValue(R.drawable.ic_mic_navigation)
            }

        }

    }

    /**
     * Callers write into this mutable LiveData directly, and each write re-selects the icon
     * through the observer set up in init.
     */
    fun getMicText() = micTextLive
}
