/*
 * Robolectric tests that CacheableWebViewActivity, started with a PluginInfo under the "plugin"
 * extra, loads that plugin's url into its webView field. The second test reuses an open page:
 * after a back key on a page with two history entries, a new intent carrying another plugin must
 * load the new url. Both tests start anydoor through standin.Anydoor.init and destroy the activity
 * at the end.
 */
package com.pingan.anydoor.hybrid.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.ADConfigManager;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.module.plugin.model.PluginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A plugin's H5 page opens as PluginLauncher opens it: a CacheableWebViewActivity with the plugin loads its url. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheableWebViewActivityTest {

	@Test
	public void thePluginPageLoadsItsUrl() {
		standin.Anydoor.init();
		PluginInfo plugin = new PluginInfo();
		plugin.pluginUid = "p1";
		plugin.url = "http://127.0.0.1:1/index.html";
		plugin.needLogin = "N";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CacheableWebViewActivity.class);
		intent.putExtra("plugin", plugin);
		// setup() takes the activity through create, start, resume and visible, so the page has
		// finished creation when its URL is read.
		org.robolectric.android.controller.ActivityController<CacheableWebViewActivity> controller = Robolectric.buildActivity(CacheableWebViewActivity.class, intent).setup();
		CacheableWebViewActivity activity = controller.get();
		// Runs any load posted to the main looper before the URL is checked.
		ShadowLooper.idleMainLooper();
		assertEquals("http://127.0.0.1:1/index.html", shadowOf(activity.webView).getLastLoadedUrl());
		// The page leaves the event bus, as when it closes.
		controller.destroy();
	}

	@Test
	public void aPluginOpenedAgainAfterBackLoadsItsUrl() {
		standin.Anydoor.init();
		// The helper opens a plugin page for this url and returns its controller, so that a new
		// intent can be delivered later.
		org.robolectric.android.controller.ActivityController<CacheableWebViewActivity> controller = standin.Anydoor.openPluginPage("http://127.0.0.1:1/index.html");
		CacheableWebViewActivity activity = controller.get();
		// The login page's address, as the online config gives it (the built-in config has none).
		ADConfigManager.getInstance().getConfigMap().put("toaLogin", "http://127.0.0.1:1/login/");
		// The page went on to a second page of its history.
		shadowOf(activity.webView).pushEntryToHistory("http://127.0.0.1:1/index.html");
		// With two entries pushed, the shadow web view has history to go back through when the
		// back key below arrives.
		shadowOf(activity.webView).pushEntryToHistory("http://127.0.0.1:1/next.html");
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		PluginInfo plugin = new PluginInfo();
		plugin.pluginUid = "p2";
		plugin.needLogin = "N";
		plugin.url = "http://127.0.0.1:1/other.html";
		// newIntent delivers the second plugin to the same activity instance, so the check reads
		// the same webView.
		controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), CacheableWebViewActivity.class).putExtra("plugin", plugin));
		assertEquals("http://127.0.0.1:1/other.html", shadowOf(activity.webView).getLastLoadedUrl());
		controller.destroy();
		// Removing the entry restores the shared config map for later tests.
		ADConfigManager.getInstance().getConfigMap().remove("toaLogin");
	}
}
