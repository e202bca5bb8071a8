/*
 * Builds a Retrofit PlacesApi on an OkHttp client configured from a SearchConfiguration, and turns
 * a category, a position and search options into a nearby search call. Every request passes
 * through AuthInterceptor, which adds an Authorization header when the configuration has one. A
 * custom SSL socket factory and trust manager are installed only when sslConfiguration is set.
 * searchNearby returns an unexecuted Call, so the caller decides when and on which thread it runs.
 */
package nearby.search

import app.poi.PoiCategoryMapper
import com.google.android.gms.maps.model.LatLng
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.tls.OkHostnameVerifier
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

class PlacesApiClient constructor(private val configuration: SearchConfiguration) {

    private val converterFactory = JacksonConverterFactory.create()
    private val authInterceptor: AuthInterceptor = AuthInterceptor(
            configuration
    )
    private val httpClient = OkHttpClient.Builder()
            .hostnameVerifier(OkHostnameVerifier)
            .addInterceptor(authInterceptor)
            .apply {
                // Without SSL settings, OkHttp keeps its default socket factory and trust manager.
                configuration.sslConfiguration?.let { sslConf ->
                    sslSocketFactory(
                            sslConf.sslSocketFactory,
                            sslConf.x509TrustManager
                    )
                }
            }
            .build()

    private val categoryEncoder: PoiCategoryMapper = PoiCategoryMapper()
    private val api: PlacesApi

    init {
        // Properties initialize in declaration order, so httpClient and converterFactory already
        // exist when this block runs. Retrofit's baseUrl throws IllegalArgumentException when the
        // URL is malformed or its path does not end in '/'.
        api = Retrofit.Builder()
                .baseUrl(configuration.googlePlacesApiBaseUrl)
                .addConverterFactory(converterFactory)
                .client(httpClient)
                .build()
                .create(PlacesApi::class.java)
    }

    private class AuthInterceptor : Interceptor {

        private val configuration: SearchConfiguration

        constructor(configuration: SearchConfiguration) {
            this.configuration = configuration
        }

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originRequest = chain.request()
            // The configured string is sent verbatim as the header value; with no authentication,
            // the original request goes on unchanged.
            configuration.authentication?.let {
                val authRequest = originRequest.newBuilder()
                        .header("Authorization", it)
                        .build()
                return chain.proceed(authRequest)
            }
            return chain.proceed(originRequest)
        }

        private companion object
    }

    /**
     * Asks for results ranked by distance with no radius, and sends only the locale's language
     * code, so en_US becomes "en". The location is "latitude,longitude", so a LatLng of 52.5, 13.4
     * becomes "52.5,13.4". The category is encoded by PoiCategoryMapper into the type parameter.
     */
    fun searchNearby(poiCategory: PoiCategory, latLng: LatLng, searchOptions: SearchOptions): Call<ResponseBody> {
        val encodedCategory = categoryEncoder.categoryToString(poiCategory)
        val locale = searchOptions.searchLocale.language.toString()
        val location = "${latLng.latitude},${latLng.longitude}"
        val key = ""

        return api.searchNearby(
                configuration.placeNearbySearchEndpoint,
                apiKey = key,
                location = location,
                radius = null,
                keyword = null,
                language = locale,
                minPrice = null,
                maxPrice = null,
                name = null,
                opennow = null,
                rankBy = "distance",
                type = encodedCategory,
                pagetoken = null
        )
    }
}
