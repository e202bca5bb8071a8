package listeners

/**
 * Gets the country code a reverse geocode found (ClusterViewModel.reverseGeocode), or why none was found.
 */
interface FragmentCallback {
    fun onCountryCodeSuccess(code: String?)

    fun onCountryCodeFailure(error: String)
}
