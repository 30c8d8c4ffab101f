/*
 * Checks following a member from that member's home page. A plain host activity calls
 * startActivityForHomePage, and the intent it records is fed to a second Robolectric controller,
 * so the page starts as it would after a real launch. The test clicks the follow row, waits for
 * the label to go from 关注 to 已关注, then opens the fans list from the fans count and checks both the
 * list and the count.
 */
package com.pingan.wanlitong.business.buyah.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pingan.wanlitong.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Members;
import standin.Screens;
import standin.Server;

/** A buyah member's home page: following the member counts the follower among its fans, whose list names them. */
@RunWith(RobolectricTestRunner.class)
public class BuyAhPersonHomePageActivityTest {

    @Test
    public void followingAMemberListsTheFollowerAmongItsFans() throws Exception {
        Members.logIn();
        Server.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BuyAhPersonHomePageActivity.startActivityForHomePage(from, "M0001", "买啊小编");
        // The home page is built from the recorded intent, not a fresh one, so the member id and
        // name passed to startActivityForHomePage are what the page reads.
        BuyAhPersonHomePageActivity home = Robolectric.buildActivity(BuyAhPersonHomePageActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // The label is awaited rather than read once, because the follow state only shows once the
        // page's answer has come in after setup.
        assertTrue(Screens.awaitText(home.findViewById(R.id.tv_follow), "关注"));
        home.findViewById(R.id.rlyt_follow).performClick();
        assertTrue(Screens.awaitText(home.findViewById(R.id.tv_follow), "已关注"));

        home.findViewById(R.id.fans_count).performClick();
        Intent fans = shadowOf(home).getNextStartedActivity();
        BuyahMemberListActivity list = Robolectric.buildActivity(BuyahMemberListActivity.class, fans).setup().get();
        assertTrue(Screens.awaitText(list.findViewById(R.id.member_listview), "M1"));
        // The count is read after the fans list has loaded, so it shows the follow made above: one
        // fan.
        assertEquals("1", ((TextView) home.findViewById(R.id.fans_count)).getText().toString());
    }
}
