package com.google.android.libraries.navigation.internal.connectivity

import androidx.lifecycle.LiveData

/** Where the connectivity state comes from; [ConnectivityStateProvider] passes each call on. */
interface NetworkStateSource {
    fun getConnectivityState(): LiveData<ConnectivityState>

    fun currentConnectivityState(): ConnectivityState

    fun refresh()

    fun isConnected(): Boolean

    fun isWifi(): Boolean

    fun isCellular(): Boolean

    fun isMetered(): Boolean

    fun isRoaming(): Boolean
}
