package com.pingan.core.manifest.net;

import com.pingan.core.manifest.ManifestCacheManager;

import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * URLs of the cache's requests.
 */
public final class PathUtil {
	private PathUtil() {
	}

	/** The configured web root of the apps. */
	public static String getRootPath() {
		return ManifestCacheManager.getHostPrefix();
	}

	/** scheme://host[:port]/ of url, or url when it isn't one. */
	public static String getRootPath(String url) {
		try {
			URL u = new URL(url);
			return u.getProtocol() + "://" + u.getHost() + (u.getPort() == -1 ? "" : ":" + u.getPort()) + "/";
		} catch (MalformedURLException e) {
			return url;
		}
	}

	public static String buildPostUrl(String url) {
		return url;
	}

	public static String buildGetUrl(String url, String params) {
		if (params == null || params.length() == 0) {
			return url;
		}
		return url + (url.contains("?") ? "&" : "?") + params;
	}

	/** A relative URL taken from the web root. */
	public static String resolveUrl(String url) {
		if (url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")) {
			return url;
		}
		String root = getRootPath();
		return root.endsWith("/") && url.startsWith("/") ? root + url.substring(1) : root + url;
	}

	/** HTTPS connections use the platform's trust store. */
	public static void initHttps() {
		try {
			HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getDefault().getSocketFactory());
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
