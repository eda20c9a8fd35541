/*
 * Wraps the device's default X509 trust manager, found once for each instance when the field is
 * initialized, and hands every client check, server check and issuer query to it. If none could be
 * found, both checks throw CertificateException and the issuer list is empty.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PlatformTrustManager implements X509TrustManager {
    // The platform trust manager that validates the certificate chains
    private final X509TrustManager platformTrustManager = findPlatformTrustManager();

    /**
     * Returns the first X509TrustManager from the default-algorithm factory. It returns null if
     * there is none or if a GeneralSecurityException is thrown.
     */
    private static X509TrustManager findPlatformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initializing with a null KeyStore makes the factory use the system's default trusted
            // CA certificates.
            factory.init((KeyStore) null);
            // Any managers ahead of the first X509 one are passed over.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            return null;
        }
        return null;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // With no platform manager every chain is rejected, never accepted.
        if (platformTrustManager == null) {
            throw new CertificateException("No platform trust manager available");
        }
        // The chain is judged exactly as the platform would judge it, and a rejected chain
        // surfaces as the platform's own CertificateException.
        platformTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        if (platformTrustManager == null) {
            // With no platform manager no issuers are advertised.
            return new X509Certificate[0];
        }
        return platformTrustManager.getAcceptedIssuers();
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Server chains follow the same rule as client chains: with no manager the check throws
        // and never accepts.
        if (platformTrustManager == null) {
            throw new CertificateException("No platform trust manager available");
        }
        platformTrustManager.checkServerTrusted(chain, authType);
    }
}
