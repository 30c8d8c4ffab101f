/*
 * Keeps cookies in memory, keyed by host. storeCookies reads the name=value pairs from the
 * Set-Cookie headers of a finished connection and merges them into that host's map.
 * getCookieHeader turns that map back into one Cookie header string for a later request. The maps
 * are static, so they are shared by every caller and last only as long as the process.
 */
package com.pingan.core.manifest.net;

import com.pingan.core.manifest.Logger2;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 
 * 功能描述: cookie管理器
 *
 */
public class CookieManager2 {
	static final String TAG = CookieManager2.class.getSimpleName();
	
	/**
	 * 当前cookie集合 
	 */
	public static HashMap<String, String> currentCookies = new HashMap<String, String>();

	/**
	 * cookie仓库，按host保存cookie
	 */
	static Map<String, HashMap<String, String>> cookieStore = new HashMap<String, HashMap<String, String>>();

	/**
	 * 获取当前cookies
	 * @param url
	 * @return
	 */
	public static Object getCookieHeader(String url) {
		// Stays empty when the host has no cookies or the URL cannot be parsed, so callers get ""
		// rather than null.
		String cookieObj="";
		try {
			String host=hostOf(url);
			HashMap<String, String> cs = cookieStore.get(host);
			if (cs != null && cs.size() > 0) {
				Set<Entry<String, String>> entrys = cs.entrySet();
				Iterator<Entry<String, String>> it = entrys.iterator();
				Entry<String, String> entry;
				while (it.hasNext()) {
					entry = it.next();
					// HashMap entries print as key=value, so a map {sid=abc, lang=en} yields
					// "sid=abc;lang=en;" in HashMap iteration order.
					cookieObj+=entry.toString()+';';

				}
			}
		} catch (Exception ex) {
			Logger2.error(TAG, ex.toString());
		}
		return cookieObj;
	}

	/**
	 * 获取上次访问指定host时候的cookie
	 * @param url
	 * @return
	 */
	private static HashMap<String, String> getCookiesForHost(String url) {
		String host=hostOf(url);
		HashMap<String, String> cookies = cookieStore.get(host);
		// Hands back the stored map itself, so later puts into it change the store directly.
		return cookies == null ? null : cookies;
	}

	public static void storeCookies(HttpURLConnection conn) {
		String host = conn.getURL().toString();
		currentCookies = getCookiesForHost(host);

		if (currentCookies == null) {
			// host尚未产生cookie
			currentCookies = new HashMap<String, String>();
		}
		try {
			// Header index 0 is the status line, whose key is null, so scanning starts at 1 and
			// stops at the first null key.
			for (int i = 1; ; i++) {
				String key = conn.getHeaderFieldKey(i);
				if ( key == null) {
					break;
				}
				if (key.equalsIgnoreCase("set-cookie")) {
					String value = conn.getHeaderField(i);
					// Attributes are dropped: "sid=abc; Path=/" becomes "sid=abc".
					int end = value.indexOf(";");
					if (end >= 0) {
						value = value.substring(0, end);
					}
					if(value != null && !"null".equals(value)){
						// "sid=abc" splits into name sid and value abc; a pair with no '=' throws
						// on v[1], which is logged below and skips saveCookies.
						String[] v = value.split("=");
						currentCookies.put(v[0], v[1]);
					}
				}
			}
			saveCookies(currentCookies, host);
		} catch (Exception e) {
			Logger2.error(TAG, e.toString());
		}
	}
	
	/**
	 * Returns "" for a malformed URL, so all such URLs share the same store entry.
	 */
	private static String hostOf(String url){
		String host="";
		try {
			URL urlObj=new URL(url);
			host=urlObj.getHost();
		} catch (MalformedURLException e) {
			Logger2.error(TAG, e.getMessage());
		}
		return host;
	}

	public static void saveCookies(HashMap<String, String> newCookies, String host) {
		// Callers pass a full URL here, and it is reduced to its host before keying the store.
		host=hostOf(host);
		cookieStore.put(host, newCookies);
	}

}
