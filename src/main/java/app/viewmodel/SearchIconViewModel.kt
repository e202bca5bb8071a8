/*
 * Derives two icon resources from the search query and a recent flag. Observers registered at
 * construction update the icons whenever the inputs change.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rena.galletor.reprime.R

class SearchIconViewModel : ViewModel() {
    private val searchQuery = MutableLiveData<String>()
    private val micIcon = MutableLiveData(R.drawable.ic_search_result_location)
    private val recentFlag = MutableLiveData(false)
    private val locationIcon = MutableLiveData(R.drawable.ic_mic_navigation)
    private val micIconLive: LiveData<Int> = micIcon
    private val locationIconLive: LiveData<Int> = locationIcon

    init {
        // observeForever needs no lifecycle owner but must run on the main thread. searchQuery has
        // no initial value, so locationIcon keeps ic_mic_navigation until a query is set. Any
        // non-empty query switches it to ic_nav_close.
        searchQuery.observeForever { q ->
            locationIcon.value = if (!q.isNullOrEmpty()) R.drawable.ic_nav_close else R.drawable.ic_mic_navigation
        }
        // recentFlag starts false, so this observer fires at once on registration and sets micIcon
        // to ic_search_result_location.
        recentFlag.observeForever { isRecent ->
            micIcon.value = if (isRecent) R.drawable.ic_search_recent_location else R.drawable.ic_search_result_location
        }
    }

    /**
     * Exposed as read-only LiveData, so callers cannot write the icons directly, only the query
     * and flag.
     */
    fun getLocationIconLive(): LiveData<Int> = locationIconLive
    fun getSearchQuery(): MutableLiveData<String> = searchQuery
    fun getMicIconLive(): LiveData<Int> = micIconLive
    fun getRecentFlag(): MutableLiveData<Boolean> = recentFlag
}
