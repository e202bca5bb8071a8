/*
 * A search hit that pairs a place id with its Address, an optional distance, a relevance score and
 * an optional attribution, as both SearchResult and Parcelable. writeToParcel and CREATOR handle
 * the fields in one fixed order, with the Address nested inline instead of as a tagged Parcelable.
 */
package nearby.search

import android.os.Parcel
import android.os.Parcelable
import measurement.Distance
import java.util.Objects

class AddressSearchResult(
        val placeId: String,
        val address: Address,
        private val distance: Distance?,
        val relevance: Float,
        val attribution: Attribution?
) : SearchResult, Parcelable {

    override fun describeContents() = 0

    /**
     * The address is written inline without a class name, so createFromParcel must read it through
     * Address.CREATOR at this same position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(placeId)
        address.writeToParcel(out, flags)
        // writeParcelable records the class name before the object, or a null marker, so
        // readParcelable can rebuild the distance or return null.
        out.writeParcelable(distance, flags)
        out.writeFloat(relevance)
        out.writeParcelable(attribution, flags)
    }

    override fun toString() =
            "GoogleAddressSearchResult(placeId='$placeId', address=$address, relevance=$relevance, attribution=$attribution)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as AddressSearchResult

        if (placeId != other.placeId) return false

        return true
    }

    override fun hashCode() = Objects.hash(placeId, super.hashCode())

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AddressSearchResult> {
            // Reads the fields in exactly the order writeToParcel wrote them. Distance and
            // attribution come back through readParcelable with this class's loader and are null
            // when they were written as null.
            override fun createFromParcel(parcel: Parcel) = AddressSearchResult(
                    parcel.readString()!!,
                    Address.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable(AddressSearchResult::class.java.classLoader),
                    parcel.readFloat(),
                    parcel.readParcelable(AddressSearchResult::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<AddressSearchResult>(size)
        }
    }
}
