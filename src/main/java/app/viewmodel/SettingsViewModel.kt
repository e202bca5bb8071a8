/*
 * Holds three nullable Boolean LiveData flags, each starting false, and a message LiveData that
 * starts unset.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SettingsViewModel : ViewModel() {

    val loadingLive = MutableLiveData<Boolean?>(false)
    val successLive = MutableLiveData<Boolean?>(false)
    val errorLive = MutableLiveData<Boolean?>(false)
    val messageLive = MutableLiveData<String?>()
}
