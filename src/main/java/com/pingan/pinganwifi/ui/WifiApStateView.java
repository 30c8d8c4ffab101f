/*
 * Polls the Wi-Fi connection every 3 s on the view's own message queue while auto refresh is on.
 * Each poll reports to the attached WifiConnectView whether Wi-Fi is connected, the current SSID,
 * and whether SessionManager supports that SSID. startAutoRefresh and stopAutoRefresh turn the
 * polling on and off.
 */
package com.pingan.pinganwifi.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pingan.wifi.NetworkUtils;
import com.pingan.wifi.SessionManager;

/**
 * The connection state line. While auto refresh runs it checks the Wi-Fi connection every 3 s
 * and tells the WifiConnectView when it is connected or disconnected.
 */
public class WifiApStateView extends TextView {
	private static final long REFRESH_INTERVAL = 3000L;
	private WifiConnectView connectView;
	private boolean refreshing;

	private final Runnable refresh = new Runnable() {
		@Override
		public void run() {
			if (!refreshing) {
				return;
			}
			NetworkInfo info = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE))
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Without Wi-Fi network info or a listener the report is skipped, but polling still
			// goes on.
			if (info != null && connectView != null) {
				String ssid = NetworkUtils.getWifiSsid(getContext());
				connectView.onNetworkStateChanged(info.isConnected() ? NetworkInfo.DetailedState.CONNECTED
						: NetworkInfo.DetailedState.DISCONNECTED, ssid, SessionManager.getInstance().isSupportedSsid(ssid));
			}
			postDelayed(this, REFRESH_INTERVAL);
		}
	};

	public WifiApStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setWifiConnectView(WifiConnectView connectView) {
		this.connectView = connectView;
	}

	public void startAutoRefresh() {
		if (!refreshing) {
			refreshing = true;
			// The first check comes one interval after starting, not at once, and the guard stops
			// a second chain of polls from starting.
			postDelayed(refresh, REFRESH_INTERVAL);
		}
	}

	public void stopAutoRefresh() {
		refreshing = false;
		removeCallbacks(refresh);
	}
}
