package firmware.update

import java.util.HashMap

/**
 * Builds the blocks sent to the device and determines which partitions require updating
 */
object BlockEncoder {
    lateinit var block: ByteArray
    /**
     * Builds a block of data sent as part of the update process and meant to be received by the device.
     *
     * @param data The payload of the block; the block is 15 bytes larger than this
     * @param blockID The block's identity
     * @param header Whether this block's data represents a header
     * @return The data to be sent to the device, complete with block ID and header/length metadata
     */
    fun buildBlock(data: ByteArray, blockID: Int, header: Boolean): ByteArray {
        block = ByteArray(15 + data.size)
        val size: Int = block.size
        val sizeArray: ByteArray = HexUtils.toTwoBytes(size)
        block[0] = 4
        block[1] = 4
        block[0] = sizeArray[0]
        block[1] = sizeArray[1]
        block[3] = 1
        block[8] = 10
        block[9] = 4
        val dataSize: Int = data.size + 3
        val dataSizeArray: ByteArray = HexUtils.toTwoBytes(dataSize)
        block[10] = dataSizeArray[0]
        block[11] = dataSizeArray[1]
        if (header) {
            block[12] = 0xAA.toByte()
        } else {
            block[12] = 0x55
        }
        val blockIdArray: ByteArray = HexUtils.toTwoBytes(blockID)
        block[13] = blockIdArray[0]
        block[14] = blockIdArray[1]

        for (i in data.indices) {
            block[15 + i] = data[i]
        }

        return block
    }
    // checks whether 'downloaded'/current block needs to be updated
    private fun needsUpdate(
        downloadedMajorVer: Int, downloadedMinorVer: Int,
        partSWVersion: ByteArray,
    ): Boolean {
        val majorPartitionVer: Int = (partSWVersion[3] - 0x30) * 10 + (partSWVersion[4] - 0x30)
        val minorPartitionVer: Int = (partSWVersion[6] - 0x30) * 10 + (partSWVersion[7] - 0x30)
        return majorPartitionVer == 242 || minorPartitionVer == 242 || downloadedMajorVer > majorPartitionVer || (downloadedMajorVer == majorPartitionVer && downloadedMinorVer > minorPartitionVer)
    }

/**
 * Updates each partition to reflect whether an update is needed
 *
 * @param map A HashMap containing the device's partition info
 * @param SWVersionResponse The device's response, containing the software version of each partition
 * @return The HashMap supplied, but with updated values
 */
    fun updatePartitions(
        map: HashMap<Int, Partition>,
        SWVersionResponse: ByteArray,
    ): HashMap<Int, Partition> {
        var i = 0
        for ((_, value) in map) {
            val partNum: ByteArray = ByteArray(8)
            for (j in 0..7) {
                partNum[j] = SWVersionResponse[14 + 8 * i + j]
            }
            value.updateNeeded = needsUpdate(
                value.majorVer, value.minorVer, partNum
            )
            i++
        }
        return map
    }


}
