/*
 * Robolectric test of two message-center bridge calls. A message is stored through
 * MsgCenterManager, an Answers subscriber on the engine's EventBus collects the HFHybridEvent that
 * each call posts, and the test checks that the list answer contains the message and that
 * changeMsgStatus stores "2" for it.
 */
package com.pingan.anydoor.hybrid.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garnonia.hyperion.core.hfeventbus.event.EventBus;
import com.garnonia.hyperion.core.hfhybird.HFHybridEvent;
import com.garnonia.hyperion.core.hfhybird.HFNativeFunManager;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.common.utils.CommonUtils;
import com.pingan.anydoor.module.msgcenter.MsgCenterManager;
import com.pingan.anydoor.module.msgcenter.module.MsgItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** An H5 page asks the message center for its unread messages and changes a message's status. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADH5IfMsgcenterTest {

	/**
	 * Collects events in the order they are posted. The checks read index 0 as the getMsgList
	 * answer and index 1 as the changeMsgStatus answer right after the calls, so both answers are
	 * posted before doNativeCall returns.
	 */
	public static class Answers {
		final List<HFHybridEvent> events = new ArrayList<HFHybridEvent>();

		public void onEvent(HFHybridEvent event) {
			events.add(event);
		}
	}

	@Test
	public void pagesListAndMarkMessages() {
		standin.Anydoor.init();
		MsgItem item = new MsgItem();
		item.pullMessageId = "h5-1";
		item.msgContent = "shown to the page";
		item.msgTime = CommonUtils.getCurrentTime();
		// addMsgData must report that the message was stored before the page asks for it.
		assertTrue(MsgCenterManager.getInstance().addMsgData(item));

		Answers answers = new Answers();
		EventBus.getDefault().register(answers);
		try {
			HFNativeFunManager.doNativeCall("{\"method\":\"getMsgList\",\"param\":\"{\\\"status\\\":\\\"1\\\",\\\"pageNum\\\":50}\",\"success\":\"ok\",\"fail\":\"bad\"}", "127.0.0.1");
			HFNativeFunManager.doNativeCall("{\"method\":\"changeMsgStatus\",\"param\":\"{\\\"id\\\":\\\"h5-1\\\",\\\"status\\\":\\\"2\\\"}\",\"success\":\"ok\",\"fail\":\"bad\"}", "127.0.0.1");
		} finally {
			// Unregistering in finally keeps Answers off the shared bus for later tests.
			EventBus.getDefault().unregister(answers);
		}
		assertEquals(2, answers.events.size());
		assertEquals(1001, answers.events.get(0).getStatus());
		assertTrue(answers.events.get(0).getReturnJson().contains("shown to the page"));
		// The return text comes wrapped in parentheses, the form that is added after the success
		// name, as in javascript:ok(...).
		assertEquals("({\"result\":\"true\"})", answers.events.get(1).getReturnJson());
		// The stored message's isReaded now holds "2", the status the page sent.
		assertEquals("2", MsgCenterManager.getInstance().getMsgsByPullMessageId("h5-1").get(0).isReaded);
	}
}
