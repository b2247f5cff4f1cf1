/*
 * Implements X509TrustManager by forwarding every call to the platform default trust manager, so
 * it accepts exactly the chains the default accepts.
 */
package app.itinerary

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

// Delegates all certificate checks to the platform's default trust manager.
internal class SystemTrustManager : X509TrustManager {
    /**
     * Built once per instance; a null KeyStore makes the factory load the system trust store, and
     * first() throws if no X509 manager comes back.
     */
    private val defaultTrustManager: X509TrustManager = run {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        defaultTrustManager.checkClientTrusted(chain, authType)
    }

    /**
     * Throws CertificateException whenever the default manager rejects the chain.
     */
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        defaultTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return defaultTrustManager.acceptedIssuers
    }
}
