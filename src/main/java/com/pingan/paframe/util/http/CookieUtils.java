package com.pingan.paframe.util.http;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The frame's cookie pool, one set of name=value cookies per host.
 */
public final class CookieUtils {
	private static final Map<String, Map<String, String>> POOL = new HashMap<String, Map<String, String>>();

	private CookieUtils() {
	}

	private static String host(String url) {
		try {
			return new URL(url).getHost();
		} catch (MalformedURLException e) {
			return url;
		}
	}

	/** The cookies kept for the url's host as "a=1; b=2", or null when there are none. */
	public static synchronized Object getRequestCookies(String url) {
		Map<String, String> cookies = POOL.get(host(url));
		if (cookies == null || cookies.isEmpty()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : cookies.entrySet()) {
			sb.append(sb.length() == 0 ? "" : "; ").append(e.getKey()).append('=').append(e.getValue());
		}
		return sb.toString();
	}

	/** Keeps the cookies of "Cookie" header values ("a=1; b=2") for the url's host. */
	public static synchronized void saveCookies(Map<String, String> headers, String url) {
		for (String value : headers.values()) {
			put(host(url), value);
		}
	}

	/** Keeps the cookies that the answer sets (Set-Cookie, up to the first ';' each). */
	public static synchronized void getResponseCookies(HttpURLConnection conn) {
		Map<String, List<String>> fields = conn.getHeaderFields();
		for (Map.Entry<String, List<String>> e : fields.entrySet()) {
			if (e.getKey() != null && e.getKey().equalsIgnoreCase("Set-Cookie")) {
				for (String value : e.getValue()) {
					int end = value.indexOf(';');
					put(conn.getURL().getHost(), end < 0 ? value : value.substring(0, end));
				}
			}
		}
	}

	private static void put(String host, String cookies) {
		Map<String, String> map = POOL.get(host);
		if (map == null) {
			map = new LinkedHashMap<String, String>();
			POOL.put(host, map);
		}
		for (String pair : cookies.split(";")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			}
		}
	}
}
