/*
 * Turns the system's charger plugged and unplugged broadcasts into a fixed hex payload and passes
 * the parsed bytes to the application's network monitor, but only while the application reports it
 * is refreshing and the monitor exists.
 */
package com.galletor.reprime.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galletor.reprime.application.REApplication;

import app.remote.BroadcastSender;

import app.nav.util.NavigationUtils;

public class BatteryPowerConnectReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        String metaData = null;


        if (REApplication.getInstance().isRefreshing()) {

            BroadcastSender networkMonitorService = REApplication.getInstance().getNetworkMonitor();
            Log.d("BatteryPowerConnectRece", "Testing MetaData:  onReceive of BatteryPowerConnectReceiver called");

            if (networkMonitorService != null) {

                // The connected and disconnected payloads share every byte except the last, so the
                // receiving side tells the two events apart by that final byte.
                if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
                    metaData = "0016000200000000020100054B31472000060F000155";
                } else if (intent.getAction().equals(Intent.ACTION_POWER_DISCONNECTED)) {
                    metaData = "0016000200000000020100054B31472000060F0001AA";

                }
                Log.d("BatteryPowerConnectRece", "Testing MetaData: " + metaData);
                networkMonitorService.sendBroadcast(NavigationUtils.INSTANCE.parseHexBytes(metaData));

            }
        }
    }
}
