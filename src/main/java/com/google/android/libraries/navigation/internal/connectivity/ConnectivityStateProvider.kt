/*
 * Forwards each NetworkStateSource call unchanged to the injected networkState. It also exposes
 * two Gservices values that are read again on every property access and are not cached. A
 * SecurityException from Gservices is logged with a hint about READ_GSERVICES and replaced by a
 * neutral value.
 */
package com.google.android.libraries.navigation.internal.connectivity

import android.content.Context
import androidx.lifecycle.LiveData
import com.google.android.libraries.navigation.internal.gservices.GservicesDelegateSupplier
import com.google.android.libraries.navigation.internal.logging.ErrorLogger
import com.google.android.libraries.navigation.internal.logging.OuterClassScope

/**
 * Public API for accessing to the current connectivity state.
 */
class ConnectivityStateProvider(
    val applicationContext: Context,
    private val networkState: NetworkStateSource
) : NetworkStateSource {

    /**
     * A new initializer is built during each provider's construction, before any delegated call
     * can run, and the instance is not kept.
     */
    init {
        ConnectivityInitializer(applicationContext)
    }

    override fun getConnectivityState(): LiveData<ConnectivityState> {
        return networkState.getConnectivityState()
    }

    override fun currentConnectivityState(): ConnectivityState {
        return networkState.currentConnectivityState()
    }

    override fun refresh() {
        networkState.refresh()
    }

    override fun isConnected(): Boolean {
        return networkState.isConnected()
    }

    override fun isWifi(): Boolean {
        return networkState.isWifi()
    }

    override fun isCellular(): Boolean {
        return networkState.isCellular()
    }

    override fun isMetered(): Boolean {
        return networkState.isMetered()
    }

    override fun isRoaming(): Boolean {
        return networkState.isRoaming()
    }

    /**
     * -1 is passed as the default and is also returned on SecurityException, so callers cannot
     * tell a missing key from a missing permission.
     */
    val proksConfig: Int
        get() = try {
            GservicesDelegateSupplier.get().getInt(applicationContext.contentResolver, "location:proks_config", -1)
        } catch (e: SecurityException) {
            ErrorLogger.log(e, "Missing READ_GSERVICES?")
            -1
        }

    /**
     * Names of the user location reporting experiments, with the key prefix removed.
     */
    val userLocationExperiments: List<String>
        get() = try {
            // Only the keys of the returned map are used and the values are dropped. The prefix is
            // removed with replace, for example "user_location_reporting:experiment:foo" becomes
            // "foo".
            GservicesDelegateSupplier.get().getAll(applicationContext.contentResolver, arrayOf("user_location_reporting:experiment:"))
                .keys
                .map { key ->
                    key.replace("user_location_reporting:experiment:", "")
                }
        } catch (e: SecurityException) {
            ErrorLogger.log(e, "Missing READ_GSERVICES?")
            emptyList()
        }

    companion object {

        @JvmField
        val enclosingScope: OuterClassScope = OuterClassScope.forEnclosingClass()
    }
}
