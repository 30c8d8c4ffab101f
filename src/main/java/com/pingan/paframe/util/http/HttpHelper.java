/*
 * Static HTTP helpers. They complete and percent-encode URLs for HttpConnector, build query
 * strings, look up string resources through PAFrameConfig.res, store a flag in shared preferences,
 * read the network type and install the TLS context. hostURL is cached on first use; extraName and
 * responseHeaderMap hold whatever the last setter wrote. Methods that read PAFrameConfig.context
 * or res need PAFrameConfig.config to have run first.
 */
package com.pingan.paframe.util.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.pingan.paframe.PAFrameConfig;
import com.pingan.paframe.util.CommonUtils;
import com.pingan.paframe.util.log.PALog;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

public class HttpHelper {

	static final String TAG = HttpHelper.class.getSimpleName();
	/**
	 * Stays empty until initURL first needs a host, then is cached for the life of the process.
	 */
	static String hostURL = "";
	static String extraName;
	/**
	 * Overwritten by getResponseHeader(conn), so it holds only the most recent connection's
	 * headers.
	 */
	static Map<String, List<String>> responseHeaderMap; // 返回请求的所有头文件

	// 初始化资源文件 使该类最快加载
	public static void init() {

	}

	protected static String initURL(String sendURL) {
		if (!hasProtocol(sendURL)) {

			if ("".equals(hostURL)) {
				hostURL = HttpHelper.getHostUrl();
			}
			PALog.e(TAG, "hostURL==" + hostURL);
			return hostURL + sendURL;// 未添加协议时前面自动添加
		}
		return sendURL;// 已有协议则直接返回
	}

	// 获取网络正常或是不正常
	private static String getConnectType() {
		// Returns the active network's type name, "unknown" when there is no active network or the
		// name is empty, and "" if the lookup throws. Also stores the network's extra info in
		// extraName.
		String net = "";
		try {
			ConnectivityManager newDoSomething = (ConnectivityManager) PAFrameConfig.context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = newDoSomething.getActiveNetworkInfo();
			if (mobNetInfo != null) {
				net = mobNetInfo.getTypeName();
				extraName = mobNetInfo.getExtraInfo();
				if (net == null || net.equals("")) {
					net = "unknown";
				}
			} else {
				net = "unknown";
			}
		} catch (Exception e) {
			PALog.e("Exception fetching ActiveNetworkInfo value.", e.toString());
			net = "";
		}
		return net;
	}

	/**
	 * Key of the boolean inside the shared_config preferences file.
	 */
	private static String WAP_DEFALUT_NAME = "wap_defalut";

