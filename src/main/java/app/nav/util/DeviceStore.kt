/*
 * Keeps device and connection settings in two places: the device list lives in memory on the
 * application instance, while the last connected device, the Wi-Fi security type and the Tripper
 * event list are stored as strings under FeatureFlags keys. For infotainment devices,
 * saveLastConnectedDevice Base64-encodes ssid, passKey and bssid before Gson writes the JSON, and
 * getLastConnectedDevice decodes them again, so that entry has to be written through the save
 * method to read back correctly. Tripper connection changes map the list the caller passes in and
 * then overwrite the whole stored list.
 */
package app.nav.util

import android.content.Context
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.device.DeviceEvent
import wifi.WifiAutoConnectStore
import com.galletor.reprime.application.REApplication
import helper.LoadingDialogHelper
import device.ManagedDevice
import flags.FeatureFlags

/**
 * Stores the device list, the last connected device and the Wi-Fi security type.
 */
object DeviceStore {

    /**
     * Replaces the shared list on the application object; null is stored as given, and readers
     * turn it into an empty list.
     */
    fun setMyDevices(list: List<ManagedDevice?>?) {
        REApplication.getInstance().myDevices = list
    }

    /**
     * Callers never get null here: a null or empty shared list gives a new empty ArrayList, which
     * is not stored back.
     */
    fun getMyDevices(): List<ManagedDevice> {
        return if (!REApplication.getInstance().myDevices.isNullOrEmpty()) {
            REApplication.getInstance().myDevices
        } else {
            ArrayList()
        }
    }

    /**
     * The context is only checked for null, and a null context gives 0. Null entries are skipped;
     * for example, [connected, null, disconnected] counts 1.
     */
    fun countConnected(context: Context?): Int {
        var count = 0
        val devices = context?.let { getMyDevices() }
        devices?.forEach { if (it?.isConnected == true) count++ }
        return count
    }

    /**
     * A missing "lastConnected" key returns null.
     */
    fun getLastConnectedDevice(context: Context): ManagedDevice? {
        val str =
            FeatureFlags.getInstance(context).getString(context, "lastConnected")
        if (str != null) {
            val deviceFromPreference = Gson().fromJson(str, ManagedDevice::class.java)
            // Only infotainment entries had these fields encoded when saved, so only they are
            // decoded; any other type comes back exactly as parsed.
            if (deviceFromPreference != null && deviceFromPreference.type ==
                REApplication.RideMode.INFOTAINMENT.toString()
            ) {
                // String(bytes) and toByteArray in the save method both use the platform default
                // charset, so they reverse each other. A bssid saved as null was stored as "", so
                // it comes back as an empty string, not null.
                val address = Base64.decode(deviceFromPreference.ssid, Base64.DEFAULT)
                val xyz = Base64.decode(deviceFromPreference.passKey, Base64.DEFAULT)
                val abc = Base64.decode(deviceFromPreference.bssid, Base64.DEFAULT)
                val addressString = String(address)
                val xyzString = String(xyz)
                val abcString = String(abc)
                return ManagedDevice(
                    deviceFromPreference.isConnected, deviceFromPreference.type, addressString,
                    xyzString, abcString, deviceFromPreference.name,
                    null, deviceFromPreference.displayName, deviceFromPreference.tripperId,
                    deviceFromPreference.serialNumber, null
                )
            }
            return deviceFromPreference
        }
        return null
    }

    /**
     * For infotainment devices, ssid and passKey must be non-null, because the !! operators throw
     * otherwise. The copy is rebuilt with the seventh and last constructor arguments set to null.
     */
    fun saveLastConnectedDevice(deviceParam: ManagedDevice?, context: Context) {
        val device: ManagedDevice?
        if (deviceParam != null && deviceParam.type
            == REApplication.RideMode.INFOTAINMENT.toString()
        ) {
            val address =
                Base64.encodeToString(deviceParam.ssid!!.toByteArray(), Base64.NO_WRAP)
            val xyz = Base64.encodeToString(deviceParam.passKey!!.toByteArray(), Base64.NO_WRAP)
            // A null bssid is stored as "" so that decoding on read still has input.
            val abc = if (deviceParam.bssid != null)
                Base64.encodeToString(deviceParam.bssid!!.toByteArray(), Base64.NO_WRAP) else ""

            device = ManagedDevice(
                deviceParam.isConnected, deviceParam.type, address,
                xyz, abc, deviceParam.name, null,
                deviceParam.displayName, deviceParam.tripperId, deviceParam.serialNumber, null
            )

        } else device = deviceParam
        // A null device becomes the JSON literal null, and getLastConnectedDevice parses that back
        // to null.
        val deviceJson = Gson().toJson(device)
        FeatureFlags.getInstance(context).putString(context, "lastConnected", deviceJson)
    }

    /**
     * Both a null context and a missing key give "".
     */
    fun getSecurityType(context: Context?): String {
        return context?.let {
            FeatureFlags.getInstance(it)
                .getString(context, "security_type", "")
        } ?: ""
    }

    fun setSecurityType(context: Context, wpa3Security: String) {
        FeatureFlags.getInstance(context).putString(context, "security_type", wpa3Security)
    }

    /** The Trippers stored on this phone, kept as JSON under "myTbtList"; empty when none. */
    fun getMyTBTList(context: Context?): List<DeviceEvent> {
        // A null context or a missing key returns a new empty list. The TypeToken lets Gson build
        // DeviceEvent elements, and a stored JSON null also falls back to an empty list.
        val json = context?.let { FeatureFlags.getInstance(it).getString(it, "myTbtList") }
            ?: return ArrayList()
        return Gson().fromJson<List<DeviceEvent>>(json, object : TypeToken<List<DeviceEvent>>() {}.type) ?: ArrayList()
    }

    /**
     * Every entry whose tripperId equals address is copied with connected set to true, and all
     * other entries are kept unchanged. The result overwrites the stored list, so entries missing
     * from the list passed in are lost.
     */
    fun saveConnectedDevice(context: Context?, address: String?, list: List<DeviceEvent>) =
        saveTbtList(context, list.map { if (it.tripperId == address) it.copy(connected = true) else it })

    fun saveDisconnectedDevice(context: Context?, address: String?, list: List<DeviceEvent>) =
        saveTbtList(context, list.map { if (it.tripperId == address) it.copy(connected = false) else it })

    /**
     * A null context skips the write without any error.
     */
    private fun saveTbtList(context: Context?, list: List<DeviceEvent>) {
        context?.let { FeatureFlags.getInstance(it).putString(it, "myTbtList", Gson().toJson(list)) }
    }

    /**
     * A null context returns false without creating a WifiAutoConnectStore.
     */
    fun isAutoConnectEnabled(context: Context?): Boolean =
        context != null && WifiAutoConnectStore(context).isWifiAutoConnect()
}
