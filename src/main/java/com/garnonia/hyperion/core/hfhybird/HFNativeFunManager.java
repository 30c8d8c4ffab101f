package com.garnonia.hyperion.core.hfhybird;

import android.webkit.WebView;

import com.garnonia.hyperion.core.hflog.HFLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bridge from a page's JavaScript to the native functions: every public static method
 * f(HFJsCallbackParam), f(HFJsCallbackParam, String) or f(HFJsCallbackParam, String, String) of a class given to
 * initNativeFun can be called from the page as window.f(param, successCallback, failCallback, returnType); the
 * third String is {"returnType": returnType}. The injected script sends the call through prompt() as
 * {"method", "param", "success", "fail", "returnType"}; HFWebChromeClient hands it to
 * doNativeCall. The function answers later by an HFHybridEvent on the event bus.
 */
public final class HFNativeFunManager {
	private static final String TAG = "HFNativeFunManager";
	private static final Map<String, Method> FUNCTIONS = new LinkedHashMap<String, Method>();
	private static String injectedJS = "";

	private HFNativeFunManager() {
	}

	public static synchronized void initNativeFun(Class<?> cls) {
		for (Method m : cls.getDeclaredMethods()) {
			Class<?>[] types = m.getParameterTypes();
			if (Modifier.isPublic(m.getModifiers()) && Modifier.isStatic(m.getModifiers()) && types.length >= 1
					&& types.length <= 3 && types[0] == HFJsCallbackParam.class
					&& (types.length == 1 || types[1] == String.class) && (types.length < 3 || types[2] == String.class)) {
				Method old = FUNCTIONS.get(m.getName());
				// of two overloads the one that takes the parameter wins
				if (old == null || types.length > old.getParameterTypes().length) {
					FUNCTIONS.put(m.getName(), m);
				}
			}
		}
	}

	/** Builds the script that defines the registered functions in the page. */
	public static synchronized void initInjectedNatvieFunToJS() {
		StringBuilder js = new StringBuilder("javascript:(function(){if(window.__hfNative)return;window.__hfNative=true;");
		js.append("function c(m,p,s,f,r){return prompt(JSON.stringify({method:m,param:p==null?'':")
				.append("(typeof p=='string'?p:JSON.stringify(p)),success:s||'',fail:f||'',returnType:r||''}),'');}");
		for (String name : FUNCTIONS.keySet()) {
			js.append("window.").append(name).append("=function(p,s,f,r){return c('").append(name).append("',p,s,f,r);};");
		}
		injectedJS = js.append("})()").toString();
	}

	public static synchronized String getInjectedJSString() {
		return injectedJS;
	}

	/** Runs the call that a page sent through prompt(); answers "" (a bad call is only logged). */
	public static String doNativeCall(String message, String domain) {
		return doNativeCall(message, domain, null);
	}

	/** As above, for the page of the given web view, to which alone the call's result goes. */
	public static String doNativeCall(String message, String domain, WebView view) {
		try {
			JSONObject call = new JSONObject(message);
			Method m;
			synchronized (HFNativeFunManager.class) {
				m = FUNCTIONS.get(call.optString("method"));
			}
			if (m == null) {
				HFLogger.e(TAG, "no native function for " + message + " from " + domain);
				return "";
			}
			HFJsCallbackParam cb = new HFJsCallbackParam(call.optString("success"), call.optString("fail"));
			cb.mWebView = view;
			if (m.getParameterTypes().length == 1) {
				m.invoke(null, cb);
			} else if (m.getParameterTypes().length == 2) {
				m.invoke(null, cb, call.optString("param"));
			} else {
				m.invoke(null, cb, call.optString("param"),
						new JSONObject().put("returnType", call.optString("returnType").length() == 0 ? "Json"
								: call.optString("returnType")).toString());
			}
		} catch (JSONException e) {
			HFLogger.e(TAG, "not a native call: " + message);
		} catch (Exception e) {
			HFLogger.e(TAG, e);
		}
		return "";
	}
}
