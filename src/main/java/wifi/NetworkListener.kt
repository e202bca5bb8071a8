/*
 * Receives WifiConnector's outcomes: a connected network with its IPv4 address, or an error.
 */
package wifi

import android.net.Network
import connection.ConnectionError

interface NetworkListener {
    fun onNetworkAvailable(network: Network, ipV4Address: String?)

    fun onNetworkError(connectionError: ConnectionError, message: String)
}
