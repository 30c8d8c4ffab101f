/*
 * Drives a Wi-Fi connection panel whose status line, message line, signal label, timer and radar
 * animation follow an integer connection state. Callers push states through updateViewByType,
 * which ignores repeats, records the state in status, switches the status view's auto-refresh and
 * then rewrites the texts, visibilities and radar for that state. Security-check results come in
 * through updateVerificationView, which touches only the message line and leaves status alone.
 * Platform network events come in through onNetworkStateChanged, which checks the recorded status
 * before forwarding to the ConnectCallback. setWifiConnectListener must run before any state that
 * shows the signal label and before any network event, because both use the callback without a
 * null check.
 */
package com.pingan.pinganwifi.ui;

import android.content.Context;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.pinganwifi.R;
import com.pingan.pinganwifi.home.PingAnWifiActivity;
import com.pingan.pinganwifi.util.JarUtils;
import com.pingan.wifi.ApIconMapper;
import com.pingan.wifi.AppConfig;
import com.pingan.wifi.ConnectCallback;
import com.pingan.wifi.ConnectViewListener;
import com.pingan.wifi.Logger2;
import com.pingan.wifi.NetworkUtils;
import com.pingan.wifi.SessionManager;
import com.pingan.wifi.ViewUtils;
import com.pingan.wifi.WifiStateNames;

public class WifiConnectView extends LinearLayout implements ConnectViewListener {
	private Context context = null;
	private WifiApStateView stateView = null;
	private TextView messageText = null;
	private TextView signalText = null;
	private TimerTextView timeText = null;
	private RadarView radarView = null;
	private ConnectCallback connectCallback;
	private ApIconMapper signalMapper = null;
	/**
	 * Last state applied by updateViewByType; starting at -1 lets the first real state pass the
	 * repeat check.
	 */
	private int status = -1;

	public WifiConnectView(Context context) {
		this(context, null);
	}

	public WifiConnectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WifiConnectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// The cast means this view can only be built with that activity as its Context; any other
		// Context throws ClassCastException before the lookups below run. The layout is inflated
		// into this view, which is why the findViewById calls that follow can find its children.
		JarUtils.inflate((PingAnWifiActivity) context, R.layout.wifi_connect_view, this);

		stateView = (WifiApStateView) findViewById(R.id.connect_status_text);
		// Gives the status view a back-reference to this view.
		stateView.setWifiConnectView(this);

		messageText = (TextView) findViewById(R.id.connect_message_text);
		signalText = (TextView) findViewById(R.id.signal_strength_text);

