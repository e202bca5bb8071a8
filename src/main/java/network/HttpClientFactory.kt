package network

import android.content.Context
import app.ui.AppUtils
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import nearby.search.SslConfiguration
import okhttp3.OkHttpClient

/**
 * OkHttp clients for the app's backend, on the platform's trusted certificates.
 */
object HttpClientFactory {

    /** The platform trust store's manager with a TLS socket factory built on it. */
    @JvmStatic
    fun createSslConfiguration(): SslConfiguration {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        val trustManager = factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf(trustManager), null)
        return SslConfiguration(sslContext.socketFactory, trustManager)
    }

    /**
     * A client with 30 s timeouts; with [authorized] every request carries the signed-in user's
     * Authorization header.
     */
    @JvmStatic
    fun create(context: Context, authorized: Boolean): OkHttpClient {
        val ssl = createSslConfiguration()
        val builder = OkHttpClient.Builder()
            .sslSocketFactory(ssl.sslSocketFactory, ssl.x509TrustManager)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
        if (authorized) {
            builder.addInterceptor { chain ->
                val header = AppUtils.getAuthorizationHeader()
                val request = chain.request()
                chain.proceed(if (header.isEmpty()) request else request.newBuilder().header("Authorization", header).build())
            }
        }
        return builder.build()
    }
}
