/*
 * Receives the results of weather requests: a location key response, weather data or an error
 * message.
 */
package weather

import ks.LocationData
import ks.NavigationRoute
import retrofit2.Response

interface WeatherCallback {
    fun onLocationKeyLoaded(response: Response<LocationData>)
    fun onWeatherLoaded(response: Response<List<NavigationRoute>>)
    fun onError(message: String)
}
