/*
 * Holds the thirteen string fields sent when a tripper is saved, each exposed to Gson.
 * DeviceDataSaver fills it by position once the required device fields are known.
 */
package com.galletor.reprime.ui.home.navigation.connectionflow

import com.google.gson.annotations.Expose

/**
 * With no SerializedName annotations, property names become JSON keys as written, so renaming a
 * property changes the request body.
 */
data class TripperInfoRequest(@Expose val userGUID:String,
                            @Expose val deviceToken:String,
                            @Expose val serialNumber:String,
                            @Expose val name:String,
                            @Expose val tripperID:String,
                            @Expose val uuid:String,
                            @Expose val deviceOS:String,
                            @Expose val osVersion:String,
                            @Expose val brickStatus:String,
                            @Expose val tripperState:String,
                            @Expose val additionalInfo1:String,
                            @Expose val additionalInfo2:String,
                            @Expose val deviceType:String
) {
    /**
     * Lists every field, device token and user id included, under the label
     * TripperInformationDataClass rather than the class name.
     */
    override fun toString(): String =
        "TripperInformationDataClass(userGUID=$userGUID, deviceToken=$deviceToken, serialNumber=$serialNumber, name=$name, tripperID=$tripperID, uuid=$uuid, deviceOS=$deviceOS, osVersion=$osVersion, brickStatus=$brickStatus, tripperState=$tripperState, additionalInfo1=$additionalInfo1, additionalInfo2=$additionalInfo2, deviceType=$deviceType)"
}
