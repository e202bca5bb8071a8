package com.galletor.bluetooth.client

import androidx.fragment.app.Fragment

/**
 * The BLE client's PIN entry, the variable of the PinAuthorizationBinding classes. Nothing in the
 * first commit calls a member of it.
 */
open class PINAuthorizationScreen : Fragment()
