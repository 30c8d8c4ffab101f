/*
 * Follows the system notices from the message center into SystemMessageActivity, with the store
 * cleared and a member logged in before each test. The center must first show the fetched notice
 * and count two unread messages. Opening the notices page from its entry must list them and leave
 * none unread.
 */
package com.pingan.wanlitong.business.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.message.Member;
import com.pingan.wanlitong.business.message.push.MessageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The system notices job: the message center's entry lists the fetched notices and marks them read. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {

    @Before
    public void startServer() throws Exception {
        standin.Server.start();
        MessageManager.clearAll();
        standin.Members.logIn();
    }

    @Test
    public void centerEntryListsTheNoticesAndMarksThemRead() throws Exception {
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // awaitText waits until the center's fetch fills the system row, so the notices are stored
        // before they are counted.
        assertTrue(standin.Screens.awaitText(center.findViewById(R.id.tv_system_message), "您兑换的商品已发货。"));
        assertEquals(2, MessageManager.countUnread());

        assertTrue(center.findViewById(R.id.llyt_system_message).performClick());
        Intent intent = shadowOf(center).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), intent.getComponent().getClassName());
        SystemMessageActivity page = Robolectric.buildActivity(SystemMessageActivity.class, intent).setup().get();
        assertTrue(standin.Screens.awaitText(page.findViewById(R.id.list_view), "您的 200 积分已到账。"));
        // Opening the list is what marks the notices read, taking the unread count from 2 to 0.
        assertEquals(0, MessageManager.countUnread());
    }
}