	// 修改cmwap
	protected static void putCmwapState(boolean needProxy) {
		SharedPreferences preference = PAFrameConfig.context
				.getSharedPreferences(CommonUtils.SHARED_CONFIG_FILE_NAME,
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preference.edit();
		editor.putBoolean(WAP_DEFALUT_NAME, needProxy);
		// commit writes synchronously before returning.
		editor.commit();
	}

	// 获取cmwap
	protected static boolean getCmwapState() {
		SharedPreferences preference = PAFrameConfig.context
				.getSharedPreferences(CommonUtils.SHARED_CONFIG_FILE_NAME,
						Context.MODE_PRIVATE);
		// false when the flag was never stored.
		return preference.getBoolean(WAP_DEFALUT_NAME, false);
	}

	protected static String getHostUrl() {
		return "https://bank.example/";
	}

	/**
	 * 获取接收到的响应包
	 * 
	 * @return
	 */
	public static Map<String, List<String>> getResponseHeader() {
		return responseHeaderMap;
	}

	/**
	 * 设置接收到的响应报文
	 * 
	 * @param conn
	 */
	protected static void getResponseHeader(HttpURLConnection conn) {
		// Keeps the connection's header map as returned, replacing the previous one.
		responseHeaderMap = conn.getHeaderFields();
	}

	/**
	 * 检测传入的地址是否带有协议
	 * 
	 * @param address
	 * @return
	 */
	private static boolean hasProtocol(String address) {
		// Only strings that java.net.URL accepts count as having a protocol. An unknown scheme
		// such as "foo:bar" fails too and is treated as a path.
		boolean hasPre = false;
		String protocol = getUrlProtocol(address);
		if (protocol != null) {
			hasPre = true;
		}
		return hasPre;
	}

	protected static String getUrlProtocol(String address) {
		URL url = null;
		try {
			url = new URL(address);
			return url.getProtocol();
		} catch (MalformedURLException e) {
			PALog.e(TAG, e.toString());
		}
		return null;
	}

	@SuppressWarnings("deprecation")
	public static String getStringById(int id) {
		// Throws Resources.NotFoundException for an unknown id.
		return PAFrameConfig.res.getString(id);
	}

	@SuppressWarnings("deprecation")
	public static String findStringByName(String name) {
		// getIdentifier returns 0 when no string resource has this name, and getString(0) then
		// throws; initLog relies on catching that.
		int id = PAFrameConfig.res.getIdentifier(name, "string",
				PAFrameConfig.context.getPackageName());

		return PAFrameConfig.res.getString(id);

	}

	/**
	 * Keys are not encoded; values are URL-encoded as UTF-8, with a space becoming "+". For
	 * example, a="x y" and b=null give "a=x+y&b=", in the map's iteration order.
	 */
	public static String initRequestURLParam(Map<String, String> dataMap) {
		StringBuffer param = new StringBuffer();
		if (dataMap == null) {
			return param.toString();
		}
		Iterator<?> iterator = dataMap.keySet().iterator();
		while (iterator.hasNext()) {
			Object attName = iterator.next();
			String attVal = dataMap.get(attName);
			if (!"".equals(param.toString())) {
				param.append("&");
			}
			param.append(attName);
			param.append("=");
			if (!(attVal == null || "".equals(attVal))) {
				try {
					param.append(URLEncoder.encode(attVal, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
				}
			} else {
				param.append("");
			}
		}
		return param.toString();
	}

	/**
	 * Only spaces and non-ASCII characters are encoded. Reserved characters and existing %XX
	 * sequences pass through unchanged. For example, "é" becomes "%C3%A9".
	 */
	protected static String urlEncode(String url) {
		StringBuffer str = new StringBuffer();
		char[] chars = url.toCharArray();
		for (int i = 0, len = chars.length; i < len; i++) {
			char _char = chars[i];
			if (_char == ' ') {
				str.append("%20");
				continue;
			}
			if (_char < 128) {
				str.append(_char);
			} else {
				// 非ASCII字符按UTF-8字节进行百分号编码
				String temp = String.valueOf(_char);
				// A surrogate pair is encoded as one code point (four UTF-8 bytes). A lone
				// surrogate is encoded alone, and getBytes replaces it with '?', giving "%3F".
				if (Character.isHighSurrogate(_char) && i + 1 < len
						&& Character.isLowSurrogate(chars[i + 1])) {
					temp = new String(chars, i, 2);
					i++;
				}
				byte[] b = new byte[0];
				try {
					b = temp.getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				for (int j = 0; j < b.length; j++) {
					str.append('%');
					// Masking with 0xf0 avoids sign extension of negative bytes. Byte 0xC3 gives
					// 'C' from the high nibble and '3' from the low nibble.
					str.append("0123456789ABCDEF".charAt((b[j] & 0xf0) >> 4));
					str.append("0123456789ABCDEF".charAt(b[j] & 0xf));
				}
			}
		}
		return str.toString();
	}

	@SuppressLint("TrulyRandom")
	protected static void trustAllHosts() {
		// Install a TLS context that uses the platform's default certificate validation
		try {
			// Null key and trust managers make init use the platform defaults, so certificate
			// checks still apply. The factory becomes the default for every later
			// HttpsURLConnection in the process.
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			Log.e("test", "", e);
		}
	}

	private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection
			.getDefaultHostnameVerifier();

	/**
	 * Delegates each check to PLATFORM_VERIFIER, the default verifier captured when this class
	 * loaded.
	 */
	protected static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return PLATFORM_VERIFIER.verify(hostname, session);
		}
	};

}
