/*
 * Sends an image as a run of framed packets over the application's network monitor. sendData works
 * out the frame count: the first packet carries up to 1000 bytes of image data, further data
 * packets carry 1000 bytes each, and a last packet is marked with 0xFF. Both builders write the
 * same fixed 24- or 22-byte header, with big-endian lengths from shortToBytes. Each packet is
 * broadcast and followed by a 10 ms sleep, so the calling thread blocks for the whole transfer.
 */
package app.nav.util

import android.util.Log
import com.galletor.reprime.application.REApplication
import firmware.update.HexUtils

/**
 * Splits image data into 1000-byte frames and sends them over the connection.
 */
object ImagePacketSender {

    /**
     * Example with 2500 bytes: remainder 500, so 3 frames. The first packet carries bytes 0–999,
     * the loop sends packet 1 with bytes 1000–1999, and the last packet (index 2) carries bytes
     * 2000–2499. The input is returned unchanged.
     */
    fun sendData(data: ByteArray): ByteArray {
        Log.d("Image_part", "send:1 ${data.size} : ${HexUtils.toHexString(data)}")
        val packeLength = 1000
        val remainingSize = data.size % packeLength
        var totalFrames: Int = data.size / packeLength

        // Data that fits in one frame takes the first branch: the first packet holds all of it,
        // and a 22-byte data packet with no payload follows only to carry the 0xFF end marker.
        if (remainingSize > 0) totalFrames++
        if (totalFrames == 1) {
            this.sendPacket(
                this.buildFirstPacket(
                    remainingSize, packeLength, data
                )
            )
            this.sendPacket(this.buildDataPacket(1, 0, packeLength, data, true))
        } else {
            this.sendPacket(
                this.buildFirstPacket(
                    packeLength, packeLength, data
                )
            )
            // i is the index of the last packet. For 2000 bytes i is 1, so the loop is empty and
            // the last packet carries bytes 1000–1999.
            val i = totalFrames - 1
            for (packetNumber in 1 until i) {
                this.sendPacket(
                    this.buildDataPacket(packetNumber, packeLength, packeLength, data, false)
                )
            }
            // With no remainder the last frame is a full one
            val lastFrameSize = if (remainingSize > 0) remainingSize else packeLength
            this.sendPacket(this.buildDataPacket(i, lastFrameSize, packeLength, data, true))
        }
        return data
    }

    private fun sendPacket(data: ByteArray) {
        Log.d("Image_part", "send:2 ${data.size} : ${HexUtils.toHexString(data)}")
        REApplication.getInstance().networkMonitor.sendBroadcast(data)
        // This pause comes after every packet, so the transfer takes at least 10 ms per packet.
        Thread.sleep(10)
    }

    /**
     * Keeps the low 16 bits, high byte first; for example, 1024 gives 0x04, 0x00. Larger values
     * wrap.
     */
    fun shortToBytes(data: Int): ByteArray {
        val b = ByteArray(2)
        b[1] = data.toByte()
        b[0] = (data shr 8).toByte()
        return b
    }

    /**
     * A zero lastChunkSize means an exact 1000-byte frame. Bytes 0–1 hold the total packet length
     * (chunk + 24), and bytes 19–20 hold chunk + 3. Bytes 22–23 hold the full image size, so
     * images longer than 65535 bytes wrap.
     */
    private fun buildFirstPacket(lastChunkSize: Int, frameSize: Int, data: ByteArray): ByteArray {
        val chunk = if (lastChunkSize > 0) lastChunkSize else frameSize
        val afu_init_ready = ByteArray(chunk + 24)
        val fs = shortToBytes(afu_init_ready.size)
        afu_init_ready[0] = fs[0]
        afu_init_ready[1] = fs[1]
        afu_init_ready[2] = 0x00
        afu_init_ready[3] = 0x02
        afu_init_ready[4] = 0x00
        afu_init_ready[5] = 0x00
        afu_init_ready[6] = 0x00
        afu_init_ready[7] = 0x00
        afu_init_ready[8] = 0x02
        afu_init_ready[9] = 0x01
        afu_init_ready[10] = 0x00
        afu_init_ready[11] = 0x05
        afu_init_ready[12] = 0x4B
        afu_init_ready[13] = 0x31
        afu_init_ready[14] = 0x47
        afu_init_ready[15] = 0x20
        afu_init_ready[16] = 0x00
        afu_init_ready[17] = 0x05
        afu_init_ready[18] = 0x40
        val fileSize = shortToBytes(chunk + 3)
        afu_init_ready[19] = fileSize[0]
        afu_init_ready[20] = fileSize[1]
        afu_init_ready[21] = 0x00
        val packet = shortToBytes(data.size)
        afu_init_ready[22] = packet[0]
        afu_init_ready[23] = packet[1]
        for (i in 0 until chunk) {
            afu_init_ready[24 + i] = data[i]
        }
        return afu_init_ready
    }

    private fun buildDataPacket(
        packetNumber: Int, lastChunkSize: Int, frameSize: Int, data: ByteArray, isLastPacket: Boolean
    ): ByteArray {
        // Bytes 2–18 repeat the first packet's header. Bytes 19–20 hold payload + 1, and byte 21
        // is the packet number, which wraps past 255, or 0xFF on the last packet.
        val buffer = ByteArray(22 + lastChunkSize)
        val bufferSize = shortToBytes(buffer.size)
        buffer[0] = bufferSize[0]
        buffer[1] = bufferSize[1]
        buffer[2] = 0x00
        buffer[3] = 0x02
        buffer[4] = 0x00
        buffer[5] = 0x00
        buffer[6] = 0x00
        buffer[7] = 0x00
        buffer[8] = 0x02
        buffer[9] = 0x01
        buffer[10] = 0x00
        buffer[11] = 0x05
        buffer[12] = 0x4B
        buffer[13] = 0x31
        buffer[14] = 0x47
        buffer[15] = 0x20
        buffer[16] = 0x00
        buffer[17] = 0x05
        buffer[18] = 0x40
        val dataLength = shortToBytes(lastChunkSize + 1)
        buffer[19] = dataLength[0]
        buffer[20] = dataLength[1]
        if (isLastPacket) {
            buffer[21] = 0xFF.toByte()
        } else {
            buffer[21] = packetNumber.toByte()
        }
        for (i in 0 until lastChunkSize) {
            // The payload starts at packetNumber × frameSize, so packet 2 with 1000-byte frames
            // starts at offset 2000.
            buffer[22 + i] = data[(packetNumber * frameSize) + i]
        }
        return buffer
    }

    /**
     * Two hex characters become one byte; for example, "0AFF" gives 0x0A, 0xFF. An odd length
     * throws IllegalStateException, and a non-hex pair throws NumberFormatException.
     */
    fun hexStringToBytes(message: String): ByteArray {

        check(message.length % 2 == 0) { "${message}Must have an even length" }

        return message
            .chunked(2)
            .map { it.toInt(16).toByte() }
            .toByteArray()

    }

}
