package com.galletor.reprime.ui.home.navigation.connectionflow

/**
 * Identifies one infotainment unit of one user for a delete call.
 */
class InfotainmentDeviceRequest (val deviceType:String,
                                val userGUID:String,
                                val vin:String,
                                val ssid:String,
                               )
