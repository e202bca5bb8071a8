package com.galletor.reprime.notification.listener

/**
 * The screen that follows phone calls while riding, kept by the application (setPhoneListener).
 */
interface PhoneStateListener {
    fun onIncomingCall(incomingPhoneNumber: String?)
    fun onCallDialed(number: String?)
    fun onCallMissed(text: String?)
    fun onCallRejected()
    fun onCallAccepted(incomingPhoneNumber: String?)
    fun onCallEnded(incomingPhoneNumber: String?)
}
