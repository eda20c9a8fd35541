/*
 * Wraps the platform's default X509 trust manager and forwards every check to it unchanged, so
 * trust decisions stay the system's own. The wrapped manager is built once per instance, at
 * construction, from the default algorithm and the default key store.
 */
package com.tools.videodownloader

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Accepts only the chains that the platform default manager accepts.
 */
class DefaultTrustManager : X509TrustManager {
    // Certificates are checked by the platform's default trust manager.
    private val defaultTrustManager: X509TrustManager =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).let { factory ->
            factory.init(null as KeyStore?)
            // init(null) uses the system default key store; first() throws if no X509 manager is
            // offered.
            factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        }

    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        // A rejected chain fails with the wrapped manager's CertificateException. Nothing is
        // caught or relaxed here.
        defaultTrustManager.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        defaultTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        // The accepted issuers come straight from the wrapped manager, with no issuers added here.
        return defaultTrustManager.acceptedIssuers
    }
}
