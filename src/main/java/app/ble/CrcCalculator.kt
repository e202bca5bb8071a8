package app.ble

/**
 * CRC-16/CCITT-FALSE (polynomial 0x1021, start 0xFFFF) over the first 18 bytes of a 20-byte TFT
 * message, returned high byte first for bytes 18 and 19.
 */
object CrcCalculator {

    fun navigationMessageCrc(data: ByteArray): ByteArray = crc16(data)

    fun callMessageCrc(data: ByteArray): ByteArray = crc16(data)

    private fun crc16(data: ByteArray): ByteArray {
        var crc = 0xFFFF
        for (b in data) {
            crc = crc xor ((b.toInt() and 0xFF) shl 8)
            for (bit in 0 until 8) {
                crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1
                crc = crc and 0xFFFF
            }
        }
        return byteArrayOf((crc shr 8).toByte(), crc.toByte())
    }
}
