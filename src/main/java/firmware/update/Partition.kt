/*
 * Holds one partition's manifest data and update state; ManifestParser fills the version, file,
 * header and part-number fields and BlockEncoder.updatePartitions sets updateNeeded on the same
 * instances afterwards, so every field stays mutable.
 */
package firmware.update

data class Partition(
    var blockID: Int = 0,
    var majorVer: Int = 0,
    var minorVer: Int = 0,
    var fileName: String = "",
    var headerSize: Int = 0,
    var updateNeeded: Boolean = false,
    var numberOfHeaderBlocks: Int = 0,
    var numberOfPartitionBlocks: Int = 0,
    var partNumberArray: ByteArray = ByteArray(8)
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Partition) return false

        if (blockID != other.blockID) return false
        if (majorVer != other.majorVer) return false
        if (minorVer != other.minorVer) return false
        if (fileName != other.fileName) return false
        if (headerSize != other.headerSize) return false
        if (updateNeeded != other.updateNeeded) return false
        if (numberOfHeaderBlocks != other.numberOfHeaderBlocks) return false
        if (numberOfPartitionBlocks != other.numberOfPartitionBlocks) return false
        if (partNumberArray != other.partNumberArray) return false
        return true
    }

    /**
     * Folds each field in with the usual multiplier of 31 and hashes partNumberArray by its
     * contents, so two partitions holding equal bytes in separate arrays hash alike.
     */
    override fun hashCode(): Int {
        var result = blockID.hashCode()
        result = 31 * result + majorVer.hashCode()
        result = 31 * result + minorVer.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + headerSize.hashCode()
        // The Boolean contributes 1 or 0.
        result = 31 * result + (if (updateNeeded) 1 else 0)
        result = 31 * result + numberOfHeaderBlocks.hashCode()
        result = 31 * result + numberOfPartitionBlocks.hashCode()
        result = 31 * result + partNumberArray.contentHashCode()
        return result
    }

    /**
     * Prints partNumberArray element by element, since an array's own toString shows only its type
     * and identity.
     */
    override fun toString(): String {
        return "Partition(blockID=${blockID}, majorVer=${majorVer}, minorVer=${minorVer}, fileName=${fileName}, headerSize=${headerSize}, updateNeeded=${updateNeeded}, numberOfHeaderBlocks=${numberOfHeaderBlocks}, numberOfPartitionBlocks=${numberOfPartitionBlocks}, partNumberArray=${partNumberArray.contentToString()})"
    }


}
