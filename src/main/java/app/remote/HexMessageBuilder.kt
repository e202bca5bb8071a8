/*
 * Encodes one NavInfo as a binary frame for the cluster. encode first builds the payload as a hex
 * string, with one record for each present field in a fixed order. It then puts a signal count and
 * a fixed header in front, adds a total length, and converts the hex text to bytes. sequenceNumber
 * is reset at the start of the payload and raised once per appended record and once more in the
 * header. The final hex string is also posted to the supplied LiveData.
 */
package app.remote

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.nav.util.ImagePacketSender
import app.welnovel.EtaValue
import app.welnovel.TimeParts
import util.StringUtils

class HexMessageBuilder(info: NavInfo, message: MutableLiveData<String>) : MessageBuilder() {
    private val liveMessage: MutableLiveData<String> = message
    private val tag = HexMessageBuilder::class.java.getSimpleName()
    private var navInfo: NavInfo
    /**
     * The lead of most records. A record is this lead, a one-byte type, a two-byte length and the
     * value. appendPrimaryTurn and appendLaneCode build the same lead themselves through toHex(5,
     * 2).
     */
    private val headerPrefix = toHex(5, 2)
    /**
     * Counts the records; it is only meaningful after buildMessageHex resets it, which encode
     * ensures.
     */
    private var sequenceNumber = 0

    companion object Defaults

    // Frame: signal count, fixed frame header, then the field payload
    private fun addSignalHeader(hexMessage: String): String {
        var hexMessage = hexMessage
        val hexByte: ByteArray = ImagePacketSender.hexStringToBytes(hexMessage)
        // This byte count is only logged; the real length field is added later by addLengthHeader.
        val signalBytesCount: Int = hexByte.size
        Log.d(this.tag, "HexMsgByteCount:" + signalBytesCount)
        // This extra increment makes the count one higher than the number of records: a payload of
        // three records is sent with count 4.
        sequenceNumber++
        var signal: String = toHex(this.sequenceNumber, 4)
        Log.d(this.tag, "signalCount: " + signal)
        // A fixed 13-byte block, written as it stands between the count and the payload.
        signal += "00000000020100054B31472000"
        signal += hexMessage
        Log.d(this.tag, "MsgFrame: " + signal)
        hexMessage = signal
        return hexMessage
    }

    /**
     * The length covers the frame plus the two bytes of the length field itself, so a 40-byte
     * frame is sent with 42.
     */
    private fun addLengthHeader(messageFrame: String): ByteArray {
        var messageFrame = messageFrame
        val frameCount: Int = ImagePacketSender.hexStringToBytes(messageFrame).size + 2
        Log.d(this.tag, "MsgFrameCount: " + frameCount)
        messageFrame = toHex(
            frameCount,
            4
        ) +
                messageFrame
        Log.d(this.tag, "FinalMsgHexString: " + messageFrame)
        // postValue may be called from any thread; observers receive the complete hex frame.
        liveMessage.postValue(messageFrame)
        return ImagePacketSender.hexStringToBytes(messageFrame)
    }

