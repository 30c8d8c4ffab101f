/*
 * Starts the framework through PAAnydoor.initAnydoorInfo and checks that the config reports
 * version 2.8.0. It then uses the MsgCenterManager singleton to add a message, find it by
 * pullMessageId and mark it read. Counts are compared with a starting count, because the
 * singleton's store may already hold messages.
 */
package com.pingan.anydoor.module.msgcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.common.model.AnydoorInfo;
import com.pingan.anydoor.common.utils.CommonUtils;
import com.pingan.anydoor.module.msgcenter.module.MsgItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** anydoor starts as MyApplication starts it, and its message center keeps and lists messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MsgCenterManagerTest {

	@Test
	public void theStartedMessageCenterKeepsAndListsMessages() {
		Application app = RuntimeEnvironment.getApplication();
		AnydoorInfo info = new AnydoorInfo();
		info.appId = "YOUR_APP_ID_06";
		info.appVersion = "5.2.0";
		info.logState = "close";
		info.environment = "prd";
		// Initialisation comes first, and isInitAnydoorInfo confirms it before the message center
		// is touched.
		PAAnydoor.getInstance().initAnydoorInfo(app, info);
		assertTrue(PAAnydoor.getInstance().isInitAnydoorInfo());
		assertEquals("2.8.0", com.pingan.anydoor.common.ADConfigManager.getInstance().getConfig("version"));

		MsgCenterManager centre = MsgCenterManager.getInstance();
		// Counts read status 1 over the whole index range. Adding the message raises the count by
		// one, and markMsgReaded brings it back to this value.
		int before = centre.countByReadStatus("1", 0, Integer.MAX_VALUE);
		MsgItem item = new MsgItem();
		item.pullMessageId = "m1";
		item.msgTitle = "hello";
		item.msgContent = "a message";
		item.msgTime = CommonUtils.getCurrentTime();
		assertTrue(centre.addMsgData(item));
		assertEquals(before + 1, centre.countByReadStatus("1", 0, Integer.MAX_VALUE));
		List<MsgItem> listed = centre.getMsgsByPullMessageId("m1");
		assertEquals(1, listed.size());
		assertEquals("a message", listed.get(0).msgContent);
		assertTrue(centre.markMsgReaded("m1"));
		assertEquals(before, centre.countByReadStatus("1", 0, Integer.MAX_VALUE));
	}
}
