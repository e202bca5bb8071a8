/*
 * register has to run first: it supplies the application context that the scan and connection
 * broadcasts need, and without it they are skipped. Control runs from startScan to connect, which
 * tears down any earlier link. onConnectionStateChange then starts service discovery, and
 * onServicesDiscovered starts the write timer. A disconnect stops the timer and empties the queue.
 */
package app.device

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.Queue
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The BLE link to the Tripper: scans ("scanresults" broadcasts with name and address), connects
 * by address, reports each connection change ("updateconnection" with connected and
 * deviceaddress) and writes the 20-byte TFT messages queued in messageQueue to the Tripper's
 * first writable characteristic, one every 100 ms.
 */
@SuppressLint("MissingPermission")
class ConnectionMonitor : BluetoothGattCallback() {
    /**
     * A ConcurrentLinkedQueue because callers add from their own threads while the Timer thread
     * polls. Messages still pending at a disconnect are dropped.
     */
    val messageQueue: Queue<ByteArray> = ConcurrentLinkedQueue()
    private var context: Context? = null
    private var gatt: BluetoothGatt? = null
    private var writer: Timer? = null
    var isScanning = false
        private set
    var isConnecting = false
        private set
    var isDeviceConnected = false
        private set
    val bluetoothGatt: BluetoothGatt?
        get() = gatt

    private val scanCallback = object : ScanCallback() {
        // No filtering: every scan callback is broadcast, so the same device can arrive many
        // times, and its name can be null.
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val ctx = context ?: return
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(
                Intent("scanresults")
                    .putExtra("name", result.device.name)
                    .putExtra("address", result.device.address)
            )
        }
    }

    fun register(context: Context) {
        this.context = context.applicationContext
    }

    fun startScan() {
        BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner?.startScan(scanCallback)
        isScanning = true
    }

    /** Throws IllegalArgumentException for an address that is not a Bluetooth address. */
    fun connect(address: String, autoConnect: Boolean) {
        // The address is resolved before anything is torn down, so a bad address leaves the
        // current scan, link and timer untouched.
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner?.stopScan(scanCallback)
        isScanning = false
        writer?.cancel()
        writer = null
        // Closing the previous client before connectGatt keeps a single BluetoothGatt open.
        gatt?.close()
        isConnecting = true
        gatt = device.connectGatt(context, autoConnect, this)
    }

    /** Reconnects the last device. */
    fun connect() {
        // Reuses the client that disconnect leaves open. It does nothing before the first
        // connect(address, autoConnect).
        gatt?.connect()
    }

    fun disconnect() {
        gatt?.disconnect()
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        val connected = newState == BluetoothProfile.STATE_CONNECTED
        // Any state change ends the connecting phase, including a failed attempt with a non-zero
        // status.
        isConnecting = false
        isDeviceConnected = connected
        Log.d("ConnectionMonitor", "state $newState status $status")
        if (connected) {
            gatt.discoverServices()
        } else {
            writer?.cancel()
            writer = null
            // Cancels the timer and drops unsent messages, so nothing queued for one link is
            // written after a reconnect.
            messageQueue.clear()
        }
        context?.let {
            LocalBroadcastManager.getInstance(it).sendBroadcast(
                Intent("updateconnection")
                    .putExtra("connected", connected)
                    .putExtra("deviceaddress", gatt.device.address)
            )
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        // Takes the first characteristic, across all services, whose properties have the write or
        // write-without-response bit. For example, properties 0x0A (read 0x02 plus write 0x08)
        // masked with 0x0C give 0x08, so it qualifies. If none qualifies, no timer starts and
        // queued messages stay unsent.
        val target = gatt.services.flatMap { it.characteristics }.firstOrNull {
            it.properties and (BluetoothGattCharacteristic.PROPERTY_WRITE or
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0
        } ?: return
        // A second discovery would otherwise leave two timers polling the same queue.
        writer?.cancel()
        writer = Timer().apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // Sends one message per 100 ms tick, starting at once, and an empty queue
                    // skips the tick. A backlog of 25 messages takes about 2.5 s, and no write is
                    // confirmed before the next tick.
                    val message = messageQueue.poll() ?: return
                    target.value = message
                    gatt.writeCharacteristic(target)
                }
            }, 0, 100)
        }
    }
}