    private fun buildMessageHex(): String {
        Log.v(this.tag, "roadName: " + navInfo.roadName)
        Log.v(this.tag, "primaryTurn: " + navInfo.primaryTurn)
        Log.v(this.tag, "secondaryTurn: " + navInfo.secondaryTurn)
        Log.v(this.tag, "primaryTurnDistance: " + navInfo.primaryDistance)
        Log.v(this.tag, "secondaryTurnDistance: " + navInfo.secondaryDistance)
        Log.v(this.tag, "primaryTurnUnit: " + navInfo.primaryDistanceUnit)
        Log.v(this.tag, "secondaryTurnUnit: " + navInfo.secondaryDistanceUnit)
        Log.v(
            this.tag, "eta: " + navInfo.eta
        )
        Log.v(
            this.tag,
            "totalDistance: " + navInfo.totalDistance
        )
        Log.v(
            this.tag, "decimalNotation: " + navInfo.decimalNotation
        )
        Log.v(
            this.tag,
            "weatherId: " + navInfo.weatherId
        )
        // Resetting here makes each encode call count its records from zero.
        this.sequenceNumber = 0
        // The order of the calls below fixes the frame layout. The two flag records and the
        // secondary turn are always written; the other records are left out when their value is
        // empty.
        val hexMessage: StringBuilder = StringBuilder()
        appendRoadName(hexMessage, navInfo.roadName)
        appendPrimaryTurn(hexMessage, navInfo.primaryTurn)
        appendSecondaryTurn(hexMessage, navInfo.secondaryTurn)
        appendPrimaryDistance(hexMessage, navInfo.primaryDistance)
        appendSecondaryDistance(hexMessage, navInfo.secondaryDistance)
        appendPrimaryTurnUnit(hexMessage, navInfo.primaryDistanceUnit)
        appendSecondaryTurnUnit(hexMessage, navInfo.secondaryDistanceUnit)
        appendEta(hexMessage, navInfo.eta)
        appendTurnType(hexMessage, navInfo.eta)
        appendTotalDistance(hexMessage, navInfo.totalDistance)
        appendRemainingTime(hexMessage, navInfo.remainingTime)
        appendDecimalNotation(hexMessage, navInfo.decimalNotation)
        appendLaneCode(hexMessage, navInfo.laneInfo)
        appendArrivalTime(hexMessage, navInfo.arrivalTime)
        appendArrivalTimeCode(hexMessage, navInfo.arrivalTime)
        appendDecimalFlag(hexMessage, navInfo.metric)
        appendUnitFlag(hexMessage, navInfo.rerouting)
        Log.d(this.tag, "hexMessage: " + hexMessage)
        return hexMessage.toString()
    }

    /**
     * The order matters: the signal header needs the count built up by the payload, and the length
     * header must measure the finished frame.
     */
    override fun encode(): ByteArray {
        return addLengthHeader(addSignalHeader(buildMessageHex()))
    }

    /**
     * A fixed record whose value byte is 55 when metric is true and AA when it is false; it is
     * sent even when there is no other data.
     */
    private fun appendDecimalFlag(hexMessage: StringBuilder, metric: Boolean) {
        sequenceNumber++
        if (metric) hexMessage.append("0605000155") else hexMessage.append("06050001AA")
    }

    /**
     * The code comes from the ETA's time format: 1 gives 10, 2 gives 20, anything else gives 30.
     * It is appended as decimal digits, so its two characters stand for the single declared byte
     * in the hex text.
     */
    private fun appendTurnType(hexMessage: StringBuilder, eta: EtaValue?) {
        if (eta == null) return
        this.sequenceNumber++
        val valueType: Int = 84
        val valueLength: Int = lengthForType(valueType)
        val code: Int
        if (eta.timeFormat == 1) code = 10
        else if (eta.timeFormat == 2) code = 20
        else code = 30
        val type: String = this.toHex(valueType, 2)
        val length: String = toHex(valueLength, 4)
        hexMessage.append(headerPrefix)
        hexMessage.append(type)
        hexMessage.append(length)
        hexMessage.append(code)
    }

    /**
     * Same form as appendDecimalFlag, but for the rerouting flag: 55 while rerouting, AA
     * otherwise.
     */
    private fun appendUnitFlag(hexMessage: StringBuilder, rerouting: Boolean) {
        sequenceNumber++
        if (rerouting) hexMessage.append("060D000155") else hexMessage.append("060D0001AA")
    }

    // Byte length of the value carried by each field type
    private fun lengthForType(valueType: Int): Int {
        // Types 4, 5 and 9, the distances, fall through to the default of 2 bytes. The road name,
        // type 1, does not use this and computes its own length.
        if (valueType == 2 || valueType == 3 || valueType == 6 || valueType == 7) return 1
        else if (valueType == 8) return 4
        else if (valueType == 10 || valueType == 12 || valueType == 70 || valueType == 84) return 1
        else return 2
    }

    /**
     * The string is appended unchanged as the one-byte value, so it must be exactly two hex
     * characters, like the AA or 55 set by BroadcastSender.
     */
    private fun appendDecimalNotation(hexMessage: StringBuilder, decimalNotation: String?) {
        if (decimalNotation.isNullOrEmpty()) return
        this.sequenceNumber++
        val valueType: Int = 10
        val valueLength: Int = lengthForType(valueType)
        val type: String = toHex(valueType, 2)
        val length: String = toHex(valueLength, 4)
        hexMessage.append(headerPrefix).append(type).append(length).append(decimalNotation)
    }

