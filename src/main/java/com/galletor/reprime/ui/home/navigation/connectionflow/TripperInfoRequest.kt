package com.galletor.reprime.ui.home.navigation.connectionflow

/**
 * Body of a tripper save call. No field is nullable, so callers must resolve nulls before building
 * it.
 */
data class TripperInfoRequest(val userGUID:String,
                            val deviceToken:String,
                            val serialNumber:String,
                            val name:String,
                            val tripperID:String,
                            val uuid:String,
                            val deviceOS:String,
                            val osVersion:String,
                            val brickStatus:String,
                            val tripperState:String,
                            val additionalInfo1:String,
                            val additionalInfo2:String,
                            val deviceType:String
) {
    /**
     * Labels itself TripperInformationDataClass and prints the token and serial number in full.
     */
    override fun toString(): String =
        "TripperInformationDataClass(userGUID=$userGUID, deviceToken=$deviceToken, serialNumber=$serialNumber, name=$name, tripperID=$tripperID, uuid=$uuid, deviceOS=$deviceOS, osVersion=$osVersion, brickStatus=$brickStatus, tripperState=$tripperState, additionalInfo1=$additionalInfo1, additionalInfo2=$additionalInfo2, deviceType=$deviceType)"
}
