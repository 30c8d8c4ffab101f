package com.pingan.wifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.pingan.pinganwifi.R;
import com.pingan.pinganwifi.home.PingAnWifiActivity;
import com.pingan.pinganwifi.home.UserProtocol;
import com.pingan.pinganwifi.loading.LoadingActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * WiFi from its plugin against the server stand-in: the ticket login, the agreement, the home, a scan that finds
 * ChinaNet, the login's card, joining the hotspot, and the operator's portal login (which the ChinaNet SDK stand-in
 * cannot reach, so it times out).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectFlowTest {
	private static final String KEY = "0123456789abcdef";

	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/** The WiFi plugin's tap (ADWIFIManager.openWIFI): the loading screen logs in with the ticket and opens the next screen. */
	private static ActivityController<? extends Activity> openFromThePlugin() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		LoadingActivity.actionStart(host, "ticket", "10167", "plugin", "sha1", "20150101", KEY, "amc");
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return loading.isFinishing();
		});
		Intent next = shadowOf(loading).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
	}

	@Test
	public void openedAgainFromThePluginTheHomeFindsChinaNetWhosePortalLoginFails() throws Exception {
		WifiTestReset.reset();
		ApiConfig.baseUrl = "http://test-api.example:61080";
		ApiConfig.refreshUrls();
		List<String> asked = new CopyOnWriteArrayList<String>();
		for (String path : new String[] {"rymLogin", "persistLogin", "getGlobalConfigV3", "login/getCardInfoV4", "login/getPortalInfo", "checkNet"}) {
			standin.Server.Route[] route = new standin.Server.Route[1];
			// Until its login, the portal holds every request back: the net check through ChinaNet gets no answer.
			route[0] = standin.Server.route("/pawf-core/rest/" + path, request -> {
				asked.add(path);
				return "checkNet".equals(path) ? new standin.Server.Reply(404, "text/plain", new byte[0]) : route[0].handle(request);
			});
		}
		standin.Server.start();
		Application app = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		ScanResult chinaNet = new ScanResult();
		chinaNet.SSID = "ChinaNet";
		chinaNet.BSSID = "00:11:22:33:44:55";
		chinaNet.capabilities = "[ESS]";
		chinaNet.level = -50;
		shadowOf(wifi).setScanResults(Collections.singletonList(chinaNet));

		// A new user: the agreement, then the home, whose first search fails before the server's config is in.
		UserProtocol protocol = (UserProtocol) openFromThePlugin().get();
		protocol.findViewById(R.id.protocol2_button).performClick();
		ActivityController<PingAnWifiActivity> first = Robolectric.buildActivity(PingAnWifiActivity.class,
				shadowOf(protocol).getNextStartedActivity()).setup();
		assertEquals(first.get().getString(R.string.wifi_no_ap), ((TextView) first.get().findViewById(R.id.connect_status_text)).getText().toString());
		SessionManager session = SessionManager.getInstance();
		waitUntil(() -> session.configLoaded);

		// Nothing searches again: the user closes the home and opens the plugin again. The home searches, finds ChinaNet
		// and connects with the card of the token login.
		first.get().findViewById(R.id.ib_exit).performClick();
		first.destroy();
		PingAnWifiActivity home = (PingAnWifiActivity) openFromThePlugin().get();
		app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		waitUntil(() -> "ChinaNet".equals(session.getWillConnectSsid()) && session.sdkState.reason == ConnectMode.ConnectionWaitConnectWifi);
		// The device joins ChinaNet; the net check gets no answer, so the operator's portal login runs and finds no portal.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("ChinaNet");
		shadowOf(wifi).setConnectionInfo(info);
		app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
		waitUntil(() -> session.sdkState.reason == ConnectMode.ConnectionWifiLogin);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(AppConfig2.getInstance().getLoginTimeout()));
		assertEquals(home.getString(R.string.wifi_state_connect_failed), ((TextView) home.findViewById(R.id.connect_status_text)).getText().toString());
		assertEquals("13800000000", session.cardGroups.get(0).cardList.get(0).cardNum);
		assertEquals("[rymLogin, getGlobalConfigV3, persistLogin, login/getPortalInfo, checkNet]", asked.toString());
	}

	@Test
	public void aTicketTheStandInRefusesHandsTheUserBackToTheHostsLogin() throws Exception {
		WifiTestReset.reset();
		ApiConfig.baseUrl = "http://test-api.example:61080";
		ApiConfig.refreshUrls();
		standin.Server.route("/pawf-core/rest/rymLogin", request -> standin.Server.Reply.json("{\"code\":\"700\",\"success\":false}"));
		standin.Server.start();
		List<String> asked = new CopyOnWriteArrayList<String>();
		LoadingActivity.setAnydoorAppLoginListener(new com.pingan.pinganwifi.rym.AnydoorAppLogin() {
			public void yztLogin(java.util.HashMap<String, String> params) {
			}

			public void anyDoorAppLogin() {
				asked.add("login");
			}

			public void fillPhoneNumber(String phoneNumber, String source) {
			}

			public String getDeviceId() {
				return "";
			}
		});
		try {
			Activity host = Robolectric.buildActivity(Activity.class).setup().get();
			LoadingActivity.actionStart(host, "ticket", "10167", "plugin", "sha1", "20150101", KEY, "amc");
			LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
			waitUntil(loading::isFinishing);
			assertEquals("[login]", asked.toString());
			assertEquals(null, com.pingan.pinganwifi.LocalData.Factory.create().getUserData(loading));
		} finally {
			LoadingActivity.setAnydoorAppLoginListener(null);
		}
	}
}
