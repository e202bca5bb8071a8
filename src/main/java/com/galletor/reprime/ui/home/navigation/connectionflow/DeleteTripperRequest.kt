package com.galletor.reprime.ui.home.navigation.connectionflow

data class DeleteTripperRequest(
    val userGUID: String,
    val deviceToken: String,
    val serialNumber: String,
    val deviceType: String
) {
    /**
     * Logs show the label DeleteTripperInformationDataClass rather than the class name.
     */
    override fun toString(): String =
        "DeleteTripperInformationDataClass(userGUID=$userGUID, deviceToken=$deviceToken, serialNumber=$serialNumber, deviceType=$deviceType)"
}
