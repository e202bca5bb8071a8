/*
 * Carries a device record between screens as a Parcel: writeToParcel writes the eleven fields in a
 * fixed order, and CREATOR's createFromParcel reads them back in that same order.
 */
package app.device

import android.os.Parcel
import android.os.Parcelable

/**
 * A "Tripper" (BLE turn-by-turn display) as the app lists and saves it; tripperId is its
 * Bluetooth address. Sent between screens in intents, hence Parcelable.
 */
data class DeviceEvent(
    val deviceOS: String?,
    val brickStatus: String?,
    val connected: Boolean,
    val authenticated: Boolean,
    val name: String?,
    val tripperId: String,
    val lastConnected: Long,
    val deviceToken: String,
    val serialNumber: String?,
    val uuid: String,
    val osVersion: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(deviceOS)
        out.writeString(brickStatus)
        // Booleans travel as ints, 1 for true and 0 for false, and the reader treats only 1 as
        // true.
        out.writeInt(if (connected) 1 else 0)
        out.writeInt(if (authenticated) 1 else 0)
        out.writeString(name)
        out.writeString(tripperId)
        out.writeLong(lastConnected)
        out.writeString(deviceToken)
        out.writeString(serialNumber)
        out.writeString(uuid)
        out.writeString(osVersion)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceEvent> {
            // Reads are positional, so a field added to or moved in writeToParcel without the same
            // change here shifts every later value. The non-null fields use !!, so reading a null
            // for one of them throws.
            override fun createFromParcel(p: Parcel) = DeviceEvent(
                p.readString(), p.readString(), p.readInt() == 1, p.readInt() == 1, p.readString(),
                p.readString()!!, p.readLong(), p.readString()!!, p.readString(), p.readString()!!,
                p.readString()!!
            )

            override fun newArray(size: Int): Array<DeviceEvent?> = arrayOfNulls(size)
        }
    }
}
