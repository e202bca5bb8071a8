package com.galletor.reprime.ui.home.navigation.connectionflow

/**
 * The infotainment cluster record saved to the backend when a cluster is connected.
 */
class ClusterInfo(
    val deviceId: String?,
    val phoneNumber: String?,
    val pin: String?,
    val ssid: String?,
    val deviceName: String?,
    val macAddress: String?,
    val bleAddress: String?,
    val bikeModel: String?,
    val serialNumber: String?,
    val firmwareVersion: String?,
    val hardwareVersion: String?,
    val status: String?,
    val deviceType: String?,
    val deviceDetails: Any?
)
