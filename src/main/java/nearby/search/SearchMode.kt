/*
 * A two-value search mode that parcels itself by writing its constant name and is rebuilt with
 * valueOf. Renaming a constant therefore breaks reading Parcels written under the old name,
 * because valueOf throws IllegalArgumentException for unknown names.
 */
package nearby.search

import android.os.Parcel
import android.os.Parcelable

enum class SearchMode : Parcelable {
    SINGLE,
    MULTIPLE;

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchMode> {
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<SearchMode>(size)
        }
    }
}
