/*
 * Goes from the "more" screen's feedback button into FeedbackActivity on a 360x640dp screen, with
 * a saved user (jsessionid J1, uid 7) and a server whose addFDBackQuestion answer is a success.
 * The test checks the layout, fills in the text and ticks a checkbox, then submits twice. A bad
 * email must only show a toast and send nothing; a valid one must send the request and open
 * FeedbackSuccessActivity.
 */
package com.pingan.pinganwifi.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.pingan.pinganwifi.LocalData;
import com.pingan.pinganwifi.R;
import com.pingan.pinganwifi.UserData;
import com.pingan.wifi.WifiServer;
import com.pingan.wifi.WifiTestReset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Feedback from the "more" screen: checked before it is sent, then the success page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp")
public class FeedbackActivityTest {

	@Test
	public void feedbackIsCheckedThenSentWithTheSession() throws Exception {
		WifiTestReset.reset();
		// Try-with-resources closes the server even when an assertion fails.
		try (WifiServer server = new WifiServer()) {
			server.answers.put("/pawf-core/rest/addFDBackQuestion", "{\"success\":true,\"code\":\"200\"}");
			Application app = RuntimeEnvironment.getApplication();
			UserData user = new UserData();
			user.jsessionid = "J1";
			user.loginToken = new UserData.LoginToken();
			user.loginToken.uid = 7;
			// Saved before the screens open, so the request can carry the session.
			LocalData.Factory.create().saveUserData(app, user);

			MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
			more.findViewById(R.id.more_feedback_btn).performClick();
			Intent next = shadowOf(more).getNextStartedActivity();
			FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
			// The layout it shares with the app's feedback page shows this page's own title bar and fields, across the page with their hints.
			shadowOf(Looper.getMainLooper()).idle();
			// The shared layout's contentET field stays hidden on this page.
			assertFalse(feedback.findViewById(R.id.contentET).isShown());
			assertTrue(feedback.findViewById(R.id.activity_frame_title_btn_left).isShown());
			for (int field : new int[] {R.id.feedback_edittext, R.id.email_edit}) {
				EditText text = feedback.findViewById(field);
				// Each field must be wider than 9/10 of the window, in integer arithmetic: a 720
				// px decor needs more than 648 px.
				assertTrue(text.isShown() && text.getWidth() > feedback.getWindow().getDecorView().getWidth() * 9 / 10 && text.getHint().length() > 0);
			}
			((EditText) feedback.findViewById(R.id.feedback_edittext)).setText("slow login");
			// The final check expects fbtype=2 in the request.
			feedback.findViewById(R.id.feedback_checkbox2).performClick();
			View submit = feedback.findViewById(R.id.activity_frame_title_btn_right);
			// With text entered and a type ticked, the submit button is enabled.
			assertTrue(submit.isEnabled());

			((EditText) feedback.findViewById(R.id.email_edit)).setText("not an email");
			submit.performClick();
			assertEquals(feedback.getString(R.string.feedback_email_error), ShadowToast.getTextOfLatestToast());
			// The email check stops the submit before any request is recorded.
			assertTrue(server.requests.isEmpty());

			((EditText) feedback.findViewById(R.id.email_edit)).setText("a@b.cn");
			submit.performClick();
			Intent done = null;
			// Up to 500 rounds of idle, check and 10 ms sleep, until the success page is started.
			for (int i = 0; i < 500 && done == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				done = shadowOf(feedback).getNextStartedActivity();
				Thread.sleep(10);
			}
			assertEquals(FeedbackSuccessActivity.class.getName(), done.getComponent().getClassName());
			String sent = server.requests.get(0);
			// The email is form-encoded in the request, so "@" is sent as %40.
			assertTrue(sent, sent.contains("fbtype=2") && sent.contains("jsessionid=J1") && sent.contains("email=a%40b.cn"));
		}
	}
}
