/*
 * Holds the device type, user id, VIN and SSID for an infotainment request, all exposed to Gson.
 */
package com.galletor.reprime.ui.home.navigation.connectionflow

import com.google.gson.annotations.Expose

class InfotainmentDeviceRequest (@Expose val deviceType:String,
                                @Expose val userGUID:String,
                                @Expose val vin:String,
                                @Expose val ssid:String,
                               )
