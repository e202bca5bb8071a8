package firmware.update

import java.io.IOException

/**
 * Comprises the device-specific I/O functionality for the update workflow
 */
interface BlockWriter {
    /**
     * Writes data to the device
     *
     * @param b Data to send to the device
     */
    @Throws(IOException::class)
    fun writeBytes(b: ByteArray)
}
