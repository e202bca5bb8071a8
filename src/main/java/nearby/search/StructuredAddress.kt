/*
 * Keeps the parts of an address, any of which may be absent, and gives them value equality,
 * hashing and a Parcel form. The seven strings are written and read in one fixed order, street
 * through country. writeString and readString carry nulls themselves, so no presence flags are
 * needed. Outside the class only the city is exposed, through city().
 */
package nearby.search

import android.os.Parcel
import android.os.Parcelable

class StructuredAddress(
    private val street: String?,
    private val houseNumber: String?,
    private val district: String?,
    private val zipCode: String?,
    private val city: String?,
    private val state: String?,
    private val country: String?
) : Parcelable {

    /**
     * The seven reads map to constructor parameters by position, so swapping two writes would
     * silently swap those fields on the reading side.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StructuredAddress) return false

        if (street != other.street) return false
        if (houseNumber != other.houseNumber) return false
        if (district != other.district) return false
        if (zipCode != other.zipCode) return false
        if (city != other.city) return false
        if (state != other.state) return false
        if (country != other.country) return false

        return true
    }

    /**
     * Each absent part counts as 0 in the 31-multiplier chain. With only city set to "a" (hash
     * 97), the result is 97, then 3007 after state, then 93217 after country.
     */
    override fun hashCode(): Int {
        var result = street?.hashCode() ?: 0
        result = 31 * result + (houseNumber?.hashCode() ?: 0)
        result = 31 * result + (district?.hashCode() ?: 0)
        result = 31 * result + (zipCode?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        return result
    }

    override fun toString() =
        "StructuredAddress(street=$street, houseNumber=$houseNumber, district=$district, zipCode=$zipCode, city=$city, state=$state, country=$country)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(street)
        out.writeString(houseNumber)
        out.writeString(district)
        out.writeString(zipCode)
        out.writeString(city)
        out.writeString(state)
        out.writeString(country)
    }

    companion object CREATOR : Parcelable.Creator<StructuredAddress> {
        override fun createFromParcel(parcel: Parcel) = StructuredAddress(parcel)

        override fun newArray(size: Int) = arrayOfNulls<StructuredAddress>(size)
    }

    fun city(): String? = city
}
