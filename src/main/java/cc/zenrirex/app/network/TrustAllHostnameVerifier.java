/*
 * Passes each hostname check to the platform default HostnameVerifier, which is captured once when
 * the class loads, so a default set afterwards is not used.
 */
package cc.zenrirex.app.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/*************************
 * 类的功能描述：TrustAllHostnameVerifier
 *********************/

public class TrustAllHostnameVerifier implements HostnameVerifier {
    private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        return DEFAULT_VERIFIER.verify(s, sslSession);
    }
}
