/*
 * Tests the WiFi session singleton under Robolectric: each test resets the SDK's process-wide
 * singletons, starts a session for user "u1", and has the listener turn every state change into a
 * "state reason" string in events for the assertions to compare. The tests cover merging server
 * SSID config into the secure cache, decrypting cards and portal info with the session key, the
 * net check once a hotspot is reached, and China Net logout, including stopping the card-time
 * ticks that a login started.
 */
package com.pingan.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.pingan.pinganwificore.service.response.CheckNetResponse;
import com.pingan.pinganwificore.service.response.GetPortalInfoResponse;
import com.pingan.pinganwificore.service.response.GetSsidConfigResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The session's rules: SSID config merging, server cards, and the net check after reaching a hotspot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionManagerTest {
	private SessionManager session;
	/**
	 * JUnit makes a new instance for each test method, so each test starts with an empty list; the
	 * net check test clears it by hand between its two phases.
	 */
	private final List<String> events = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Must run before getInstance: it nulls the singleton's instance field, so getInstance
		// builds a new session instead of returning the last test's session with its listeners and
		// state.
		WifiTestReset.reset();
		session = SessionManager.getInstance();
		session.init("", app, "u1", false);
		// Each event is recorded as state and reason joined by a space, e.g. "ConnectFail
		// NoValidCard".
		session.addListener((state, reason, message) -> events.add(state + " " + reason));
	}

	private static GetSsidConfigResponse ssidConfig(String json) {
		return new Gson().fromJson(json, GetSsidConfigResponse.class);
	}

	@Test
	public void serverSsidConfigMergesIntoTheCachedOne() {
		assertTrue(SessionManager.updateSsidConfig(ssidConfig("{\"body\":{\"lastUpdatedTime\":5,\"ssidList\":[{\"ssid\":\"A\","
				+ "\"supplierList\":[{\"supplier\":\"x\",\"status\":1},{\"supplier\":\"y\",\"status\":1}]}]}}")));
		// x is switched off and z comes in: A keeps y and gains z.
		assertTrue(SessionManager.updateSsidConfig(ssidConfig("{\"body\":{\"lastUpdatedTime\":9,\"ssidList\":[{\"ssid\":\"A\","
				+ "\"supplierList\":[{\"supplier\":\"x\",\"status\":0},{\"supplier\":\"z\",\"status\":1}]}]}}")));
		// Read back under the same user "u1" that init was given.
		SsidConfigCache cache = (SsidConfigCache) CacheStore.loadSecure("SsidConfigKey", "u1");
		// Worked through: the first update gives A the list [x, y]; the second drops x (status 0)
		// and appends z, leaving [y, z], and the timestamp takes the second update's 9.
		assertEquals(Arrays.asList("y", "z"), cache.ssidList.get("A").supplierList);
		assertEquals(9, cache.updateTimestamp);
		// An empty list from the server leaves the cache as it is.
		assertFalse(SessionManager.updateSsidConfig(ssidConfig("{\"body\":{\"lastUpdatedTime\":11,\"ssidList\":[]}}")));
		// Still 9 rather than 11, so the refused update wrote nothing to the cache.
		assertEquals(9, ((SsidConfigCache) CacheStore.loadSecure("SsidConfigKey", "u1")).updateTimestamp);
	}

	@Test
	public void serverCardsAreDecryptedWithTheSessionKey() {
		// Set before updateCardInfo, which decrypts with this key.
		session.setSecurityKey("0123456789abcdef");
		String cards = "[{\"wifiType\":\"10002\",\"cardList\":[{\"cardNum\":\"13800000000\",\"cardPwd\":\"p\",\"expire\":0}]}]";
		// Encrypted with the same key, so it decrypts and the card groups are replaced.
		assertTrue(session.updateCardInfo(AttestUtils.encrypt(cards, "0123456789abcdef")));
		// The assertion ties wifiType "10002" in the card JSON to WifiOperator.CHINA_NET.
		assertEquals(WifiOperator.CHINA_NET, session.cardGroups.get(0).getWifiType());
		assertEquals("13800000000", session.cardGroups.get(0).cardList.get(0).cardNum);
		// Cards that do not decrypt with the key are refused.
		assertFalse(session.updateCardInfo(AttestUtils.encrypt(cards, "another key 0000")));
	}

	@Test
	public void portalInfoThatDoesNotDecryptFailsTheConnect() {
		session.setSecurityKey("0123456789abcdef");
		GetPortalInfoResponse response = new GetPortalInfoResponse();
		response.code = "200";
		response.portalInfos = AttestUtils.encrypt("[]", "another key 0000");
		// The response code is 200, so only the failed decryption can cause the single ConnectFail
		// event.
		new PortalRefreshCallback(session).onResponse(response);
		assertEquals(Arrays.asList("ConnectFail GetPortalInfoFail"), events);
	}

	@Test
	public void netCheckAtTheHotspotDecidesWhetherToLogIn() {
		CheckNetResponse ok = new CheckNetResponse();
		ok.code = "200";
		// Cleared before each callback so each one runs from an unfinished check.
		session.netCheckDone = false;
		new CheckNetCallback(session, true, ConnectState.LoginNetCheckFail, ConnectState.LoginNetCheckSuccess).onResponse(ok);
		// A 200 answer yields exactly one event and leaves the controller Connected.
		assertEquals(Arrays.asList("HasConnected None"), events);
		assertEquals(ControllerState.Connected, session.sdkState.state);
		// No answer: the hotspot needs a login, which here finds no connector for the operator.
		events.clear();
		session.netCheckDone = false;
		// Gives the login an operator to look up; the last event shows no connector was found for
		// it.
		session.willConnectWifiType = WifiOperator.CMCC;
		new CheckNetCallback(session, true, ConnectState.LoginNetCheckFail, ConnectState.LoginNetCheckSuccess).onResponse(null);
		// Only the first and last events are pinned; those in between are left free.
		assertEquals("StartLogin None", events.get(0));
		assertEquals("ConnectFail NoValidCard", events.get(events.size() - 1));
		assertEquals(ControllerState.Idle, session.sdkState.state);
	}

	@Test
	public void aChinaNetLogoutReportsWhetherItLoggedOut() {
		// ConnectorEventHandler wraps the session, so the task's messages reach the session
		// listener and so events.
		ChinaNetLoginTask task = new ChinaNetLoginTask(RuntimeEnvironment.getApplication(), new ConnectorEventHandler(session));
		// The operator's logout statuses: 102 failed, 101 succeeded.
		task.handler.handleMessage(Message.obtain(task.handler, 106, 102));
		task.handler.handleMessage(Message.obtain(task.handler, 106, 101));
		// The events follow the order of the two messages.
		assertEquals(Arrays.asList("DisconnectFail None", "Disconnected None"), events);
	}

	@Test
	public void aChinaNetLogoutStopsTheCardTimeThatTheLoginStarted() throws Exception {
		// A concurrent list, since the polling loop reads it while ticks are being added.
		List<Integer> cardTimes = new CopyOnWriteArrayList<Integer>();
		session.setEventCallback(new EventCallback() {
			public void onMsg(WifiOperator wifiOperator, String msg) {
			}

			public void onWifiCardInfoChange(WifiOperator wifiOperator, int remainTime, int remainFlow) {
				cardTimes.add(remainTime);
			}
		});
		// The connector makes a task for each command: the login's task hears the portal's success and ticks the card time.
		ChinaNetLoginTask login = new ChinaNetLoginTask(RuntimeEnvironment.getApplication(), new ConnectorEventHandler(session));
		new ChinaNetDialerListener(login).onLoginResult(0);
		// Polls at most 100 times at 20 ms, about 2 s, idling the main looper each time so posted
		// work runs.
		for (int i = 0; i < 100 && cardTimes.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(cardTimes.isEmpty());
		ChinaNetLoginTask logout = new ChinaNetLoginTask(RuntimeEnvironment.getApplication(), new ConnectorEventHandler(session));
		// A separate task instance handles the logout, so the check shows the stop reaches the
		// card timer that the login's task started.
		logout.handler.handleMessage(Message.obtain(logout.handler, 106, 101));
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
		// Count taken after the logout; if it is the same after a further 1.5 s, no tick ran after
		// the logout.
		int ticks = cardTimes.size();
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ticks, cardTimes.size());
	}
}
