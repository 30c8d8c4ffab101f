package com.pingan.wanlitong.business.messageold.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.feedback.activity.FeedBackAndHelpActivity;
import com.pingan.wanlitong.business.message.Member;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The member's message list: the server's messages are listed, and a tapped message opens its link. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void listsTheServersMessagesAndOpensATappedOnesLink() throws Exception {
        Member.logIn();
        MyMessageActivity page = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        ListView list = page.findViewById(R.id.listview_mymessage);
        assertTrue(standin.Screens.awaitText(list, "积分到账通知"));

        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(FeedBackAndHelpActivity.class.getName(), opened.getComponent().getClassName());
    }
}
