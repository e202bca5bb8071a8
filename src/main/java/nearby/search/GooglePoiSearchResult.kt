/*
 * Carries one place found by a nearby search and moves it across Android Parcels. writeToParcel
 * and the Parcel constructor form a matching pair. Fields go out and come back in one fixed order.
 * Sets travel as a count followed by their elements, and the nullable numbers and the Boolean
 * travel as a presence int followed by the value. Android rebuilds instances through the CREATOR
 * companion, so any field that is added, removed or moved must change on both sides in the same
 * way.
 */
package nearby.search

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects
import measurement.Distance

class GooglePoiSearchResult(
    val placeId: String,
    val address: Address,
    val distance: Distance?,
    val relevance: Float,
    val attribution: Attribution?,
    val poiName: String,
    val poiCategories: Set<PoiCategory>,
    val photos: Set<Photo>,
    val openingHrs: Boolean?,
    val rating: Double?,
    val userRatings: Int?,
    val iconUrl: String?
) : SearchResult, Parcelable {

    /**
     * Address is read inline through its creator, not through readParcelable, which matches the
     * direct writeToParcel call on the write side.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        Address.CREATOR.createFromParcel(parcel),
        parcel.readParcelable(GooglePoiSearchResult::class.java.classLoader),
        parcel.readFloat(),
        parcel.readParcelable(GooglePoiSearchResult::class.java.classLoader),
        parcel.readString()!!,
        (0 until parcel.readInt()).asSequence().map { PoiCategory.createFromParcel(parcel) }.toMutableSet(),
        (0 until parcel.readInt()).asSequence().map { Photo.createFromParcel(parcel) }.toMutableSet(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    /**
     * Zero tells Android the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as GooglePoiSearchResult
        if (placeId != other.placeId) return false

        return true
    }

    override fun hashCode() = Objects.hash(super.hashCode(), placeId)

    /**
     * Only the identifying and descriptive fields appear in the text; distance, photos, opening
     * hours, rating, user ratings and icon URL are left out.
     */
    override fun toString() =
        "GooglePoiSearchResult(placeId='$placeId', address=$address, relevance=$relevance, attribution=$attribution, poiName='$poiName', poiCategories=$poiCategories)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(placeId)
        // Written inline without a class-name header, so the reader has to know it is an Address.
        address.writeToParcel(out, flags)
        // writeParcelable records the concrete class name before the contents, so distance and
        // attribution can be any Parcelable implementation. A null is written as a marker that
        // readParcelable turns back into null.
        out.writeParcelable(distance, flags)
        out.writeFloat(relevance)
        out.writeParcelable(attribution, flags)
        out.writeString(poiName)
        // Each set is written as its size followed by each element in iteration order. The
        // constructor reads the size and then exactly that many elements, so the two counts must
        // stay in step.
        out.writeInt(poiCategories.size)
        poiCategories.forEach { it.writeToParcel(out, flags) }
        out.writeInt(photos.size)
        photos.forEach { it.writeToParcel(out, flags) }
        // Nullable values use a presence int: null writes just 0, otherwise 1 is followed by the
        // value. So true becomes 1,1 and false becomes 1,0, and a rating of 4.5 becomes 1 then
        // 4.5.
        openingHrs.apply {
            if (this == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(if (this) 1 else 0)
            }
        }
        rating.apply {
            if (this == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeDouble(this)
            }
        }
        userRatings.apply {
            if (this == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(this)
            }
        }
        out.writeString(iconUrl)
    }

    /**
     * The companion is named CREATOR so the Android Parcelable machinery can find it;
     * createFromParcel hands the work to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<GooglePoiSearchResult> {
        override fun createFromParcel(parcel: Parcel) = GooglePoiSearchResult(parcel)

        override fun newArray(size: Int): Array<GooglePoiSearchResult?> {
            return arrayOfNulls(size)
        }
    }
}
