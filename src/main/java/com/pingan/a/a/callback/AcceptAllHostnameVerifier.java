/*
 * Hostname verifier that passes each host and session to the platform's default HTTPS hostname
 * verifier and returns its answer unchanged.
 */
package com.pingan.a.a.callback;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AcceptAllHostnameVerifier implements HostnameVerifier {
	public boolean verify(String hostName, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
	}
}
