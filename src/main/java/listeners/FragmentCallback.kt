package listeners

/** Told the outcome of a reverse-geocoding country lookup (ClusterViewModel.reverseGeocode). */
interface FragmentCallback {
    fun onCountryCodeSuccess(code: String?)
    fun onCountryCodeFailure(error: String)
}
