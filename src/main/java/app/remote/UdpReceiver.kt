package app.remote

import android.content.Context
import firmware.update.BlockWriter
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.SocketTimeoutException

/**
 * Receives the cluster's frames on the socket bound to port 2002 from its own thread and hands
 * each to the firmware listener (set with setListener) and to the parser.
 */
class UdpReceiver(
    private val socket: DatagramSocket,
    context: Context,
    private val parser: ClusterMessageParser
) : Runnable {
    @Volatile
    private var running = true
    @Volatile
    private var listener: BlockWriter? = null

    fun setListener(listener: BlockWriter) {
        this.listener = listener
    }

    override fun run() {
        val buffer = ByteArray(65535)
        while (running && !socket.isClosed) {
            try {
                val packet = DatagramPacket(buffer, buffer.size)
                socket.receive(packet)
                val frame = packet.data.copyOf(packet.length)
                listener?.writeBytes(frame)
                parser.parse(frame)
            } catch (e: RuntimeException) {
                // a malformed frame is dropped; the next one is read
                e.printStackTrace()
            } catch (e: SocketTimeoutException) {
                // keep waiting
            } catch (e: IOException) {
                if (running) e.printStackTrace()
            }
        }
    }

    fun stop() {
        running = false
    }
}
