package com.bw.wftapi.logout.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bw.wftapi.common.Logger;
import com.bw.wftapi.session.SessionManager;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Logs the device off the portal: params are the SSID type and the logout URL. On success the
 * session is reset and cleared; the callback gets Message what 1 (off) or 0 (failed).
 */
public class DisconnectTask extends AsyncTask<String, Void, Boolean> {
	private final Context context;
	private final boolean clearSession;
	private final Handler handler;

	public DisconnectTask(Context context, boolean clearSession, Handler.Callback callback) {
		this.context = context;
		this.clearSession = clearSession;
		this.handler = new Handler(Looper.getMainLooper(), callback);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		String url = params.length > 1 ? params[1] : null;
		if (url == null) {
			return false;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			int code = conn.getResponseCode();
			conn.disconnect();
			return code < 400;
		} catch (Exception e) {
			Logger.i("DisconnectTask", "logout failed: " + e);
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean off) {
		if (off && clearSession) {
			SessionManager.reset();
			SessionManager.clear();
		}
		Message.obtain(handler, off ? 1 : 0).sendToTarget();
	}
}
