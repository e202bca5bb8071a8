/*
 * Drives a firmware-over-the-air update as a request/response state machine: it sends hex commands
 * and binary blocks through a TransferListener and reacts to replies delivered to the BlockWriter
 * registered in init. A run needs startFlashRequest with silentMode true first, because that reply
 * fills swVersionData; then startFota parses the manifest, keeps the partitions that need updating
 * and sends the flash request. Each reply must carry 0x0B at byte 8 and echo the current state
 * byte at byte 9, and the matching branch sends the next command, so state, partitionIndex,
 * currentBlock and expectedBlockId hold the shared progress. Every send arms a retry timer that
 * resends the last data until a reply arrives or five resends go unanswered. Progress and errors
 * reach the PartitionListener through publishProgress, which stays quiet in silent mode.
 */
package firmware.update

import android.util.Log
import com.galletor.reprime.fotasdk.InvalidManifestException
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

/**
 * The constructor listeners are copied into nullable properties further down, and the init block
 * registers responseListener with the transfer listener, so replies can arrive as soon as an
 * instance exists.
 */
class FotaLogic(
    fotaListener: PartitionListener,
    softWarelistener: BlockListener,
    metadataInvoker: TransferListener
) {

    /**
     * Index of the next entry that nextPartition hands out. After a call it is one past the
     * current partition, which is why progress uses partitionIndex - 1 and the last-partition test
     * is partitionIndex >= size.
     */
    private var partitionIndex = 0
    /**
     * Set by startFota and used only to log elapsed seconds when the final 0x07 reply arrives.
     */
    private var startTimeMillis = 0L
    lateinit var currentPartition: Partition
    /**
     * Software-version reply stored by parseSwVersion. readManifest dereferences it with !!, so a
     * silent startFlashRequest must complete before startFota, or manifest reading ends in its
     * generic catch.
     */
    private var swVersionData: ByteArray? = null
    /**
     * Whole binary of the current partition: the first 256 bytes are a descriptor and the rest is
     * cut into blocks of blockSize.
     */
    lateinit var totalBytesInBin: ByteArray

    /**
     * Block id that the next 0x04 acknowledgement must carry. It is set to the id just sent, and a
     * reply with any other id causes the last data to be resent.
     */
    private var expectedBlockId = 0
    /**
     * Index of the next block to send; sendBlock receives the value from before the
     * post-increment.
     */
    var currentBlock = 0//[zero based count]
    var totalBlocks = 0
        private set
    /**
     * Bytes per block, read big-endian from bytes 14 and 15 of the 0x03 reply. It must be non-zero
     * before readBinFile divides by it.
     */
    var blockSize = 0
    /**
     * Size of the final block, between 1 and blockSize once readBinFile has run.
     */
    private var lastBlockSize = 0
    lateinit var manifestPartitions: HashMap<Int, Partition>
    lateinit var lastSentFotaData: ByteArray
    /**
     * Header flag of lastSentFotaData, kept so that a retry resends through the same listener
     * method.
     */
    private var lastSendHeader = false
    private var overallPercentage = 0.0
    private var blockPercentage /*percentage at block level*/ = 0.0//[normalised]
    private var filePercentage /*percentage at file level*/ = 0.0//[normalised]
    /**
     * True when the partition's next 0x06 request should carry flag AA with the header size and be
     * followed by a header block. It is set by the 0x03 reply and when moving to the next
     * partition, and cleared once the header block is sent.
     */
    private var useDirectAddress = false
    /**
     * Suppresses all publishProgress output and enables software-version parsing. It is cleared
     * after the 0x02 reply is handled.
     */
    private var silentMode = false
    /**
     * Resends done for the outstanding message. Reaching maxRetries stops retrying with a failure
     * message.
     */
    private var retryCount = 0
    private var retryTimer: Timer? = null
    /**
     * Byte value that parseSwVersion looks for at fixed positions of the version reply.
     */
    private val markerByte = 70
    private val logTag = "FOTALogic"

    private var manifestLoader = ManifestParser()
    private var blockBuilder  = BinaryFileReader()
    private var updatablePartitions = ArrayList<Partition>()

    /**
     * Sub-command byte of the request in flight. A reply counts only if its byte 9 equals it. It
     * starts at 2, the software-version request.
     */
    private var state: Byte = 2.toByte()
    private var manifestPath: String = ""
    private val maxRetries = 5
    /**
     * Milliseconds between a send and its automatic resend. With five resends, the failure is
     * reported about 30 s after the first unanswered send.
     */
    private var retryDelay: Long = 5000

    companion object

    /**
     * Returns the partition at partitionIndex, advancing the index and updating currentPartition,
     * or null once all are handed out. Only reset moves the index back.
     */
    private fun nextPartition(): Partition? {
        return if (partitionIndex >= updatablePartitions.size) {
            null
        } else {
            val p = updatablePartitions[partitionIndex++]
            currentPartition = p
            currentPartition
        }
    }

    /**
     * Loads the partition binary and derives the block counts. Read failures are reported with
     * phase 1 (invalid manifest) or phase 2 (file not found) and leave the array empty. Example:
     * 1256 bytes with blockSize 256 leave 1000 payload bytes, giving 3 full blocks and remainder
     * 232, so totalBlocks becomes 4 and lastBlockSize 232. With 1280 bytes the remainder is 0, so
     * totalBlocks is 4 and lastBlockSize is 256.
     */
    @Throws(IOException::class)
    private fun readBinFile(fileName: String) {
        var ms = System.currentTimeMillis()
        Log.d(logTag, "readBinfile: $ms")
        // Cleared first so that a failed read leaves an empty array rather than the previous
        // partition's bytes.
        totalBytesInBin = ByteArray(0)
        try {
            // The reader's result is forced non-null; a null return throws NullPointerException,
            // which neither catch handles.
            totalBytesInBin = blockBuilder.readFile(manifestPath, fileName)!!
        } catch (exc: InvalidManifestException) {
            fotaListener?.onPartitionInfo((overallPercentage).toInt(), false, 1, exc.message!!, 0)
        } catch (exc: FileNotFoundException) {
            fotaListener?.onPartitionInfo((overallPercentage).toInt(), false, 2, exc.message!!, 0)
        }
        ms = System.currentTimeMillis()
        Log.d(logTag, "readBinfile: time taken for : $fileName $ms")
        // An empty array means the read failed. No block counts are computed, and
        // startFotaTransfer returns without sending.
        if (totalBytesInBin.isEmpty()) {
            publishProgress("error reading file", 1)
            Log.d(logTag, "readBinfile FOTA : error reading file$fileName")
        } else {
            // Copy of the 256-byte descriptor. A binary shorter than 256 bytes throws
            // ArrayIndexOutOfBoundsException in this loop.
            val swDescData = ByteArray(256)
            for (i in 0..255) {
                swDescData[i] = totalBytesInBin[i]
            }
            // Integer division by blockSize throws ArithmeticException if the 0x03 reply has not
            // set it.
            totalBlocks = ((totalBytesInBin.size - 256) / blockSize)
            lastBlockSize = (totalBytesInBin.size - 256) % blockSize
            if (lastBlockSize > 0) {
                totalBlocks++
            }
            // An exact multiple has no partial block, so the final block is a full one.
            if (lastBlockSize == 0) {
                lastBlockSize = blockSize
            }
            Log.d(
                logTag,
                "onClickStartFotas: " + totalBytesInBin.size + "    " + totalBlocks + "  " + lastBlockSize
            )
        }
    }

    /**
     * Runs readManifest on a new thread but joins it at once. The caller blocks until parsing and
     * the flash-request send finish, and readManifest catches its own exceptions.
     */
    private fun readManifestAsync(manifestPath: String, manifestName: String) {
        val r = Runnable { readManifest(manifestPath, manifestName) }
        val t = Thread(r)
        t.start()
        t.join()
    }

    /**
     * Parses the manifest, lets BlockEncoder.updatePartitions mark partitions against the stored
     * software version, and keeps those with updateNeeded. With at least one, it moves to state 1
     * and sends the flash request carrying the count. With none, it reports phase 4 and resets.
     * Any exception, including a null swVersionData, is reported through publishProgress: phase 2
     * for a missing file and phase 1 otherwise.
     */
    private fun readManifest(manifestPath: String, manifestName: String) {
        try {
            manifestPartitions = manifestLoader.parseManifest(manifestPath, manifestName)
            Log.d(logTag, "readManifest: " + manifestPartitions.size)
            // A fresh list on each run, so partitions from an earlier manifest are not sent again.
            updatablePartitions = ArrayList()
            manifestPartitions = BlockEncoder.updatePartitions(manifestPartitions, swVersionData!!)
            for (entry in manifestPartitions.entries) {
                if (entry.value!!.updateNeeded) {
                    updatablePartitions.add(entry.value!!)
                }
            }
            Log.d(logTag, "updatablePartitions FOTA: ${updatablePartitions.size}")
            if (updatablePartitions.size > 0) {
                val partitionCount = updatablePartitions.size
                state = 0x01.toByte()
                // The count is appended as decimal text after a literal 0, so 1 to 9 form the
                // bytes 01 to 09. For 10 this would give 010, an odd-length string that
                // sendHexCommand would drop, so 0A is written out instead.
                if (partitionCount == 10) {
                    sendHexCommand(
                        "001D000200000000020100054B314720000A010008AA55" + "0A" + "0000000000",
                        false
                    )
                }else{
                    sendHexCommand(
                            "001D000200000000020100054B314720000A010008AA550" + partitionCount + "0000000000", false
                    )
                }
                publishProgress("Reflash request sent!", 0)
            } else {
                publishProgress("IC already has latest firmware!", 4)
                // reset needs manifestPartitions to be assigned, which holds here because the
                // parse just succeeded.
                reset()
            }
        } catch (exc: FileNotFoundException) {
            publishProgress(exc.toString() + ".message", 2)
            Log.d(logTag, "readManifest: " + exc.message + " ")
        } catch (exc: InvalidManifestException) {
            publishProgress(exc.toString() + ".message", 1)
            Log.d(logTag, "readManifest: " + exc.message + " ")
        } catch (exc: Exception) {
            publishProgress(exc.toString() + ".message", 1)
            Log.d(logTag, "readManifest: " + exc.message + " ")
        }
    }

    /**
     * Receives every reply from the transfer layer and advances the state machine. Replies shorter
     * than 10 bytes, or without 0x0B at byte 8, are ignored and leave any pending retry armed. Any
     * other reply cancels the timer, then must echo state at byte 9 and be at least 13 bytes long,
     * or the last message is resent after retryDelay. Byte 12 is the status (0xAA success, 0x55
     * failure). A byte 13 of 0x78 marks a pending failure that rearms the retry but zeroes
     * retryCount, so pending replies never use up the retry budget.
     */
    private val responseListener: BlockWriter = object : BlockWriter {
        @Throws(IOException::class)
        override fun writeBytes(response: ByteArray) {

            val responseHex = HexUtils.toHexString(response)
            Log.d(logTag, "RxFOTA  :: $responseHex")

            if (response.size < 10 || response[8].toInt() != 0x0B) {
                Log.d(logTag, "onRx: FOTA non-FOTA command received!")
                return
            }
            cancelRetryTimer()
            if (response[8].toInt() != 0x0B || response[9] != state) {
                Log.d(logTag, "onRx FOTA: expecting 0B:${(state.toInt()).toString(16)}")
                scheduleRetry(retryDelay)
                return
            }
            if (response.size < 13) {
                Log.d(logTag, "onRx: FOTA incorrect response received")
                scheduleRetry(retryDelay)
                return
            }
            // Byte 9 selects the branch. Since it must already equal state, only the branch for
            // the request in flight can run.
            when (response[9].toInt()) {
                0x1 -> { //flash request response
                    val status = response[12]//response status code
                    when (status) {
                        0xAA.toByte() -> {//success
                            resetRetryCount()
                            // Flash request accepted; state 3 asks for the supported block size.
                            state = 0x03.toByte()
                            sendHexCommand(
                                "00140001000000000A030008AA55000000000000",
                                true
                            )
                        }
                        else -> {
                            if (0x55.toByte() == status) {//failure
                                scheduleRetry(retryDelay)
                                if (response.getOrNull(13) == 0x78.toByte()) {
                                    //still pending
                                    resetRetryCount()
                                    Log.d(logTag, "onRx FOTA: Pending response IC 0B01 2")
                                } else {
                                    Log.d(logTag, "onRx FOTA: Error code response IC 0B01 3")
                                }
                            } else {//unknown response
                                scheduleRetry(retryDelay)
                                Log.d(logTag, "onRx FOTA: Unknown response from IC 0B01 1")
                            }
                        }
                    }
                }
                0x2 -> { //sw version response
                    val status = response[12]//response status code
                    when (status) {
                        0xAA.toByte() -> {//success
                            resetRetryCount()
                            // handleSwVersionResponse parses only when silent, and parseSwVersion
                            // checks silentMode again while it is still true. The flag is cleared
                            // afterwards so that later progress gets published.
                            handleSwVersionResponse(response, silentMode)
                            if (silentMode) {
                                silentMode = false
                            }
                        }
                        else -> {
                            // Status codes other than 0xAA and 0x55 fall through with no resend,
                            // since the timer was already cancelled above.
                            if (0x55.toByte() == status) {//failure
                                scheduleRetry(retryDelay)
                                if (response.getOrNull(13) == 0x78.toByte()) {
                                    resetRetryCount()
                                    Log.d(logTag, "onRx FOTA: Failure code " + response.getOrNull(13)?.toInt())
                                }
                                Log.d(logTag, "onRx FOTA: Failure code " + response.getOrNull(13)?.toInt())
                            }
                        }
                    }
                }
                0x3 -> { //supported block size response
                    val status = response[12]//response status code
                    when (status) {
                        0xAA.toByte() -> {//success
                            // The block size needs bytes 14 and 15, hence the 16-byte minimum.
                            if (response.size < 16) {
                                Log.d(logTag, "onRx: FOTA incorrect response received")
                                scheduleRetry(retryDelay)
                                return
                            }
                            resetRetryCount()
                            // Big-endian 16-bit value: bytes 0x01 and 0x00 give 256.
                            blockSize = ((response[14].toInt() and 0xFF) shl 8) or (response[15].toInt() and 0xFF)
                            Log.d(logTag, "onRx:FOTA supportedBlockSize $blockSize")
                            // The first partition starts with the header-size request and a header
                            // block.
                            useDirectAddress = true
                            val nextPartition = nextPartition()
                            if (nextPartition == null) {
                                publishProgress("IC already has latest firmware!", 4)
                                Log.d(logTag, "onRx: FOTAUpdate not available!")
                            } else {
                                startFotaTransfer(nextPartition)
                                // totalPackets example: with 3 updatable partitions and
                                // partitionIndex now 1, (3 - 1 + 1) * 2 = 6.
                                publishProgress(
                                    "",
                                    5,
                                    (updatablePartitions.size - partitionIndex + 1) * 2
                                )
                            }
                        }
                        else -> if (0x55.toByte() == status) {//failure
                            // Same failure handling as the other branches, but an unknown status
                            // sends nothing.
                            scheduleRetry(retryDelay)
                            if (response.getOrNull(13) == 0x78.toByte()) {
                                resetRetryCount()
                            }
                        }

                    }
                }
                // Acknowledgement of one block. Bytes 15 and 16 hold the block id, and byte 14
                // holds the device's verdict: 0xAA ends the partition, 0x55 asks for the next
                // block.
                0x4 -> { //block transfer response
                    val responseCodes = response[12]
                    when (responseCodes) {
                        0xAA.toByte() -> {
                            // Bytes up to index 16 are needed for the block id.
                            if (response.size < 17) {
                                Log.d(logTag, "onRx: FOTA incorrect response received")
                                scheduleRetry(retryDelay)
                                return
                            }
                            resetRetryCount()
                            // The id is built from bytes 15 and 16, preceded by two zero bytes to
                            // make the four bytes that bytesToInt takes.
                            val returnedBlockId = HexUtils.bytesToInt(
                                byteArrayOf(
                                    0x0,
                                    0x0,
                                    response[15],
                                    response[16]
                                )
                            )
                            // A stale or duplicate acknowledgement resends the last block after
                            // the delay instead of advancing.
                            if (returnedBlockId != expectedBlockId) {
                                Log.d(
                                    logTag,
                                    "onRx: FOTA expected ACK for {$expectedBlockId} , but received for {$returnedBlockId}"
                                )
                                scheduleRetry(retryDelay)
                            } else {
                                val blockResult = response[14]
                                when (blockResult) {
                                    // The device finished the partition. State 5 asks for transfer
                                    // status with flag AA and the partition number. currentBlock
                                    // is not reset on this path.
                                    0xAA.toByte() -> {
                                        //end partition-[all blocks transferred]
                                        state = 0x05.toByte()
                                        val partNumber =
                                            HexUtils.toHexString(currentPartition.partNumberArray)
                                        sendHexCommand(
                                            "00150001000000000A050009AA$partNumber", true
                                        )//check transfer status
                                    }
                                    0x55.toByte() -> {
                                        // Every block has been sent, yet the device wants more.
                                        // currentBlock is rewound to 0, and the status request
                                        // goes out with flag 55.
                                        if (currentBlock == totalBlocks) {
                                            currentBlock = 0
                                            state = 0x05.toByte()//check transfer status[fail]
                                            val partNumber =
                                                HexUtils.toHexString(currentPartition.partNumberArray)
                                            sendHexCommand(
                                                "00150001000000000A05000955$partNumber", true
                                            )
                                        } else {
                                            // expectedBlockId takes the id from before the
                                            // post-increment, so the next acknowledgement must
                                            // name the block sent here.
                                            expectedBlockId = currentBlock
                                            sendBlock(currentBlock++, false)
                                            // Example: with 2 updatable partitions, partitionIndex
                                            // 1 and currentBlock now 5 of 10, blockPercentage is
                                            // 5/10 * 1/2 = 0.25 and filePercentage is 0/2 = 0, so
                                            // progress is 25. Finishing partition 2 would give 0.5
                                            // + 0.5 = 100, which is capped at 99.9 until the final
                                            // status reply sets 100.
                                            blockPercentage =
                                                currentBlock * 1.0 / totalBlocks * (1.0 / updatablePartitions.size)
                                            filePercentage =
                                                (partitionIndex - 1) * 1.0 / updatablePartitions.size
                                            val total = 100 * (filePercentage + blockPercentage)
                                            overallPercentage = total
                                            if (overallPercentage > 99.9) overallPercentage = 99.9
                                            publishProgress("", 5)
                                            Log.d(
                                                logTag,
                                                "onRx: filePercentage = $filePercentage ,blockPercentage = $blockPercentage total = $total "
                                            )
                                        }
                                    }
                                    else -> {
                                        scheduleRetry(retryDelay)
                                        Log.d(logTag, "onRx FOTA: Unknown response from IC 0B04 4")
                                    }
                                }
                            }
                        }
                        0x55.toByte() -> {//failure
                            scheduleRetry(retryDelay)
                            if (response.getOrNull(13) == 0x78.toByte()) {
                                //still pending
                                resetRetryCount()
                                Log.d(logTag, "onRx FOTA: Pending response IC 0B04 2")
                            } else {
                                Log.d(logTag, "onRx FOTA: Error code response IC 0B04 3")
                            }
                        }
                        else -> {//unknown response
                            scheduleRetry(retryDelay)
                            Log.d(logTag, "onRx FOTA: Unknown response from IC 0B04 1")
                        }
                    }
                }
                // Transfer-status reply. A byte 14 of 0xAA restarts the current partition through
                // startFotaTransfer, then clears useDirectAddress. A byte 14 of 0x55 moves to the
                // next partition, or sends the final status request after the last one.
                0x5 -> {
                    val status = response[12]//response status code
                    when (status) {
                        0xAA.toByte() -> {//success
                            // Byte 14 carries the verdict, so 15 bytes are needed.
                            if (response.size < 15) {
                                Log.d(logTag, "onRx: FOTA incorrect response received")
                                scheduleRetry(retryDelay)
                                return
                            }
                            resetRetryCount()
                            if (response[14] == 0xAA.toByte()) {
                                startFotaTransfer(currentPartition)
                                useDirectAddress = false
                            } else {
                                if (0x55.toByte() == response[14]) {
                                    // No partitions are left. State 7 sends the final status
                                    // request, listing the part numbers of manifest keys 0 to 9 in
                                    // order.
                                    if (partitionIndex >= updatablePartitions.size) {
                                        state = 0x07.toByte()//FOTA completed no partitions left
                                        val statusRequest = StringBuilder()
                                        statusRequest.append("005C0001000000000A070050")
                                        statusRequest.append(
                                            HexUtils.toHexString(
                                                manifestPartitions[0]?.partNumberArray
                                            )
                                        )
                                        statusRequest.append(
                                            HexUtils.toHexString(
                                                manifestPartitions[1]?.partNumberArray
                                            )
                                        )
                                        statusRequest.append(
                                            HexUtils.toHexString(
                                                manifestPartitions[2]?.partNumberArray
                                            )
                                        )
                                        statusRequest.append(
                                            HexUtils.toHexString(
                                                manifestPartitions[3]?.partNumberArray
                                            )
                                        )
                                        statusRequest.append(
                                            HexUtils.toHexString(
                                                manifestPartitions[4]?.partNumberArray
                                            )
                                        )
                                        statusRequest.append(
                                            HexUtils.toHexString(
                                                manifestPartitions[5]?.partNumberArray
                                            )
                                        )
                                        statusRequest.append(
                                            HexUtils.toHexString(
                                                manifestPartitions[6]?.partNumberArray
                                            )
                                        )
                                        statusRequest.append(
                                            HexUtils.toHexString(
                                                manifestPartitions[7]?.partNumberArray
                                            )
                                        )
                                        statusRequest.append(
                                            HexUtils.toHexString(
                                                manifestPartitions[8]?.partNumberArray
                                            )
                                        )
                                        statusRequest.append(
                                            HexUtils.toHexString(
                                                manifestPartitions[9]?.partNumberArray
                                            )
                                        )
                                        sendHexCommand(statusRequest.toString(), true)
                                    } else {
                                        // Not the last partition: the next one starts with the
                                        // header-size request again, as the first partition did.
                                        val nextPartition = nextPartition()
                                        if (nextPartition == null) {
                                            Log.d(logTag, "onRx: FOTASequence completed!")
                                        } else {
                                            useDirectAddress = true
                                            startFotaTransfer(nextPartition)
                                            val fullPercentage =
                                                (updatablePartitions.size - partitionIndex + 1) * 2
                                            publishProgress("", 5, fullPercentage)
                                        }
                                    }
                                }
                            }
                        }
                        0x55.toByte() -> {//failure
                            scheduleRetry(retryDelay)
                            if (response.getOrNull(13) == 0x78.toByte()) {
                                //still pending
                                resetRetryCount()
                                Log.d(logTag, "onRx FOTA: Pending response IC 0B05 2")
                            } else {
                                Log.d(logTag, "onRx FOTA: Error code response IC 0B05 3")
                            }
                        }
                        else -> {//unknown response
                            scheduleRetry(retryDelay)
                            Log.d(logTag, "onRx FOTA: Unknown response from IC 0B05 1")
                        }
                    }
                }
                // Size request accepted. With useDirectAddress, the header block is sent for
                // currentBlock without advancing it, so the following 0x04 acknowledgement sends
                // that same index as a data block. Otherwise a data block is sent and currentBlock
                // advances.
                0x6 -> {
                    val status = response[12]//response status code
                    when (status) {
                        0xAA.toByte() -> {//success
                            resetRetryCount()
                            if (useDirectAddress) {
                                expectedBlockId = currentBlock
                                sendBlock(currentBlock, true)
                                useDirectAddress = false
                            } else {
                                expectedBlockId = currentBlock
                                sendBlock(currentBlock++, false)
                            }
                        }
                        0x55.toByte() -> {//failure
                            scheduleRetry(retryDelay)
                            if (response.getOrNull(13) == 0x78.toByte()) {
                                //still pending
                                resetRetryCount()
                                Log.d(logTag, "onRx FOTA: Pending response IC 0B06 2")
                            } else {
                                Log.d(logTag, "onRx FOTA: Error code response IC 0B06 3")
                            }
                        }
                        else -> {//unknown response
                            scheduleRetry(retryDelay)
                            Log.d(logTag, "onRx FOTA: Unknown response from IC 0B06 1")
                        }
                    }
                }
                // Final status reply. The isEmpty guard drops a repeat once reset has cleared the
                // map. Success needs status 0xAA at byte 12 and 0xAA at each of ten bytes spaced
                // nine apart, from index 22 to 103, hence the 104-byte minimum. Progress is then
                // set to 100, phase -1 is published and everything resets. Any other non-0x55
                // result publishes phase 99 and resets.
                0x7 -> { //FOTA status check response
                    if (manifestPartitions.isEmpty()) {
                        return
                    }
                    //log time taken in seconds
                    val endTimeMillis = System.currentTimeMillis()
                    // Whole seconds, truncated by integer division: 93500 ms logs 93.
                    val timeTaken =
                        ((endTimeMillis - startTimeMillis) / 1000)//time taken for FOTA finish
                    Log.d(logTag, " FOTA timetaken $timeTaken seconds")
                    val responseCode = response[12]
                    if (0x55.toByte() == responseCode) {
                        scheduleRetry(retryDelay)
                        if (response.getOrNull(13) == 0x78.toByte()) {
                            resetRetryCount()
                        }
                    } else {
                        if (response.size < 104) {
                            //incorrect response received
                            scheduleRetry(retryDelay)
                            Log.d(logTag, "onRx: FOTA incorrect response received")
                            return
                        }

                        if (0xAA.toByte() == responseCode && 0xAA.toByte() == response[22]
                            && 0xAA.toByte() == response[31] && 0xAA.toByte() == response[40] &&
                            0xAA.toByte() == response[49] && 0xAA.toByte() == response[58] &&
                            0xAA.toByte() == response[67] && 0xAA.toByte() == response[76] &&
                            0xAA.toByte() == response[85] && 0xAA.toByte() == response[94] &&
                            0xAA.toByte() == response[103]
                        ) {
                            //end of flash sequence
                            resetRetryCount()
                            overallPercentage = 100.0
                            publishProgress(
                                "FOTA completed! " + updatablePartitions.size + "/" + manifestPartitions.size,
                                -1
                            )
                            Log.d(
                                logTag,
                                "onRx: FOTAFOTA completed!" + updatablePartitions.size + "/" + manifestPartitions.size
                            )
                            reset()
                        } else {
                            publishProgress("Failed to transfer the binary to the Cluster", 99)
                            reset()
                        }
                    }
                }
            }
        }
    }

    /**
     * Nullable copies of the constructor listeners. reset points metadataInvoker back at
     * transferInvoker, which holds the same object.
     */
    private var fotaListener: PartitionListener? = fotaListener
    private var softwareListener: BlockListener? = softWarelistener
    private var metadataInvoker: TransferListener? = metadataInvoker
    private val transferInvoker: TransferListener = metadataInvoker

    /**
     * Runs after the properties declared above it, including responseListener, so the registered
     * callback is already built.
     */
    init {
        metadataInvoker.startTransfer(responseListener, fotaListener)
    }

    /**
     * Parses the reply only in silent mode; otherwise it only logs the flag.
     */
    private fun handleSwVersionResponse(responseData: ByteArray, silent: Boolean) {
        Log.d(logTag, "readSWVersionResponse: $silent")
        if (silent) {
            parseSwVersion(responseData)
        }
    }

    /**
     * Returns to idle after completion, failure or nothing to update. It notifies the invoker,
     * replaces the parser and reader, and zeroes counters and progress. Setting retryTimer to null
     * without cancelling makes a pending retry task find it is no longer current and return
     * without sending. manifestPartitions must already be assigned, or clear throws
     * UninitializedPropertyAccessException. state, swVersionData and the current binary keep their
     * values.
     */
    private fun reset() {
        metadataInvoker?.onTransferComplete(false)
        manifestLoader = ManifestParser()
        blockBuilder = BinaryFileReader()
        currentBlock = 0
        totalBlocks = 0
        blockSize = 0
        lastBlockSize = 0
        manifestPartitions.clear()
        updatablePartitions.clear()
        metadataInvoker = transferInvoker
        lastSendHeader = false
        blockPercentage = 0.0
        filePercentage = 0.0
        useDirectAddress = false
        silentMode = false
        manifestPath = ""
        retryCount = 0
        retryTimer = null
        partitionIndex = 0
        startTimeMillis = 0L
        expectedBlockId = 0
        overallPercentage = 0.0
    }

    /**
     * Shares the instance lock with scheduleRetry, cancelRetryTimer and the timer task.
     */
    @Synchronized
    private fun resetRetryCount() {
        retryCount = 0
    }

    /**
     * Cuts block blockId out of the binary, wraps it with BlockEncoder.buildBlock and sends it
     * with the header flag set, entering state 4. Only id totalBlocks - 1 is extracted with
     * lastBlockSize as its length. For example, with 4 blocks and lastBlockSize 232, id 3 uses 232
     * and ids 0 to 2 use blockSize.
     */
    private fun sendBlock(blockId: Int, isHeader: Boolean) {
        Log.d(logTag, "sendBlock: blockID = $blockId isHeader = $isHeader")
        state = 0x04.toByte()//block[s] transfer
        if (blockId == totalBlocks - 1) {
            val block = blockBuilder.extractBlock(
                totalBytesInBin,
                blockSize,
                blockId,
                isHeader,
                lastBlockSize
            )
            val data = BlockEncoder.buildBlock(block, blockId, isHeader)!!
            sendBytes(data, true)
        } else {
            val block = blockBuilder.extractBlock(
                totalBytesInBin,
                blockSize,
                blockId,
                isHeader,
                blockSize
            )
            val data = BlockEncoder.buildBlock(block, blockId, isHeader)!!
            sendBytes(data, true)
        }
        Log.d(logTag, "sendBlock FOTA: $blockSize")
    }

    //formatting
    fun hexToBytes(string: String): ByteArray {
        // Turns each pair of hex digits into one byte, so 0A1F gives 0x0A, 0x1F. An odd length
        // throws IllegalStateException, and a non-hex pair throws NumberFormatException.
        check(string.length % 2 == 0) { "Must have an even length" }
        return string.chunked(2)
            .map { it.toInt(16).toByte() }
            .toByteArray()
    }

    /**
     * Trims the text and sends it as bytes. An odd-length string sends nothing and arms no retry.
     * withoutLength is passed on as the header flag that picks the listener method.
     */
    private fun sendHexCommand(hex: String, withoutLength: Boolean = true) {
        var cmdHex = hex
        cmdHex = cmdHex.trim() + ""
        if (cmdHex.length % 2 == 0) {
            val hexBytes: ByteArray =
                hexToBytes(
                    cmdHex
                )
            sendBytes(hexBytes, withoutLength)
        }
    }

    //communication
    private fun sendBytes(data: ByteArray, header: Boolean) {
        // Kept so the retry task can resend exactly this message. The retry is armed before the
        // data reaches the invoker, so a reply arriving during the hand-off still cancels the
        // timer that belongs to this send.
        lastSentFotaData = data
        lastSendHeader = header
        scheduleRetry(retryDelay)
        // true routes through onHeaderReceived and false through onBlockReceived. Block data and
        // most commands use true.
        if (header) {
            metadataInvoker?.onHeaderReceived(lastSentFotaData)
        } else {
            metadataInvoker?.onBlockReceived(lastSentFotaData)
        }
    }

    //sw version parse
    private fun parseSwVersion(softwareData: ByteArray) {
        // Needs bytes up to index 94. Stores the reply for readManifest, then reads two-digit
        // ASCII numbers: bytes 25 and 26 give the major version, bytes 28 and 29 the minor. For
        // example, 0x31 0x32 gives 10*1 + 2 = 12.
        if (softwareData.size < 95) {
            Log.d(logTag, "parseSwVersion: FOTA incorrect response received")
            return
        }
        swVersionData = softwareData
        //parse sw version
        val majVersion = (10 * (softwareData[25] - 0x30)) + (softwareData[26] - 0x30)
        val minVersion = (10 * (softwareData[28] - 0x30)) + (softwareData[29] - 0x30)
        //post software version to listener
        if (silentMode) {
            Log.d(logTag, "Firmware APP version : $majVersion . $minVersion")
            // The listener gets false when none of the listed positions holds markerByte, and true
            // when at least one does.
            if (softwareData[17].toInt() != markerByte && softwareData[18].toInt() != markerByte && softwareData[20].toInt() != markerByte && softwareData[21].toInt() != markerByte && softwareData[25].toInt() != markerByte && softwareData[26].toInt() != markerByte && softwareData[28].toInt() != markerByte && softwareData[29].toInt() != markerByte && softwareData[33].toInt() != markerByte && softwareData[34].toInt() != markerByte && softwareData[36].toInt() != markerByte && softwareData[37].toInt() != markerByte && softwareData[41].toInt() != markerByte && softwareData[42].toInt() != markerByte && softwareData[44].toInt() != markerByte && softwareData[45].toInt() != markerByte && softwareData[49].toInt() != markerByte && softwareData[50].toInt() != markerByte && softwareData[52].toInt() != markerByte && softwareData[53].toInt() != markerByte && softwareData[57].toInt() != markerByte && softwareData[58].toInt() != markerByte && softwareData[60].toInt() != markerByte && softwareData[61].toInt() != markerByte && softwareData[65].toInt() != markerByte && softwareData[66].toInt() != markerByte && softwareData[68].toInt() != markerByte && softwareData[69].toInt() != markerByte && softwareData[73].toInt() != markerByte && softwareData[74].toInt() != markerByte && softwareData[76].toInt() != markerByte && softwareData[78].toInt() != markerByte && softwareData[82].toInt() != markerByte && softwareData[83].toInt() != markerByte && softwareData[85].toInt() != markerByte && softwareData[86].toInt() != markerByte && softwareData[90].toInt() != markerByte && softwareData[91].toInt() != markerByte && softwareData[93].toInt() != markerByte && softwareData[94].toInt() != markerByte
            ) {
                softwareListener?.onBlockData(false, softwareData, majVersion, minVersion)
            } else {
                softwareListener?.onBlockData(true, softwareData, majVersion, minVersion)
            }
        }
    }

    /**
     * Loads the partition binary, then announces the transfer in state 6. With useDirectAddress
     * the request carries flag AA and the header size. Otherwise it carries flag 55 and the binary
     * length minus the header size, e.g. 10240 - 256 = 9984. If loading failed, it returns before
     * changing state, so nothing is sent and no retry is armed.
     */
    @Throws(IOException::class)
    private fun startFotaTransfer(currentPartition: Partition) {
        Log.d(logTag, "start FOTA Transfer: " + currentPartition.fileName)
        readBinFile(currentPartition.fileName)
        if (totalBytesInBin.isEmpty()) return
        state = 0x06.toByte()
        if (useDirectAddress) {
            val totalSize = HexUtils.intToHex(currentPartition.headerSize, 8)//4bytes
            val partNumber = HexUtils.toHexString(currentPartition.partNumberArray)
            sendHexCommand(
                "00190001000000000A06000DAA" + partNumber + totalSize, true
            )
        } else {
            val totalSize = HexUtils.intToHex(
                totalBytesInBin.size - currentPartition.headerSize, 8
            )//4bytes
            val partNumber = HexUtils.toHexString(currentPartition.partNumberArray)
            sendHexCommand("00190001000000000A06000D55" + partNumber + totalSize, true)
        }
    }

    /**
     * Replaces any armed retry with one that fires after delayMillis, unless retryCount has
     * reached maxRetries. When it fires, the task resends the last message, which arms a new
     * timer, and then counts the resend. After five resends, the next firing publishes phase 99,
     * zeroes the count and stops. With a 5000 ms delay, resends happen at 5, 10, 15, 20 and 25 s,
     * and the failure comes at 30 s.
     */
    @Synchronized
    private fun scheduleRetry(delayMillis: Long) {
        retryTimer?.cancel()
        retryTimer = null
        if (retryCount < maxRetries) {
            val timer = Timer()
            retryTimer = timer
            val task: TimerTask = object : TimerTask() {
                override fun run() {
                    synchronized(this@FotaLogic) {
                        // A timer that was replaced or nulled since scheduling is stale, and this
                        // identity check stops it from resending.
                        if (retryTimer !== timer) return
                        Log.d(logTag, "run: xFOTAr retry completed $retryCount")
                        if (retryCount < maxRetries) {
                            // sendBytes calls scheduleRetry again while this lock is held. The
                            // lock is reentrant, so that nested call proceeds.
                            sendBytes(lastSentFotaData, lastSendHeader)
                            retryCount++
                        } else if (retryCount >= maxRetries) {
                            publishProgress("Failed to transfer the binary to the Cluster", 99)
                            resetRetryCount()
                            timer.cancel()
                        }
                    }
                }
            }
            timer.schedule(task, delayMillis)
        }
    }

    /**
     * First call of an update. It records silent mode and the manifest path, sets state 2 and
     * sends the software-version request with the header flag false. The reply is parsed only when
     * silentMode is true, and only then does startFota find swVersionData.
     */
    fun startFlashRequest(
        manifestPath: String,
        manifestName: String,
        silentMode: Boolean
    ) {
        this.silentMode = silentMode
        this.manifestPath = manifestPath
        state = 0x02.toByte()
        sendHexCommand("001D000200000000020100054B314720000A020008AA55000000000000", false)
    }

    /**
     * Second call. It records the start time for the final elapsed log and reads the manifest,
     * blocking until the flash request is sent or an error is reported.
     */
    fun startFota(
        manifestPath: String,
        manifestName: String
    ) {
        this.manifestPath = manifestPath
        startTimeMillis = System.currentTimeMillis()
        readManifestAsync(manifestPath,manifestName)
    }

    /**
     * Passes the overall percentage, truncated to an integer, along with the phase and message to
     * the listener, unless silent. The default totalPackets is computed at each call: 2 partitions
     * with partitionIndex 2 give (2 - 2 + 1) * 2 = 2.
     */
    fun publishProgress(message: String, phase: Int = 0, totalPackets: Int = (updatablePartitions.size - partitionIndex + 1) * 2) {
        Log.d(logTag, "publishProgress: $message $overallPercentage")
        if (!silentMode) {
            fotaListener?.onPartitionInfo((overallPercentage).toInt(),
                false,
                phase,
                message,
                totalPackets)
        }
    }

    /**
     * Called on every reply that has 0x0B at byte 8 and is at least 10 bytes long. It notifies the
     * invoker with onTransferComplete(false), then cancels and purges the timer. Any exception
     * still leaves retryTimer null, so a stale task later returns without resending.
     */
    @Synchronized
    fun cancelRetryTimer() {
        metadataInvoker?.onTransferComplete(false)
        try {
            if (retryTimer != null) {
                retryTimer?.cancel()
                retryTimer?.purge()
                retryTimer = null
            }
        } catch (exc: Exception) {
            retryTimer = null
            Log.d(logTag, "resetFOTATimer: " + exc.message)
        }
    }
}
