package listeners

import devices.DeviceListResponse

/**
 * Gets the phone models with known projection issues (ClusterViewModel.listenClusterDevices), or null.
 */
interface DeviceListListener {
    fun onDeviceListLoaded(response: DeviceListResponse?)
}
