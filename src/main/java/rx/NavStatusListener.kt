package rx

/**
 * What the cluster reports over the Wi-Fi link (ClusterMessageParser): its RSA key for the
 * session-key handshake, the handshake result, a setting changed on the cluster and its answer to
 * the vehicle secure-data request (its identity, then in SsidStore).
 */
interface NavStatusListener {
    fun onRsaPublicKeyReceived(modulus: String, exponent: String)
    fun onAuthSuccess()
    fun onAuthFailed(status: Int)
    fun isSettingsChangedFromCluster()
    fun onVsdReceived() {}
}
