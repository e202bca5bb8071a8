package app.nav.util

import android.content.Context
import android.util.Base64
import com.google.gson.Gson
import com.galletor.reprime.application.REApplication
import helper.LoadingDialogHelper
import device.ManagedDevice
import flags.FeatureFlags

/**
 * Stores the device list, the last connected device and the Wi-Fi security type.
 */
object DeviceStore {

    fun setMyDevices(list: List<ManagedDevice?>?) {
        REApplication.getInstance().myDevices = list
    }

    fun getMyDevices2(): List<ManagedDevice?> {
        return if (!REApplication.getInstance().myDevices.isNullOrEmpty()) {
            REApplication.getInstance().myDevices
        } else {
            ArrayList()
        }
    }

    fun countConnected(context: Context?): Int {
        var count = 0
        val devices = context?.let { getMyDevices2() }
        devices?.forEach { if (it?.isConnected == true) count++ }
        return count
    }

    fun getLastConnectedDevice(context: Context): ManagedDevice? {
        val str =
            FeatureFlags.getInstance(context).getString(context, "lastConnected")
        if (str != null) {
            val deviceFromPreference = Gson().fromJson(str, ManagedDevice::class.java)
            if (deviceFromPreference != null && deviceFromPreference.type ==
                REApplication.ConnectionType.INFOTAINMENT.toString()
            ) {
                val address = Base64.decode(deviceFromPreference.address, Base64.DEFAULT)
                val xyz = Base64.decode(deviceFromPreference.key, Base64.DEFAULT)
                val abc = Base64.decode(deviceFromPreference.token, Base64.DEFAULT)
                val addressString = String(address)
                val xyzString = String(xyz)
                val abcString = String(abc)
                return ManagedDevice(
                    deviceFromPreference.connected, deviceFromPreference.type, addressString,
                    xyzString, abcString, deviceFromPreference.name,
                    null, deviceFromPreference.model, deviceFromPreference.serial,
                    deviceFromPreference.version, null
                )
            }
            return deviceFromPreference
        }
        return null
    }

    fun saveLastConnectedDevice(deviceParam: ManagedDevice?, context: Context) {
        val device: ManagedDevice?
        if (deviceParam != null && deviceParam.type
            == REApplication.ConnectionType.INFOTAINMENT.toString()
        ) {
            val address =
                Base64.encodeToString(deviceParam.address!!.toByteArray(), Base64.NO_WRAP)
            val xyz = Base64.encodeToString(deviceParam.key!!.toByteArray(), Base64.NO_WRAP)
            val abc = if (deviceParam.token != null)
                Base64.encodeToString(deviceParam.token!!.toByteArray(), Base64.NO_WRAP) else ""

            device = ManagedDevice(
                deviceParam.connected, deviceParam.type, address,
                xyz, abc, deviceParam.name, null,
                deviceParam.model, deviceParam.serial, deviceParam.version, null
            )

        } else device = deviceParam
        val deviceJson = Gson().toJson(device)
        FeatureFlags.getInstance(context).putString(context, "lastConnected", deviceJson)
    }

    fun getSecurityType(context: Context?): String {
        return context?.let {
            FeatureFlags.getInstance(it)
                .getString(context, "security_type", "")
        } ?: ""
    }

    fun setSecurityType(context: Context, wpa3Security: String) {
        FeatureFlags.getInstance(context).putString(context, "security_type", wpa3Security)
    }
}
