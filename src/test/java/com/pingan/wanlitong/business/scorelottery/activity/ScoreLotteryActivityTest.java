package com.pingan.wanlitong.business.scorelottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Screens;

/**
 * The score lottery jobs: the "lotterylist" keyword opens the draws, each with its stake, draw day and entrants; a
 * draw's details take a ticket on the server, for the draw's points, and say when it is drawn (tickets beyond the
 * balance are refused); the day's first ticket finishes the 积分抽奖 task, whose points come on; a comment on a draw
 * joins its comments.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreLotteryActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    private static ScoreLotteryActivity openDraws() throws Exception {
        standin.Members.logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "lotterylist");
        assertEquals(ScoreLotteryActivity.class.getName(), intent.getComponent().getClassName());

        ScoreLotteryActivity page = Robolectric.buildActivity(ScoreLotteryActivity.class, intent).setup().get();
        ListView list = (ListView) page.findViewById(R.id.listView);
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    @Test
    public void keywordOpensTheDrawsWithStakeDayAndEntrants() throws Exception {
        ListView list = (ListView) openDraws().findViewById(R.id.listView);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("iPhone", ((TextView) row.findViewById(R.id.proName)).getText().toString());
        assertEquals("开奖时间：2027-01-01", ((TextView) row.findViewById(R.id.lotteryTime)).getText().toString());
        assertEquals("抽奖人数：36人", ((TextView) row.findViewById(R.id.lotteryNum)).getText().toString());
    }

    /** The first draw's details, for the stand-in's member. */
    public static ProductDetailsActivity openDetails() throws Exception {
        ScoreLotteryActivity page = openDraws();
        ListView list = (ListView) page.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detailsIntent = shadowOf(page).getNextStartedActivity();
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class, detailsIntent).setup().get();
        assertTrue(Screens.awaitText(details.findViewById(R.id.lotteryNum), "36人"));
        return details;
    }

    private static CommentListActivity openComments(ProductDetailsActivity details) {
        details.findViewById(R.id.btncomment).performClick();
        Intent comments = shadowOf(details).getNextStartedActivity();
        return Robolectric.buildActivity(CommentListActivity.class, comments).setup().get();
    }

    /** Orders the tickets from the details' order page, once it has the member's default delivery address. */
    public static void takeTickets(ProductDetailsActivity details, long tickets) throws Exception {
        details.findViewById(R.id.btnExchange).performClick();
        Intent affirmIntent = null;
        for (int i = 0; i < 100 && affirmIntent == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            affirmIntent = shadowOf(details).getNextStartedActivity();
        }
        AffirmActivity affirm = Robolectric.buildActivity(AffirmActivity.class, affirmIntent).setup().get();
        // The page asks for the default address once it knows where the user is.
        for (int i = 0; i < 100 && !affirm.hasAddress; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((TextView) affirm.findViewById(R.id.editNumber)).setText(String.valueOf(tickets));
        affirm.findViewById(R.id.nextBtn).performClick();
    }

    @Test
    public void drawFromItsDetailsTakesATicket() throws Exception {
        ProductDetailsActivity details = openDetails();
        // The ticket's 100 points come off the member's balance that the draw's details came with, and the day's 积分抽奖
        // task's points come on with its first ticket only (another test may have taken it).
        long after = Long.parseLong(details.details.avaPoints) - 100 + standin.DailyTasks.pointsToCome(102);
        takeTickets(details, 1);
        assertTrue(Screens.dialogShows("2027-01-01"));
        assertEquals(String.valueOf(after), UserInfoCommon.getInstance().getUserInfo().getAvailPoints());
        assertEquals(after, standin.Members.points());
    }

    @Test
    public void ticketsBeyondTheBalanceAreRefused() throws Exception {
        ProductDetailsActivity details = openDetails();
        long balance = Long.parseLong(details.details.avaPoints);
        takeTickets(details, balance / 100 + 1);
        assertTrue(Screens.dialogShows("积分余额不足"));
        assertEquals(balance, standin.Members.points());
    }

    @Test
    public void commentOnADrawJoinsItsComments() throws Exception {
        ProductDetailsActivity details = openDetails();
        CommentListActivity comments = openComments(details);
        assertTrue(Screens.awaitText(comments.findViewById(R.id.listView), "中过一次"));

        View newComment = null;
        for (View view : comments.getWindow().getDecorView().getTouchables()) {
            if (view instanceof TextView && "评论".contentEquals(((TextView) view).getText())) {
                newComment = view;
            }
        }
        newComment.performClick();
        Intent editorIntent = shadowOf(comments).getNextStartedActivity();
        NewCommentActivity editor = Robolectric.buildActivity(NewCommentActivity.class, editorIntent).setup().get();
        ((TextView) editor.findViewById(R.id.editContent)).setText("想中一台");
        editor.findViewById(R.id.start5).performClick();
        editor.findViewById(R.id.biaoqing1).performClick();
        editor.findViewById(R.id.submitBtn).performClick();
        boolean sent = false;
        for (int i = 0; i < 100 && !sent; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            sent = latest != null && Screens.shows(latest.getWindow().getDecorView(), "评论成功");
        }
        assertTrue(sent);

        assertTrue(Screens.awaitText(openComments(details).findViewById(R.id.listView), "想中一台"));
    }
}
