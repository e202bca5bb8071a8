package js

import ks.LocationData
import ks.NavigationRoute
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The weather service behind tbtURL + "weather/weather/": a location key for a position, then its
 * current conditions or its next 24 hours.
 */
interface WeatherApi {
    @GET("locations/v1/cities/geoposition/search")
    fun fetchLocationKey(
        @Query("q") location: String,
        @Query("language") language: String,
        @Query("details") details: Boolean,
        @Query("toplevel") topLevel: Boolean
    ): Call<LocationData>

    @GET("currentconditions/v1/{key}")
    fun fetchWeatherInfo(@Path("key") locationKey: String, @Query("details") details: Boolean): Call<List<NavigationRoute>>

    @GET("forecasts/v1/hourly/24hour/{key}")
    fun fetchWeatherInfoForNext24hr(@Path("key") locationKey: String, @Query("details") details: Boolean): Call<List<NavigationRoute>>
}
