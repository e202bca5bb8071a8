/*
 * Runs a MediaCodec encoder that is fed through its input surface and streams the encoded output
 * over UDP. startStreaming must run first, because encodeBitmap returns early while no surface
 * exists. A background thread drains the frames, and stopEncoding joins that thread before it
 * releases everything, so a later start builds everything anew.
 */
package app.encoder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaCodec
import android.view.Surface
import com.rena.galletor.reprime.R
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.UnknownHostException

/**
 * Encodes the map snapshots SurfaceEncoder hands it into the video the infotainment cluster shows:
 * each bitmap is drawn on the codec's input surface (a software or hardware canvas), and each
 * encoded frame goes out in UDP datagrams to the cluster_address setting on cluster_video_port.
 */
class VideoEncoder(
    context: Context,
    private val options: MediaFormatOptions,
    private val callback: EncoderCallback
) {
    private val host = context.getString(R.string.cluster_address)
    private val port = context.resources.getInteger(R.integer.cluster_video_port)
    private var codec: MediaCodec? = null
    private var surface: Surface? = null
    private var socket: DatagramSocket? = null
    private var drainThread: Thread? = null
    @Volatile private var running = false

    @Throws(UnknownHostException::class)
    fun startStreaming() {
        // The host is resolved first, so an unknown host throws before any codec is created.
        val address = InetAddress.getByName(host)
        val codec = MediaCodec.createEncoderByType(options.mimeType)
        codec.configure(options.toMediaFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        // MediaCodec needs the input surface to be made after configure and before start.
        surface = codec.createInputSurface()
        codec.start()
        this.codec = codec
        socket = DatagramSocket()
        running = true
        drainThread = Thread { drain(codec, address) }.apply { start() }
    }

    fun encodeBitmap(bitmap: Bitmap, canvasMode: String) {
        val surface = surface ?: return
        // Any mode other than "hardwareCanvas" locks a software canvas over the whole surface.
        val canvas = if (canvasMode == "hardwareCanvas") surface.lockHardwareCanvas() else surface.lockCanvas(null)
        try {
            // The bitmap is scaled to fill the configured width and height.
            canvas.drawBitmap(bitmap, null, Rect(0, 0, options.width, options.height), null)
        } finally {
            surface.unlockCanvasAndPost(canvas)
        }
    }

    fun stopEncoding() {
        // Clearing running first lets the drain loop exit within one 10 ms dequeue wait. It also
        // keeps errors caused by the shutdown from reaching the callback.
        running = false
        drainThread?.join()
        codec?.stop()
        codec?.release()
        surface?.release()
        socket?.close()
        codec = null
        surface = null
        socket = null
        drainThread = null
    }

    private fun drain(codec: MediaCodec, address: InetAddress) {
        val info = MediaCodec.BufferInfo()
        try {
            while (running) {
                val index = codec.dequeueOutputBuffer(info, 10_000)
                if (index < 0) continue
                val buffer = codec.getOutputBuffer(index) ?: continue
                // info.size bytes are copied from info.offset before the buffer goes back to the
                // codec.
                val frame = ByteArray(info.size)
                buffer.position(info.offset)
                buffer.get(frame)
                codec.releaseOutputBuffer(index, false)
                var offset = 0
                while (offset < frame.size) {
                    // A frame is cut into pieces of at most 1400 bytes, so a 3000-byte frame is
                    // sent as 1400, 1400 and 200.
                    val length = minOf(MAX_DATAGRAM, frame.size - offset)
                    socket?.send(DatagramPacket(frame, offset, length, address, port))
                    offset += length
                }
            }
        } catch (e: Exception) {
            if (running) callback.onError(e)
        }
    }

    private companion object {
        const val MAX_DATAGRAM = 1400
    }
}
