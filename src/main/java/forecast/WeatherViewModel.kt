package forecast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ks.NavigationRoute

/**
 * Weather along the planned route, shared by the route and navigation screens: the last
 * conditions fetched for a place, the fetch status ("FetchingWeatherFailed" on an error) and the
 * latest per-place results.
 */
class WeatherViewModel : ViewModel() {
    val weatherDataLive = MutableLiveData<NavigationRoute?>()
    val weatherStatusLive = MutableLiveData<String?>()
    val routesLive = MutableLiveData<List<NavigationRoute>?>()
}
