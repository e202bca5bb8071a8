package app.response

import com.google.gson.annotations.Expose

/**
 * A geocoding call relayed by the backend: the service path and its query, e.g. "latlng=12.5,77.25".
 */
class GeocodeRequest(@Expose val uri: String, @Expose val parameters: String)
