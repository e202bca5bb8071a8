package app.extensions

import android.os.Parcel

/**
 * Reads one byte from the parcel and depending on the value return
 * the Boolean equivalent.
 *
 * @return Parceled Boolean.
 */
fun Parcel.readBoolean(): Boolean = this.readByte() != 0.toByte()

/**
 * Writes one byte to the parcel based on the value of the boolean parameter.
 *
 * @param value boolean value that should be parceled.
 */
fun Parcel.writeBoolean(value: Boolean) = writeByte((if (value) 1 else 0).toByte())
