/*
 * Creates one Retrofit interface for four POST endpoints and sends each call through enqueue.
 * enqueue turns Retrofit's callback into one success lambda and one failure lambda that takes a
 * string. Each public method pairs one endpoint with two methods of its listener, so callers only
 * ever see those two outcomes.
 */
package com.galletor.reprime.ui.home.navigation.connectionflow

import android.content.Context
import com.google.gson.JsonObject
import listener.DeleteInfotainmentListener
import listener.DeleteTripperListener
import listener.PoiListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import tripper.TripperListener

/**
 * Saves and deletes the user's device records at appBaseURL + "device/...". Every outcome,
 * including an HTTP error (reported with its status), reaches the given listener.
 */
class DeviceRepository {
    /**
     * Retrofit generates the implementation; each path is resolved against the base URL of the
     * service the factory builds.
     */
    private interface DeviceApi {
        @POST("device/cluster/save")
        fun saveCluster(@Body body: ClusterInfo): Call<JsonObject>

        @POST("device/tripper/save")
        fun saveTripper(@Body body: TripperInfoRequest): Call<JsonObject>

        @POST("device/tripper/delete")
        fun deleteTripper(@Body body: DeleteTripperRequest): Call<JsonObject>

        @POST("device/infotainment/delete")
        fun deleteInfotainment(@Body body: InfotainmentDeviceRequest): Call<JsonObject>
    }

    /**
     * Built once per repository instance and shared by all four calls.
     */
    private val api: DeviceApi = RetrofitServiceFactory.buildService(DeviceApi::class.java)

    /**
     * Asynchronous: the call runs in the background and the method returns before the listener is
     * told anything.
     */
    private fun enqueue(call: Call<JsonObject>, onSuccess: () -> Unit, onFailure: (String) -> Unit) {
        call.enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // Any non-2xx status counts as a failure with "code message", for example "404 Not
                // Found"; a successful body is ignored.
                if (response.isSuccessful) onSuccess() else onFailure("${response.code()} ${response.message()}")
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // Network errors and exceptions land here; when the throwable has no message, the
                // listener receives the text "null".
                onFailure(t.message.toString())
            }
        })
    }

    /**
     * A cluster save reports through TripperListener's save methods.
     */
    fun saveClusterInfo(context: Context, clusterInfo: ClusterInfo, listener: TripperListener) =
        enqueue(api.saveCluster(clusterInfo), listener::onSaveSuccess, listener::onSaveFailure)

    fun saveTripperInfo(context: Context, request: TripperInfoRequest, listener: PoiListener) =
        enqueue(api.saveTripper(request), listener::onTripperDeviceSuccess, listener::onTripperDeviceFailure)

    /**
     * Both delete methods report failures through a method named onDeleteFailure, but each on its
     * own listener type.
     */
    fun deleteTripperInfo(context: Context, request: DeleteTripperRequest, listener: DeleteTripperListener) =
        enqueue(api.deleteTripper(request), listener::onTripperDeleteSuccess, listener::onDeleteFailure)

    fun deleteInfotainmentInfo(context: Context, request: InfotainmentDeviceRequest, listener: DeleteInfotainmentListener) =
        enqueue(api.deleteInfotainment(request), listener::onInfotainmentDeleteSuccess, listener::onDeleteFailure)
}
