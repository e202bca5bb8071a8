package com.galletor.reprime.ui.home.navigation.connectionflow

import android.content.Context
import android.util.Log
import app.ui.AppLog
import app.ui.AppUtils
import listener.DeleteInfotainmentListener

class InfotainmentDataDeleter {


    /*
    * function to delete the infotainment record of the current user
    * @param vin vehicle the infotainment unit belongs to
    * @param ssid network name of the infotainment unit
    **/

    fun delInfotainmentData(context: Context, vin: String, ssid:String, deleteDeviceListener: DeleteInfotainmentListener) {
        AppLog.logWarning("delInfotainmentData", "Calling delete method")
        // A new repository is made on each call, and this class keeps no state between deletions.
        val deviceRepository = DeviceRepository()
        Log.d("DeleteInfotainmentInfo","VIN: $vin")
        Log.d("DeleteInfotainmentInfo","ssid: $ssid")

        val userGUID = AppUtils.getUserId()
        // Arguments are positional: device type, user id, vin, ssid. All are strings, so putting
        // them in the wrong order still compiles.
        val request = InfotainmentDeviceRequest(
             "Kdash",
            userGUID,
            vin,
            ssid

        )

        deviceRepository.deleteInfotainmentInfo(context, request, deleteDeviceListener)
    }
}
