/*
 * Callback for trip loading: the loaded event list, a load error, or a refresh.
 */
package app.ble

import app.device.DeviceEvent

interface TripsCallback {
    fun onTripsLoaded(list: List<DeviceEvent>)
    fun onLoadError()
    fun onRefresh()
}
