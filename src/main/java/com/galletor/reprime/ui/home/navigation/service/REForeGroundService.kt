/*
 * Runs a foreground Android service that keeps a connected cluster updated with phone status and
 * media playback through REApplication's networkMonitor. onStartCommand starts a one-second Timer
 * whose MetadataTask builds one hex status packet from GPS, battery, charging, cell signal, music
 * and call volume, map scale and navigation state. When heartbeatEnabled is set, it also starts a
 * slower Timer that reapplies the AudioRouter route. It attaches a MediaControllerCompat to the
 * first active media session, found through notification-listener access, and its callback turns
 * playback and metadata changes into more hex packets via sendMediaMetadata. Cluster
 * connect/disconnect broadcasts and BaseActivityListener events rebuild that session through
 * resetMediaSession, while the MediaCommandListener methods pass volume, skip and play/pause
 * requests to the controller.
 */
package com.galletor.reprime.ui.home.navigation.service

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.location.LocationManager
import android.media.AudioManager
import android.media.ThumbnailUtils
import android.media.session.MediaSessionManager
import android.os.BatteryManager
import android.os.Build
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.home.service.NotificationService

import app.nav.util.ImagePacketSender
import app.nav.util.NavigationUtils
import app.remote.ProtocolFields
import app.ui.AppLog
import app.ui.AppUtils

import callbacks.BaseActivityListener

import audio.AudioRouter

import java.util.Timer
import java.util.TimerTask

import navigation.MediaCommandListener

/**
 * The two Timers, the media controller and its session token are the mutable state here; onDestroy
 * and resetMediaSession are the places that tear them down.
 */
class REForeGroundService : Service(), BaseActivityListener, MediaCommandListener {

    /**
     * Used both when the channel is created and when the notification is built, so both uses must
     * stay equal or the notification is posted to a channel that does not exist.
     */
    private val channelId = "1111111"
    /**
     * initialDelayMs and heartbeatPeriodMs feed startHeartbeat: the first heartbeat runs 120000 ms
     * after the start command, then every 900000 ms.
     */
    private val initialDelayMs = 120000L    // 2 minutes
    private val heartbeatPeriodMs = 900000L      // 15 minutes
    private val retryIntervalMs = 60000L     // 60 seconds
    private val timeoutMs = 300000L          // 5 minutes
    private val pollIntervalMs = 60000L      // 60 seconds
    /**
     * Each Timer owns its own background thread; both are cancelled and replaced on every start
     * command and cancelled in onDestroy.
     */
    private var metadataTimer: Timer? = null
    private var heartbeatTimer: Timer? = null
    /**
     * Set from the first active session in initMusicSession; setupMediaController dereferences it
     * with !!, so it must be non-null before that call.
     */
    private var sessionToken: MediaSessionCompat.Token? = null
    private var mediaController: MediaControllerCompat? = null
    private var audioManager: AudioManager? = null
    private val tag = REForeGroundService::class.java.simpleName
    /**
     * Assigned in startMetadataPolling before the polling timer is scheduled; readBatteryLevel
     * returns 0 while it is still null.
     */
    private var batteryManager: BatteryManager? = null
    /**
     * Lookup table for toHex, indexed by a single 4-bit nibble, so indices stay within 0..15.
     */
    private val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')
    /**
     * connectionReceiver also lands here, so a BaseActivityListener event and a cluster broadcast
     * both drop the current controller and rescan for a session.
     */
    override fun onBaseActivityEvent() {
        System.out.println("TestingMusicMusic event recieved from REbaseActivity")
        resetMediaSession()
    }