    /**
     * Hours and minutes are each padded to two digits before stringToHex, giving four characters
     * for the declared length of 4; 9:05 becomes 09 and 05.
     */
    private fun appendEta(hexMessage: StringBuilder, eta: EtaValue?) {
        if (eta == null) return
        this.sequenceNumber++
        val valueType: Int = 8
        val valueLength: Int = lengthForType(valueType)
        val hours: Int = eta.hours
        val minutes: Int = eta.minutes
        val hoursStr: String = hours.toString()
        val formattedHoursStr: String =
            if (hours < 10) hoursStr.padStart(2, '0') else hoursStr
        val minutesStr = minutes.toString()
        val formattedMinutesStr =
            if (minutes < 10) minutesStr.padStart(2, '0') else minutesStr
        val eta = stringToHex(formattedHoursStr) + stringToHex(formattedMinutesStr)
        val type: String = this.toHex(valueType, 2)
        val length: String = toHex(valueLength, 4)
        hexMessage.append(headerPrefix).append(type).append(length).append(eta)
    }

    /**
     * A turn of -1 means there is no primary turn, and the record is dropped.
     */
    private fun appendPrimaryTurn(hexMessage: StringBuilder, primaryTurn: Int) {
        if (primaryTurn == -1) return
        this.sequenceNumber++
        val valueType: Int = 2
        val valueLength: Int = lengthForType(valueType)
        val rawType: Int = 5
        val type: String = this.toHex(rawType, 2)
        val subType: String = toHex(valueType, 2)
        val length: String = toHex(valueLength, 4)
        val value: String = toHex(primaryTurn, valueLength * 2)
        hexMessage.append(type).append(subType).append(length).append(value)
    }

    /**
     * Zero or negative distances are left out; a present distance is written in valueLength * 2 =
     * 4 hex characters.
     */
    private fun appendPrimaryDistance(hexMessage: StringBuilder, distance: Int) {
        if (distance <= 0) return
        sequenceNumber++
        val valueType: Int = 4
        val valueLength: Int = lengthForType(valueType)
        val type: String = this.toHex(valueType, 2)
        val length: String = toHex(valueLength, 4)
        val value: String = toHex(distance, valueLength * 2)
        hexMessage.append(headerPrefix).append(type).append(length).append(value)
    }

    /**
     * -1 is the NavInfo default when fillNavInfo did not run, so no lane record is sent in that
     * case.
     */
    private fun appendLaneCode(hexMessage: StringBuilder, laneCode: Int) {
        if (laneCode == -1) return
        this.sequenceNumber++
        val valueType: Int = 12
        val valueLength: Int = lengthForType(valueType)
        val rawType: Int = 5
        val type: String = this.toHex(rawType, 2)
        val subType: String = toHex(valueType, 2)
        val length: String = toHex(valueLength, 4)
        val value: String = toHex(laneCode, valueLength * 2)
        hexMessage.append(type).append(subType).append(length).append(value)
    }

    /**
     * A unit of 0 is treated as absent; a present unit takes one byte.
     */
    private fun appendPrimaryTurnUnit(hexMessage: StringBuilder, unit: Int) {
        if (unit == 0) return
        this.sequenceNumber++
        val valueType: Int = 6
        val valueLength: Int = lengthForType(valueType)
        val type: String = this.toHex(valueType, 2)
        val length: String = toHex(valueLength, 4)
        hexMessage.append(headerPrefix).append(type).append(length).append(toHex(unit, 2))
    }

    /**
     * Each of the three parts is padded to two digits, so the record carries six characters,
     * matching the length 6 in the literal lead while each part stays below 100.
     */
    private fun appendArrivalTime(hexMessage: StringBuilder, time: TimeParts?) {
        if (time == null) return
        sequenceNumber++
        val hours: Int = time.hours
        val minutes: Int = time.minutes
        val seconds: Int = time.days
        val hoursStr: String = hours.toString()
        val h: String = if (hours < 10) hoursStr.padStart(2, '0') else hoursStr
        val minutesStr: String = minutes.toString()
        val m: String = if (minutes < 10) minutesStr.padStart(2, '0') else minutesStr
        val secondsStr: String = seconds.toString()
        val s: String = if (seconds < 10) secondsStr.padStart(2, '0') else secondsStr
        val eta: String =
            stringToHex(h) + stringToHex(m) + stringToHex(s)
        hexMessage.append("050B0006").append(eta)
    }

