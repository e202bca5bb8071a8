/*
 * Retrofit interface for the nearby search. Each call issues a GET to endpointUrl, resolved
 * against the client's base URL, with the other arguments sent as query parameters. Retrofit
 * leaves out any query parameter whose value is null, so only the arguments a caller sets appear
 * in the URL. The body comes back unparsed as ResponseBody.
 */
package nearby.search

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface PlacesApi {

    @GET
    fun searchNearby(@Url endpointUrl: String = "maps/api/place/nearbysearch/json",
                     @Query("key") apiKey: String,
                     @Query("location") location: String,
                     @Query("radius") radius: Int? = null,
                     @Query("keyword") keyword: String? = null,
                     @Query("language") language: String? = null,
                     @Query("minprice") minPrice: Int? = null,
                     @Query("maxprice") maxPrice: Int? = null,
                     @Query("name") name: String? = null,
                     @Query("opennow") opennow: Boolean? = null,
                     @Query("rankby") rankBy: String? = null,
                     @Query("type") type: String? = null,
                     @Query("pagetoken") pagetoken: String? = null): Call<ResponseBody>
}
