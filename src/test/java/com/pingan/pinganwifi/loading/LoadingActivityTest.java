/*
 * Tests LoadingActivity, opened the way the host plugin opens it, against rymLogin answers with
 * codes 200, 600 and 702. setUp resets shared state, starts a fresh server and keeps the
 * application, and tearDown closes the server. open() builds a bare host activity, has actionStart
 * start an intent from it, and builds LoadingActivity from that intent. Each test then polls with
 * waitUntil, which pumps the main looper between sleeps, until the login's outcome shows in saved
 * data, a started activity, a toast or finishing.
 */
package com.pingan.pinganwifi.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.pingan.pinganwifi.LocalData;
import com.pingan.pinganwifi.UserData;
import com.pingan.pinganwifi.rym.AnydoorAppLogin;
import com.pingan.pinganwifi.home.UserProtocol;
import com.pingan.wifi.WifiServer;
import com.pingan.wifi.WifiTestReset;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The WiFi module's entry: the host's ticket login on the loading screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadingActivityTest {
	private WifiServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		WifiTestReset.reset();
		server = new WifiServer();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.close();
	}

	/**
	 * Up to 500 rounds of idle, check and 10 ms sleep, about 5 s, then an AssertionError.
	 */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	private LoadingActivity open() {
		// The way the host's plugin opens the WiFi module (ADWIFIManager.openWIFI).
		android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		// The first argument comes back as ssoTicket=ticket in the request and the last as mamcId
		// "amc", both checked below.
		LoadingActivity.actionStart(host, "ticket", "10167", "plugin", "sha1", "20150101", "0123456789abcdef", "amc");
		// The intent actionStart started from the host is the one LoadingActivity is built with.
		Intent intent = shadowOf(host).getNextStartedActivity();
		ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class, intent);
		return controller.setup().get();
	}

	@Test
	public void ticketLoginSavesTheUserAndOpensTheAgreement() throws Exception {
		// Success answer: code 200 with jsessionid J1 and a login token for uid 7.
		server.answers.put("/pawf-core/rest/rymLogin", "{\"code\":\"200\",\"success\":true,\"data\":{\"jsessionid\":\"J1\","
				+ "\"secretKey\":\"0123456789abcdef\",\"loginToken\":{\"uid\":7,\"loginToken\":\"T\"}}}");
		LoadingActivity activity = open();
		// The user data is saved once the reply is handled, so this waits for it.
		waitUntil(() -> LocalData.Factory.create().getUserData(app) != null);
		assertTrue(server.requests.get(0).contains("ssoTicket=ticket"));
		assertEquals("amc", LocalData.Factory.create().getUserData(app).mamcId);
		// The loading screen routes on after 2 s; a new user sees the agreement first.
		waitUntil(() -> {
			// Each round moves the looper clock on 500 ms, so the 2 s delay passes in about four
			// rounds.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Intent next = shadowOf(activity).getNextStartedActivity();
			return next != null && UserProtocol.class.getName().equals(next.getComponent().getClassName());
		});
		// After routing on, the loading screen finishes itself.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void serverBusyEndsWithAToast() throws Exception {
		// Code 600 with success false: the screen shows the toast below and finishes.
		server.answers.put("/pawf-core/rest/rymLogin", "{\"code\":\"600\",\"success\":false}");
		LoadingActivity activity = open();
		waitUntil(activity::isFinishing);
		assertEquals("抱歉，服务器在开小差，请重试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unboundPhoneClearsTheTokenAndAsksTheHost() throws Exception {
		// Code 702 carries an acessticket "AT" and a securityKey "SK".
		server.answers.put("/pawf-core/rest/rymLogin", "{\"code\":\"702\",\"success\":false,\"data\":{\"acessticket\":\"AT\","
				+ "\"securityKey\":\"SK\"}}");
		// A saved user with login token "old" lets the test see that the token gets cleared.
		UserData saved = new UserData();
		saved.loginToken = new UserData.LoginToken();
		saved.loginToken.loginToken = "old";
		LocalData.Factory.create().saveUserData(app, saved);
		// A one-slot array, so the anonymous listener can store what it was given.
		final String[] asked = new String[1];
		LoadingActivity.setAnydoorAppLoginListener(new AnydoorAppLogin() {
			public void yztLogin(java.util.HashMap<String, String> params) {
			}

			public void anyDoorAppLogin() {
			}

			public void fillPhoneNumber(String phoneNumber, String source) {
				// "AT/SK" below shows the acessticket came as phoneNumber and the securityKey as
				// source.
				asked[0] = phoneNumber + "/" + source;
			}

			public String getDeviceId() {
				return "";
			}
		});
		try {
			LoadingActivity activity = open();
			waitUntil(activity::isFinishing);
			assertEquals("AT/SK", asked[0]);
			assertNull(LocalData.Factory.create().getUserData(app).loginToken);
		} finally {
			// The listener is static, so it is cleared in finally to keep it out of later tests.
			LoadingActivity.setAnydoorAppLoginListener(null);
		}
	}
}
