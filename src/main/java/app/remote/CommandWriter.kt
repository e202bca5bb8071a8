package app.remote

import android.content.Context
import android.util.Log
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Sends cluster frames from its own thread: BroadcastSender starts it on the socket bound to port
 * 2000 and queues frames with sendBroadcast and sendUnicast; both go to the cluster address and
 * port it was made with. While paused, queued frames wait.
 */
class CommandWriter(
    private val socket: DatagramSocket,
    private val address: InetAddress,
    private val port: Int,
    context: Context
) : Runnable {
    private val queue = LinkedBlockingQueue<ByteArray>()
    @Volatile
    private var running = true
    @Volatile
    private var paused = false

    override fun run() {
        while (running) {
            try {
                if (paused) {
                    Thread.sleep(50)
                    continue
                }
                val frame = queue.poll(200, TimeUnit.MILLISECONDS) ?: continue
                socket.send(DatagramPacket(frame, frame.size, address, port))
            } catch (e: InterruptedException) {
                return
            } catch (e: IOException) {
                Log.d("CommandWriter", "send failed: " + e.message)
            }
        }
    }

    fun sendBroadcast(bytes: ByteArray) {
        queue.offer(bytes)
    }

    fun sendUnicast(bytes: ByteArray) {
        queue.offer(bytes)
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    fun stop() {
        running = false
        queue.clear()
    }
}
