/*
 * Robolectric tests of ProtocolWebViewActivity. The first sends an openProtocolView call through
 * the bridge, takes the activity intent started from the application, builds the activity from it,
 * and checks the URL in main_web_view and that the close button finishes the activity. The second
 * opens two pages from one intent carrying the url extra and checks that, after the first is
 * destroyed, the second still closes.
 */
package com.pingan.anydoor.hybrid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.garnonia.hyperion.core.hfhybird.HFNativeFunManager;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.common.model.AnydoorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The protocol page that an H5 page opens (openProtocolView through the bridge) loads its URL and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtocolWebViewActivityTest {
	@Test
	public void aPageOpensTheProtocolWhichLoadsAndCloses() throws Exception {
		standin.Anydoor.init();
		// anydoor keeps the context of the first test that started it for the whole run; the bridge starts the page from it.
		java.lang.reflect.Field context = PAAnydoor.class.getDeclaredField("mContext");
		// getDeclaredField with setAccessible reaches mContext whatever its access, so the test
		// can set the application as the context the bridge starts from.
		context.setAccessible(true);
		context.set(PAAnydoor.getInstance(), RuntimeEnvironment.getApplication());
		// protocolURL sits in a JSON string inside the call's param string, which is why its
		// quotes are escaped twice.
		HFNativeFunManager.doNativeCall("{\"method\":\"openProtocolView\",\"param\":\"{\\\"protocolURL\\\":"
				+ "\\\"http://127.0.0.1:4080/anydoor/plugin/help.html\\\"}\",\"success\":\"ok\",\"fail\":\"bad\"}", "127.0.0.1");
		// Robolectric records the start without launching anything, so the test pops the intent
		// from the application's shadow and builds the activity from it.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ProtocolWebViewActivity a = Robolectric.buildActivity(ProtocolWebViewActivity.class, intent).setup().get();
		assertEquals("http://127.0.0.1:4080/anydoor/plugin/help.html",
				shadowOf((android.webkit.WebView) a.findViewById(R.id.main_web_view)).getLastLoadedUrl());
		a.findViewById(R.id.webview_close).performClick();
		// isFinishing becomes true once finish() has been called by the close button's handler.
		assertTrue(a.isFinishing());
	}

	@Test
	public void theSecondOfTwoOpenProtocolPagesClosesAfterTheFirstIsDestroyed() {
		standin.Anydoor.init();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProtocolWebViewActivity.class);
		intent.putExtra("url", "http://127.0.0.1:4080/anydoor/plugin/help.html");
		org.robolectric.android.controller.ActivityController<ProtocolWebViewActivity> first = Robolectric.buildActivity(ProtocolWebViewActivity.class, intent).setup();
		// Both pages come from the same intent and show the same url.
		ProtocolWebViewActivity second = Robolectric.buildActivity(ProtocolWebViewActivity.class, intent).setup().get();
		// The first page is destroyed while the second is still open; the second's close button
		// must still finish it.
		first.destroy();
		second.findViewById(R.id.webview_close).performClick();
		assertTrue(second.isFinishing());
	}
}
