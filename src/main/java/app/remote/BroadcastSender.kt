/*
 * Drives the UDP link that carries navigation updates to a cluster. startReceiving resolves a
 * target address and opens a send socket on port 2000 and a receive socket on port 2002.
 * startSender then starts a CommandWriter thread on the send socket, and sendNavUpdate turns a
 * navigation step into a NavInfo, encodes it with HexMessageBuilder and hands the bytes to that
 * writer. The calls must come in that order, and createStatusMonitor must come before
 * startReceiving for the UdpReceiver thread to start. Sends return quietly while sockets or the
 * writer are missing, and stopAsync tears everything down on a background thread.
 */
package app.remote

import android.content.Context
import android.net.Network
import androidx.lifecycle.MutableLiveData
import app.ui.AppUtils
import app.nav.util.TimeDistanceFormatter
import app.welnovel.DistanceParts
import app.welnovel.EtaValue
import app.welnovel.TimeParts
import com.galletor.reprime.application.REApplication
import preferences.PreferenceHelper
import firmware.update.BlockWriter
import firmware.update.PartitionListener
import java.io.IOException
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import com.rena.galletor.reprime.R
import java.net.NetworkInterface
import java.net.SocketException
import guidance.DistanceFormatter
import routing.TurnCalculator
import app.nav.maneuver.ManeuverType
import rx.NavStatusListener
import com.google.android.libraries.navigation.NavInfo as NavigationStep

class BroadcastSender(private val appContext: Context) {
    /**
     * Set only by startSender and cleared by shutdownAsync; while it is null, sendBroadcast,
     * sendUnicast and setSenderPaused do nothing.
     */
    var udpSender: CommandWriter? = null
        private set
    /**
     * Stored by setListeners and told about a lost connection each time stopSockets runs.
     */
    private var fotaCallback: PartitionListener? = null
    private var senderThread: Thread? = null
    private var broadcastSocket: DatagramSocket? = null
    private var receiveSocket: DatagramSocket? = null
    /**
     * Null until startReceiving finds an address; sendNavUpdate and startSender both check it, so
     * nothing is sent without it.
     */
    private var broadcastAddress: InetAddress? = null
    /**
     * When true, sendNavUpdate ignores the navigation step and only sends a maneuver code that
     * says whether the phone has a network.
     */
    private var mobileDataFallback = false
    private var udpReceiver: UdpReceiver? = null
    private var receiverThread: Thread? = null
    /**
     * Built by createStatusMonitor; startReceiving starts the receiver thread only if this exists,
     * so it must be created first.
     */
    var statusMonitor: ClusterMessageParser? = null
        private set

    /**
     * Each call builds a fresh HexMessageBuilder, so every update gets its own record count.
     */
    private fun buildHexMessage(metaDataInfo: NavInfo, message: MutableLiveData<String>): ByteArray {
        return HexMessageBuilder(metaDataInfo, message).encode()
    }

