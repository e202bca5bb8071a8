package com.google.android.libraries.navigation.internal.network

/** The kind of network a [ConnectivityState][com.google.android.libraries.navigation.internal.connectivity.ConnectivityState] is on. */
enum class NetworkType
