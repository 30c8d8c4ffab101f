/*
 * Times internet sessions in the "pawifi_billing" SharedPreferences. startBilling stores the
 * elapsedRealtime start and the current SSID. stopBilling appends {ssid, duration in seconds,
 * wall-clock end} to the JSON array "records" and sets start back to 0, which means no session.
 * uploadBilling posts the whole array to ApiConfig.loginLogUrl and empties it only on HTTP 200.
 * Each edit is committed synchronously.
 */
package com.pingan.wifi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上网计时: 从开始计时到停止为一次上网, 时长记入待上传的记录; uploadBilling把记录交给后台(loginLog),
 * 成功后清掉.
 */
public final class BillingManager {
	private static final String PREFS = "pawifi_billing";
	private static final BillingManager instance = new BillingManager();

	public static BillingManager getInstance() {
		return instance;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, 0);
	}

	public synchronized void startBilling(Context context) {
		// Runs only when no session is open, so repeated starts keep the earliest start time and
		// SSID.
		if (prefs(context).getLong("start", 0) == 0) {
			// The hotspot is named now, while connected: when billing stops, the WLAN has already dropped.
			prefs(context).edit().putLong("start", SystemClock.elapsedRealtime()).putString("ssid", NetworkUtils.getWifiSsid(context)).commit();
		}
	}

	public synchronized void onConnecting(Context context) {
		// Stores a wall-clock time, unlike the elapsedRealtime start.
		prefs(context).edit().putLong("connecting", System.currentTimeMillis()).commit();
	}

	public synchronized void stopBilling(Context context) {
		long start = prefs(context).getLong("start", 0);
		// Stopping with no session open does nothing.
		if (start == 0) {
			return;
		}
		try {
			JSONArray records = new JSONArray(prefs(context).getString("records", "[]"));
			records.put(new JSONObject().put("ssid", prefs(context).getString("ssid", null))
					.put("duration", (SystemClock.elapsedRealtime() - start) / 1000).put("end", System.currentTimeMillis()));
			// The record and the reset of start are written in one commit.
			prefs(context).edit().putString("records", records.toString()).putLong("start", 0).commit();
		} catch (Exception e) {
			Logger2.logException(e);
		}
	}

	public static synchronized void uploadBilling(Context context) {
		String records = prefs(context).getString("records", "[]");
		// With nothing pending, no request is made.
		if ("[]".equals(records)) {
			return;
		}
		try {
			org.apache.http.client.methods.HttpPost post = new org.apache.http.client.methods.HttpPost(ApiConfig.loginLogUrl);
			post.setEntity(new org.apache.http.entity.StringEntity(records, "UTF-8"));
			// Any other status, or an exception, keeps the records for the next upload.
			if (new WifiHttpClient().execute(post).getStatusLine().getStatusCode() == 200) {
				prefs(context).edit().putString("records", "[]").commit();
			}
		} catch (Exception e) {
			Logger2.logException(e);
		}
	}
}
