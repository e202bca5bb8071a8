package audio

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.net.Uri
import android.provider.ContactsContract
import app.nav.util.ImagePacketSender
import app.nav.util.NavigationUtils
import com.galletor.reprime.application.REApplication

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

    // Phone calls while riding (NavigationFragment, a PhoneStateListener): the call's state, the
    // caller's contact name and the text the cluster shows for the call.
    var callState: String = CallState.NO_CALL.toString()
        private set

    fun setCallState(state: String) {
        callState = state
    }

    /** The contact's name for a number, or "" when there is none or no contacts permission. */
    fun getContactName(context: Context, number: String): String {
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
        return try {
            context.contentResolver.query(uri, arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0) ?: "" else "" } ?: ""
        } catch (e: SecurityException) {
            ""
        }
    }

    /** "Name (number)", or the number alone when there is no name. */
    fun formatNameAndNumber(name: String, number: String?): String =
        if (name.isEmpty()) number ?: "" else "$name (${number ?: ""})"

    /**
     * Sends the text to the cluster as a notification frame of the given type ("0522": a call),
     * framed as the foreground service frames the caller's number: at most 19 characters,
     * a 00 terminator, the length of the text, and the length of the whole frame first.
     */
    fun sendCallInfo(text: String, type: String) {
        val capped = if (text.length > 19) text.substring(0, 19) else text
        val hex = NavigationUtils.stringToHex(capped) + "00"
        var frame = "000200000000020100054B31472000" + type + NavigationUtils.toHex(hex.length / 2, 4) + hex
        frame = NavigationUtils.toHex(frame.length / 2 + 2, 4) + frame
        REApplication.getInstance().networkMonitor?.sendBroadcast(ImagePacketSender.hexStringToBytes(frame))
    }
}