    // Returns the broadcast address of the last interface address that has one, on the interface owning ipAddress
    private fun findBroadcastAddress(ipAddress: InetAddress): InetAddress? {
        var result: InetAddress? = null
        try {
            val networkInterface: NetworkInterface =
                NetworkInterface.getByInetAddress(ipAddress)
            for (address in networkInterface.getInterfaceAddresses()) {
                // Each address with a broadcast address overwrites the previous result, so the last
                // one wins. getBroadcast returns null for IPv6 addresses, which are skipped.
                if (address.getBroadcast() != null) result = address.getBroadcast()
            }
        } catch (e: SocketException) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Copies one navigation step into navInfo. The caller must check that
     * distanceToCurrentStepMeters is non-null first, because the lane code step unwraps it with
     * !!.
     */
    private fun fillNavInfo(
        navInfo: NavInfo,
        navStep: NavigationStep,
        primaryTurn: Int,
        secondaryTurn: Int,
        metricUnits: Boolean
    ) {
        navInfo.roadName = DistanceFormatter.getRoadName(navStep)
        navInfo.primaryTurn = primaryTurn
        navInfo.secondaryTurn = secondaryTurn
        val primaryParts: DistanceParts =
            DistanceFormatter.splitDistance(navStep.distanceToCurrentStepMeters, metricUnits)
        navInfo.primaryDistance = primaryParts.value
        navInfo.primaryDistanceUnit = primaryParts.unit
        // The lane code comes from the distance to the next turn and the primary turn; a code of 5
        // or more resets the secondary turn to -1 before encoding.
        val laneCode: Int = TurnCalculator.turnProgress(navStep.distanceToCurrentStepMeters!!, primaryTurn)
        navInfo.laneInfo = laneCode
        if (laneCode >= 5) navInfo.secondaryTurn = -1
        val secondaryParts: DistanceParts =
            DistanceFormatter.splitDistance(DistanceFormatter.getSecondaryTurnDistance(navStep), metricUnits)
        navInfo.secondaryDistance = secondaryParts.value
        navInfo.secondaryDistanceUnit = secondaryParts.unit
        val eta: EtaValue? = TimeDistanceFormatter
            .getArrivalTime(appContext, navStep.timeToFinalDestinationSeconds, true)
        navInfo.eta = eta
        val arrivalTime: TimeParts? =
            TimeDistanceFormatter.splitDuration(navStep.timeToFinalDestinationSeconds)
        navInfo.arrivalTime = arrivalTime
        val totalParts: DistanceParts =
            DistanceFormatter.splitDistance(navStep.distanceToFinalDestinationMeters, metricUnits)
        navInfo.totalDistance = totalParts.value
        navInfo.remainingTime = totalParts.unit
        // The separator preference picks the one-byte value of the decimal-notation record: AA for
        // a decimal comma, 55 otherwise. HexMessageBuilder appends it unchanged, so it must stay
        // two hex characters.
        if ((PreferenceHelper.getInstance(REApplication.getAppContext())
                .decimalSeparator.equals("DECIMAL_COMMA"))
        ) {
            navInfo.decimalNotation = "AA"
        } else {
            navInfo.decimalNotation = "55"
        }
        // weatherId is only logged by HexMessageBuilder and is not written into any record.
        navInfo.weatherId = 0
    }

    /**
     * Shares the instance lock with stopSockets and shutdownAsync, so the socket cannot be closed
     * between the isClosed check and the hand-off to the writer.
     */
    @Synchronized
    private fun sendMessage(navInfo: NavInfo, message: MutableLiveData<String>) {
        if ((broadcastSocket != null) && (!broadcastSocket!!.isClosed)) {
            val packet: ByteArray = buildHexMessage(navInfo, message)
            sendBroadcast(packet)
        }
    }

    /**
     * Runs on the thread made by stopAsync, with sender being this instance. The writer is stopped
     * and its thread interrupted before the sockets close.
     */
    @Synchronized
    private fun shutdownAsync(sender: BroadcastSender) {
        if (sender.udpSender != null) sender.udpSender!!.stop()
        if (sender.senderThread != null) sender.senderThread!!.interrupt()
        sender.udpSender = null
        sender.stopSockets()
    }

    /**
     * Each step null-checks first, so a second call closes nothing again. The partition listener,
     * if set, still gets the ConnectionLost report on every call, even when nothing was open.
     */
    @Synchronized
    fun stopSockets() {
        if (udpReceiver != null) udpReceiver!!.stop()
        if (receiverThread != null) receiverThread!!.interrupt()
        udpReceiver = null
        if (broadcastSocket != null) broadcastSocket!!.close()
        broadcastSocket = null
        if (receiveSocket != null) receiveSocket!!.close()
        receiveSocket = null
        if (fotaCallback != null) fotaCallback!!.onPartitionInfo(0, false, 3, "ConnectionLost", 0)
    }

    /**
     * Returns at once until startReceiving has opened the send socket and found an address.
     * useMetricUnits picks the distance units in fillNavInfo, while metric and rerouting are
     * copied straight into their 55/AA flag records.
     */
    fun sendNavUpdate(
        context: Context,
        primaryTurn: Int,
        secondaryTurn: Int,
        navStep: NavigationStep?,
        useMetricUnits: Boolean,
        message: MutableLiveData<String>,
        metric: Boolean,
        rerouting: Boolean
    ) {
        if ((broadcastSocket == null) || broadcastAddress == null) return
        val navInfo: NavInfo = NavInfo()
        navInfo.metric = metric
        navInfo.rerouting = rerouting
        // Without fallback, a missing step or missing current-step distance still sends a frame,
        // but it holds only the flag records and the default secondary turn.
        if (!mobileDataFallback) {
            if ((navStep != null) && (navStep.distanceToCurrentStepMeters != null)) {
                fillNavInfo(navInfo, navStep, primaryTurn, secondaryTurn, useMetricUnits)
            }
        } else if (!AppUtils.isNetworkAvailable(context)) navInfo.primaryTurn = ManeuverType.MOBILE_DATA.value else {
            navInfo.primaryTurn = ManeuverType.RE_ROUTE_INDICATION.value
        }
        sendMessage(navInfo, message)
    }

    /**
     * Any exception from the constructor is printed and swallowed, and statusMonitor is left
     * unchanged; if it was null, startReceiving then starts no receiver.
     */
    fun createStatusMonitor(listener: NavStatusListener) {
        try {
            statusMonitor = ClusterMessageParser(
                appContext,
                listener
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Sends on port 2000 (broadcast) and listens on port 2002
    @Throws(IOException::class)
    fun startReceiving(network: Network, ipAddress: String) {
        // Throws IOException if an address cannot be resolved or a socket cannot be opened or
        // bound.
        val response: InetAddress = InetAddress.getByName(ipAddress)
        // The cluster_address setting (127.0.0.1, the device stand-in, by default) wins over the
        // Wi-Fi broadcast address. With neither nothing is opened, and later sends return early.
        val clusterAddress = appContext.getString(R.string.cluster_address)
        broadcastAddress =
            if (clusterAddress.isNotEmpty()) InetAddress.getByName(clusterAddress) else findBroadcastAddress(response)
        if (broadcastAddress != null) {
            // Binding port 2000 again before stopSockets closes this socket throws. The address is
            // shared, so a cluster stand-in on this machine can listen on 127.0.0.1 port 2000.
            broadcastSocket = DatagramSocket(null)
            broadcastSocket!!.reuseAddress = true
            broadcastSocket!!.bind(InetSocketAddress(2000))
            // A blocking receive on this socket gives up after 1000 ms with SocketTimeoutException
            // instead of waiting forever.
            broadcastSocket!!.soTimeout = 1000
            // Routes this socket's traffic over the given Network rather than the default one.
            network.bindSocket(broadcastSocket)
            broadcastSocket?.broadcast = true
            // Opened even when no status monitor exists; then nothing reads it, and only
            // stopSockets closes it.
            receiveSocket = DatagramSocket(2002)
            if (statusMonitor != null) {
                udpReceiver = UdpReceiver(
                    receiveSocket!!, appContext, statusMonitor!!
                )
                receiverThread = Thread(udpReceiver)
                receiverThread?.start()
            }
        }
    }

    /**
     * Both send methods silently drop the bytes until startSender has created the writer.
     */
    fun sendUnicast(bytes: ByteArray?) {
        if ((bytes == null) || udpSender == null) return
        udpSender?.sendUnicast(bytes)
    }

    fun sendBroadcast(bytes: ByteArray?) {
        if ((bytes == null) || udpSender == null) return
        udpSender?.sendBroadcast(bytes)
    }

    /**
     * The block listener reaches the receiver only if startReceiving has already created it; the
     * partition listener is stored either way.
     */
    fun setListeners(listener: BlockWriter, fotaListener: PartitionListener) {
        fotaCallback = fotaListener
        if (udpReceiver != null) udpReceiver?.setListener(listener)
    }

    fun setSenderPaused(paused: Boolean) {
        if (udpSender != null) udpSender?.setPaused(paused)
    }

    fun setMobileDataFallback(enabled: Boolean) {
        mobileDataFallback = enabled
    }

    /**
     * Needs startReceiving first: the writer shares the send socket and targets the chosen address
     * on port 2000.
     */
    fun startSender() {
        if ((broadcastSocket != null) && (broadcastAddress != null)) {
            udpSender = CommandWriter(
                broadcastSocket!!,
                broadcastAddress!!,
                2000,
                appContext
            )
            senderThread =
                Thread(udpSender)
            senderThread!!.start()
        }
    }

    /**
     * Returns immediately. The shutdown thread takes the same lock as sendMessage, so it waits for
     * any send in progress.
     */
    fun stopAsync() {
        val sender: BroadcastSender = this
        Thread(java.lang.Runnable { sender.shutdownAsync(sender) }).start()
    }

    private companion object Defaults
}
