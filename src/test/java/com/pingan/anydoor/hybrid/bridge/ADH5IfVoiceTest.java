/*
 * Drives the voice-input path from start to end on Robolectric. The framework is initialised and a
 * plugin page is opened. A showVoiceView native call is then pushed through HFNativeFunManager, as
 * the page would send it, and the main looper is drained so the voice view gets attached. Clicking
 * the found view's record button produces an answer on the page's web view, and the test polls
 * until that answer is loaded as a call to the fail callback.
 */
package com.pingan.anydoor.hybrid.bridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.garnonia.hyperion.core.hfhybird.HFNativeFunManager;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.hybrid.activity.CacheableWebViewActivity;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.anydoor.nativeui.voice.VoiceInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A plugin's page opens the voice input; a recording answers the page with the speech stand-in's no-engine message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADH5IfVoiceTest {

	/**
	 * Searches depth-first from v and returns the first view that is an instance of type. A group
	 * is checked before its children, and children are visited in index order. Returns null when
	 * nothing matches.
	 */
	private static View find(View v, Class<?> type) {
		if (type.isInstance(v)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), type);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	@Test
	public void aRecordingAnswersThePageWithTheNoEngineMessage() throws Exception {
		standin.Anydoor.init();
		org.robolectric.android.controller.ActivityController<CacheableWebViewActivity> controller = standin.Anydoor.openPluginPage("http://127.0.0.1:1/voice.html");
		CacheableWebViewActivity page = controller.get();
		// The request JSON names the method to run and gives ok and bad as the success and fail
		// callback names, so the expected answer is a javascript:bad(...) URL.
		HFNativeFunManager.doNativeCall("{\"method\":\"showVoiceView\",\"param\":\"{}\",\"success\":\"ok\",\"fail\":\"bad\"}", "127.0.0.1");
		shadowOf(Looper.getMainLooper()).idle();
		VoiceInputView voice = (VoiceInputView) find(page.getWindow().getDecorView(), VoiceInputView.class);
		voice.getmRecordImage().performClick();
		android.webkit.WebView web = (android.webkit.WebView) find(page.getWindow().getDecorView(), android.webkit.WebView.class);
		// The answer arrives asynchronously, so this loop polls up to 100 rounds of a 20 ms sleep
		// plus a looper idle, about two seconds in all. If the answer never arrives, the assertion
		// below reports the last URL that was loaded.
		for (int i = 0; i < 100 && !String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:bad"); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("javascript:bad('{\\\"code\\\":\\\"1002\\\",\\\"message\\\":\\\"语音服务不可用\\\"}')", shadowOf(web).getLastLoadedUrl());
		// The page leaves the event bus, as when it closes.
		controller.destroy();
	}
}
