/*
 * Checks the message center against the running Server and the message store behind
 * MessageManager, which is cleared before each test so stored messages from earlier tests can't
 * change the counts. One test lets the screen fetch and store messages, then reads the red-point
 * counts and the newest system text. The other writes beans straight through the DAO and checks
 * how reading and deleting change MessageManager's counts and queries.
 */
package com.pingan.wanlitong.business.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.message.activity.MessageCenterActivity;
import com.pingan.wanlitong.business.message.dao.MessageBean;
import com.pingan.wanlitong.business.message.push.MessageManager;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The message center asks the server for the messages newer than the ones it has, stores them and
 * shows the newest of each kind with the unread counts.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @Before
    public void startServer() throws Exception {
        standin.Server.start();
        MessageManager.clearAll();
    }

    @Test
    public void showsTheFetchedMessagesAndUnreadCounts() throws Exception {
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        TextView systemRedPoint = activity.findViewById(R.id.tv_system_red_point);
        // The red point becomes visible once the fetched messages are counted; the loop idles the
        // main looper for up to about 5 s waiting for that.
        for (int i = 0; i < 100 && systemRedPoint.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("2", systemRedPoint.getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_activity_red_point)).getText().toString());
        assertEquals("您兑换的商品已发货。", ((TextView) activity.findViewById(R.id.tv_system_message)).getText().toString());
        // The two system messages counted on the red point are the two that queryPriMessages finds
        // in the store.
        assertEquals(2, MessageManager.queryPriMessages().size());
    }

    @Test
    public void readAndDeletedMessagesLeaveTheCounts() {
        MessageBean read = message("r1", MessageManager.TYPE_PRI, true);
        MessageBean unread = message("u1", MessageManager.TYPE_PRI, false);
        MessageBean activityMessage = message("a1", MessageManager.TYPE_PUB, false);
        // Three beans go in: a read and an unread private message and an unread public one.
        // countUnread then gives 1, so it counts only the unread private message, and
        // countPubUnread counts the public one.
        com.pingan.wanlitong.business.message.dao.MessageDaoManager.INSTNCE.getMessageBeanDao()
                .insertOrReplaceInTx(java.util.Arrays.asList(read, unread, activityMessage));
        assertEquals(1, MessageManager.countUnread());
        assertEquals(1, MessageManager.countPubUnread());

        // Marking the bean read changes only the object; updateInTx writes it back, which is what
        // drops the unread count to 0.
        unread.setIsRead(true);
        com.pingan.wanlitong.business.message.dao.MessageDaoManager.INSTNCE.getMessageBeanDao()
                .updateInTx(Collections.singletonList(unread));
        assertEquals(0, MessageManager.countUnread());

        // deletePriMessages removes both private rows and leaves the public one, as the two
        // queries that follow show.
        MessageManager.deletePriMessages();
        assertTrue(MessageManager.queryPriMessages().isEmpty());
        assertEquals(1, MessageManager.queryPubMessages().size());
    }

    /**
     * Each bean uses its id as title and text and the current time as its creation time, which is
     * all the counts and queries above read.
     */
    private static MessageBean message(String id, int type, boolean read) {
        MessageBean bean = new MessageBean();
        bean.setId(id);
        bean.setMsgType(type);
        bean.setTitle(id);
        bean.setMessage(id);
        bean.setCreateTime(new java.util.Date());
        bean.setIsRead(read);
        return bean;
    }
}
