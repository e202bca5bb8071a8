package app.remote

import android.content.Context
import android.util.Log
import cluster.ClusterMessageHandler
import com.galletor.reprime.application.REApplication
import device.SsidStore
import nearby.search.PoiCategory
import preferences.PreferenceHelper
import rx.NavStatusListener
import rx.RxCallback
import rx.RxDeviceListener
import rx.RxStateListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Reads the frames UdpReceiver gets from the cluster: length, signal count, four zero bytes, the
 * header signal 0201, then signals (group, id, two-byte length, value).
 * - group 03, settings: a frame with one setting is stored at once (ClusterMessageHandler) and the
 *   open screen told, but a language (0309) is handed to the sync listeners' language popup for the
 *   rider to approve; a frame with several is the cluster's whole block, handed to the sync
 *   listeners to ask the rider.
 * - group 08, the session: 0801 carries the cluster's RSA modulus (128 bytes) then exponent,
 *   0802 the handshake result (AA accepted, else the failure count), 0803 safe mode (AA on),
 *   0805 whether the cluster takes the phone's commands (AA yes), told to the application's
 *   AppEventListeners.
 * - group 0E, the vehicle secure data the home asks for (0E01-0E0B, each with a 00 byte), answered
 *   in one frame: each signal's value is the text of one identity field, 0E01-0E0A in turn the
 *   device id, device name, MAC address, BLE address, model name, model code, serial number,
 *   firmware version, hardware version and VIN (empty: unknown), stored in SsidStore; the listener
 *   is told (onVsdReceived) once the frame is read.
 * - joystick commands, for the listener when it is an RxCallback (the home): 0680 with the code
 *   the home echoes back, 0901 a call-list entry (00-04) then AA call, 55 favourite, CC dialled,
 *   BB missed, or AACC cancel; the lists the home sends as a 052E type then slots 052F-0533:
 *   052E with a POI type (0A gas, 0B food, 0C service, 0D parking) asks for those along the way,
 *   with 14 for the favourites, with 1E for the recent places;
 *   a slot signal with the list's type (14 favourites, 1E recent, 0A-0D) picks that slot; 0D01
 *   is the low-fuel warning, answered on 0D01 with the nearest gas station.
 * Firmware replies (0B) are left to the firmware listener.
 */
class ClusterMessageParser(private val context: Context, private val listener: NavStatusListener) {
    private val safeModeObservers = CopyOnWriteArrayList<RxDeviceListener>()
    private val syncListeners = CopyOnWriteArrayList<RxStateListener>()

    fun addSafeModeObserver(observer: RxDeviceListener) {
        safeModeObservers.addIfAbsent(observer)
    }

    fun removeSafeModeObserver(observer: RxDeviceListener) {
        safeModeObservers.remove(observer)
    }

    fun addSyncListener(syncListener: RxStateListener) {
        syncListeners.addIfAbsent(syncListener)
    }

    fun removeSyncListener(syncListener: RxStateListener) {
        syncListeners.remove(syncListener)
    }

