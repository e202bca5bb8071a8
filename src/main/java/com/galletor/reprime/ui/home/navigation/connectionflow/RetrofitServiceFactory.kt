/*
 * Shares one Retrofit instance, built from the app's base URL, a Gson converter and the app's HTTP
 * client, and creates service interfaces from it.
 */
package com.galletor.reprime.ui.home.navigation.connectionflow

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galletor.reprime.application.REApplication
import app.ui.AppUtils
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import network.HttpClientFactory

object RetrofitServiceFactory {
    /**
     * Used for json parsing.
     */
    var gson: Gson?

    init {
        // Only fields annotated with Expose are written or read, so unannotated properties are
        // dropped from JSON.
        gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
    }

    /**
     * Built on the first buildService call, so the app config and context must be ready by then.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(AppUtils.getAppConfig().appBaseURL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(HttpClientFactory.create(REApplication.getAppContext(), true))
            .build()
    }

    fun <T> buildService(service: Class<T>): T {
        return retrofit.create(service)
    }
}
