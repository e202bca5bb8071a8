/*
 * Carries the user id, device token, serial number and device type that identify a tripper to
 * delete.
 */
package com.galletor.reprime.ui.home.navigation.connectionflow

import com.google.gson.annotations.Expose

data class DeleteTripperRequest(
    @Expose val userGUID: String,
    @Expose val deviceToken: String,
    @Expose val serialNumber: String,
    @Expose val deviceType: String
) {
    /**
     * Prints every field, token included, under the label DeleteTripperInformationDataClass.
     */
    override fun toString(): String =
        "DeleteTripperInformationDataClass(userGUID=$userGUID, deviceToken=$deviceToken, serialNumber=$serialNumber, deviceType=$deviceType)"
}
