/*
 * Fetches location keys, current conditions and 24-hour forecasts from a weather service through
 * Retrofit, and reports each outcome to a WeatherCallback. The init block builds one Retrofit
 * client, and its Gson converter and HTTP client serve all three requests. Each request method
 * keeps its latest Call in a field so cancelRequests can stop it, enqueues the call and maps the
 * outcome the same way: a successful response with a body goes to a loaded callback, while an HTTP
 * error or a failure that was not a cancellation goes to onError. Current conditions and forecasts
 * both arrive through onWeatherLoaded, so the listener cannot tell them apart by method.
 */
package weather

import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.rena.galletor.reprime.R
import app.ui.AppLog
import app.ui.AppUtils
import js.WeatherApi
import ks.LocationData
import ks.NavigationRoute
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import network.HttpClientFactory
import java.text.MessageFormat

class WeatherRepository constructor(context: Context, private val listener: WeatherCallback) {
    private val context: Context
    private val gson: Gson
    private var weatherApi: WeatherApi
    /**
     * These fields hold only the most recent call of each kind, because a new request overwrites
     * its field.
     */
    private var currentLocationCall: Call<LocationData>? = null
    private var forecastCall: Call<List<NavigationRoute>>? = null
    private var currentConditionCall: Call<List<NavigationRoute>>? = null

    init {
        // The application context is kept, so the repository does not hold an activity or other
        // short-lived context.
        this.context = context.applicationContext

        // Upper camel case maps a field such as weatherIcon to the JSON key WeatherIcon.
        gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create()

        // Retrofit requires a base URL that ends in a slash, which the appended path supplies, and
        // endpoint paths in WeatherApi resolve against it.
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(AppUtils.getAppConfig().getTbtURL() + "weather/weather/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(HttpClientFactory.create(this.context, true))
            .build()

        weatherApi = retrofit.create(WeatherApi::class.java)
    }

    /**
     * A cancelled call ends in onFailure with isCanceled set, which these handlers skip, so
     * the listener hears nothing.
     */
    fun cancelRequests() {
        // A field that is still null because its request was never made is skipped.
        currentLocationCall?.cancel()
        forecastCall?.cancel()
        currentConditionCall?.cancel()
    }

    fun requestLocationKey(latitude: Double, longitude: Double) {
        // The coordinates become strings by concatenation, e.g. 12.5 becomes "12.5", and are
        // placed into the query_location resource pattern.
        val locationQuery = context.getString(R.string.query_location, "" + latitude, "" + longitude)
        println("weatherTest = fetchLocationKey$locationQuery")
        currentLocationCall = weatherApi.fetchLocationKey(locationQuery, "en-us", true, true)
        currentLocationCall?.enqueue(object : Callback<LocationData> {
            override fun onResponse(
                call: Call<LocationData>,
                response: Response<LocationData>
            ) {
                // A success code whose body is null counts as an error, so onLocationKeyLoaded
                // always receives a non-null body.
                if (response.isSuccessful && response.body() != null) {
                    listener.onLocationKeyLoaded(response)
                } else {
                    // response.message() is the HTTP status message, not the error body.
                    listener.onError(response.message())
                    AppLog.logDebug("WeatherTest", "forecastApi: failed with error")
                }
            }

            override fun onFailure(call: Call<LocationData>, t: Throwable) {
                if (!call.isCanceled) {
                    // A Throwable with no message is reported as the string "null".
                    listener.onError(t.message.toString())
                    AppLog.logDebug("WeatherTest", "fetchLocationKey: failed with error" + t.message
                    )
                }
            }
        })
    }

    fun fetchCurrentCondition(locationKey: String) {
        println("weatherTest = Current Weather Condition$locationKey")
        currentConditionCall = weatherApi.fetchWeatherInfo(locationKey, true)
        currentConditionCall?.enqueue(object : Callback<List<NavigationRoute>> {
            override fun onResponse(
                call: Call<List<NavigationRoute>>, response: Response<List<NavigationRoute>>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    listener.onWeatherLoaded(response)
                } else {
                    listener.onError(response.message())
                    println("weather update current location available = fetchLocationKey onFailure")
                }
            }

            // This handler reports every failure except one caused by cancellation.
            override fun onFailure(call: Call<List<NavigationRoute>>, t: Throwable) {
                if (!call.isCanceled) {
                    listener.onError(t.message.toString())
                    AppLog.logDebug(
                        "WeatherTest", "CurrentConditionWeather: failed with error" + t.message
                    )
                }
            }
        })
    }

    fun fetchForecast(locationKey: String) {
        println("weatherTest = ForeCast$locationKey")
        forecastCall = weatherApi.fetchWeatherInfoForNext24hr(locationKey, true)
        forecastCall?.enqueue(object : Callback<List<NavigationRoute>> {
            override fun onResponse(
                call: Call<List<NavigationRoute>>, response: Response<List<NavigationRoute>>
            ) {
                if (response.isSuccessful && response.body() != null) {
                    listener.onWeatherLoaded(response)
                } else {
                    listener.onError(response.message())
                    AppLog.logDebug("WeatherTest", "forecastApi: failed with error")
                }
            }

            override fun onFailure(call: Call<List<NavigationRoute>>, t: Throwable) {
                if (!call.isCanceled) {
                    listener.onError(t.message.toString())
                    AppLog.logDebug(
                        "WeatherTest", "forecastApi: failed with error" + t.message
                    )
                }
            }
        })
    }

    /**
     * Values in IntRange(1, 8) get a leading zero, e.g. 3 gives "03-s.png" and 12 gives
     * "12-s.png". A null icon is formatted as "null".
     */
    fun getWeatherIconUrl(weatherIcon: Int?): String {
        println("weatherTest = weatherIcon$weatherIcon")
        val url = AppUtils.getAppConfig().getTbtURL() + "/weather/weather/developers/Media/Default/WeatherIcons/{0}-s.png"
        // MessageFormat formats the Integer with locale grouping, so a value of 1000 would appear
        // as "1,000" in locales that group thousands.
        return if (weatherIcon != null && IntRange(1, 8).contains(weatherIcon)) MessageFormat.format(
            url, "0" + weatherIcon
        ) else MessageFormat.format(url, weatherIcon)
    }
}
