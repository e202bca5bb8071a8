/*
 * Receives either the connected network or a typed failure with message.
 */
package app.wifi

import android.net.Network
import connection.ConnectionError

interface WifiConnectionListener {
    fun onConnected(network: Network)
    fun onFailure(errorType: ConnectionError, errorMessage: String)
}
