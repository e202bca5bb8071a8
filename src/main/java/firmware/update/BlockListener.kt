package firmware.update

interface BlockListener {
    /**
     * Called when there is block data to be supplied
     *
     * @param isHeader Whether this block is a header
     * @param Data The data of this block
     *
     */
    fun onBlockData(
        isHeader: Boolean, Data: ByteArray?,
        blockID: Int,
        numAttempts: Int
    )
}
