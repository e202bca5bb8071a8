/*
 * Retrofit definition of the dealers-around-me GET request. Every argument is sent as a query
 * parameter, and Retrofit leaves out any parameter whose value is null.
 */
package app.dealers2

import app.dealers2.model.DealersResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface DealersApi {
    @GET("core/dealers/dealers-around-me")
    fun getDealersAround(
        @Query("longitude") longitude: Double?,
        @Query("latitude") latitude: Double?,
        @Query("distance") distance: Int?,
        @Query("searchType") searchType: String?,
        @Query("rating") rating: Boolean?,
        @Query("isBTR") isBTR: Boolean?
    ): Call<DealersResponse>
}
