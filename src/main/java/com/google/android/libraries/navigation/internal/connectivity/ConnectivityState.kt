/*
 * Holds a connectivity snapshot. Because the primary constructor is private, callers outside can
 * set only connected and networkType, and downstreamBandwidthKbps stays null.
 */
package com.google.android.libraries.navigation.internal.connectivity

import com.google.android.libraries.navigation.internal.network.NetworkType

data class ConnectivityState private constructor(
    val connected: Boolean,

    val networkType: NetworkType?,

    private val downstreamBandwidthKbps: Int?
) {

    @JvmOverloads
    constructor(connected: Boolean, networkType: NetworkType? = null) : this(connected, networkType, null)
}
