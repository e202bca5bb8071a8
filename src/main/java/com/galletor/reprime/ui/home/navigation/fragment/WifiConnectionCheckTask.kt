/*
 * Timer task that, on each run, starts a Wi-Fi connection to the device when it has a non-empty
 * SSID and connecting is allowed.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.util.Log
import device.ManagedDevice
import java.util.TimerTask

class WifiConnectionCheckTask(
    private val device: ManagedDevice,
    private val fragment: NavigationRootFragment,
) : TimerTask() {
    override fun run() {
        Log.d("ConnectionTest", ": initWifiConnection")
        val address = device.ssid
        // canConnectWifi may be checked twice; a null or empty SSID with connecting allowed does
        // nothing, and a disallowed connection resets the route.
        if (address != null && address.isNotEmpty() && fragment.canConnectWifi())
            fragment.initWifiConnection(device)
        else if (!fragment.canConnectWifi()) {
            fragment.resetRoute()
        }
    }
}
