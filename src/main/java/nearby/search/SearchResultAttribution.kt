/*
 * Holds attribution markup and an optional view resource id. Equality covers both fields, and the
 * Parcel form is the markup followed by a presence-flagged resource id.
 */
package nearby.search

import android.os.Parcel
import android.os.Parcelable

class SearchResultAttribution(
    private val attributionHtml: String,
    private val attributionViewRes: Int? = null
) : Attribution, Parcelable {

    /**
     * Reads in the order writeToParcel writes: the string first, then a flag int. A flag of 0
     * means no resource id, and any other value means the next int is the id.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchResultAttribution) return false

        if (attributionHtml != other.attributionHtml) return false
        if (attributionViewRes != other.attributionViewRes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = attributionHtml.hashCode()
        // A null resource id adds 0, so with no id the hash is 31 times the hash of the markup.
        result = 31 * result + (attributionViewRes?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SearchResultAttribution(attributionHtml=$attributionHtml, attributionViewRes=$attributionViewRes)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(attributionHtml)
        // An id of 42 is written as 1 then 42; null is written as a single 0.
        attributionViewRes.apply {
            if (this == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(this)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SearchResultAttribution> {
        override fun createFromParcel(parcel: Parcel) = SearchResultAttribution(parcel)

        override fun newArray(size: Int): Array<SearchResultAttribution?> {
            return arrayOfNulls(size)
        }
    }
}
