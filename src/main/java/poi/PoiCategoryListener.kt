package poi

import app.response.ResultsResponse
import retrofit2.Response

/**
 * Outcome of a reverse geocode (PlacesSearchClient.reverseGeocode).
 */
interface PoiCategoryListener {
    fun onSuccess(response: Response<ResultsResponse>)
    fun onError(error: String)
}
