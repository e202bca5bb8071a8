package app.ble

import java.nio.ByteBuffer

/**
 * Encodes 20-byte BLE→TFT navigation messages with CRC.
 */
object BleMessageEncoder {

    /**
     * Every call writes into and returns its own copy of this array. Bytes 14–17 are never written, so they
     * stay zero.
     */
    private val scratchBuffer = ByteArray(20)

    fun toHexString(bytes: ByteArray): String {
        val sb = StringBuilder(bytes.size * 2)
        sb.append("\n")
        for (b in bytes) sb.append(String.format("%02X", b))
        return sb.toString()
    }

    fun encodeMessage(
         bat: Int,
         signal: Int,
         tbt_1_id: Int,
         tbt_1_dist: Int,
         tbt_1_progress: Int,
         tbt_1_units: Int,
         tbt_2_id: Int,
         tbt_2_dist: Int,
         tbt_2_units: Int,
         tbt_2_progress: Int,
         total_dist: Int,
         total_dist_units: Int,
         eta_format: Int,
         eta_hour: Int,
         eta_min: Int,
         isNight: Int
    ): ByteArray {
        val buf = scratchBuffer.copyOf()

        /* BYTE INDEX INFORMATION */
        buf[0] = 0x10                             // 1 Byte
        // Packs two nibbles. For example, bat=1 and signal=1 give 0x11. Values above 15 are masked
        // to their low four bits.
        buf[1] = ((bat and 0x0F shl 4) or (signal and 0x0F)).toByte()
        buf[2] = (tbt_1_id and 0xFF).toByte()           //  1 Byte
        // ByteBuffer is big-endian, so indexes 2–3 hold the low 16 bits. For example, 1234 =
        // 0x04D2 gives 0x04 then 0xD2. Distances above 65535 lose their high bits.
        val tempTbt1Dist = ByteBuffer.allocate(4).putInt(tbt_1_dist).array()
        buf[3] = (tempTbt1Dist[2])                      //  1 Byte
        buf[4] = (tempTbt1Dist[3])                      //  1 Byte
        buf[5] = (tbt_1_units and 0xFF).toByte()        //  1 Byte
        buf[6] = ((tbt_1_progress and 0x0F shl 4) or (isNight and 0x0F)).toByte()
        buf[7] = (tbt_2_id and 0xFF).toByte()           //  1 Byte

        val tempTbt2Dist = ByteBuffer.allocate(4).putInt(tbt_2_dist).array()
        buf[8] = (tempTbt2Dist[2])                      //  1 Byte
        buf[9] = (tempTbt2Dist[3])                      //  1 Byte
        buf[10] = ((tbt_2_units and 0x0F shl 4) or (tbt_2_progress and 0x0F)).toByte()
        /** ETA FORMAT **/
        buf[13] = (total_dist_units and 0xFF).toByte()
        // Unit 0 means bytes 11–12 carry the ETA instead of the total distance. The top 2 bits
        // hold the format and the low 6 bits the hour, so format 1 and hour 14 give 0x4E.
        if (total_dist_units == 0) {
            buf[11] = ((eta_format and 0x03 shl 6) or (eta_hour and 0x3F)).toByte()    //  1 Byte
            buf[12] = (eta_min and 0xFF).toByte()      //  1 Byte
        } else {
            val tempTotalDist = ByteBuffer.allocate(4).putInt(total_dist).array()
            buf[11] = tempTotalDist[2]                  //  1 Byte
            buf[12] = tempTotalDist[3]                  //  1 Byte
        }

        val tempByte = ByteArray(18)
        /** assigning 18 byte of buffer message to tempByte to generate CRC for 18 byte **/
        for (index in 0..17) {
            tempByte[index] = buf[index]
        }

        toHexString(tempByte)

        // The CRC covers bytes 0–17 and fills bytes 18–19.
        val crcBytes = CrcCalculator.navigationMessageCrc(tempByte)

        buf[18] = crcBytes[0]
        buf[19] = crcBytes[1]

        return buf

    }
}
