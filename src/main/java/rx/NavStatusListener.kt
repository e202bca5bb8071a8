package rx

/**
 * What the cluster reports over the Wi-Fi link (ClusterMessageParser): its RSA key for the
 * session-key handshake, the handshake result and a setting changed on the cluster.
 */
interface NavStatusListener {
    fun onRsaPublicKeyReceived(modulus: String, exponent: String)
    fun onAuthSuccess()
    fun onAuthFailed(status: Int)
    fun isSettingsChangedFromCluster()
}
