/*
 * Holds a place's position, its display text and an optional structured form, and copies them
 * through an Android Parcel so the object can be passed between components. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order: position, formatted
 * text, a 0/1 presence flag, then the structured address. equals and hashCode cover all three
 * fields, so instances with equal values match as map keys.
 */
package nearby.search

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

class Address(
        val position: LatLng?,
        val formattedAddress: String,
        private val structuredAddress: StructuredAddress?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(position, flags)
        out.writeString(formattedAddress)

        // The 0/1 marker tells the reader whether nested fields follow. Without it, an absent
        // structured address could not be told apart from the bytes of whatever is written next.
        if (structuredAddress == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            structuredAddress.writeToParcel(out, flags)
        }
    }

    override fun toString() =
            "Address(position=$position, formattedAddress=$formattedAddress, structuredAddress=$structuredAddress)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Address) return false

        if (position != other.position) return false
        if (formattedAddress != other.formattedAddress) return false
        if (structuredAddress != other.structuredAddress) return false

        return true
    }

    /**
     * Folds the three hashes together with the factor 31, counting a null position or structured
     * address as 0, over the same fields that equals compares.
     */
    override fun hashCode() =
            ((position?.hashCode() ?: 0) * 31 + formattedAddress.hashCode()) * 31 + (structuredAddress?.hashCode() ?: 0)

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Address> {
            // Kotlin evaluates the arguments left to right, which matches the write order. The
            // flag read just before the last argument decides whether the nested StructuredAddress
            // is decoded or left null.
            override fun createFromParcel(parcel: Parcel) = Address(
                    parcel.readParcelable(Address::class.java.classLoader),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null
                    else StructuredAddress.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<Address>(size)
        }
    }

    /**
     * The structured address's city; a nearby result has none, only its vicinity ("street, locality"),
     * whose last part is the locality.
     */
    val city: String? get() = structuredAddress?.city() ?: formattedAddress.substringAfterLast(", ", "").ifEmpty { null }
}
