package com.galletor.reprime.ui.home.navigation.connectionflow

import android.content.Context
import app.ui.AppLog
import app.ui.AppUtils
import listener.DeleteTripperListener

class TripperDataDeleter {


    /*
    * function to delete the tripper record of the current user
    * @param deviceToken uniquely identifies tripper
    * @param serialNumber serial number of the tripper
    **/

    fun delTripperData(context: Context, deviceToken: String, serialNumber: String, deleteDeviceListener: DeleteTripperListener) {
        AppLog.logWarning("deleteTripperInfo", "Calling delete method")
        val deviceRepository = DeviceRepository()

        val userGUID = AppUtils.getUserId()
        // Order is user id, token, serial number, then device type. The infotainment request puts
        // the type first instead, and a swap here still compiles.
        val request = DeleteTripperRequest(
            userGUID,
            deviceToken,
            serialNumber,
            "Tripper"

        )

        deviceRepository.deleteTripperInfo(context, request, deleteDeviceListener)
    }
}
