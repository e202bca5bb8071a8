package com.galletor.reprime.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.galletor.reprime.application.REApplication;
import com.galletor.reprime.notification.listener.PhoneStateListener;

/**
 * The phone's call states, handed to the application's phone listener (setPhoneListener): ringing is an
 * incoming call; off-hook after ringing is accepted, otherwise dialled; idle after ringing is missed,
 * otherwise ended.
 */
public class CallStateReceiver extends BroadcastReceiver {
    private static String lastState = TelephonyManager.EXTRA_STATE_IDLE;

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        String previous = lastState;
        if (state == null || state.equals(previous)) return;
        lastState = state;
        PhoneStateListener listener = REApplication.getInstance().getPhoneListener();
        if (listener == null) return;
        boolean rang = TelephonyManager.EXTRA_STATE_RINGING.equals(previous);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) listener.onIncomingCall(number);
        else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            if (rang) listener.onCallAccepted(number); else listener.onCallDialed(number);
        } else if (rang) listener.onCallMissed(number);
        else listener.onCallEnded(number);
    }
}
