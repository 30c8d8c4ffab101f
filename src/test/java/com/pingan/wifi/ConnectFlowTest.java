package com.pingan.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;


import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * One connection through the session: config from the server, a scan that finds ChinaNet, the card, the
 * portal info, joining the hotspot, the net check and the operator login (whose portal the ChinaNet SDK
 * stand-in cannot reach, so it times out).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectFlowTest {
	private static final String KEY = "0123456789abcdef";
	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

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

	private SessionManager freshSession(Application app) throws Exception {
		WifiTestReset.reset();
		SessionManager session = SessionManager.getInstance();
		session.init("", app, "u2", false);
		session.addListener((state, reason, message) -> events.add(state + " " + reason));
		session.startNetworkListener();
		return session;
	}

	@Test
	public void foundChinaNetIsJoinedAndLoggedInUntilTheLoginTimesOut() throws Exception {
		try (WifiServer server = new WifiServer()) {
			server.answers.put("/pawf-core/rest/getGlobalConfigV3", "{\"code\":\"200\",\"body\":{\"appConfig\":[{\"supplier\":\"10002\","
					+ "\"config\":{\"timeout\":3600}}],\"accountConfig\":{},\"dns\":[{\"dns\":\"localhost\"}]}}");
			server.answers.put("/pawf-core/rest/getSsidV3", "{\"body\":{\"lastUpdatedTime\":1,\"ssidList\":[{\"ssid\":\"ChinaNet\","
					+ "\"supplierList\":[{\"supplier\":\"10002\",\"status\":1}]}]}}");
			server.answers.put("/pawf-core/rest/login/getPortalInfo", "{\"code\":\"200\",\"portalInfos\":\"" + AttestUtils.encrypt("[]", KEY) + "\"}");
			Application app = RuntimeEnvironment.getApplication();
			WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
			wifi.setWifiEnabled(true);
			ScanResult chinaNet = new ScanResult();
			chinaNet.SSID = "ChinaNet";
			chinaNet.BSSID = "00:11:22:33:44:55";
			chinaNet.capabilities = "[ESS]";
			chinaNet.level = -50;
			shadowOf(wifi).setScanResults(Collections.singletonList(chinaNet));
			SessionManager session = freshSession(app);

			// Search: the first one only asks the server for the config; once it is in, the scan finds the hotspot.
			session.searchWifi();
			waitUntil(() -> session.configLoaded);
			assertTrue(session.searchWifi());
			app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			waitUntil(() -> events.contains("Available None"));

			// Connect with the card the login handed over.
			session.setJsessionId("J1");
			session.setSecurityKey(KEY);
			session.updateCardInfo(AttestUtils.encrypt("[{\"wifiType\":\"10002\",\"cardList\":[{\"cardNum\":\"13800000000\",\"cardPwd\":\"p\"}]}]", KEY));
			assertTrue(session.connect(""));
			waitUntil(() -> events.contains("StartConnectToAp None"));
			assertEquals("ChinaNet", session.getWillConnectSsid());

			// The device joins ChinaNet; the net check gets no answer, so the operator login starts.
			WifiInfo info = ShadowWifiInfo.newInstance();
			shadowOf(info).setSSID("ChinaNet");
			shadowOf(wifi).setConnectionInfo(info);
			NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
			app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
			waitUntil(() -> events.contains("Connecting LoginToSupplier"));
			assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("/pawf-core/rest/checkNet")));

			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(AppConfig2.getInstance().getLoginTimeout()));
			assertEquals("ConnectFail LoginToSupplier", events.get(events.size() - 1));
			assertEquals(ControllerState.Idle, session.sdkState.state);
		}
	}

	@Test
	public void theLoginThroughTheStandInHandsOverTheOperatorCards() throws Exception {
		WifiTestReset.reset();
		ApiConfig.baseUrl = "http://test-api.example:61080";
		ApiConfig.refreshUrls();
		standin.Server.start();
		Application app = RuntimeEnvironment.getApplication();
		SessionManager session = freshSession(app);
		android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
		com.pingan.pinganwifi.loading.LoadingActivity.actionStart(host, "ticket", "10167", "plugin", "sha1", "20150101", KEY, "amc");
		org.robolectric.Robolectric.buildActivity(com.pingan.pinganwifi.loading.LoadingActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		waitUntil(() -> session.cardGroups != null);
		assertEquals("10002", session.cardGroups.get(0).wifiType);
		assertEquals("13800000000", session.cardGroups.get(0).cardList.get(0).cardNum);
	}
}
