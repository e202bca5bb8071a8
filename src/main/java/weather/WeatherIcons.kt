package weather

/**
 * The weather icon number the cluster shows for an AccuWeather icon number (1 to 44; the cluster
 * uses the same numbers). Anything else, or none, is 0: no icon.
 */
object WeatherIcons {
    fun getWeatherIconID(weatherIcon: Int?): Int =
        if (weatherIcon != null && weatherIcon in 1..44) weatherIcon else 0
}
