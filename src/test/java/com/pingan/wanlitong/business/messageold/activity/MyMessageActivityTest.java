/*
 * Checks the member's message list against the running Server, with the message_manage route
 * replaced by one that records each request's parameters in managed. The list must show the
 * server's messages, and a plain tap must open a message's link. A long press starts selection,
 * taps then toggle messages, and delete removes the selected ones from the list and sends their
 * ids to the server. @After registers the usual message routes again because the test replaced one
 * of them.
 */
package com.pingan.wanlitong.business.messageold.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.feedback.activity.FeedBackAndHelpActivity;
import com.pingan.wanlitong.business.message.Member;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The member's message list: the server's messages are listed, a tapped message opens its link, selected ones are deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    /**
     * A ConcurrentHashMap lets the route handler write while the test polls it. It stays empty
     * until a message_manage request arrives, which is what the cancel test relies on.
     */
    private final Map<String, String> managed = new ConcurrentHashMap<String, String>();

    @Before
    public void startServer() throws Exception {
        // Registered before start so that the recording handler answers message_manage from the
        // first request on.
        standin.Server.route("/api/act/user/st/message_manage", request -> {
            managed.putAll(request.params);
            return standin.Server.Reply.cms("");
        });
        standin.Server.start();
        standin.Members.logIn();
    }

    @After
    public void putTheRoutesBack() {
        standin.MessagesRoutes.register();
    }

    /**
     * Waits for the first message to be listed, then checks the second, so both rows exist before
     * any test taps them.
     */
    private static ListView listedMessages(MyMessageActivity page) throws InterruptedException {
        ListView list = page.findViewById(R.id.listview_mymessage);
        assertTrue(standin.Screens.awaitText(list, "积分到账通知"));
        assertTrue(standin.Screens.shows(list, "订单发货"));
        return list;
    }

    @Test
    public void listsTheServersMessagesAndOpensATappedOnesLink() throws Exception {
        MyMessageActivity page = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        ListView list = listedMessages(page);
        // Adapter positions count the list's header views first, so the first message sits at
        // getHeaderViewsCount().
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(FeedBackAndHelpActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void longPressedAndTappedMessagesAreDeletedHereAndOnTheServer() throws Exception {
        MyMessageActivity page = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        ListView list = listedMessages(page);
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first, null, list);
        // The long press puts the list into selection with the first message selected; the next
        // tap then selects the second message instead of opening its link.
        list.getOnItemLongClickListener().onItemLongClick(list, row, first, 0);
        list.performItemClick(list.getAdapter().getView(first + 1, null, list), first + 1, 1);

        assertTrue(page.findViewById(R.id.iv_delete).performClick());
        // The looper is not idled here: the loop only waits, up to about 5 s, for the delete
        // request to reach the handler.
        for (int i = 0; i < 100 && managed.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals("deleted", managed.get("action"));
        // The ids of both selected messages go out in one request, joined by a comma in list
        // order.
        assertEquals("m1,m2", managed.get("message_id"));
        // Once both messages are removed, only header and footer views remain in the adapter.
        assertEquals(first + list.getFooterViewsCount(), list.getAdapter().getCount());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /** A delete pressed with no message left selected deletes nothing, and a later cancel keeps its message on the server too. */
    @Test
    public void aMessageKeptByCancelIsNotDeletedOnTheServer() throws Exception {
        MyMessageActivity page = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        ListView list = listedMessages(page);
        int first = list.getHeaderViewsCount();
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(first, null, list), first, 0);
        // Tapping the long-pressed message again unselects it, so the delete that follows has
        // nothing to send.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        assertTrue(page.findViewById(R.id.iv_delete).performClick());

        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(first + 1, null, list), first + 1, 1);
        assertTrue(page.findViewById(R.id.iv_cancel).performClick());
        // Waits about 1 s, 20 rounds of 50 ms; managed still being empty then shows that neither
        // the empty delete nor the cancel sent a request.
        for (int i = 0; i < 20 && managed.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(managed.isEmpty());
        assertTrue(standin.Screens.shows(list, "订单发货"));
    }
}