		radarView = (RadarView) findViewById(R.id.radarView);
		timeText = (TimerTextView) findViewById(R.id.time_text);
		boolean showHotpotInfo = AppConfig.showHotspotInfo;
		signalMapper = new ApIconMapper();
	}

	public void setWifiConnectListener(ConnectCallback connectCallback) {
		this.connectCallback = connectCallback;
	}

	/**
	 * Makes the signal label visible, then picks its text from the callback's strength value.
	 */
	private void updateSignalText() {
		ViewUtils.setVisibility(signalText, VISIBLE);
		
		// Strength 1 maps to signal_strength_2 and 2 to signal_strength_3; every other value, such
		// as 0, 3 or -1, falls to signal_strength_1.
		switch (connectCallback.getSignalStrength()) {
		case 1:
			signalText.setText(JarUtils.getResources().getString(R.string.signal_strength_2));
			break;
		case 2:
			signalText.setText(JarUtils.getResources().getString(R.string.signal_strength_3));
			break;
		default:
			signalText.setText(JarUtils.getResources().getString(R.string.signal_strength_1));
			break;
		}
	}

	// States 8, 9 and 10: fetching the card, fetching the IP, logging in
	public static boolean isConnecting(int status) {
		return status == 8 || status == 9
				|| status == 10;
	}

	/**
	 * Returns an empty string instead of null, so that formatted status texts never show the word
	 * null for a missing SSID.
	 */
	private String getSSID() {
		String temp = NetworkUtils.getWifiSsid(getContext());

		return temp == null ? "" : temp;
	}

	// Only these states keep the status view refreshing on its own
	private void setAutoRefresh(int status) {
		boolean enable = false;

		switch (status) {
		case 0:
		case 2:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 23:
		case 16:
		case 21:
		case 22:
		case 24:
			enable = true;
			break;
		default:
			enable = false;
			break;
		}
		// Every state outside the list, including -1, 1, 3 to 10 and 17 to 20, stops the refresh.
		if (enable) {
			stateView.startAutoRefresh();
		} else {
			stateView.stopAutoRefresh();
		}
	}

	/**
	 * Clears the warning style before the switch, so only state 19 leaves the message in warning
	 * style. Any state other than 17 to 20 clears the style and changes nothing else. Because
	 * status is not touched, a later updateViewByType call is not treated as a repeat.
	 */
	public final void updateVerificationView(int status) {
		Logger2.debug("updateView " + WifiStateNames.getStateName(status));

		ViewUtils.setWarningStyle(messageText, false);

		switch (status) {
		case 17:
			messageText.setText(JarUtils.getResources().getString(R.string.verification_security_ing));
			ViewUtils.setVisibility(messageText, VISIBLE);
			break;
		case 18:
			messageText.setText(JarUtils.getResources().getString(R.string.verification_security_safety));
			ViewUtils.setVisibility(messageText, VISIBLE);
			break;
		case 19:
			messageText.setText(JarUtils.getResources().getString(R.string.verification_security_dangerous));
			ViewUtils.setWarningStyle(messageText, true);
			ViewUtils.setVisibility(messageText, VISIBLE);
			break;
		case 20:
			messageText.setText(JarUtils.getResources().getString(R.string.verification_security_failed));
			ViewUtils.setVisibility(messageText, VISIBLE);
			break;
		}
	}

	/**
	 * Only CONNECTED and DISCONNECTED are acted on; every other DetailedState is ignored.
	 */
	public final void onNetworkStateChanged(NetworkInfo.DetailedState status, String ssid, boolean isValidation) {
		if (status == NetworkInfo.DetailedState.CONNECTED) {
			int currentStatus = getStatus();

			// When the panel already shows state 15, 21, 22, 23 or 24, a CONNECTED event changes
			// nothing. Otherwise the status line uses the ssid argument rather than getSSID, and
			// the callback is told whether validation applies.
			if (currentStatus != 21 && currentStatus != 22
					&& currentStatus != 23 && currentStatus != 24
					&& currentStatus != 15) {
				stateView.setText(JarUtils.getResources().getString(R.string.wifi_state_connected, ssid));

				connectCallback.onWifiAutoConnected(isValidation);
			}
		} else if (status == NetworkInfo.DetailedState.DISCONNECTED) {
			// A DISCONNECTED event is forwarded unless the recorded state is 0, 2, 14 or 16, where
			// the panel already shows Wi-Fi off, opened, failed or lost.
			if (this.status != 14 
					&& this.status != 16 
					&& this.status != 0 
					&& this.status != 2) {
				connectCallback.onWifiAutoDisConnected();
			}
		}
	}

	public final void updateViewByType(int state) {
		Logger2.info("updateViewByType " + WifiStateNames.getStateName(state));

		// A repeated state returns before anything runs. For example, two calls with 15 start the
		// timer and the radar animation only once.
		if (this.status == state) {
			return;
		}
		ViewUtils.setWarningStyle(messageText, false);

		this.status = state;

		// Auto-refresh is set before the switch, so it also changes for states that have no case
		// below.
		setAutoRefresh(state);

		// A state with no case, such as 17 to 20 or -1, still updates status and auto-refresh but
		// leaves the display as it was.
		switch (state) {
		case 0:
			stateView.setText(JarUtils.getResources().getString(R.string.wifi_state_no_connect));
			messageText.setText(JarUtils.getResources().getString(R.string.wifi_close_text));
			ViewUtils.setVisibility(messageText, VISIBLE);
			ViewUtils.setVisibility(signalText, View.INVISIBLE);
			ViewUtils.setVisibility(timeText, View.INVISIBLE);
			// Only states 0, 2, 4, 11 and 14 stop the scan; states 1, 5, 6, 7, 10, 12, 13, 22 and
			// 24 leave the radar as it was.
			radarView.stopScan();
			break;
		case 1:
			stateView.setText(JarUtils.getResources().getString(R.string.wifi_state_no_connect));
			messageText.setText(JarUtils.getResources().getString(R.string.wifi_open_ing_text));
			ViewUtils.setVisibility(messageText, VISIBLE);
			ViewUtils.setVisibility(signalText, View.INVISIBLE);
			ViewUtils.setVisibility(timeText, View.INVISIBLE);
			break;
		case 2:
			stateView.setText(JarUtils.getResources().getString(R.string.wifi_state_no_connect));
			messageText.setText(JarUtils.getResources().getString(R.string.wifi_opened));
			ViewUtils.setVisibility(messageText, VISIBLE);
			ViewUtils.setVisibility(signalText, View.INVISIBLE);
			ViewUtils.setVisibility(timeText, View.INVISIBLE);
			radarView.stopScan();
			break;
		case 3:
			stateView.setText(JarUtils.getResources().getString(R.string.wifi_state_no_connect));
			// The search message depends on the global hotspot-info flag at the moment this state
			// is applied.
			if (AppConfig.showHotspotInfo) {
				messageText.setText(JarUtils.getResources().getString(R.string.wifi_search_ing_text2));
			} else {
				messageText.setText(JarUtils.getResources().getString(R.string.wifi_search_ing_text));
			}
			ViewUtils.setVisibility(messageText, VISIBLE);
			ViewUtils.setVisibility(signalText, View.INVISIBLE);
			ViewUtils.setVisibility(timeText, View.INVISIBLE);
			// State 3 is the only state that starts a scan.
			radarView.startScan(context);
			break;
		case 4:
			stateView.setText(JarUtils.getResources().getString(R.string.wifi_no_ap));
			messageText.setText(JarUtils.getResources().getString(R.string.wifi_free_ap_no_finded));
			ViewUtils.setVisibility(messageText, VISIBLE);
			ViewUtils.setVisibility(signalText, View.INVISIBLE);
			ViewUtils.setVisibility(timeText, View.INVISIBLE);
			radarView.stopScan();
			break;
		case 5:
			stateView.setText(JarUtils.getResources().getString(R.string.wifi_state_no_connect));
			messageText.setText(JarUtils.getResources().getString(R.string.wifi_free_ap_finded));
			ViewUtils.setVisibility(messageText, VISIBLE);
			ViewUtils.setVisibility(signalText, View.INVISIBLE);
			ViewUtils.setVisibility(timeText, View.INVISIBLE);
			break;
		case 6:
			stateView.setText(JarUtils.getResources().getString(R.string.wifi_state_connecting));
			messageText.setText(JarUtils.getResources().getString(R.string.wifi_checking_net));
			ViewUtils.setVisibility(messageText, VISIBLE);
			ViewUtils.setVisibility(signalText, View.INVISIBLE);
			ViewUtils.setVisibility(timeText, View.INVISIBLE);
			break;
		case 7:
			stateView.setText(JarUtils.getResources().getString(R.string.verified_button_string));
			messageText.setText(JarUtils.getResources().getString(R.string.unverified_string));
			ViewUtils.setVisibility(messageText, VISIBLE);
			ViewUtils.setVisibility(signalText, View.INVISIBLE);
			ViewUtils.setVisibility(timeText, View.INVISIBLE);
			break;
		case 8:
			stateView.setText(JarUtils.getResources().getString(R.string.wifi_state_connecting));
			boolean showHotpotInfo = AppConfig.showHotspotInfo;
			messageText.setText(JarUtils.getResources().getString(R.string.wifi_connect_fetch_card));
			ViewUtils.setVisibility(messageText, VISIBLE);
			ViewUtils.setVisibility(signalText, View.INVISIBLE);
			ViewUtils.setVisibility(timeText, View.INVISIBLE);

			// The radar is reset before each connect animation here, in state 9, in 15 and 23, and
			// in 21.
			radarView.resetRadar();
			radarView.startConnectAnimation(context);
			break;
		case 10:
			stateView.setText(JarUtils.getResources().getString(R.string.wifi_state_connecting));
			messageText.setText(JarUtils.getResources().getString(R.string.wifi_connect_login));
			ViewUtils.setVisibility(messageText, VISIBLE);
			ViewUtils.setVisibility(signalText, View.INVISIBLE);
			ViewUtils.setVisibility(timeText, View.INVISIBLE);
			break;
		case 9:
			stateView.setText(JarUtils.getResources().getString(R.string.wifi_state_connecting));
			messageText.setText(JarUtils.getResources().getString(R.string.wifi_connect_fetch_ip));
			ViewUtils.setVisibility(messageText, VISIBLE);
			ViewUtils.setVisibility(signalText, View.INVISIBLE);
			ViewUtils.setVisibility(timeText, View.INVISIBLE);

			radarView.resetRadar();
			radarView.startConnectAnimation(context);
			break;
		case 11:
			stateView.setText(JarUtils.getResources().getString(R.string.wifi_no_ap));
			messageText.setText(JarUtils.getResources().getString(R.string.wifi_free_ap_no_finded));
			ViewUtils.setVisibility(messageText, VISIBLE);
			ViewUtils.setVisibility(signalText, View.INVISIBLE);
			ViewUtils.setVisibility(timeText, View.INVISIBLE);
			
			radarView.stopScan();
			break;
		case 13:
			stateView.setText(JarUtils.getResources().getString(R.string.wifi_state_connect_failed));
			messageText.setText(JarUtils.getResources().getString(R.string.wifi_free_connect_ap_failed));
			ViewUtils.setVisibility(messageText, VISIBLE);
			ViewUtils.setVisibility(signalText, View.INVISIBLE);
			ViewUtils.setVisibility(timeText, View.INVISIBLE);
			break;
		case 14:
			stateView.setText(JarUtils.getResources().getString(R.string.wifi_state_connect_failed));
			messageText.setText(JarUtils.getResources().getString(R.string.wifi_connect_fail));
			ViewUtils.setVisibility(messageText, VISIBLE);
			ViewUtils.setVisibility(signalText, View.INVISIBLE);
			ViewUtils.setVisibility(timeText, View.INVISIBLE);
			radarView.stopScan();
			break;
		case 12:
			stateView.setText(JarUtils.getResources().getString(R.string.wifi_state_connect_failed));
			messageText.setText(JarUtils.getResources().getString(R.string.wifi_state_get_card_failed));
			messageText.setVisibility(View.VISIBLE);
			signalText.setVisibility(View.INVISIBLE);
			timeText.setVisibility(View.INVISIBLE);
			break;
		case 16:
			stateView.setText(JarUtils.getResources().getString(R.string.wifi_state_no_connect));
			messageText.setText(JarUtils.getResources().getString(R.string.wifi_connect_lost));
			ViewUtils.setVisibility(messageText, VISIBLE);
			ViewUtils.setVisibility(signalText, View.INVISIBLE);
			ViewUtils.setVisibility(timeText, View.INVISIBLE);
			radarView.stopScan();
			break;
		case 23:
		case 15:
			// States 15 and 23 share this branch: the status line shows the current SSID, the
			// message line is hidden, and the signal label and running timer are shown.
			stateView.setText(JarUtils.getResources().getString(R.string.wifi_state_connect_success, getSSID()));
			ViewUtils.setVisibility(messageText, View.INVISIBLE);
			updateSignalText();
			timeText.startTimer();
			ViewUtils.setVisibility(timeText, VISIBLE);
			radarView.resetRadar();
			radarView.startConnectAnimation(context);

			// The icon is chosen from the SSID the system reports now, read directly rather than
			// through getSSID.
			radarView.setConnectedIcon(signalMapper.getConnectedApIcon(NetworkUtils.getWifiSsid(context)));
			radarView.showConnectedAp(context);
			break;
		// This default sits before cases 21, 22 and 24, but a switch matches labels by value, so
		// those states still reach their own branches.
		default:
			break;
		case 21:
			radarView.resetRadar();
			radarView.startConnectAnimation(context);
			// The text names the current SSID, but the icon below is looked up from the session's
			// will-connect SSID, so the two can refer to different networks.
			stateView.setText(JarUtils.getResources().getString(R.string.wifi_state_connected, getSSID()));
			messageText.setText(JarUtils.getResources().getString(R.string.wifi_other_ap));
			ViewUtils.setVisibility(messageText, VISIBLE);
			updateSignalText();
			ViewUtils.setVisibility(timeText, View.INVISIBLE);
			// Icon lookup for state 21 uses SessionManager's pending SSID, not the connected one.
			radarView.setConnectedIcon(signalMapper.getConnectedApIcon(SessionManager.getInstance().getWillConnectSsid()));
			radarView.showConnectedAp(context);
			break;
		case 22:
			stateView.setText(JarUtils.getResources().getString(R.string.wifi_state_connected, getSSID()));
			messageText.setText(JarUtils.getResources().getString(R.string.wifi_other_ap_no_net));
			ViewUtils.setVisibility(messageText, VISIBLE);
			// State 22 hides the signal label, unlike 21, and does not touch the radar.
			ViewUtils.setVisibility(signalText, View.INVISIBLE);
			ViewUtils.setVisibility(timeText, View.INVISIBLE);
			break;
		case 24:
			stateView.setText(JarUtils.getResources().getString(R.string.wifi_state_connect_failed));
			messageText.setText(JarUtils.getResources().getString(R.string.wifi_connect_fail));
			ViewUtils.setVisibility(messageText, VISIBLE);
			ViewUtils.setVisibility(signalText, View.INVISIBLE);
			ViewUtils.setVisibility(timeText, View.INVISIBLE);
			break;
		}
	}

	/**
	 * Returns the value recorded by updateViewByType, or -1 if no state has been applied yet.
	 */
	public int getStatus() {
		return this.status;
	}

	/**
	 * Passes the context to the radar so it can show its surrounding view.
	 */
	public void setRadarAroundView(Context context) {
		radarView.showAroundView(context);
	}
}
