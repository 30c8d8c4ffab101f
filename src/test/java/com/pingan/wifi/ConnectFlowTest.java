package com.pingan.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.pingan.pinganwifi.R;
import com.pingan.pinganwifi.billing.BillingService;
import com.pingan.pinganwifi.home.PingAnWifiActivity;
import com.pingan.pinganwifi.home.UserProtocol;
import com.pingan.pinganwifi.loading.LoadingActivity;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * WiFi from its plugin against the server stand-in, the device's WLAN played by standin.WifiDevice: the ticket login,
 * the agreement, the home, 开启WLAN, a scan that finds ChinaNet, the login's card, joining the hotspot, and the
 * operator's portal login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectFlowTest {
	private static final String KEY = "0123456789abcdef";

	/** Each test starts the WiFi SDK as a new process does, against the server stand-in. */
	@Before
	public void resetTheSdk() throws Exception {
		WifiTestReset.reset();
		ApiConfig.baseUrl = "http://test-api.example:61080";
		ApiConfig.refreshUrls();
	}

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

	/** The login ticket that the app's token login (the home's sign-on for anydoor) hands the member, who is logged in. */
	private static String tokenLoginTicket() throws Exception {
		java.net.URL url = new java.net.URL(com.pingan.wanlitong.common.url.ServerUrl.LOGIN_BY_TOKEN.getUrl() + "?token=T1");
		try (java.io.InputStream in = url.openStream()) {
			return new String(in.readAllBytes(), "UTF-8").replaceAll("(?s).*\"loginTicket\":\"([^\"]*)\".*", "$1");
		}
	}

	/** The WiFi plugin's tap with the member's ticket and id (ADWIFIManager.openWIFI): the loading screen's ticket login, done. */
	private static LoadingActivity ticketLogin(String ticket, String mamcId) throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		LoadingActivity.actionStart(host, ticket, "10167", "plugin", "sha1", "20150101", KEY, mamcId);
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return loading.isFinishing();
		});
		return loading;
	}

	/**
	 * A member's first run, as from the anydoor bar's 免费WiFi with his ticket: the agreement, the WiFi home with WLAN off,
	 * 开启WLAN, the scan finds ChinaNet, the device joins it, and the portal logs in the card; returns the home.
	 */
	private static PingAnWifiActivity connectOnTheFirstRun(List<String> asked) throws Exception {
		for (String path : new String[] {"login/getPortalInfo", "checkNet"}) {
			standin.Server.Route[] route = new standin.Server.Route[1];
			route[0] = standin.Server.route("/pawf-core/rest/" + path, request -> {
				asked.add(path);
				return route[0].handle(request);
			});
		}
		standin.Server.start();
		new com.akazam.api.ctwifi.CtWifiApi().logout(5); // no earlier test's portal session is left
		standin.WifiDevice.chinaNetInReach();
		LoadingActivity loading = ticketLogin(tokenLoginTicket(), "amc");
		UserProtocol protocol = Robolectric.buildActivity(UserProtocol.class, shadowOf(loading).getNextStartedActivity()).setup().get();
		protocol.findViewById(R.id.protocol2_button).performClick();
		PingAnWifiActivity home = Robolectric.buildActivity(PingAnWifiActivity.class, shadowOf(protocol).getNextStartedActivity()).setup().get();
		home.findViewById(R.id.wifi_open).performClick();
		SessionManager session = SessionManager.getInstance();
		waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return session.sdkState.state == ControllerState.Idle && asked.contains("checkNet") || session.sdkState.state == ControllerState.Connected;
		});
		return home;
	}

	@Test
	@Config(shadows = standin.WifiDevice.class)
	public void aMemberConnectsThroughChinaNetsPortalOnTheFirstRun() throws Exception {
		List<String> asked = new CopyOnWriteArrayList<String>();
		PingAnWifiActivity home = connectOnTheFirstRun(asked);
		assertEquals(ControllerState.Connected, SessionManager.getInstance().sdkState.state);
		assertEquals("[login/getPortalInfo, checkNet, checkNet]", asked.toString());
		assertEquals(home.getString(R.string.wifi_state_connect_success, "ChinaNet"), ((TextView) home.findViewById(R.id.connect_status_text)).getText().toString());
		// The hotspot is kept for the reminder, and the connection's billing starts.
		waitUntil(() -> SavedAp.get(home) != null);
		assertEquals("ChinaNet", SavedAp.get(home).ssid);
		List<String> started = new java.util.ArrayList<String>();
		for (Intent service; (service = shadowOf(home.getApplication()).getNextStartedService()) != null;) {
			started.add(service.getAction());
		}
		assertTrue(started.toString(), started.contains("com.pingan.pinganwifi.billing.BILLING_SERVICE_START"));
	}

	/** The device runs the billing service on each request that the app sends it, one after the other, until done. */
	private static void billUntil(BooleanSupplier done) throws InterruptedException {
		waitUntil(() -> {
			for (Intent sent; (sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
				if (BillingService.class.getName().equals(sent.getComponent().getClassName())) {
					Robolectric.buildIntentService(BillingService.class, sent).create().handleIntent();
				}
			}
			return done.getAsBoolean();
		});
	}

	@Test
	@Config(shadows = standin.WifiDevice.class)
	public void aConnectionIsBilledToTheHotspotItWasOnWhenTheWlanGoesOff() throws Exception {
		PingAnWifiActivity home = connectOnTheFirstRun(new CopyOnWriteArrayList<String>());
		SharedPreferences billing = home.getSharedPreferences("pawifi_billing", 0);
		billUntil(() -> billing.getLong("start", 0) != 0);
		((WifiManager) home.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		billUntil(() -> !"[]".equals(billing.getString("records", "[]")));
		assertEquals("ChinaNet", new JSONArray(billing.getString("records", "[]")).getJSONObject(0).getString("ssid"));
	}

	@Test
	@Config(shadows = standin.WifiDevice.class)
	public void thePortalRefusesACardTheServerDidNotIssue() throws Exception {
		// The ticket login hands over a card that the server never issued.
		standin.Server.Route login = standin.Server.route("/pawf-core/rest/rymLogin", request -> standin.Server.Reply.json(
				"{\"code\":\"200\",\"success\":true,\"data\":{\"jsessionid\":\"s\",\"secretKey\":\"" + KEY + "\",\"cardInfos\":\"" + AttestUtils.encrypt(
						"[{\"wifiType\":\"10002\",\"cardList\":[{\"cardNum\":\"18900000000\",\"cardPwd\":\"000000\"}]}]", KEY)
						+ "\",\"loginToken\":{\"uid\":1,\"loginToken\":\"t\",\"expire\":4102444800000}}}"));
		try {
			List<String> asked = new CopyOnWriteArrayList<String>();
			PingAnWifiActivity home = connectOnTheFirstRun(asked);
			assertEquals(ControllerState.Idle, SessionManager.getInstance().sdkState.state);
			assertEquals(home.getString(R.string.wifi_state_connect_failed), ((TextView) home.findViewById(R.id.connect_status_text)).getText().toString());
		} finally {
			standin.Server.route("/pawf-core/rest/rymLogin", login);
		}
	}

	@Test
	public void theTokenLoginTakesTheTokenThatTheTicketLoginIssuedOnly() throws Exception {
		standin.Server.start();
		LoadingActivity loading = ticketLogin(tokenLoginTicket(), "amc");
		com.pingan.pinganwifi.LocalData data = com.pingan.pinganwifi.LocalData.Factory.create();
		assertEquals("200", com.pingan.pinganwifi.LoginManager.getInstance().login(loading).code);
		com.pingan.pinganwifi.UserData user = data.getUserData(loading);
		user.loginToken.loginToken = "forged";
		data.saveUserData(loading, user);
		assertEquals("601", com.pingan.pinganwifi.LoginManager.getInstance().login(loading).code);
	}

	/** The ChinaNet card (number, password) that the WiFi login of the member whose ticket the app's login screen handed anydoor saved. */
	private static String[] cardOfTheMember() throws Exception {
		com.pingan.anydoor.common.model.LoginInfo member = com.pingan.anydoor.PAAnydoor.getInstance().getLoginInfo();
		LoadingActivity loading = ticketLogin(member.getMamc_sso_ticket(), member.getmAMCID());
		com.pingan.pinganwifi.UserData user = com.pingan.pinganwifi.LocalData.Factory.create().getUserData(loading);
		assertNotNull("the WiFi server refused the ticket", user);
		org.json.JSONObject card = new JSONArray(AttestUtils.decrypt(user.cardInfos, KEY)).getJSONObject(0).getJSONArray("cardList").getJSONObject(0);
		return new String[] {card.getString("cardNum"), card.getString("cardPwd")};
	}

	/**
	 * Two members in one run: the ticket that the login screen handed anydoor signs each on to the WiFi server at once, with
	 * a ChinaNet card of its own; the portal then logs in the second member's card and refuses the first's.
	 */
	@Test
	@Config(application = com.pingan.wanlitong.common.MyApplication.class)
	public void eachMemberThatLogsInGetsItsOwnCard() throws Exception {
		standin.Server.start();
		com.akazam.api.ctwifi.CtWifiApi portal = new com.akazam.api.ctwifi.CtWifiApi();
		try {
			assertTrue(standin.Members.logsIn("13800000000", "abc12345"));
			String[] first = cardOfTheMember();
			standin.Members.logOutFromTheDrawer();
			assertTrue(standin.Members.logsIn("13900000051", "abc12345"));
			String[] second = cardOfTheMember();
			assertNotEquals(first[0], second[0]);
			assertEquals(-2, portal.login(first[0], first[1], 5));
			assertEquals(0, portal.login(second[0], second[1], 5));
		} finally {
			portal.logout(5);
			standin.Members.logIn();
		}
	}

	@Test
	public void aTicketThatTheTokenLoginDidNotIssueHandsTheUserBackToTheHostsLogin() throws Exception {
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
