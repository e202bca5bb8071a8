package firmware.update

import com.galletor.reprime.fotasdk.InvalidManifestException
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Reads binary firmware files from the device's storage
 *
 * @property totalBytes The binary's bytes, to be divided into partitions
 */
class BinaryFileReader {
    private var offset = 0
    private var stream: FileInputStream? = null
    lateinit var totalBytes: ByteArray

    lateinit var baos: ByteArrayOutputStream
    /**
     * Extracts either the header or one data block from the supplied bytes
     *
     * @param totalBytes The bytes to extract a block from
     * @param blockSize The size of a full data block
     * @param blockID The index of the data block to extract
     * @param isHeader Whether to extract the 256-byte header or a data block
     * @param currentBlockSize The number of bytes to extract for a data block
     * @return The header or data block (depending on isHeader) of the supplied bytes
     */
    fun extractBlock(
        totalBytes: ByteArray,
        blockSize: Int,
        blockID: Int,
        isHeader: Boolean,
        currentBlockSize: Int,
    ): ByteArray {
        if (isHeader) {
            val tmp = ByteArray(256)
            for (i in 0..255) {
                tmp[i] = totalBytes[i]
            }
            return tmp
        } else {
            val tmp = ByteArray(currentBlockSize)
            for (i in 0..currentBlockSize - 1) {
                tmp[i] =
                    totalBytes[(blockID * blockSize + 256 + i)]
            }
            return tmp
        }
    }

    /**
     *
     * @param manifestRootPath The directory containing the file
     * @param fileName The name of the file to read
     * @return The bytes read from the file
     */
    @Throws(InvalidManifestException::class, FileNotFoundException::class, IOException::class)
    fun readFile(manifestRootPath: String, fileName: String): ByteArray{
        baos = ByteArrayOutputStream()
        var c: Int;
        var pos = 0
        offset = 0;
        // A read that fails returns no bytes rather than the previous file's.
        totalBytes = ByteArray(0)
        try {
                val f: File = File(manifestRootPath + fileName)
                stream = FileInputStream(f)
                val buffer = ByteArray(17825792)

                // read bytes from the input stream
                while (stream!!.read(buffer).also { c = it } > -1) {

                    baos.write(buffer, 0, c)
                    pos += c
                }
                totalBytes = baos.toByteArray();
        } catch (e: IOException) {
            e.printStackTrace()

        }
        finally {
            baos.close();
            stream?.close();
        }
        return totalBytes
    }
}
