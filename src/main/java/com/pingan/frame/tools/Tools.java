package com.pingan.frame.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.garnonia.hyperion.core.hfstatistics.HFStatistics;
import com.pingan.anydoor.PAAnydoor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the frame's screens: texts, screen size, network, installed apps and statistics.
 */
public final class Tools {
	private Tools() {
	}

	public static String getString(Context context, int resId) {
		return context.getString(resId);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int getScreenWith(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static float scale(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int px2dip(Context context, float px) {
		return (int) (px / scale(context) + 0.5f);
	}

	/** Whether an app with this package is installed. */
	public static boolean isAvilible(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Text of a raw resource (UTF-8), "" when it can't be read. */
	public static String getFromRaw(Context context, int resId) {
		try {
			InputStream in = context.getResources().openRawResource(resId);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	public static String getWlcDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The host user's SSO ticket, "" when nobody is logged in. */
	public static String getLoginTicket(Context context) {
		return PAAnydoor.getInstance().getLoginInfo() == null ? ""
				: PAAnydoor.getInstance().getLoginInfo().getMamc_sso_ticket();
	}

	public static void setTalkingData(Context context, String eventId, String label, Map<String, ?> params) {
		HFStatistics.onEvent(context, eventId, label, params);
	}

	public static void setTalkingData(Context context, String eventId, String label, String key, String value) {
		Map<String, Object> params = new HashMap<String, Object>();
		if (key != null && key.length() > 0) {
			params.put(key, value);
		}
		HFStatistics.onEvent(context, eventId, label, params);
	}
}
