/*
 * Runs a nearby place search against a configured server and turns the reply into a
 * SearchResponse, or into a SearchException carrying a SearchStatus. The constructor builds the
 * configuration from app settings and creates the HTTP client and result parser once.
 * searchNearbyAsync runs the blocking request on a new thread and hands the raw response to
 * parseSearchResponse. That method first maps special HTTP codes in checkHttpStatus, then reads
 * the JSON "status" field and, for "OK", collects results and attributions. Success and failure
 * both reach the caller's SearchCallback.
 */
package nearby.search

import app.ui.AppUtils
import com.galletor.reprime.nearby.SearchException
import com.google.android.gms.maps.model.LatLng
import java.security.GeneralSecurityException
import kotlin.concurrent.thread
import logging.LogTag
import network.HttpClientFactory
import okhttp3.ResponseBody
import org.json.JSONObject
import places.parse.PlaceResultParser
import retrofit2.HttpException
import retrofit2.Response

class PlaceSearcher @Throws(GeneralSecurityException::class) constructor() {
    private val searchConfiguration: SearchConfiguration
    private val searchClient: PlacesApiClient
    private val resultParser: PlaceResultParser


    /**
     * Authentication, base URL and SSL settings are read from AppUtils and HttpClientFactory once,
     * at construction. The endpoint path is resolved relative to that base URL.
     */
    init {
        this.searchConfiguration = SearchConfiguration.SearchConfigurationBuilder()
                .setAuthentication(AppUtils.getAuthorizationHeader())
                .setGooglePlacesApiBaseUrl(AppUtils.getAppConfig().tbtURL)
                .setPlaceNearbySearchEndpoint("tbt/place/nearbysearch/json")
                .setSslConfiguration(HttpClientFactory.createSslConfiguration())
                .build()
        searchClient = PlacesApiClient(searchConfiguration)
        resultParser = PlaceResultParser()
    }

    /**
     * Joins every entry of "html_attributions" with the platform line separator. It returns null
     * when the key is missing or the array is empty. For ["a","b"] the builder holds
     * sep+"a"+sep+"b", and cutting the leading separator gives "a"+sep+"b".
     */
    private fun parseAttributions(resultRootJson: JSONObject): Attribution? {
        if (!resultRootJson.has("html_attributions"))
            return null

        val attributionJsonArr = resultRootJson.getJSONArray("html_attributions")
        if (attributionJsonArr.length() == 0)
            return null

        val sep = System.lineSeparator()
        val concatenatedHtmlAttributions = StringBuilder()

        for (i in 0 until attributionJsonArr.length()) {
            val htmlAttribution = attributionJsonArr[i]
            concatenatedHtmlAttributions.append(sep)
            concatenatedHtmlAttributions.append(htmlAttribution)
        }

        val htmlAttributions = concatenatedHtmlAttributions.substring(sep.length).toString()

        return SearchResultAttribution(htmlAttributions)
    }

    private fun parseSearchResponse(searchResponse: Response<ResponseBody>, position: LatLng): SearchResponse<SearchResult> {
        // Runs before the isSuccessful check so that 401, 408, 524 and 503 become specific
        // statuses instead of a generic HttpException.
        checkHttpStatus(searchResponse)

        if (!searchResponse.isSuccessful)
            throw HttpException(searchResponse)

        val responseBody = searchResponse.body()

        if (responseBody != null) {
            val responseBodyJson = responseBody!!.string()

            if (responseBodyJson != null) {
                val rootJsonObj = JSONObject(responseBodyJson)
                // getString throws JSONException when "status" is missing; searchNearbyAsync
                // reports that as MISC.
                val searchStatus = rootJsonObj.getString("status")

                // "OK" parses the results relative to the search position. "ZERO_RESULTS" is a
                // normal empty answer with no attribution. Every other status ends in a
                // SearchException.
                return when (searchStatus) {
                    "OK" -> {
                        val attribution = parseAttributions(rootJsonObj)
                        val searchResults = resultParser.parseResults(rootJsonObj, position)
                        SearchResponse(attribution, searchResults)
                    }
                    "ZERO_RESULTS" ->
                        SearchResponse(null, emptyList())
                    else -> {
                        // optString returns an empty string when "error_message" is absent, so the
                        // exception always gets a non-null message.
                        val errorMessage = rootJsonObj.optString("error_message")
                        // Any status not listed falls into MISC, the same as UNKNOWN_ERROR.
                        val status = when (searchStatus) {
                            "OVER_QUERY_LIMIT" -> SearchStatus.QUOTA_EXCEEDED
                            "REQUEST_DENIED" -> SearchStatus.REQUEST_DENIED
                            "INVALID_REQUEST" -> SearchStatus.INVALID_REQUEST
                            "UNKNOWN_ERROR" -> SearchStatus.MISC
                            else -> SearchStatus.MISC
                        }

                        throw SearchException(status, errorMessage)
                    }
                }
            }
            // Else-Branch below
        }

        // Reached only when the body or its text is null.
        throw SearchException(SearchStatus.MISC, "ResponseBody is null.")
    }

    /**
     * Only four HTTP codes map to a status; any other code returns without throwing and leaves the
     * decision to the caller. The server's reason phrase is used when present, and the fixed text
     * only when message() is null.
     */
    private fun checkHttpStatus(response: Response<ResponseBody>) {
        var status : SearchStatus? = null
        var defaultMessage = ""
        when (response.code()) {
            401 -> {
                status = SearchStatus.UNAUTHORIZED
                defaultMessage = "Unauthorized"
            }
            408, 524 -> {
                status = SearchStatus.TIMEOUT
                defaultMessage = "Timeout"
            }
            503 -> {
                status = SearchStatus.SERVICE_UNAVAILABLE
                defaultMessage = "Service unavailable"
            }
        }

        if (status != null)
            throw SearchException(status, response.message() ?: defaultMessage)
    }

    /**
     * Starts a new thread for the blocking call, and the callback runs on that thread. A
     * SearchException reaches the callback with its status; any other exception as MISC.
     */
    fun searchNearbyAsync(poiCategory: PoiCategory, latLng: LatLng, searchOptions: SearchOptions,
                          searchCallback: SearchCallback<SearchResult>): Thread {
        // The thread starts at once and is returned so the caller can join or inspect it.
        return thread {
            try {
                val urlTBT = AppUtils.getAppConfig().getTbtURL();
                println("Jordan TBT url" + urlTBT)
                // execute() blocks until the reply arrives. Network failures raise IOException,
                // which reaches onError as MISC.
                val searchResponse = searchClient.searchNearby(poiCategory, latLng, searchOptions).execute();
                val parsedResponse = parseSearchResponse(searchResponse!!, latLng);

                searchCallback.onResponse(parsedResponse)
            } catch (ex: SearchException) {
                // A null exception message is passed on as an empty string.
                searchCallback.onError(ex.status, ex.message ?: "")
            } catch (ex: Exception) {
                searchCallback.onError(SearchStatus.MISC, ex.message ?: "")
            }
        }
    }

    companion object {
        private val logTag = LogTag.forClass(
                PlaceSearcher::class.java
        )
    }
}
