/*
 * Puts the SDK's static singletons and flags back to their starting values, through reflection for
 * private fields and directly for visible ones.
 */
package com.pingan.wifi;

import com.akazam.api.ctwifi.WifiUtil;
import com.pingan.pinganwificore.wifi.SupplierConfig;

import java.lang.reflect.Field;

/** The WiFi SDK keeps its session in process-wide singletons; each test starts from fresh ones. */
public final class WifiTestReset {
	/**
	 * Sets a static field by name, so the target object is null; a renamed field throws
	 * NoSuchFieldException.
	 */
	private static void set(Class<?> type, String field, Object value) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	public static void reset() throws Exception {
		set(SessionManager.class, "instance", null);
		set(SupplierConfig.class, "localInitialized", false);
		set(SupplierConfig.class, "netInitialized", false);
		set(WifiUtil.class, "instance", null);
		ChinaNetLoginTask.wifiListener = null;
		ChinaNetLoginTask.loggedIn = false;
		com.pingan.pinganwifi.LoginManager.getInstance().clearState();
	}
}
