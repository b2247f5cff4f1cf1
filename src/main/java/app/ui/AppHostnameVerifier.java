/*
 * Checks an HTTPS host name against its TLS session: variants 0 and 1 both defer to the platform
 * default verifier from HttpsURLConnection, and any other variant defers to
 * NetworkModule.verifyHostname.
 */
package app.ui;

import fr.gallalix.horairestrammontpellier.network.NetworkModule;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AppHostnameVerifier implements HostnameVerifier {
    /**
     * Fixed at construction and never changed; it alone selects the branch taken in verify.
     */
    public final int variant;

    public AppHostnameVerifier(int variant) {
        this.variant = variant;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        switch (variant) {
            case 0:
                {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            case 1:
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            default:
                return NetworkModule.verifyHostname(hostname, session);
        }
    }
}
