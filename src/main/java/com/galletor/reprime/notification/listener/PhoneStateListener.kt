package com.galletor.reprime.notification.listener

/**
 * The screen that follows phone calls while riding, kept by the application (setPhoneListener).
 */
interface PhoneStateListener
