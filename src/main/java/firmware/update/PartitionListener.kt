package firmware.update

/**
 * Used to listen for partition data, particularly to recieve and respond to updated partition data
 * with onPartitionInfo
 */
interface PartitionListener {
    /**
     * Called when there is partition data to be supplied
     */
    fun onPartitionInfo(
        writeReadDelay: Int, updateNeeded: Boolean,
        numberOfBlocks: Int, binaryFileName: String?, numberOfBlocksInHeader: Int,
    )
}
