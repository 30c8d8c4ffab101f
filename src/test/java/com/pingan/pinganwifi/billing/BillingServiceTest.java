/*
 * Drives BillingService as an IntentService by hand. Each static call starts a service intent,
 * next() takes that intent from the application's started services, and handle() runs it
 * synchronously. Five minutes of clock advance between start and stop become a record with
 * duration 300, which is posted to WifiServer. The record is kept until the server answers code
 * 200, and after that nothing more is sent.
 */
package com.pingan.pinganwifi.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.pingan.wifi.WifiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Time online is billed: a connection's minutes become a record that goes up to the server, and stays until the server takes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingServiceTest {
	private WifiServer server;

	@Before
	public void start() throws Exception {
		// A fresh server for each test, with an empty request list and an empty answers map.
		server = new WifiServer();
	}

	@After
	public void stop() {
		server.close();
	}

	private static void handle(Intent sent) {
		// Calls onHandleIntent directly, so the work finishes on the test thread before the next
		// step runs.
		Robolectric.buildIntentService(BillingService.class, sent).create().get().onHandleIntent(sent);
	}

	private static Intent next() {
		return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	@Test
	public void aConnectionsTimeIsUploadedOnceTheServerTakesIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		BillingService.startBilling(app);
		handle(next());
		// The clock moves five minutes, 300 seconds, between start and stop, which is the duration
		// the uploaded record must carry.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
		BillingService.stopBilling(app);
		handle(next());

		BillingService.uploadBilling(app); // the server is down: the record stays
		handle(next());
		assertEquals(1, server.requests.size());
		assertTrue(server.requests.get(0), server.requests.get(0).startsWith("/pawf-core/rest/loginLog [{"));
		assertTrue(server.requests.get(0), server.requests.get(0).contains("\"duration\":300"));

		server.answers.put("/pawf-core/rest/loginLog", "{\"code\":\"200\"}");
		BillingService.uploadBilling(app);
		handle(next());
		BillingService.uploadBilling(app); // nothing left to send
		handle(next());
		assertEquals(2, server.requests.size());
		// The second request equals the first, so the same kept record was resent. The third
		// upload sent nothing, which leaves the count at 2.
		assertEquals(server.requests.get(0), server.requests.get(1));
	}
}
