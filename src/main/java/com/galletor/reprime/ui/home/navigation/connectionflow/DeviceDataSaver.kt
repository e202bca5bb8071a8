/*
 * Builds save requests for cluster and tripper records and hands each request, with the caller's
 * listener, to a newly created DeviceRepository. Cluster data is passed through as given. Tripper
 * data is first checked for its required fields. It is then copied into a TripperInfoRequest along
 * with the current user id and fixed state and type values.
 */
package com.galletor.reprime.ui.home.navigation.connectionflow

import android.content.Context
import app.ui.AppLog
import app.ui.AppUtils
import app.device.DeviceEvent
import listener.PoiListener
import tripper.TripperListener

class DeviceDataSaver {


    /*
    * function to save cluster record
    * @param clusterInfo cluster details to store
    **/

    fun saveClusterData(context: Context, clusterInfo: ClusterInfo, saveDeviceListener: TripperListener) {
        AppLog.logWarning("saveClusterInfo", "Calling save method")
        // A new repository is created on every call, and this class keeps no state between saves.
        val deviceRepository = DeviceRepository()
        deviceRepository.saveClusterInfo(context, clusterInfo, saveDeviceListener)

    }

    /*
    * function to save tripper record
    * only saved when token, serial number, name, tripper id and brick status are known
    * @param deviceInfo details reported by the tripper
    **/

    fun saveTripperData(context: Context, deviceInfo: DeviceEvent, saveDeviceListener: PoiListener) {
        AppLog.logWarning("saveTripperInfo", "Calling save method")
        val deviceRepository = DeviceRepository()

        // If any one of these five fields is null, nothing is sent and this method never touches
        // the listener.
        if(deviceInfo.deviceToken != null && deviceInfo.serialNumber != null && deviceInfo.name != null && deviceInfo.tripperId != null && deviceInfo.brickStatus != null) {
            val userGUID = AppUtils.getUserId()
            val savedToken:String = deviceInfo.deviceToken
            val savedSerialNumber:String = deviceInfo.serialNumber!!
            val deviceName :String = deviceInfo.name!!
            val tripperID:String = deviceInfo.tripperId
            val tripperUUID:String = deviceInfo.uuid
            val deviceOS:String = deviceInfo.deviceOS!!
            val osVersion:String = deviceInfo.osVersion
            val brickStatus:String = deviceInfo.brickStatus!!
            // Every tripper saved here is marked Active, with empty additional info fields and
            // device type Tripper.
            val tripperState:String = "Active"
            val additionalInfo1:String = ""
            val additionalInfo2:String = ""
            val deviceType:String = "Tripper"

            // Arguments are positional and all are Strings, so a swapped pair would still compile.
            // Keep this order matched to the TripperInfoRequest constructor.
            val request = TripperInfoRequest(
                userGUID,
                savedToken,
                savedSerialNumber,
                deviceName,
                tripperID,
                tripperUUID,
                deviceOS,
                osVersion,
                brickStatus,
                tripperState,
                additionalInfo1,
                additionalInfo2,
                deviceType

            )

            // The listener is passed on unchanged, and the repository decides how to report the
            // result.
            deviceRepository.saveTripperInfo(context, request, saveDeviceListener)
        }
    }
}
