/*
 * Keeps cookies in memory for each host name. After each exchange, the name=value part of every
 * Set-Cookie header is merged into that host's map, and before a request that map is joined into
 * one Cookie header string. The static maps are shared by all callers, and the methods that touch
 * them are synchronized on the class. Keys are host names alone, so different ports and paths of
 * one host share a map, and a URL that cannot be parsed maps to an empty host key.
 */
package com.pingan.a.a.callback;

import com.pingan.logging.Logger2;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CookieStore {

	static final String TAG = CookieStore.class.getSimpleName();

	static HashMap<String, String> cookies = new HashMap<String, String>();
	static Map<String, HashMap<String, String>> hostCookies = new HashMap<String, HashMap<String, String>>();

	/**
	 * Appends each entry's key=value text followed by a semicolon, so {sid=abc, lang=en} gives
	 * "sid=abc;lang=en;" in map order; an unseen host gives an empty string.
	 */
	protected static synchronized Object getCookieString(String url) {
		String cookie = "";
		try {
			String hostUrl = getHost2(url);
			Object lstCookie = hostCookies.get(hostUrl);
			if (lstCookie != null && ((HashMap) lstCookie).size() > 0) {
				Iterator iter = ((HashMap) lstCookie).entrySet().iterator();
				while (iter.hasNext()) {
					Object obj = iter.next();
					cookie = cookie + obj.toString() + ";";
				}
			}
			return cookie;
		} catch (Exception e) {
			Logger2.error(TAG, e.toString());
		}
		return cookie;
	}

	/**
	 * Returns the host's live map, so storeCookies edits it in place; an unseen host gets a new
	 * map that is kept only once saveHostCookies stores it.
	 */
	private static synchronized HashMap<String, String> getHostCookies(String url) {
		String hostUrl = getHost2(url);
		Object lstCookie = hostCookies.get(hostUrl);
		return lstCookie != null ? (HashMap<String, String>) lstCookie : new HashMap<String, String>();
	}

	protected static synchronized void storeCookies(HttpURLConnection conn) {
		String url = conn.getURL().toString();
		HashMap<String, String> hostCookies = getHostCookies(url);
		Map<String, String> cookies = hostCookies;
		String key = "";
		try {
			// The scan ends at the first null header key. For "Set-Cookie: sid=abc; Path=/" only
			// "sid=abc" is kept, and it is split at the first '=', so "t=a=b" stores t as "a=b". A
			// later cookie with the same name overwrites the earlier one.
			for (int i = 1; key != null; i++) {
				key = conn.getHeaderFieldKey(i);
				if (key == null)
					break;
				if (key.equalsIgnoreCase("set-cookie")) {
					String tmp = conn.getHeaderField(i);
					int end = tmp.indexOf(";");
					if (end >= 0) {
						tmp = tmp.substring(0, end);
					}

					if (tmp != null && !"null".equals(tmp)) {

						int pos = tmp.indexOf("=");
						if (pos < 0)
							continue;

						// cookie name
						String ssKey = tmp.substring(0, pos);

						// cookie value
						String ssValue = tmp.substring(pos + 1, tmp.length());
						cookies.put(ssKey, ssValue);

					}
				}
			}
			saveHostCookies(hostCookies, url);
		} catch (Exception e) {
			Logger2.error(TAG, e.toString());
		}
	}

	private static String getHost2(String url) {
		String host = "";
		try {
			URL url2 = new URL(url);
			host = url2.getHost();
		} catch (MalformedURLException e) {
			Logger2.error(TAG, e.getMessage());
		}
		return host;
	}

	public static synchronized void clearAll() {
		cookies.clear();
		hostCookies.clear();
	}
	
	/**
	 * Replaces the host's whole map rather than merging into it.
	 */
	protected static synchronized void saveHostCookies(HashMap<String, String> cookies, String url) {
		String hostUrl = getHost2(url);
		hostCookies.put(hostUrl, cookies);
	}
}
