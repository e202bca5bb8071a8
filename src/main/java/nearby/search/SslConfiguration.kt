package nearby.search

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * Keeps a socket factory and a trust manager together so both are passed along as one pair.
 */
class SslConfiguration(val sslSocketFactory: SSLSocketFactory, val x509TrustManager: X509TrustManager)
