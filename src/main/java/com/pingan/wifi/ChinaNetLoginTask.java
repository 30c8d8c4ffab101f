/*
 * Drives a CtWifiApi login or logout on a background thread and reports results through a
 * ChinaNetMessageHandler to the ConnectorCallback. Construction creates the static Timer and
 * registers the static ChinaNetWifiListener on first use, then points that listener at this task
 * and initialises the API with a ChinaNetDialerListener. loggedIn is cleared here on logout and
 * set from login and logout results by ChinaNetMessageHandler.
 */
package com.pingan.wifi;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.akazam.api.ctwifi.CtWifiApi;
import com.akazam.api.ctwifi.WifiUtil;

import java.util.Timer;

public final class ChinaNetLoginTask extends AsyncTask {
	private Context context;
	private ResultCallback callback;	
	Handler handler;
	ConnectorCallback listener;
	public static boolean loggedIn = false;
	/**
	 * The login is one for every task, as the flag is: one timer thread runs its heartbeat, which the
	 * logout's task cancels, and one Wi-Fi listener tells the newest task's listener.
	 */
	static Timer timer;
	static HeartbeatTask heartbeatTask;
	static ChinaNetWifiListener wifiListener;
	CtWifiApi api;
	
	public ChinaNetLoginTask(final Context context, final ConnectorCallback listener) {
		this.handler = new ChinaNetMessageHandler(this);
		if (timer == null) {
			timer = new Timer();
		}
		this.context = context;
		this.listener = listener;
		this.api = new CtWifiApi();
		WifiUtil.init(context);
		// Guarding on the static field keeps WifiUtil from gaining a second listener when more
		// tasks are built.
		if (wifiListener == null) {
			wifiListener = new ChinaNetWifiListener(this, this.handler);
			WifiUtil.getInstance().addListener(wifiListener);
		}
		wifiListener.task = this;
		this.api.init(this.context, new ChinaNetDialerListener(this));
	}
	
	// Login results from the API are forwarded to the handler as message codes
	private Void handleCommand(final String... array) {
		// array[0] is the command; login also reads array[1] as the user name and array[2] as the
		// password. A short array throws inside the try, and the catch only prints the stack
		// trace.
		if (array.length > 0) {
			if (array[0].equalsIgnoreCase("login")) {
				try {
					final String sUserName = array[1];
					final String sPassword = array[2];
					WifiLogger.logInfo("dx login start");
					if (WifiUtil.getInstance().isConnectChinaNet()) {
						// Each negative result maps to one handler code: -5 to 108, -2 to 105, -3
						// to 202, -1 to 109, -4 to 107. Other results, including 0, send nothing
						// here; a successful login is reported through the dialer listener's
						// onLoginResult.
						final int login = this.api.login(sUserName, sPassword, 20);
						WifiLogger.logInfo("dx login " + login);
						if (login == -5) {
							this.handler.sendMessage(Message.obtain(this.handler, 108, (Object) 0));
						}
						if (login == -2) {
							this.handler.sendMessage(Message.obtain(this.handler, 105, (Object) 0));
						}
						if (login == -3) {
							this.handler.sendMessage(Message.obtain(this.handler, 202, (Object) 0));
						}
						if (login == -1) {
							this.handler.sendMessage(Message.obtain(this.handler, 109, (Object) 0));
						}
						if (login == -4) {
							this.handler.sendMessage(Message.obtain(this.handler, 107, (Object) 0));
						}
						if (login == 21000) {
							WifiLogger.logDebugTagged("WifiSdk", "找不到认证\u2f0a口");
						}
					} else {
						// If WifiUtil reports no ChinaNet connection, login is not attempted and
						// code 103 is sent instead.
						this.handler.sendMessage(Message.obtain(this.handler, 103, (Object) 0));
					}
				} catch (final Exception ex) {
					ex.printStackTrace();
				}
			} else if (array[0].equalsIgnoreCase("logout")) {
				WifiLogger.logInfo("dx logout start");
				loggedIn = false;
				WifiLogger.logToString("ChineNet logout");
				this.api.logout(20);
			} else {
				array[0].equalsIgnoreCase("cancel");
			}
		}
		return null;
	}
	
	@Override
    protected final Object doInBackground(final Object... array) {
    	// The varargs must arrive as a String[], or this cast throws.
    	return this.handleCommand((String[])array);
    }
	
	@Override
    protected final void onPostExecute(final Object o) {
    	final Void void1 = (Void)o;
		super.onPostExecute((Object)void1);
        if (this.callback != null) {
            this.callback.onResponse((Object)void1);
        }
    }
}
