/*
 * Reacts to location provider change broadcasts while the application is refreshing: it reads
 * whether GPS is enabled now, appends a matching suffix to a fixed hex prefix and sends the parsed
 * bytes to the application's network monitor.
 */
package com.galletor.reprime.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.util.Log;

import com.galletor.reprime.application.REApplication;

import app.remote.BroadcastSender;

import app.nav.util.NavigationUtils;

public class GpsStateReceiver extends BroadcastReceiver {
    private static final String TAG = "GpsStateReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {

        if(REApplication.getInstance().isRefreshing()) {
            Log.d(TAG, "Testing MetaData:  onReceive of GpsStateReciver called");
            if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // The broadcast only says that some provider changed, so the current GPS state is
                // read here rather than taken from the intent.
                boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                String metaData = "0016000200000000020100054B3147200006";
                BroadcastSender networkMonitorService = REApplication.getInstance().getNetworkMonitor();
                if (networkMonitorService != null) {
                    // The prefix is the same one the power receiver uses, and the two suffixes
                    // differ only in their last byte, which marks enabled versus disabled.
                    if (isGpsEnabled) {
                        metaData += "03000155";
                    } else {
                        metaData += "030001AA";
                    }
                    Log.d(TAG, "Testing MetaData: " + metaData);
                    networkMonitorService.sendBroadcast(NavigationUtils.INSTANCE.parseHexBytes(metaData));

                }
            }
        }

    }
}