    // The cluster's connect and disconnect events (NavigationRootFragment.sendClusterConnectionEvent)
    // set the media session up again.
    private val connectionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            onBaseActivityEvent()
        }
    }

    /**
     * LocalBroadcastManager only delivers broadcasts sent inside this process; each registration
     * should be matched by unregisterConnectionReceiver so the receiver does not outlive its
     * owner.
     */
    override fun registerConnectionReceiver() {
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(connectionReceiver, IntentFilter("clusterConnectedDisconnectedEvent"))
    }

    override fun unregisterConnectionReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionReceiver)
    }

    /**
     * Returning null means the service can only be started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Timers are cancelled so no TimerTask keeps sending after destruction, and the callback is
     * unregistered before the controller reference is dropped so the old session stops calling
     * into this service.
     */
    override fun onDestroy() {
        System.out.println("TestingOnDestroyed Called")
        stopForeground(true)
        stopSelf()
        metadataTimer?.cancel()
        metadataTimer = null
        heartbeatTimer?.cancel()
        heartbeatTimer = null
        mediaController?.unregisterCallback(mediaCallback)
        mediaController = null
        sessionToken = null
        super.onDestroy()
    }

    /**
     * Every start command, whatever its action, restarts polling, restarts the heartbeat when
     * enabled and reinitialises the music session. The action only decides foreground state; a
     * null or unknown action changes neither. The result is Service's default restart mode.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startMetadataPolling()
        if (REApplication.getInstance().heartbeatEnabled) {
            startHeartbeat()
        }
        System.out.println("TestingMusicOnstartCommand called")
        initMusicSession()
        intent?.action?.let { action ->
            when (action) {
                "ACTION_START_FOREGROUND_SERVICE" -> {
                    startForegroundNotification()
                }
                "ACTION_STOP_FOREGROUND_SERVICE" -> stopForegroundService()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Cancelling first ensures a repeated start command leaves exactly one polling timer. The
     * delay is 0 and the period 1000 ms; with fixed-rate scheduling, late runs are followed by
     * catch-up runs.
     */
    private fun startMetadataPolling() {
        batteryManager = getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        metadataTimer?.cancel()
        metadataTimer = Timer()
        metadataTimer!!.scheduleAtFixedRate(MetadataTask(), 0, 1000L)
    }

    // Sends the phone status packet (GPS, battery, signal, volumes, navigation) to the cluster every second.
    private inner class MetadataTask : TimerTask() {
        override fun run() {
            // Read on every tick from the Timer thread; while it is null, a tick only logs and
            // nothing reaches the cluster.
            val meTaDeNgInE = REApplication.getInstance().networkMonitor
            if (meTaDeNgInE != null) {
                // selectedIndex is written as two hex digits, e.g. 3 gives "03" and 26 gives "1A";
                // values above 255 lose their upper digits in toHex.
                val selected = "06080001" + toHex(REApplication.getInstance().selectedIndex, 2)
                val gpsStatus: String
                // A true flag appends "55" and a false one "AA"; the charging field below uses the
                // same pair.
                if (isGpsEnabled(applicationContext)) {
                    gpsStatus = ProtocolFields.gpsStatusPrefix() + "55"
                } else {
                    gpsStatus = ProtocolFields.gpsStatusPrefix() + "AA"
                }
                val level = readBatteryLevel()
                // Offsets the percentage by 100 before writing two hex digits: 57% gives 157,
                // which is "9D"; 100% gives 200, which is "C8"; the fallback 0 gives 100, which is
                // "64".
                val batteryLevel = ProtocolFields.batteryLevelPrefix() + NavigationUtils.toHex(level + 100, 2)
                // boolean denoting charging or not
                val chargingStatus: String
                if (isCharging(applicationContext)) {
                    chargingStatus = ProtocolFields.chargingStatusPrefix() + "55"
                } else {
                    chargingStatus = ProtocolFields.chargingStatusPrefix() + "AA"
                }
                // Null when location permission is missing or no registered cell is found; the
                // signal field is then left out and a shorter header is chosen below. A level
                // above 0 maps to "01", exactly 0 to "00".
                val signalStrength = getSignalLevel(applicationContext)
                var signal: String? = null
                if (signalStrength != null) {
                    if (signalStrength > 0) {
                        signal = ProtocolFields.signalStrengthPrefix() + "01"
                    } else {
                        signal = ProtocolFields.signalStrengthPrefix() + "00"
                    }
                }
                var volume = ""
                val mAudioManager = getSystemService(AUDIO_SERVICE) as AudioManager
                val currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
                val minVolume = mAudioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC)
                val maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                // A tenth of the music stream's range, e.g. min 0 and max 15 give a step of 1.5.
                val stepLevel = (maxVolume - minVolume) / 10.0f
                // Zero or below takes the first code; each later branch covers (k-1)*step to
                // k*step, and a value exactly on a boundary goes to the lower bucket because that
                // branch is tested first. With step 1.5, volume 4 is above 3 and at most 4.5, so
                // it gets "054C000113"; volume 15 is at least 13.5, so it gets "054C00011A".
                if (currentVolume <= 0) {
                    volume = "054C000110"
                } else if (currentVolume <= stepLevel && 0 * stepLevel <= currentVolume) {
                    volume = "054C000111";
                } else if (currentVolume <= 2 * stepLevel && 1 * stepLevel <= currentVolume) {
                    volume = "054C000112";
                } else if (currentVolume <= 3 * stepLevel && 2 * stepLevel <= currentVolume) {
                    volume = "054C000113";
                } else if (currentVolume <= 4 * stepLevel && 3 * stepLevel <= currentVolume) {
                    volume = "054C000114";
                } else if (currentVolume <= 5 * stepLevel && 4 * stepLevel <= currentVolume) {
                    volume = "054C000115";
                } else if (currentVolume <= 6 * stepLevel && 5 * stepLevel <= currentVolume) {
                    volume = "054C000116";
                } else if (currentVolume <= 7 * stepLevel && 6 * stepLevel <= currentVolume) {
                    volume = "054C000117";
                } else if (currentVolume <= 8 * stepLevel && 7 * stepLevel <= currentVolume) {
                    volume = "054C000118";
                } else if (currentVolume <= 9 * stepLevel && 8 * stepLevel <= currentVolume) {
                    volume = "054C000119";
                } else if (9 * stepLevel <= currentVolume) {
                    volume = "054C00011A";
                }
                // Same ten-step ladder for the voice-call stream with its own codes; e.g. min 1
                // and max 7 give a step of 0.6, so level 1 falls between 0.6 and 1.2 and gets
                // "051B000112".
                val lev =
                    mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL).toFloat()
                val min = mAudioManager.getStreamMinVolume(AudioManager.STREAM_VOICE_CALL)
                val Maxlev = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
                val step = (Maxlev - min) / 10.0f
                var volume1 = ""
                if (lev <= 0) {
                    volume1 = "051B000110";
                } else if (lev <= step && 0 * step <= lev) {
                    volume1 = "051B000111";
                } else if (lev <= 2 * step && 1 * step <= lev) {
                    volume1 = "051B000112";
                } else if (lev <= 3 * step && 2 * step <= lev) {
                    volume1 = "051B000113";
                } else if (lev <= 4 * step && 3 * step <= lev) {
                    volume1 = "051B000114";
                } else if (lev <= 5 * step && 4 * step <= lev) {
                    volume1 = "051B000115";
                } else if (lev <= 6 * step && 5 * step <= lev) {
                    volume1 = "051B000116";
                } else if (lev <= 7 * step && 6 * step <= lev) {
                    volume1 = "051B000117";
                } else if (lev <= 8 * step && 7 * step <= lev) {
                    volume1 = "051B000118";
                } else if (lev <= 9 * step && 8 * step <= lev) {
                    volume1 = "051B000119";
                } else if (9 * step <= lev) {
                    volume1 = "051B00011A";
                }
                // Map scale is rounded to the nearest whole number and written as four hex digits,
                // e.g. 12.6 becomes 13, written "000D".
                val scaleLevel: String =
                    "052D0002" + NavigationUtils.toHex(Math.round(REApplication.getInstance().scale), 4)
                // Map ready takes precedence over waiting for payment; all three cases append the
                // same trailing literal.
                var readyNavigation = ""
                if (REApplication.getInstance().isMapReady) {
                    readyNavigation = "052100010A" + "054D000132"
                } else if (REApplication.getInstance().isWaitingPayment) {
                    readyNavigation = "0521000114" + "054D000132"
                } else {
                    readyNavigation = "0521000132" + "054D000132"
                }
                // A separate packet goes out only while waiting for payment with the map not ready
                // and a non-empty lastSearchKey; the key is cut to 19 characters and terminated
                // with "00".
                var phNumberToSend = REApplication.getInstance().lastSearchKey
                if (phNumberToSend != null && phNumberToSend.length > 0 && REApplication.getInstance().isWaitingPayment && !REApplication.getInstance().isMapReady) {
                    if (phNumberToSend.length > 19) phNumberToSend = phNumberToSend.substring(0, 19)
                    val hex = NavigationUtils.stringToHex(phNumberToSend) + "00"
                    var callNumberNotification = "000200000000020100054B314720000522"
                    // hex.length / 2 counts bytes at two hex digits each. The outer prefix is the
                    // whole packet's byte count plus 2 for the four-digit prefix itself; e.g. a
                    // 40-digit body is 20 bytes, giving toHex(22, 4) = "0016".
                    callNumberNotification += NavigationUtils.toHex(hex.length / 2, 4) + hex
                    callNumberNotification = NavigationUtils.toHex(
                        callNumberNotification.length / 2 + 2, 4) + callNumberNotification
                    System.out.println("Testing Active Call Number" + callNumberNotification)
                    // A failed send here is only printed; the status packet below still goes out
                    // on this tick.
                    try {
                        meTaDeNgInE.sendBroadcast(ImagePacketSender.hexStringToBytes(callNumberNotification))
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                }
                // Each combination of signal present or absent and maxCount equal to 200 or not
                // uses its own literal header, since the set of fields differs. maxCount 200
                // leaves out maxBar; otherwise maxCount + 40 goes out as two hex digits, e.g. 5
                // gives 45, written "2D". Field order: selected, optional maxBar, GPS, battery,
                // charging, optional signal, music volume, scale, call volume, navigation state.
                val fprefix = "003F000900000000020100054B31472000"
                val maxBar: String
                var finalcommand = ""
                if (signal == null) {
                    if (REApplication.getInstance().maxCount == 200) {
                        finalcommand = fprefix + selected + gpsStatus + batteryLevel + chargingStatus +
                                volume +
                                scaleLevel + volume1 + readyNavigation
                    } else {
                        maxBar = "06100001" + toHex(REApplication.getInstance().maxCount + 40, 2)
                        finalcommand = "0044000A00000000020100054B31472000" +
                                selected + maxBar + gpsStatus + batteryLevel + chargingStatus +
                                volume +
                                scaleLevel + volume1 + readyNavigation
                    }
                } else {
                    if (REApplication.getInstance().maxCount == 200) {
                        finalcommand = "0044000A00000000020100054B31472000" +
                                selected + gpsStatus + batteryLevel + chargingStatus + signal +
                                volume +
                                scaleLevel + volume1 + readyNavigation
                    } else {
                        maxBar = "06100001" + toHex(REApplication.getInstance().maxCount + 40, 2)
                        finalcommand = "0049000B00000000020100054B31472000" +
                                selected + maxBar + gpsStatus + batteryLevel + chargingStatus + signal +
                                volume +
                                scaleLevel + volume1 + readyNavigation
                    }
                }
                // A failed send is dropped without a log; the next tick a second later builds and
                // sends a fresh packet.
                try {
                    meTaDeNgInE.sendBroadcast(ImagePacketSender.hexStringToBytes(finalcommand))
                } catch (ignored: IllegalStateException) {
                }
            } else {
                AppLog.logDebug(tag, "MetadataEngine null")
            }
        }
    }

    /**
     * Same cancel-and-replace pattern as polling. The heartbeatEnabled flag is only read in
     * onStartCommand, and onDestroy is what cancels this timer.
     */
    private fun startHeartbeat() {
        heartbeatTimer?.cancel()
        heartbeatTimer = Timer()
        heartbeatTimer!!.scheduleAtFixedRate(HeartbeatTask(), initialDelayMs, heartbeatPeriodMs)
    }

    private inner class HeartbeatTask : TimerTask() {
        override fun run() {
            sendHeartbeat()
        }
    }

    /**
     * Runs on the heartbeat Timer thread: reads the current route and device ids from AudioRouter
     * and passes them straight back to setRoute.
     */
    private fun sendHeartbeat() {
        val routeId = AudioRouter.instance.getRouteId(this)
        val deviceId = AudioRouter.instance.getDeviceId(this)
        AudioRouter.instance.setRoute(deviceId, routeId)
    }

    /**
     * Adjusts the volume of the controlled media session and asks the system to show its volume
     * UI; with no controller it only logs.
     */
    override fun increaseVolume(): Unit {
        System.out.println("TestingMusicIncreasingMusicVolume")
        if (mediaController!=null)
            mediaController!!.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    override fun decreaseVolume(): Unit {
        System.out.println("TestingMusicDecreasingMusicVolume")
        if (mediaController!=null)
            mediaController!!.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * The safe calls make skipping do nothing when no session has been attached.
     */
    override fun skipToPrevious(): Unit {
        System.out.println("TestingMusicPlayingPreviousMusic")
        mediaController?.transportControls?.skipToPrevious()
    }

    override fun skipToNext() {
        System.out.println("TestingMusicPlayingNextMusic")
        mediaController?.transportControls?.skipToNext()
    }

    /**
     * The field is copied into a local so the null check smart-casts, since resetMediaSession can
     * clear the field. PLAYING pauses; any other state, such as paused, stopped or buffering,
     * sends play; a null playback state does nothing.
     */
    override fun togglePlayPause() {
        val mediaController = mediaController
        if (mediaController != null) {
            if (mediaController.playbackState != null) {
                if (mediaController.playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
                    System.out.println("TestingMusicPausingMusic")
                    mediaController.transportControls.pause()
                } else {
                    System.out.println("TestingMusicPlayingMusic")
                    mediaController.transportControls.play()
                }
            }
        } else {
            System.out.println("TestingMusicController is null")
        }
    }

    /**
     * Low importance posts the notification without sound. Calling this on every start with the
     * same channel id does not create a second channel.
     */
    private fun createNotificationChannel() {
        val name = "REForeground Service Channel"
        val important = NotificationManager.IMPORTANCE_LOW
        val channel = NotificationChannel(channelId, name, important)
        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager!!.createNotificationChannel(channel)
    }

    /**
     * Posts notification id 1000 and makes the service foreground; from Android R on, the
     * connected-device service type is also passed. Afterwards the service registers itself with
     * setPushConfig, which stopForegroundService later clears with null.
     */
    private fun startForegroundNotification() {
        createNotificationChannel()
        val notificationBuilder = Notification.Builder(this, channelId)
            .setContentText(REApplication.getAppContext().getString(R.string.connected_tripper_dash_service))
            .setContentTitle(REApplication.getAppContext().getString(R.string.infotainment_dash_title))
            .setAutoCancel(false)
            .setOnlyAlertOnce(true)
            .setSmallIcon(R.mipmap.ic_launcher_round)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startForeground(
                1000,
                notificationBuilder.build(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
            )
        } else {
            startForeground(1000, notificationBuilder.build())
        }
        REApplication.getInstance().setPushConfig(this)
    }

    /**
     * Removes the notification and stops the service; stopSelf leads to onDestroy, which cancels
     * both timers and the media callback.
     */
    private fun stopForegroundService() {
        stopForeground(true)
        stopSelf()
        REApplication.getInstance().setPushConfig(null)
    }

    /**
     * Only acts in INFOTAINMENT ride mode with the infotainment link connected. Any exception,
     * including a SecurityException from getActiveSessions, is printed and swallowed, leaving the
     * earlier session state as it was.
     */
    fun initMusicSession() {
        try {
            System.out.println("TestingMusicInitMusic Called")
            if (REApplication.getInstance().rideMode== REApplication.RideMode.INFOTAINMENT && REApplication.getInstance().isInfotainmentConnected()) {
                System.out.println("TestingMusicNow Connected to Cluster")
                REApplication.getInstance().setUserProfile(this)

                // isMusicActive is only logged; the session lookup below runs either way.
                audioManager = getSystemService(AUDIO_SERVICE) as AudioManager
                if (!audioManager!!.isMusicActive) {
                    System.out.println("TestingMusicNo Music is playing")
                } else {
                    System.out.println("TestingMusicMusic is playing")
                }
                // getActiveSessions needs this app to hold notification-listener access for the
                // given component, so it is checked first; without it nothing is sent to the
                // cluster.
                if (isNotificationListenerEnabled(this)) {
                    System.out.println("TestingMusicNotification has  been Enabled")
                    val mediaSessionManager =
                        getSystemService(MEDIA_SESSION_SERVICE) as MediaSessionManager
                    val controllers = mediaSessionManager.getActiveSessions(
                        ComponentName(
                            this,
                            NotificationService::class.java
                        )
                    )
                    // Only the first returned controller is used; other active sessions are
                    // ignored.
                    if (controllers.size > 0) {
                        sessionToken = MediaSessionCompat.Token.fromToken(controllers[0].sessionToken)
                        // The active variant is only logged here; setupMediaController is what
                        // sends it when it creates the controller.
                        var callNumberNotification: String =
                            "0016000200000000020100054B314720000517000155"
                        System.out.println("TestingMusicMusic active=$callNumberNotification")
                    } else {
                        var callNumberNotification: String =
                            "0016000200000000020100054B3147200005170001AA"
                        System.out.println("TestingMusicMusic not active1=$callNumberNotification")
                        REApplication.getInstance().networkMonitor.sendBroadcast(
                            NavigationUtils.parseHexBytes(
                                callNumberNotification
                            )
                        )
                    }
                    // The token may come from this call or an earlier one not yet cleared.
                    // setupMediaController does nothing when a controller already exists, so the
                    // old controller stays until resetMediaSession clears it.
                    if (sessionToken != null) setupMediaController() else {
                        var callNumberNotification: String =
                            "0016000200000000020100054B3147200005170001AA"
                        System.out.println("TestingMusicMusic not active2=$callNumberNotification")
                        REApplication.getInstance().networkMonitor.sendBroadcast(
                            NavigationUtils.parseHexBytes(
                                callNumberNotification
                            )
                        )
                    }
                } else {
                    System.out.println("TestingMusicNotification has not been Enabled")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var lastMediaTitle: String? = ""

    /**
     * The callback is unregistered before the references are nulled so the old session stops
     * reporting. Clearing the token forces a fresh lookup, and setUserProfile(null) is only set
     * back to this service if initMusicSession's ride-mode and connection checks pass.
     */
    fun resetMediaSession() {
        if (mediaController != null) {
            mediaController!!.unregisterCallback(mediaCallback)
        }
        mediaController = null
        sessionToken = null
        audioManager = null
        REApplication.getInstance().setUserProfile(null)
        initMusicSession()
    }

    /**
     * Precondition: sessionToken is non-null, which the caller in initMusicSession checks.
     */
    fun setupMediaController() {
        if (mediaController == null) {
            System.out.println("TestingMusicSettingMediaController")
            mediaController = MediaControllerCompat(this, sessionToken!!)
            mediaController!!.registerCallback(mediaCallback)

            var playBackCommand: String = "0016000200000000020100054B314720000517000155"
            REApplication.getInstance().networkMonitor.sendBroadcast(
                NavigationUtils.parseHexBytes(
                    playBackCommand
                )
            )

            // Sends the current track right away instead of waiting for a change; null metadata
            // results in the not-active packet from sendMediaMetadata.
            sendMediaMetadata(mediaController!!.metadata)
        }

    }


    /**
     * A single callback object is reused across controllers, so its counter carries over when the
     * session is rebuilt.
     */
    private val mediaCallback = object : MediaControllerCompat.Callback() {
        // Metadata is only forwarded on every second change.
        private var metadataChangeCount = 0
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            super.onMetadataChanged(metadata)
            System.out.println("TestingMusicMusic MetaData Got Changed")
            // With changes 1, 2, 3, 4, only 2 and 4 are forwarded; a null value arriving on an
            // even count is dropped but still resets the counter.
            metadataChangeCount++
            if (metadataChangeCount < 2)
                return
            metadataChangeCount = 0

            if (metadata != null) {
                sendMediaMetadata(metadata)
            }
        }

        // Every playback change first sends the active packet, then the play variant for PLAYING
        // or the pause variant for PAUSED; other states, such as buffering or stopped, send only
        // the first packet.
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            super.onPlaybackStateChanged(state)

            var callNumberNotification = "0016000200000000020100054B314720000517000155"
            REApplication.getInstance().networkMonitor.sendBroadcast(
                NavigationUtils.parseHexBytes(
                    callNumberNotification
                )
            )

            if (state != null) {
                if (state.state==PlaybackStateCompat.STATE_PLAYING) {
                    System.out.println("TestingMusicSending Music Play Command")
                    callNumberNotification = "0016000200000000020100054B314720000519000155"
                    REApplication.getInstance().networkMonitor.sendBroadcast(
                        NavigationUtils.parseHexBytes(
                            callNumberNotification
                        )
                    )
                }
            }
            if (state != null) {
                if (state.state==PlaybackStateCompat.STATE_PAUSED) {
                    System.out.println("TestingMusicSending Music Pause Command")
                    callNumberNotification = "0016000200000000020100054B3147200005190001AA"
                    REApplication.getInstance().networkMonitor.sendBroadcast(
                        NavigationUtils.parseHexBytes(
                            callNumberNotification
                        )
                    )
                }
            }

        }
    }

    /**
     * Sends a not-active packet for empty metadata, skips repeats, then sends a title packet and
     * an album-art status; the title packet carries a module label, title and artist, each limited
     * to 19 characters.
     */
    fun sendMediaMetadata(metaData: MediaMetadataCompat?) {
        var title = metaData?.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
        var artist = metaData?.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)
        val album = metaData?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)
        System.out.println("MediaData ----------------------------------------------------")
        System.out.println("MediaData  = " + metaData?.description?.mediaId + " / " + metaData?.description?.title + " / " + metaData?.description?.subtitle)
        // Also taken when metaData itself is null, since all three safe calls then give null.
        if (title == null && artist == null && album == null) {
            System.out.println("TestingMusicSending Music Not Active Command")
            var mediaNotPlayingCommand: String = "0016000200000000020100054B3147200005170001AA"
            REApplication.getInstance().networkMonitor.sendBroadcast(
                NavigationUtils.parseHexBytes(
                    mediaNotPlayingCommand
                )
            )
            return
        }
        // Skips resending when the media id matches lastMediaTitle (ignoring
        // case) and the title equals tempSearch.
        if (metaData?.description?.mediaId != null &&
            metaData?.description?.mediaId.equals(lastMediaTitle, true) &&
            title != null &&
            REApplication.getInstance().tempSearch == title
        ) {
            System.out.println("MediaDataSame")
            return
        }
        // extractThumbnail scales and centre-crops the art to 75 by 75 pixels and returns null
        // when there is no album-art bitmap.
        val albumArt = metaData?.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART)
        val resizedmap = ThumbnailUtils.extractThumbnail(albumArt, 75, 75)
        System.out.println("MediaDataNew Different item")
        System.out.println("MediaData ****************************************************")
        // Both markers are updated before the packet is built, so even if sending fails below, the
        // same item is skipped the next time it arrives.
        REApplication.getInstance().tempSearch = title
        lastMediaTitle = metaData?.description?.mediaId
        var moduleString: String? = ""
        // getLong gives 0 when the advertisement key is absent, so "0" means no advertisement
        // flag; any other value takes the advertisement branch and blanks title and artist.
        var ad = metaData?.getLong(MediaMetadataCompat.METADATA_KEY_ADVERTISEMENT).toString()

        // An empty or null title with no advertisement flag is replaced by "Now Playing", which
        // also keeps the title!! below from failing.
        if (TextUtils.isEmpty(title) || ad != "0") {
            if (ad != "0") {
                moduleString = "Advertisement"
                title = ""
                artist = ""
            } else {
                moduleString = ""
                title = "Now Playing"
                artist = ""
            }
        } else {
            // Title, album and artist are each cut to 19 characters, e.g. a 25-character title
            // keeps its first 19.
            if (title != null) {
                if (title.length > 19) {
                    title = title.substring(0, 19)
                }
            }

            if (!TextUtils.isEmpty(album)) {
                moduleString = album
                if (moduleString!!.length > 19) {
                    moduleString = moduleString.substring(0, 19)
                }
            } else {
                moduleString = ""
            }

            if (!TextUtils.isEmpty(artist)) {
                if (artist!!.length > 19) {
                    artist = artist.substring(0, 19)
                }
            } else {
                artist = ""
            }

        }
        System.out.println("sendMusicMetaData$moduleString")
        try {
            // Payload is label, "00", title, "00", artist, with no terminator after the artist. It
            // gets a header plus a four-digit byte count, then an outer prefix of total bytes plus
            // 2; e.g. a 30-digit payload is 15 bytes, counted as "000F".
            var titleConvert = NavigationUtils.stringToHex(moduleString!!)
            titleConvert +=
                "00" + NavigationUtils.stringToHex(title!!) + "00" + NavigationUtils.stringToHex(
                    artist!!
                )
            titleConvert = "000200000000020100054B31472000050D" + NavigationUtils.toHex(
                titleConvert.length / 2,
                4
            ) + titleConvert
            titleConvert = NavigationUtils.toHex(titleConvert.length / 2 + 2, 4) + titleConvert

            AppLog.logWarning("TestingMusic", titleConvert)

            REApplication.getInstance().networkMonitor.sendBroadcast(
                NavigationUtils.parseHexBytes(
                    titleConvert
                )
            )


            // The art-present packet goes out before sendAlbumArt, and the bitmap is recycled
            // right after, so sendAlbumArt has to be finished with it by the time it returns.
            // Without art, the "AA" variant is sent instead.
            if (resizedmap !== null) {
                var sendAlbumArt: String = "0016000200000000020100054B314720000558000155"
                REApplication.getInstance().networkMonitor.sendBroadcast(
                    NavigationUtils.parseHexBytes(
                        sendAlbumArt
                    )
                )
                REBaseActivity.sendAlbumArt(resizedmap, this)
                resizedmap.recycle()
            } else {
                var sendAlbumArt: String = "0016000200000000020100054B3147200005580001AA"
                REApplication.getInstance().networkMonitor.sendBroadcast(
                    NavigationUtils.parseHexBytes(
                        sendAlbumArt
                    )
                )
            }
        } catch (e: IllegalStateException) {
            AppLog.logWarning("IllegalStateException", e.toString())
            // Fallback after an IllegalStateException: the same framing carrying "NowPlaying" with
            // empty title and artist fields.
            var titleConvert = NavigationUtils.stringToHex("NowPlaying")
            titleConvert += "00" + NavigationUtils.stringToHex("") + "00" + NavigationUtils.stringToHex(
                ""
            )
            titleConvert = "000200000000020100054B31472000050D" + NavigationUtils.toHex(
                titleConvert.length / 2,
                4
            ) + titleConvert
            titleConvert = NavigationUtils.toHex(titleConvert.length / 2 + 2, 4) + titleConvert
            REApplication.getInstance().networkMonitor.sendBroadcast(
                NavigationUtils.parseHexBytes(
                titleConvert
            ))

        }

    }


    companion object {

        /**
         * registerReceiver with a null receiver returns the last sticky battery intent without
         * registering anything; the !! fails if there is none. Both CHARGING and FULL count as
         * charging, while a missing status (-1) counts as not charging. Because polling calls this
         * every second, dark mode is reset from the charging state on each tick.
         */
        fun isCharging(mContext: Context): Boolean {
            val batteryState =
                mContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            val isCharging = batteryState!!.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
            val charging =
                isCharging == BatteryManager.BATTERY_STATUS_CHARGING || isCharging == BatteryManager.BATTERY_STATUS_FULL
            val usbSource = batteryState.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
            REApplication.getInstance().setDarkMode(charging)
            return charging
        }

        /**
         * Returns null without fine-location permission. The loop overwrites sig for every
         * registered WCDMA, GSM, LTE or CDMA cell, so the last one in the list wins; levels range
         * 0 to 4. A null list or no registered cell also gives null.
         */
        @Throws(SecurityException::class)
        fun getSignalLevel(mContext: Context): Int? {
            var sig: String? = null
            /*
         * check for permission
         */
            if (ContextCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return null
            }

            val telephonyManager =
                mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val allCellInfo = telephonyManager.allCellInfo
            if (allCellInfo != null) {
                val size = allCellInfo.size
                for (i in 0 until size) {
                    val cellInfo = allCellInfo[i]
                    if (cellInfo.isRegistered) {
                        if (cellInfo is CellInfoWcdma) {
                            val cellSignalStrengthWcdma = cellInfo.cellSignalStrength
                            sig = cellSignalStrengthWcdma.level.toString()
                        } else if (cellInfo is CellInfoGsm) {
                            val cellSignalStrengthGsm = cellInfo.cellSignalStrength
                            sig = cellSignalStrengthGsm.level.toString()
                        } else  if (cellInfo is CellInfoLte) {
                            val cellSignalStrengthLte = cellInfo.cellSignalStrength
                            sig = cellSignalStrengthLte.level.toString()
                        } else if (cellInfo is CellInfoCdma) {
                            val cellSignalStrengthCdma = cellInfo.cellSignalStrength
                            sig = cellSignalStrengthCdma.level.toString()
                        }
                    }
                }
            }
            return sig?.toInt()
        }

        /**
         * Only the GPS provider is checked; other location providers do not affect the result.
         */
        fun isGpsEnabled(context: Context): Boolean {
            val mService = Context.LOCATION_SERVICE
            val locationManager = context.getSystemService(mService) as LocationManager
            val isProviderEnabled =
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            return isProviderEnabled
        }
    }

    /**
     * Reads the battery capacity percentage and also passes it to setSelectedPosition as a side
     * effect; returns 0 before startMetadataPolling has assigned the manager.
     */
    fun readBatteryLevel(): Int {
        if (batteryManager != null) {
            var batLevel =
                batteryManager!!.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
            Log.d("BatteryTest", ": $batLevel")
            REApplication.getInstance().setSelectedPosition(batLevel)
            return batLevel
        }
        return 0
    }

    // Formats the lowest `length` hex digits of `dec`, zero-padded.
    fun toHex(dec: Int, length: Int): String {
        var dec = dec
        val sb = StringBuilder(length)
        sb.setLength(length)
        // Fills from the last character backwards, taking the low nibble and shifting right by 4
        // each time: toHex(300, 2) with 300 = 0x12C gives "2C", and toHex(10, 4) gives "000A". The
        // shift keeps the sign, so toHex(-1, 2) gives "FF".
        for (i in length - 1 downTo 0) {
            sb.setCharAt(i, hexDigits[dec and 0x0f])
            dec = dec shr 4
        }
        return sb.toString()
    }

    /**
     * True when this package's name is in the set returned by
     * NotificationManagerCompat.getEnabledListenerPackages.
     */
    private fun isNotificationListenerEnabled(context: Context): Boolean {
        val select = NotificationManagerCompat.getEnabledListenerPackages(context)
        return select.contains(context.packageName)
    }

}
