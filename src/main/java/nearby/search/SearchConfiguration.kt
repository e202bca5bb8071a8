/*
 * Holds the settings for the place search client: base URL, endpoint path, an optional
 * Authorization header value and an optional SSL setup. Because the constructor and setters are
 * private, instances come only from SearchConfigurationBuilder or from a Parcel. CREATOR delegates
 * to SearchConfigurationParceler, which writes and reads the three string fields in a fixed order.
 * equals and hashCode cover all four fields.
 */
package nearby.search

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

class SearchConfiguration private constructor() : Parcelable {

    @Transient
    var sslConfiguration: SslConfiguration? = null
        private set

    /**
     * As a lateinit, reading it before assignment throws UninitializedPropertyAccessException;
     * build and readConfiguration always assign it.
     */
    lateinit var googlePlacesApiBaseUrl: String
        private set

    lateinit var placeNearbySearchEndpoint: String
        private set

    /**
     * PlacesApiClient sends this verbatim as the Authorization header; null means no header is
     * added.
     */
    var authentication: String? = null
        private set

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        SearchConfigurationParceler.writeConfiguration(this, dest, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchConfiguration) return false

        // The SSL setup is compared with its own equals, so two configurations holding distinct
        // SSL objects match only if those objects report equality.
        return googlePlacesApiBaseUrl == other.googlePlacesApiBaseUrl &&
                placeNearbySearchEndpoint == other.placeNearbySearchEndpoint &&
                authentication == other.authentication &&
                sslConfiguration == other.sslConfiguration
    }

    override fun hashCode(): Int {
        return Objects.hash(
                googlePlacesApiBaseUrl,
                placeNearbySearchEndpoint,
                authentication,
                sslConfiguration
        )
    }

    /**
     * Defaults to an empty base URL, the standard nearby search path, no authentication and no SSL
     * setup. Each setter returns the builder for chaining. build copies the current values into a
     * new configuration, so later setter calls do not change configurations already built.
     */
    class SearchConfigurationBuilder {

        private var googlePlacesApiBaseUrl = ""
        private var placeNearbySearchEndpoint = "maps/api/place/nearbysearch/json"
        private var authentication: String? = null
        private var sslConfiguration: SslConfiguration? = null

        fun setGooglePlacesApiBaseUrl(googlePlacesApiBaseUrl: String): SearchConfigurationBuilder {
            this.googlePlacesApiBaseUrl = googlePlacesApiBaseUrl
            return this
        }

        fun setPlaceNearbySearchEndpoint(placeNearbySearchEndpoint: String): SearchConfigurationBuilder {
            this.placeNearbySearchEndpoint = placeNearbySearchEndpoint
            return this
        }

        fun setAuthentication(authentication: String?): SearchConfigurationBuilder {
            this.authentication = authentication
            return this
        }

        fun setSslConfiguration(sslConfiguration: SslConfiguration?): SearchConfigurationBuilder {
            this.sslConfiguration = sslConfiguration
            return this
        }

        fun build(): SearchConfiguration {
            val configuration = SearchConfiguration()
            configuration.googlePlacesApiBaseUrl = googlePlacesApiBaseUrl
            configuration.placeNearbySearchEndpoint = placeNearbySearchEndpoint
            configuration.authentication = authentication
            configuration.sslConfiguration = sslConfiguration
            return configuration
        }
    }

    internal object SearchConfigurationParceler {

        /**
         * Writes base URL, endpoint and authentication in that order, which readConfiguration must
         * mirror. writeString accepts the null authentication.
         */
        fun writeConfiguration(configuration: SearchConfiguration, parcel: Parcel, flags: Int) {
            parcel.writeString(configuration.googlePlacesApiBaseUrl)
            parcel.writeString(configuration.placeNearbySearchEndpoint)
            parcel.writeString(configuration.authentication)
            // ToDo: Add SslConfiguration to parcelable or leave it non-parcelable?
        }

        fun readConfiguration(parcel: Parcel): SearchConfiguration {
            val configuration = SearchConfiguration()
            // The first two strings come from non-null properties, so !! holds for Parcels written
            // by writeConfiguration. Authentication may come back null.
            configuration.googlePlacesApiBaseUrl = parcel.readString()!!
            configuration.placeNearbySearchEndpoint = parcel.readString()!!
            configuration.authentication = parcel.readString()
            // ToDo: Add SslConfiguration to parcelable or leave it non-parcelable?
            return configuration
        }
    }

    /**
     * Backs CREATOR; newArray returns an array of the requested size filled with nulls.
     */
    internal object SearchConfigurationCreator : Parcelable.Creator<SearchConfiguration> {
        override fun createFromParcel(parcel: Parcel): SearchConfiguration {
            return SearchConfigurationParceler.readConfiguration(parcel)
        }

        override fun newArray(size: Int): Array<SearchConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchConfiguration> = SearchConfigurationCreator

        private val EMPTY = SearchConfigurationBuilder().build()
    }

}
