/*
 * Helpers for request URLs and TLS setup. A relative URL gets a fixed base prefixed, then spaces
 * and non-ASCII characters are percent-encoded, and a query string can be built from a map. The
 * class also reads string resources through FrameConfig and installs the process-wide default TLS
 * socket factory that HttpConnector sets up when it loads.
 */
package com.pingan.a.a.callback;

import android.annotation.SuppressLint;
import android.util.Log;

import com.pingan.frame.FrameConfig;
import com.pingan.logging.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpUtil {
	static final String TAG = HttpUtil.class.getSimpleName();

	static String hostUrl = "";
	
	private static String defaultCategory = "wap_defalut";

	protected static final HostnameVerifier hostnameVerifier = new AcceptAllHostnameVerifier();
	
	public static void init() {
		
	}
	
	/**
	 * A URL counts as relative when java.net.URL rejects it. For example, "user/info" has no
	 * protocol, so it becomes the cached base followed directly by "user/info", with no separator
	 * added.
	 */
	protected static String resolveUrl(String url) {
		if (!isAbsoluteUrl(url)) {
			if ("".equals(hostUrl)) {
				hostUrl = getHostUrl();
			}
			Logger2.error(TAG, "hostURL=="+hostUrl);
			url=hostUrl+url;
		}
		return url;
	}
	
	protected static String getHostUrl() {
		 return "https://bank.example/";
	}
	
	private static boolean isAbsoluteUrl(String url) {
		if (getProtocol2(url) != null) 
			return true;
		else 
			return false;
	}
	/**
	 * Returns null for anything URL cannot parse, including an unknown protocol, so resolveUrl
	 * treats such strings as relative.
	 */
	protected static String getProtocol2(String url) {
		String protocol = null;
		try {
			URL url2 = new URL(url);
			protocol = url2.getProtocol();
		} catch (MalformedURLException e) {
			Logger2.error(TAG, e.toString());
		}
		return protocol;
	}
	
	/**
	 * Needs FrameConfig.init to have set appContext and resources. An unknown key gives identifier
	 * 0, and getString then throws Resources.NotFoundException.
	 */
	public static String getStringResource(String key) {
		int strIndex = FrameConfig.resources.getIdentifier(
				key, "string",
				FrameConfig.appContext.getPackageName());
		return FrameConfig.resources.getString(strIndex);

	}
	
	/**
	 * Keys are written raw and values URL-encoded as UTF-8, in the map's iteration order. For
	 * example, {q="a b", p=""} gives "q=a+b&p=". A null map gives an empty string, and an empty or
	 * null value still leaves "key=".
	 */
	public static String buildQuery(Map<String, String> params) {
		StringBuffer queryString = new StringBuffer();

		if (null == params) {
			return queryString.toString();
		}

		Iterator<String> keys = params.keySet().iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			String value = params.get(key);
			if (!"".equals(queryString.toString())) {
				queryString.append("&");
			}
			queryString.append(key);
			queryString.append("=");
			if (null != value && !"".equals(value)) {
				try {
					queryString.append(URLEncoder.encode(value, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					// value is left out
				}
			} else {
				queryString.append("");
			}
		}

		return queryString.toString();
	}

	 /*  
     * Percent-encodes spaces and non-ASCII characters (as UTF-8 bytes), ASCII stays as is  
     * */   
    protected static String urlEncode(String url){
    	
        StringBuffer sb = new StringBuffer();   
        int i = 0;   
        int len = url.length();   
        byte[] bs = null;   
        while (i < len){   
            char c = url.charAt(i);   
            switch (c){   
                case '_':   
                    sb.append(c);   
                    break;   
                case ' ':   
                    sb.append("%20");   
                    break;   
                default:   
                    // ASCII characters, including '%', '/', '?' and '&', are copied unchanged, so
                    // the URL's structure and any existing escapes survive.
                    if (c >= 0 && c < 128){   
                        sb.append(c);   
                    }else{   
                    	byte[] bs2 = new byte[0];
                    	String ch = String.valueOf(c);
                    	// a character outside the BMP (an emoji) is its two surrogates together
                    	if (Character.isHighSurrogate(c) && i + 1 < len && Character.isLowSurrogate(url.charAt(i + 1))) {
                    		ch = url.substring(i, i + 2);
                    		// This increment, plus the one at the end of the loop, skips the low
                    		// surrogate that has just been encoded.
                    		i++;
                    	}
                    	try {
							bs2 = ch.getBytes("UTF-8");
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}
                    	bs = bs2;
                    	
                        // For example, 'é' is the UTF-8 bytes C3 A9 and becomes "%C3%A9". Masking
                        // first makes even negative bytes give nibbles from 0 to 15.
                        for (int j = 0; j < bs.length; j++){   
                            sb.append('%');   
                            sb.append("0123456789ABCDEF".charAt((bs[j] & 0xF0) >> 4));   
                            sb.append("0123456789ABCDEF".charAt((bs[j] & 0xF)));   
                        }   
                    }   
                    break;   
            }   
            i++;   
        }   
        return sb.toString();   
    }  
    

	@SuppressLint("TrulyRandom")
	protected static void installTrustAll() {
		SSLContext sc = null;
	
		// Install a TLS context backed by the platform's default trust managers
		try {
			sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new SecureRandom());
			// The new factory is used by every HttpsURLConnection opened afterwards; on failure
			// the exception is only logged and the previous default stays.
			HttpsURLConnection.setDefaultSSLSocketFactory(sc
					.getSocketFactory());
		} catch (Exception e) {
			Log.e("test", "", e);
		}


	}

}
