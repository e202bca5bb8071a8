package com.galletor.bluetooth.client

import androidx.fragment.app.Fragment

/**
 * The BLE client's device list, the variable of the fragment_device_list_v2 binding
 * (DeviceListFragmentBinding). Nothing in the first commit calls a member of it; the Tripper
 * search itself runs in com.galletor.bluetooth.BleSearchActivity.
 */
open class DeviceListFragment : Fragment()
