/*
 * Converts between bytes, integers and fixed-width uppercase hex text; BlockEncoder uses
 * toTwoBytes for the length and ID fields of each block.
 */
package firmware.update

import java.nio.ByteBuffer

object HexUtils {
    private val HEX_DIGITS: CharArray = "0123456789ABCDEF".toCharArray()

    fun toHexString(bytes: ByteArray?): String {
        if (bytes == null || bytes.isEmpty()) return ""
        val result = CharArray(2 * bytes.size)
        for (i in bytes.indices) {
            // Masking makes the byte unsigned, so -1 gives "FF" rather than a negative index.
            val b: Int = bytes[i].toInt() and 0xFF
            result[2 * i] = HEX_DIGITS[b ushr 4]
            result[2 * i + 1] = HEX_DIGITS[b and 0x0F]
        }
        return String(result)
    }

    fun bytesToInt(bytes: ByteArray?): Int {

        // Reads the first four bytes big-endian; fewer than four make getInt throw.
        val bb = ByteBuffer.wrap(bytes)
        return bb.getInt()
    }

    /**
     * @param dec The int to be converted
     * @param length The length of the returned string
     * @return the "length"-character hex string representing dec
     */

    fun intToHex(dec: Int, length: Int): String {
        var int_n = dec
        val hexBuilder: StringBuilder = StringBuilder(length)
        hexBuilder.setLength(length)
        // Digits fill from the right and higher ones are dropped, so intToHex(300, 2) gives "2C".
        for (i in length - 1 downTo 0) {
            hexBuilder.setCharAt(i, HEX_DIGITS[int_n and 0xF])
            int_n = int_n shr 4
        }
        return hexBuilder.toString()
    }

    fun toTwoBytes(data: Int): ByteArray {

        val result = ByteArray(2)
        // Keeps only the low 16 bits, high byte first: 300 gives [0x01, 0x2C].
        result[1] = data.toByte()
        result[0] = (data shr 8).toByte()
        return result
    }
}
