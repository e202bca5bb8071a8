package audio

import android.content.Context
import android.media.AudioManager
import android.os.Build

/**
 * Keeps the phone's audio route (audio mode and communication device) to the bike; the link
 * service's heartbeat reads the route and sets it again.
 */
class AudioRouter private constructor() {
    private var audioManager: AudioManager? = null

    fun getRouteId(context: Context): Int {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager!!.mode
    }

    /** The id of the current communication device, or 0 when there is none or below Android S. */
    fun getDeviceId(context: Context): Int {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return 0
        return audioManager!!.communicationDevice?.id ?: 0
    }

    fun setRoute(deviceId: Int, routeId: Int) {
        val manager = audioManager ?: return
        manager.mode = routeId
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            manager.availableCommunicationDevices.firstOrNull { it.id == deviceId }
                ?.let { manager.setCommunicationDevice(it) }
        }
    }

    fun attach(context: Context) {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /** Hands the audio back to the phone: normal mode, no communication device. */
    fun stop() {
        val manager = audioManager ?: return
        manager.mode = AudioManager.MODE_NORMAL
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) manager.clearCommunicationDevice()
    }

    companion object {
        @JvmStatic
        val instance = AudioRouter()
    }
}
