/*
 * Declares an initializer that takes the application context and has no members.
 */
package com.google.android.libraries.navigation.internal.connectivity

import android.content.Context

internal class ConnectivityInitializer(applicationContext: Context)
