package app.dealers2

import app.dealers2.model.DealersResponse
import retrofit2.Response

/**
 * onDealersLoaded only receives successful responses with a body. Every other outcome goes to
 * onDealerSearchError.
 */
interface DealerSearchListener {
    fun onDealersLoaded(response: Response<DealersResponse>)
    fun onDealerSearchError(message: String)
}
