/*
 * Looks up dealers near a coordinate over Retrofit and reports the outcome to a
 * DealerSearchListener. The constructor builds the DealersApi with Gson set to upper-camel-case
 * field naming, so JSON keys are expected to be the capitalised form of the model's field names.
 * searchDealers records its call in activeCall so that cancelSearch can cancel it. Only the most
 * recent call is held. Results arrive asynchronously through enqueue.
 */
package app.dealers2

import app.dealers2.model.DealersResponse
import network.HttpClientFactory
import app.ui.AppUtils
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.galletor.reprime.application.REApplication
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DealerSearchClient(private val listener: DealerSearchListener) {
    private var activeCall: Call<DealersResponse>? = null
    private var api: DealersApi
    private val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create()

    init {
        api = Retrofit.Builder()
            .baseUrl(AppUtils.getAppConfig().appBaseURL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(HttpClientFactory.create(REApplication.getAppContext(), true))
            .build()
            .create(DealersApi::class.java)
    }

    fun cancelSearch() {
        activeCall?.cancel()
    }

    fun searchDealers(latitude: Double, longitude: Double, researchType: String) {

        // Longitude goes first to match the API's parameter order. Search radius is fixed at 50,
        // rating is true and isBTR is false. Each search replaces activeCall.
        val responseCall: Call<DealersResponse>? = api.getDealersAround(longitude, latitude,50, researchType, true, false).also { activeCall = it }

         responseCall?.enqueue(object : Callback<DealersResponse> {
            override fun onResponse(call: Call<DealersResponse>, response: Response<DealersResponse>) {
                // Any non-2xx status, or a 2xx with no body, becomes an error carrying the HTTP
                // status message.
                if (response.isSuccessful && response.body() != null) {
                    listener.onDealersLoaded(response)
                } else {
                    listener.onDealerSearchError(response.message())
                }
            }

            override fun onFailure(call: Call<DealersResponse>, t: Throwable) {
                println("Re Call Cancelled")
                // Retrofit reports a cancelled call through onFailure. This check keeps
                // cancelSearch from producing an error callback.
                if (!call.isCanceled) {
                    listener.onDealerSearchError(t.message.toString())
                }
            }
        })
    }

}
