package com.galletor.reprime.ui.home.navigation.connectionflow

import app.ui.AppUtils
import com.google.gson.annotations.Expose

/**
 * The infotainment cluster record saved to the backend when a cluster is connected, for the
 * signed-in user (userGUID, as the other device requests name theirs).
 */
class ClusterInfo(
    @Expose val deviceId: String?,
    @Expose val phoneNumber: String?,
    @Expose val pin: String?,
    @Expose val ssid: String?,
    @Expose val deviceName: String?,
    @Expose val macAddress: String?,
    @Expose val bleAddress: String?,
    @Expose val bikeModel: String?,
    @Expose val serialNumber: String?,
    @Expose val firmwareVersion: String?,
    @Expose val hardwareVersion: String?,
    @Expose val status: String?,
    @Expose val deviceType: String?,
    @Expose val deviceDetails: Any?
) {
    @Expose val userGUID: String? = AppUtils.getUserId()
}