    fun parse(frame: ByteArray) {
        val hex = frame.joinToString("") { String.format("%02X", it) }
        if (!hex.startsWith(HEADER_SIGNAL, 16)) return
        val settings = StringBuilder()
        var count = 0
        var vsd = false
        var at = 16 + HEADER_SIGNAL.length
        while (at + 8 <= hex.length) {
            val id = hex.substring(at, at + 4)
            val end = minOf(hex.length, at + 8 + 2 * hex.substring(at + 4, at + 8).toInt(16))
            val value = hex.substring(at + 8, end)
            when {
                id.startsWith("03") -> {
                    settings.append(hex, at, end)
                    count++
                }
                id == "0801" && value.length > 256 ->
                    listener.onRsaPublicKeyReceived(value.substring(0, 256), value.substring(256))
                id == "0802" -> if (value == "AA") listener.onAuthSuccess() else listener.onAuthFailed(value.toInt(16))
                id == "0803" -> safeModeObservers.forEach { it.onSafeModeStatus(value == "AA") }
                id == "0805" -> REApplication.getInstance().rideModes.toList()
                    .forEach { it.onRxCommandsReceived(value == "AA") }
                id == "0680" && listener is RxCallback -> joystick(listener, value)
                id == "0901" && listener is RxCallback && value.length == 4 -> callList(listener, value)
                id == "052E" && listener is RxCallback -> when (value) {
                    "14" -> listener.sendFavoriteLocations()
                    "1E" -> listener.sendFavoriteList()
                    else -> POI_LISTS[value]?.let { listener.onListTypeSelected(it) }
                }
                id in SLOTS && listener is RxCallback -> listPick(listener, SLOTS.indexOf(id), value)
                id == "0D01" && listener is RxCallback -> listener.onPoiCategorySelected(PoiCategory.GAS_STATION)
                id in VSD -> {
                    VSD.getValue(id).set(String(value.chunked(2).map { it.toInt(16).toByte() }.toByteArray()).ifEmpty { null })
                    vsd = true
                }
                else -> Log.d(TAG, "signal $id $value")
            }
            at = end
        }
        if (vsd) listener.onVsdReceived()
        if (count == 0) return
        val prefs = PreferenceHelper.getInstance(context)
        if (count == 1 && settings.startsWith("0309")) {
            syncListeners.forEach { it.showLanguageUpdatePopup(settings.toString(), count, context) }
        } else if (count == 1) {
            ClusterMessageHandler.handleClusterFrame(settings.toString(), context, prefs)
            listener.isSettingsChangedFromCluster()
        } else {
            syncListeners.forEach { it.onSyncCluster(context, settings.toString(), count, prefs) }
        }
    }

    private fun joystick(commands: RxCallback, code: String) {
        when (code) {
            "03" -> commands.onVolumeIncreaseCommand()
            "04" -> commands.onJoystickVolumeDown()
            "08" -> commands.onMuteCommand()
            "0B" -> commands.startNavigation()
            "12" -> commands.onStopNavigationCommand()
            "13" -> commands.zoomIn()
            "14" -> commands.zoomOut()
            "15" -> commands.onJoystickRecenter()
            "19" -> commands.onJoystickNavNotification()
            "20" -> commands.onJoystickRemoveWaypoint()
            "21" -> commands.onRsaCallCommand()
        }
    }

    private fun callList(commands: RxCallback, value: String) {
        val entry = value.substring(0, 2).toInt(16)
        when {
            value == "AACC" -> commands.onJoystickCallCancel()
            value.endsWith("AA") -> commands.onJoystickCallCommand(entry)
            value.endsWith("55") -> commands.onJoystickFavouriteCommand(entry)
            value.endsWith("CC") -> commands.onJoystickDialCommand(entry)
            value.endsWith("BB") -> commands.onJoystickMissedCall(entry)
        }
    }

    private fun listPick(commands: RxCallback, slot: Int, list: String) {
        when (list) {
            "14" -> commands.onFavoriteDestinationSelected(slot)
            "1E" -> commands.onRecentDestinationCommand(slot)
            in POI_LISTS -> commands.onPoiAlongTheWayItemSelected(slot)
        }
    }

    private companion object {
        const val TAG = "ClusterMessageParser"
        val SLOTS = listOf("052F", "0530", "0531", "0532", "0533")
        val POI_LISTS = mapOf("0A" to PoiCategory.GAS_STATION.toString(), "0B" to PoiCategory.RESTAURANT.toString(),
            "0C" to "ServiceCenter", "0D" to PoiCategory.PARKING.toString())
        const val HEADER_SIGNAL = "020100054B31472000"
        val VSD = listOf(SsidStore::deviceId, SsidStore::deviceName, SsidStore::macAddress, SsidStore::bleAddress,
            SsidStore::modelName, SsidStore::modelCode, SsidStore::serialNumber, SsidStore::firmwareVersion,
            SsidStore::hardwareVersion, SsidStore::vin).withIndex().associate { String.format("0E%02X", it.index + 1) to it.value }
    }
}
