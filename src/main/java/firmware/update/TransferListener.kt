package firmware.update

/**
 * Used to interact with the block, header, and transfer completion callbacks provided by
 * the transfer class which implements this.
 */
interface TransferListener {
    fun onHeaderReceived(blockData: ByteArray)
    fun onBlockReceived(blockData: ByteArray)
    fun onTransferComplete(success: Boolean)
    fun startTransfer(c: BlockWriter, listener: PartitionListener)

}
