/*
 * Robolectric test of the getAppInstalled bridge call with returnType "Json". The test opens a
 * plugin page, makes the call through HFNativeFunManager, and reads the answer from the
 * javascript: URL that the page's WebView loaded last. call polls for that URL and then loads
 * about:blank, so the next call's answer can be told apart from this one.
 */
package com.pingan.anydoor.hybrid.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.garnonia.hyperion.core.hfhybird.HFNativeFunManager;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.hybrid.activity.CacheableWebViewActivity;
import com.pingan.anydoor.module.plugin.model.PluginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A plugin's page calls a bridge function that takes its return type too: whether an app is installed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADH5IfAppTest {

	private static String call(WebView web, String pkg) throws Exception {
		HFNativeFunManager.doNativeCall("{\"method\":\"getAppInstalled\",\"param\":\"{\\\"deviceType\\\":\\\"android\\\","
				+ "\\\"package\\\":\\\"" + pkg + "\\\"}\",\"success\":\"ok\",\"fail\":\"bad\",\"returnType\":\"Json\"}", "127.0.0.1");
		// Waits up to 100 rounds of 20 ms, about 2 s, and runs the main looper each round because
		// the answer arrives through work posted to it. String.valueOf turns a null URL into
		// "null", so startsWith doesn't throw.
		for (int i = 0; i < 100 && !String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:ok"); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		String answer = shadowOf(web).getLastLoadedUrl();
		// Resetting to about:blank makes the next call's poll wait for its own answer instead of
		// matching this one at once.
		web.loadUrl("about:blank");
		return answer;
	}

	@Test
	public void aPageAsksWhetherAnAppIsInstalled() throws Exception {
		standin.Anydoor.init();
		org.robolectric.android.controller.ActivityController<CacheableWebViewActivity> controller = standin.Anydoor.openPluginPage("http://127.0.0.1:1/app.html");
		WebView web = find(controller.get().getWindow().getDecorView());
		// The test app's own package counts as installed and gives "true", while an absent package
		// gives "false". Both are passed to ok as a quoted JSON string.
		assertEquals("javascript:ok('{\"result\":\"true\"}')", call(web, RuntimeEnvironment.getApplication().getPackageName()));
		assertEquals("javascript:ok('{\"result\":\"false\"}')", call(web, "com.example.absent"));
		controller.destroy();
	}

	/**
	 * Depth-first search for the first WebView under v, or null if there is none.
	 */
	private static WebView find(android.view.View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				WebView f = find(((android.view.ViewGroup) v).getChildAt(i));
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}
