package com.galletor.reprime.ui.home.service

import android.service.notification.NotificationListenerService

/**
 * The app's notification listener. Its access lets the link service read the phone's active media
 * sessions (MediaSessionManager.getActiveSessions).
 */
class NotificationService : NotificationListenerService()