    /**
     * The record declares one byte, so the code's decimal digits must be exactly two characters,
     * meaning a value from 10 to 99.
     */
    private fun appendArrivalTimeCode(hexMessage: StringBuilder, time: TimeParts?) {
        if (time == null) return
        sequenceNumber++
        val code: Int = time.code
        hexMessage.append("05550001").append(code)
    }

    /**
     * Unlike the other records, the length here comes from the name itself. A name whose hex form
     * is 10 characters becomes 12 with the terminator and is sent with length 6.
     */
    private fun appendRoadName(hexMessage: StringBuilder, roadName: String?) {
        if (roadName.isNullOrEmpty()) return
        val roadNameHex: String = stringToHex(roadName)
        Log.d("RoadNameHex", "roadNameHex: " + roadNameHex.length)
        // Names longer than this are dropped whole, not cut short.
        if (roadNameHex.length > 38) return
        // Road name is sent null-terminated
        val nullTerminated = roadNameHex + "00"
        // Adding 00 keeps the parity, so this drops a name whose hex form has an odd length.
        if (nullTerminated.length % 2 != 0) return
        sequenceNumber++
        val valueType: Int = 1
        val type: String = this.toHex(valueType, 2)
        val length: String = toHex(nullTerminated.length / 2, 4)
        Log.d("RoadName", "roadNameLengthHex: " + length)
        hexMessage.append(headerPrefix).append(type).append(length).append(nullTerminated)
    }

    /**
     * Unlike the other turn and distance fields, this has no skip check, so the record is sent
     * even when the turn is the -1 default.
     */
    private fun appendSecondaryTurn(hexMessage: StringBuilder, secondaryTurn: Int) {
        sequenceNumber++
        val valueType: Int = 3
        val valueLength: Int = lengthForType(valueType)
        val type: String = this.toHex(valueType, 2)
        val length: String = toHex(valueLength, 4)
        val value: String = toHex(secondaryTurn, valueLength * 2)
        hexMessage.append(headerPrefix).append(type).append(length).append(value)
    }

    /**
     * Same layout as the primary distance, but with type 5; zero or negative values are left out.
     */
    private fun appendSecondaryDistance(hexMessage: StringBuilder, distance: Int) {
        if (distance <= 0) return
        sequenceNumber++
        val valueType: Int = 5
        val valueLength: Int = lengthForType(valueType)
        val type: String = this.toHex(valueType, 2)
        val length: String = toHex(valueLength, 4)
        val value: String = toHex(distance, valueLength * 2)
        hexMessage.append(headerPrefix).append(type).append(length).append(value)
    }

    /**
     * A unit of 0 leaves the record out; a present unit takes one byte, type 7.
     */
    private fun appendSecondaryTurnUnit(hexMessage: StringBuilder, unit: Int) {
        if (unit == 0) return
        sequenceNumber++
        val valueType: Int = 7
        val valueLength: Int = lengthForType(valueType)
        val type: String = this.toHex(valueType, 2)
        val length: String = toHex(valueLength, 4)
        hexMessage.append(headerPrefix).append(type).append(length).append(toHex(unit, 2))
    }

    /**
     * The total distance uses type 9, which lengthForType gives 2 bytes.
     */
    private fun appendTotalDistance(hexMessage: StringBuilder, distance: Int) {
        if (distance <= 0) return
        sequenceNumber++
        val valueType: Int = 9
        val valueLength: Int = lengthForType(valueType)
        val type: String = this.toHex(valueType, 2)
        val length: String = toHex(valueLength, 4)
        val value: String = toHex(distance, valueLength * 2)
        hexMessage.append(headerPrefix).append(type).append(length).append(value)
    }

    /**
     * A value of 0 leaves the record out; otherwise it takes one byte, type 70.
     */
    private fun appendRemainingTime(hexMessage: StringBuilder, time: Int) {
        if (time == 0) return
        sequenceNumber++
        val valueType: Int = 70
        val valueLength: Int = lengthForType(valueType)
        val type: String = this.toHex(valueType, 2)
        val length: String = toHex(valueLength, 4)
        hexMessage.append(headerPrefix).append(type).append(length).append(toHex(time, 2))
    }

    /**
     * navInfo is assigned once here and is read only by buildMessageHex.
     */
    init {
        navInfo = info
    }
}
