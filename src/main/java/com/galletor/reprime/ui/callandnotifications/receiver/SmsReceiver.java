/*
 * Collects the parts of an incoming SMS from the system broadcast and hands the joined body and
 * the sender to the application's bike state listener as a pairing change.
 */
package com.galletor.reprime.ui.callandnotifications.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.galletor.reprime.application.REApplication;

public class SmsReceiver extends BroadcastReceiver {
    String senderAddress = "";
    String messageBody = "";
    long timestamp;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            try {
                for (SmsMessage smsMessage : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {

                    if (!TextUtils.isEmpty(smsMessage.getDisplayOriginatingAddress())) {
                        // Overwritten for each part, so the reported sender is the one from the
                        // last part with a non-empty address.
                        senderAddress = smsMessage.getDisplayOriginatingAddress().trim();
                    }
                    if (!TextUtils.isEmpty(smsMessage.getMessageBody())) {
                        // Appended rather than replaced, so a message split into several parts
                        // reaches the listener as one body in order.
                        messageBody += smsMessage.getMessageBody();
                    }
                    timestamp = smsMessage.getTimestampMillis();
                }
                // Nothing is passed on when the application instance or its listener is missing.
                if (REApplication.getInstance() != null && REApplication.getInstance().getBikeStateListener() != null) {
                    REApplication.getInstance().getBikeStateListener().onPairChanged(messageBody, senderAddress);
                }
            } catch (Exception e) {
            }
        }
    }
}
