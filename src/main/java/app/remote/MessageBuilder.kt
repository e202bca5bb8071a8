package app.remote

/**
 * Base of the cluster frame builders: hex helpers for the fields and the frame they encode.
 */
abstract class MessageBuilder {

    /** The low length hex digits of dec, upper case, zero-padded: toHex(5, 4) gives "0005". */
    fun toHex(dec: Int, length: Int): String {
        val hex = StringBuilder(length)
        var value = dec
        for (i in 0 until length) {
            hex.insert(0, "0123456789ABCDEF"[value and 0x0F])
            value = value shr 4
        }
        return hex.toString()
    }

    /** Two hex digits per character; characters above 0xFF become "FF". */
    fun stringToHex(input: String): String {
        val hex = StringBuilder()
        for (c in input) hex.append(if (c.code > 0xFF) "FF" else toHex(c.code, 2))
        return hex.toString()
    }

    abstract fun encode(): ByteArray
}
