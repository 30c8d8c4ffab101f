/*
 * Robolectric test of a plugin page sharing to QQ through the host. It registers three channels
 * with PAAnydoorShare, sets the home screen's share listener built by reflection, opens a plugin
 * page, and sends a shareMessage bridge call with a title, content and url. The call shows an
 * AlertDialog panel. The test clicks its item at index 2, QQ, takes the intent the page started,
 * and runs TransparentShareActivity from it, which finishes during setup with result code 201.
 */
package com.pingan.anydoor.hybrid.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.garnonia.hyperion.core.hfhybird.HFNativeFunManager;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.hybrid.activity.CacheableWebViewActivity;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.anydoor.module.share.PAAnydoorShare;
import com.pingan.anydoor.module.share.ShareListener;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.module.umshare.TransparentShareActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** A plugin's page shares through the host: the panel offers the host's channels, the home's listener hands QQ to the share stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADH5IfShareTest {

	@Test
	public void aPageSharesToQqWhichHasNoClient() throws Exception {
		standin.Anydoor.init();
		// The channels as MyApplication registers them, the listener as HomeActivity sets it.
		for (String channel : new String[] { PAAnydoorShare.CHANNEL_WX, PAAnydoorShare.CHANNEL_QQ, PAAnydoorShare.CHANNEL_SINA }) {
			Bundle bundle = new Bundle();
			bundle.putString("app_id", "YOUR_WECHAT_APP_ID");
			bundle.putBoolean("host_share", true);
			PAAnydoorShare.getInstance().regShareInfo(channel, bundle);
		}
		// Reflection builds the listener from its class name and its HomeActivity constructor, and
		// setAccessible stops the constructor's access level from blocking the call.
		java.lang.reflect.Constructor<?> home = Class.forName("com.pingan.wanlitong.business.home.activity.HomeShareListener")
				.getDeclaredConstructor(HomeActivity.class);
		home.setAccessible(true);
		// The HomeActivity is only built, not set up; the listener just needs the instance.
		PAAnydoorShare.getInstance().setShareListener((ShareListener) home.newInstance(Robolectric.buildActivity(HomeActivity.class).get()));

		org.robolectric.android.controller.ActivityController<CacheableWebViewActivity> controller = standin.Anydoor.openPluginPage("http://127.0.0.1:1/share.html");
		CacheableWebViewActivity page = controller.get();
		HFNativeFunManager.doNativeCall("{\"method\":\"shareMessage\",\"param\":\"{\\\"title\\\":\\\"积分商城\\\",\\\"content\\\":\\\"用积分换好礼\\\","
				+ "\\\"url\\\":\\\"http://127.0.0.1:4080/anydoor/plugin/mall.html\\\"}\",\"success\":\"ok\",\"fail\":\"bad\"}", "127.0.0.1");
		AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
		// Index 2 of the panel's list must be QQ, the item clicked next.
		assertEquals("QQ", panel.getListView().getAdapter().getItem(2));
		shadowOf(panel).clickOnItem(2);
		// The page, not the application, starts the share activity, so its shadow holds the
		// intent. The platform travels as a serializable SHARE_MEDIA extra.
		Intent share = shadowOf(page).getNextStartedActivity();
		assertEquals(SHARE_MEDIA.QQ, share.getSerializableExtra("platform"));
		TransparentShareActivity sharing = Robolectric.buildActivity(TransparentShareActivity.class, share).setup().get();
		// With no QQ client, the share activity finishes during setup and sets result 201.
		assertTrue(sharing.isFinishing());
		assertEquals(201, shadowOf(sharing).getResultCode());
		// The page leaves the event bus, as when it closes.
		controller.destroy();
	}
}
