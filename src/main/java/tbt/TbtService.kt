/*
 * Declares one Retrofit call: a POST of a GeocodeRequest to geocode/json, answered as
 * ResultsResponse.
 */
package tbt

import app.response.GeocodeRequest
import app.response.ResultsResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The backend at tbtURL.
 */
interface TbtService {
    @POST("geocode/json")
    fun geocode(@Header("Content-Type") contentType: String, @Body body: GeocodeRequest): Call<ResultsResponse>
}
