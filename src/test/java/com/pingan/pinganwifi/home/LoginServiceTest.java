/*
 * Tests LoginService with a local WifiServer after WifiTestReset.reset has cleared shared state.
 * The first test saves a user with session J1 and a login token, makes heartBeat answer code 602,
 * and runs one HeartBeatTask. It then polls LoginManager until login succeeds and checks that the
 * heartbeat went first with J1, that persistLogin followed, and that the saved session is now J2.
 * The second test checks that the start action returns START_NOT_STICKY after a state change.
 */
package com.pingan.pinganwifi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.pingan.pinganwifi.LocalData;
import com.pingan.pinganwifi.LoginManager;
import com.pingan.pinganwifi.UserData;
import com.pingan.wifi.HeartBeatTask;
import com.pingan.wifi.WifiServer;
import com.pingan.wifi.WifiTestReset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The heartbeat keeps the WiFi session; an expired one is renewed with the login token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginServiceTest {

	@Test
	public void expiredSessionIsRenewedWithTheLoginToken() throws Exception {
		// The reset runs first, so login state left by earlier tests cannot decide the outcome.
		WifiTestReset.reset();
		// try-with-resources closes the server even when an assertion fails.
		try (WifiServer server = new WifiServer()) {
			server.answers.put("/pawf-core/rest/heartBeat", "{\"code\":\"602\"}");
			server.answers.put("/pawf-core/rest/persistLogin", "{\"code\":\"200\",\"success\":true,\"data\":{\"jsessionid\":\"J2\","
					+ "\"secretKey\":\"0123456789abcdef\",\"loginToken\":{\"uid\":7,\"loginToken\":\"T\"}}}");
			Application app = RuntimeEnvironment.getApplication();
			UserData user = new UserData();
			user.jsessionid = "J1";
			user.loginToken = new UserData.LoginToken();
			user.loginToken.uid = 7;
			user.loginToken.loginToken = "T";
			// The saved user supplies the J1 session that the heartbeat sends and the uid and
			// token used for the renewal.
			LocalData.Factory.create().saveUserData(app, user);
			LoginService service = Robolectric.buildService(LoginService.class).create().get();

			new HeartBeatTask(service).run();
			// Polls up to 500 rounds of a looper idle plus a 10 ms sleep, about five seconds,
			// before the assertions inspect the requests.
			for (int i = 0; i < 500 && LoginManager.getInstance().getState() != LoginManager.STATE_LOGIN_SUCCESS; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			assertTrue(server.requests.get(0), server.requests.get(0).startsWith("/pawf-core/rest/heartBeat jsessionid=J1"));
			assertTrue(server.requests.get(1).startsWith("/pawf-core/rest/persistLogin"));
			assertEquals("J2", LocalData.Factory.create().getUserData(app).jsessionid);
		}
	}

	/** A screen's stop asks the service to stop the heartbeat; the app's last screen has closed, so the system lists no task of it. */
	@Test
	public void heartBeatStartWhenTheSystemListsNoTaskOfTheApp() throws Exception {
		WifiTestReset.reset();
		LoginService service = Robolectric.buildService(LoginService.class).create().get();
		// Passes state 1 before the start command; only the returned flag is checked.
		service.onStateChange(1);
		assertEquals(Service.START_NOT_STICKY, service.onStartCommand(new Intent("action_heart_beat_start"), 0, 1));
	}
}
