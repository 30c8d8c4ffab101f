/*
 * Registers a phone number with an SMS code against a local WifiServer that has canned answers for
 * checkNet, sendMsg and validationMsg. RegisterActivity is opened from the intent that
 * CompletInfo's button starts. The test then asks for a code and submits twice, first without and
 * then with the agreement box ticked. waitUntil pumps the main looper between sleeps so that
 * replies reach the UI.
 */
package com.pingan.pinganwifi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pingan.pinganwifi.LocalData;
import com.pingan.pinganwifi.R;
import com.pingan.wifi.WifiServer;
import com.pingan.wifi.WifiTestReset;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Registering with the phone number and an SMS code, from the "complete your info" screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterActivityTest {

	/**
	 * Up to 500 rounds of idle, check and 10 ms sleep, about 5 s, then an AssertionError; the
	 * check comes after each idle so posted results are seen.
	 */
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

	@Test
	public void codeIsSentThenTheNumberIsRegistered() throws Exception {
		WifiTestReset.reset();
		// Try-with-resources closes the server even when an assertion fails.
		try (WifiServer server = new WifiServer()) {
			server.answers.put("/pawf-core/rest/checkNet", "{\"code\":\"200\"}");
			server.answers.put("/pawf-core/rest/sendMsg", "{\"success\":true,\"msg\":\"sent\"}");
			server.answers.put("/pawf-core/rest/validationMsg", "{\"success\":true,\"msg\":\"ok\",\"data\":{\"jsessionid\":\"J3\","
					+ "\"secretKey\":\"0123456789abcdef\"}}");
			Application app = RuntimeEnvironment.getApplication();
			CompletInfo info = Robolectric.buildActivity(CompletInfo.class).setup().get();
			info.findViewById(R.id.bt_Immediat_complet).performClick();
			Intent open = shadowOf(info).getNextStartedActivity();
			RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();

			((EditText) register.findViewById(R.id.login_mobile)).setText("13800000000");
			register.findViewById(R.id.verification_code_button).performClick();
			// "sent" is the msg field of the planted sendMsg answer, so this toast shows the reply
			// came back.
			waitUntil(() -> "sent".equals(ShadowToast.getTextOfLatestToast()));
			// Index 1, because one request is recorded before sendMsg; the number typed above must
			// be in its mobile parameter.
			assertTrue(server.requests.get(1), server.requests.get(1).startsWith("/pawf-core/rest/sendMsg mobile=13800000000"));

			((EditText) register.findViewById(R.id.verification_code_edit_text)).setText("1234");
			register.findViewById(R.id.login_submit).performClick();
			// With the box unticked, the submit only shows this toast, so no wait is needed.
			assertEquals("请同意使用协议", ShadowToast.getTextOfLatestToast());
			((CheckBox) register.findViewById(R.id.login_checkbox)).setChecked(true);
			register.findViewById(R.id.login_submit).performClick();
			// With the box ticked the submit goes to validationMsg, and the screen finishes once
			// the reply is handled.
			waitUntil(register::isFinishing);
			assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
			assertTrue(shadowOf(register).getResultIntent().getBooleanExtra("IS_REGISTER_KEY", false));
			// J3 is the jsessionid from the validationMsg answer, so the saved user comes from
			// that reply.
			assertEquals("J3", LocalData.Factory.create().getUserData(app).jsessionid);
		}
	}
}
