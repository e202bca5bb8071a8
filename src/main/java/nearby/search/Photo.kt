/*
 * Holds a photo reference with an optional pixel height, width and attribution, and writes it to
 * and reads it from a Parcel in the order reference, height, width, attribution. As a data class
 * its equality and hash cover all four properties, so a set of photos drops exact duplicates.
 */
package nearby.search

import android.os.Parcel
import android.os.Parcelable

data class Photo(
    val photoReference: String,
    private val height: Int?,
    private val width: Int?,
    private val attribution: Attribution?
) : Parcelable {

    /**
     * Reads must mirror writeToParcel. For height and width a leading 0 means null, and any other
     * value means the next int is the size. readString()!! throws if the reference came back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readParcelable(Photo::class.java.classLoader)
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(photoReference)
        height.apply {
            if (this == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(this)
            }
        }
        width.apply {
            if (this == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(this)
            }
        }
        out.writeParcelable(attribution, flags)
    }

    companion object CREATOR : Parcelable.Creator<Photo> {
        override fun createFromParcel(parcel: Parcel) = Photo(parcel)

        override fun newArray(size: Int): Array<Photo?> = arrayOfNulls(size)
    }
}
