package app.model

import android.os.Parcel
import android.os.Parcelable
import app.recycler.ListItem

/**
 * One option of a single-choice settings list: its stored key, its label and whether it is the
 * chosen one. Handed between screens in an intent, hence Parcelable.
 */
class ItemViewModel(val type: String, val title: String, var isChecked: Boolean) : ListItem(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(title)
        dest.writeInt(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ItemViewModel> {
            override fun createFromParcel(source: Parcel) =
                ItemViewModel(source.readString()!!, source.readString()!!, source.readInt() == 1)

            override fun newArray(size: Int) = arrayOfNulls<ItemViewModel>(size)
        }
    }
}
