/*
 * Builds 20-byte messages for the TFT display and offers them to the message queue of the shared
 * ConnectionMonitor. Each message's hex form is also posted to an optional LiveData. There are
 * three producers: notifyCall for call state, onRouteUpdate for navigation steps while not
 * running, and a one-second timer started by setRunning(true) for status headers. They share
 * callState, callNotificationActive, running and batteryLevel, and the timer reads and writes
 * these from its own thread. initBatteryManager must be called first; otherwise the battery level
 * stays -1 and the low-battery substitution never happens.
 */
package app.ble

import android.content.Context
import android.os.BatteryManager
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.device.ConnectionMonitor
import app.device.ConnectionMonitorProvider
import guidance.DistanceFormatter
import routing.TurnCalculator
import app.nav.maneuver.ManeuverType
import com.google.android.libraries.navigation.NavInfo
import app.nav.util.TimeDistanceFormatter
import preferences.ConfigurationPrefManager
import app.welnovel.EtaValue
import app.ui.AppLog
import app.ui.AppUtils
import com.galletor.reprime.application.REApplication
import java.util.Queue
import java.util.Timer
import java.util.TimerTask

class TftMessageSender(

    private val context: Context,
    private val configurationPrefManager: ConfigurationPrefManager,
    private val hexMessage: MutableLiveData<String>?,
) {

    private val messageSource: ConnectionMonitor = ConnectionMonitorProvider.getInstance()
    /**
     * Every message built here goes into this queue, which belongs to the ConnectionMonitor
     * instance.
     */
    private val pendingMessages: Queue<ByteArray> = messageSource.messageQueue
    /**
     * Stays -1 until a battery reading succeeds, and -1 lies outside 1..10, so it never counts as
     * low.
     */
    private var batteryLevel = -1
    private var batteryManager: BatteryManager? = null
    /**
     * Starts at 3, one of the states 1–4 that allow navigation messages. State 5 makes both
     * producers resend the call message instead.
     */
    private var callState: Byte = 3
    /**
     * notifyCall clears this and sets it again only for states 1–4; while it is false,
     * onRouteUpdate builds no navigation message.
     */
    private var callNotificationActive = true
    private var running = false
    private var timer: Timer? = null

    /**
     * The timer is set to null even if cancel throws, so the next setRunning(true) can start a
     * fresh timer.
     */
    private fun cancelScheduledTimer() {
        try {
            if (timer != null) {

                timer?.cancel()
                timer = null
            }
        } catch (e: java.lang.Exception) {
            timer = null
            AppLog.logMessage("cancelScheduledTimer():" + e.message + ":Cause" + e.cause)
        }
    }

    private companion object {
        private val tag = TftMessageSender::class.java.simpleName
    }

    fun initBatteryManager() {
        batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
    }

    /**
     * Message layout: byte 0 is 0x40, byte 1 is the state, bytes 2–17 are zero, and bytes 18–19
     * hold the CRC of the first 18 bytes. The message is queued only while refreshing with a city
     * set, but callState and the flag change in every case.
     */
    fun notifyCall(state: Byte) {
        try {
            // The flag is cleared first and stays false for any state outside 1–4. For example,
            // notifyCall(5) leaves it false, while notifyCall(2) sets it back to true.
            callNotificationActive=false
            callState = state
            if (REApplication.getInstance().isRefreshing && REApplication.getInstance().isCitySet) {
                val callMessage = ByteArray(20)
                callMessage[0] = 0x40.toByte()
                callMessage[1] = state

                val tempByte = ByteArray(18)
                /** assigning 18 byte of buffer message to tempByte to generate CRC for 18 byte **/
                for (index in 0..17) {
                    tempByte[index] = callMessage[index]
                    AppLog.logMessage("Call ByteArray:" + callMessage[index])
                }

                val crcBytes = CrcCalculator.callMessageCrc(tempByte)
                callMessage[18] = crcBytes[0]
                callMessage[19] = crcBytes[1]
                postHexMessage(callMessage)
                pendingMessages.offer(callMessage)
            }
            if (callState == 1.toByte() ||
                callState == 2.toByte() ||
                callState == 3.toByte() ||
                callState == 4.toByte()
            ) {
                callNotificationActive = true;
            }
            Log.d(tag, "notifyCallToTFT:done")

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing while running is true, because the timer sends status headers then. Otherwise
     * it encodes a navigation message from the step, clears the queue for a pending call, or
     * clears the queue when not refreshing or no city is set.
     */
    fun onRouteUpdate(primaryTurnIn: Int, secondaryTurnIn: Int, step: NavInfo?) {
        var primaryTurn = primaryTurnIn
        var secondaryTurn = secondaryTurnIn

        if (!running) {
            if (REApplication.getInstance().isRefreshing && REApplication.getInstance().isCitySet) {
                // The queue is cleared and the call message is then offered, so it is the only
                // entry. Because callState stays 5, every later update repeats this until
                // notifyCall gets another state.
                if (REApplication.getInstance().isLoggedIn && callState == 5.toByte()) {
                    callNotificationActive = false
                    pendingMessages.clear()
                    notifyCall(5)
                }
                else if (callNotificationActive && step != null && step.getDistanceToCurrentStepMeters() != null) {

                    val primaryResult = TimeDistanceFormatter.formatDistance(
                        step.getDistanceToCurrentStepMeters() as Int,
                        AppUtils.getDistanceUnit()
                    )
                    val primaryDist = primaryResult.value
                    val primaryUnit = primaryResult.unit

                    val primaryProgress = TurnCalculator.turnProgress(step.getDistanceToCurrentStepMeters() as Int, primaryTurn)

                    // The second maneuver is blanked (id -1) when the step has none or when the
                    // primary progress is 5 or more.
                    if (!DistanceFormatter.hasSecondaryManeuver(step) || primaryProgress >= 5)
                        secondaryTurn = -1

                    val secondaryResult = TimeDistanceFormatter.formatDistance(
                        DistanceFormatter.getSecondaryTurnDistance(step),
                        AppUtils.getDistanceUnit()
                    )
                    val secondaryDist = secondaryResult.value
                    val secondaryUnit = secondaryResult.unit

                    val secondaryProgress = TurnCalculator.turnProgress(DistanceFormatter.getSecondaryTurnDistance(step), secondaryTurn)


                    val totalDistResult = TimeDistanceFormatter.formatDistance(
                        step.getDistanceToFinalDestinationMeters() as Int,
                        AppUtils.getDistanceUnit()
                    )
                    val totalDist = totalDistResult.value
                    // This is a var because enabling ETA overrides it to 0.
                    var totalUnit = totalDistResult.unit

                    val isNight = if (configurationPrefManager.isNightMode()) 1 else 0
                    val eta = configurationPrefManager.getETA()

                    var etaFormat = 0
                    var etaHour = 0
                    var etaMin = 0

                    // Setting totalUnit to 0 makes the encoder write the ETA into bytes 11–12
                    // instead of the total distance. For example, format 1 at 14:05 gives byte 11
                    // = (1 shl 6) or 14 = 0x4E and byte 12 = 5.
                    if (eta) {
                        val arrival: EtaValue = TimeDistanceFormatter.getArrivalTime(
                            context,
                            step.getTimeToFinalDestinationSeconds() as Int,
                            false
                        )
                        etaHour = arrival.hours
                        etaMin = arrival.minutes
                        etaFormat = arrival.timeFormat
                        totalUnit = 0
                    }

                    // On low battery, only the primary turn id is replaced; the distances and
                    // progress are still sent as computed.
                    updateBatteryLevel()
                    if (isLowBattery())
                        primaryTurn = ManeuverType.LOW_BATTERY_NOTIFICATION.value


                    Log.d(tag, "ETAFormat: $etaFormat")
                    Log.d(tag, "Mode: $isNight")
                    Log.d(tag, "Primary Turn: $primaryTurn")
                    Log.d(tag, "Secondary Turn: $secondaryTurn")
                    Log.d(tag, "Primary Distance: $primaryDist")
                    Log.d(tag, "Secondary Distance: $secondaryDist")
                    Log.d(tag, "Total Distance: $totalDist")
                    Log.d(tag, "<-------------------------------->")
                    // Battery and signal are fixed at 1. The encoder keeps only the low two bytes
                    // of each distance, so 1500 becomes 0x05, 0xDC.
                    val encodedMessage = BleMessageEncoder.encodeMessage(
                        1, 1,
                        primaryTurn,
                        primaryDist,
                        primaryProgress,
                        primaryUnit,
                        secondaryTurn,
                        secondaryDist,
                        secondaryUnit,
                        secondaryProgress,
                        totalDist,
                        totalUnit,
                        etaFormat,
                        etaHour,
                        etaMin,
                        isNight
                    )
                    Log.d(tag, "BLE Message Offered")
                    postHexMessage(encodedMessage)
                    pendingMessages.offer(encodedMessage)
                }
            } else {
                pendingMessages.clear()
            }
        }
    }

    fun setRunning(value: Boolean) {
        running = value
        // A timer is started only if none exists and cancelled only if one does, so repeated calls
        // with the same value change nothing.
        if (running && timer == null) {
            startOffRouteDetection()
        } else if (!running && timer != null) {
            cancelScheduledTimer()
        }
    }

    /**
     * Starts a timer that offers a status header for the TFT display every second.
     */
    private fun startOffRouteDetection() {
        try {
            // The Timer runs the task on its own thread, first with no delay and then every 1000
            // ms.
            timer = Timer()
            val timerTask: TimerTask = object : TimerTask() {
                override fun run() {

                    // This mirrors the call-5 branch of onRouteUpdate, so the call message keeps
                    // being resent while running.
                    if (callState == 5.toByte() && REApplication.getInstance().isLoggedIn) {
                        callNotificationActive = false
                        pendingMessages.clear()
                        notifyCall(5)

                    } else if (REApplication.getInstance().isRefreshing
                        && REApplication.getInstance().isCitySet
                        && running
                    ) {
                        Log.d(tag, "BLE Off route Message Offered")
                        val header = buildStatusMessage()
                        postHexMessage(header)
                        pendingMessages.offer(header)
                    } else {
                        pendingMessages.clear()
                    }
                }
            }
            timer?.scheduleAtFixedRate(timerTask, 0, 1000)


        } catch (exception: Exception) {
            AppLog.logMessage("onOffRouteDetected():" + exception.message + ":Cause" + exception.cause)
        }
    }

    /**
     * The header id is chosen by priority: low battery first, then no network, then reroute. The
     * second turn is -1 and total_dist_units is 0, so the encoder writes a zero ETA into bytes
     * 11–12.
     */
    private fun buildStatusMessage(): ByteArray {
        val isNight = if (configurationPrefManager.isNightMode()) 1 else 0
        updateBatteryLevel()
        val id = when {
            isLowBattery() -> ManeuverType.LOW_BATTERY_NOTIFICATION.value
            !AppUtils.isNetworkAvailable(context) -> ManeuverType.MOBILE_DATA.value
            else -> ManeuverType.RE_ROUTE_INDICATION.value
        }
        return BleMessageEncoder.encodeMessage(
            1, 1,
            id, 0, 0, 1,
            -1, 0,
            0, 0, 0, 0,
            0, 0, 0,
            isNight)
    }

    private fun updateBatteryLevel() {
        batteryManager?.run {
            // The capacity property reports the battery charge as a percentage.
            batteryLevel = getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        }
    }

    /**
     * The range is inclusive: 10 counts as low, while 11, 0 and -1 do not.
     */
    private fun isLowBattery(): Boolean = (batteryLevel in 1..10)

    private fun postHexMessage(bytes: ByteArray) {
        // postValue accepts calls from the timer's background thread as well as from the main
        // thread.
        hexMessage?.postValue(BleMessageEncoder.toHexString(bytes))
    }
}
