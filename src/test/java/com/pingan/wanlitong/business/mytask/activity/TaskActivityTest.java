package com.pingan.wanlitong.business.mytask.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.laba.activity.LabaNewActivity;
import com.pingan.wanlitong.business.laba.activity.LabaNewActivityTest;
import com.pingan.wanlitong.business.scorelottery.activity.ScoreLotteryActivity;
import com.pingan.wanlitong.business.scorelottery.activity.ScoreLotteryActivityTest;
import com.pingan.wanlitong.business.shake.activity.ShakeNewActivity;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The my-tasks jobs: the "task_home" keyword opens the tasks, whose header counts the finished ones of each kind, a
 * tourist's as a new member's; a finished title's icon opens its card, whose button claims it on the server, which adds
 * its points, after which all titles count as earned; the daily tasks' GO open their games, whose plays finish them.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the server keeps a claimed title for the run: the counts come first
public class TaskActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    private static TaskActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "task_home");
        assertEquals(TaskActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
    }

    /** The task header is the last one, after the list's own pull-to-refresh header. */
    private static View header(TaskActivity page) throws Exception {
        ListView list = (ListView) page.findViewById(R.id.lv_title_task);
        View header = list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);
        TextView daily = (TextView) header.findViewById(R.id.tv_every_finish);
        for (int i = 0; i < 100 && daily.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return header;
    }

    /** The header's counts of finished daily tasks and titles. */
    private static String counts(TaskActivity page) throws Exception {
        View header = header(page);
        return ((TextView) header.findViewById(R.id.tv_every_finish)).getText() + " "
                + ((TextView) header.findViewById(R.id.tv_title_finish)).getText();
    }

    /**
     * A tourist, after the stand-in's member logged out from the drawer, and a member that logs in then have finished
     * none of the tasks.
     */
    @Test
    public void aTouristAndAnotherMemberHaveFinishedNoneOfTheFirstMembersTasks() throws Exception {
        standin.Members.logIn();
        standin.Members.logOutFromTheDrawer();
        try {
            assertEquals("0/3 0/2", counts(open()));
            assertTrue(standin.Members.logsIn("13900000052", "abc12345"));
            assertEquals("0/3 0/2", counts(open()));
        } finally {
            standin.Members.logIn();
        }
    }

    /** The stand-in's member starts with 摇一摇 and a title done; the games' tests may have finished other daily tasks. */
    @Test
    public void countsOfFinishedTasksShowWhenTheKeywordOpensThem() throws Exception {
        standin.Members.logIn();
        int done = 0;
        for (int task = 101; task <= 103; task++) {
            done += standin.DailyTasks.pointsToCome(task) == 0 ? 1 : 0;
        }
        assertEquals(done + "/3 1/2", counts(open()));
    }

    /**
     * The stand-in's member, whose 摇一摇 is done, takes a score lottery ticket and spins the slot machine: its daily tasks
     * read 3/3, and each task's 10 points came on with its first play of the day (the games' tests may have played first).
     */
    @Test
    public void dailyTasksFinishWithATicketAndASpinThatBringTheirPoints() throws Exception {
        standin.Members.logIn();
        long points = standin.Members.points() - 100 + 50 + standin.DailyTasks.pointsToCome(102) + standin.DailyTasks.pointsToCome(103);
        ScoreLotteryActivityTest.takeTickets(ScoreLotteryActivityTest.openDetails(), 1);
        assertTrue(standin.Screens.dialogShows("2027-01-01"));
        assertNotNull(LabaNewActivityTest.spin(LabaNewActivityTest.openLoggedIn()));
        assertEquals("3/3 1/2", counts(open()));
        assertEquals(points, standin.Members.points());
    }

    @Test
    public void finishedTitleIsClaimedFromItsCard() throws Exception {
        standin.Members.logIn();
        TaskActivity page = open();
        View header = header(page);
        TaskTitleQuoteActivity cardPage = card(page, 1002);
        TextView claim = (TextView) cardPage.findViewById(R.id.btn_go_task);
        assertEquals("领取称号", claim.getText().toString());
        long points = standin.Members.points();
        claim.performClick();

        // With every title earned, the header drops the title count.
        View titles = header.findViewById(R.id.tv_title_finish);
        for (int i = 0; i < 100 && titles.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.GONE, titles.getVisibility());
        assertEquals(points + 50, standin.Members.points());
    }

    /** The card that a title's icon opens: the icon carries the title's id, its row in the icon strip takes the tap. */
    private static TaskTitleQuoteActivity card(TaskActivity page, int titleId) {
        View icons = page.findViewById(R.id.rv_honour_task);
        View item = icons.findViewWithTag(titleId);
        while (item.getParent() != icons) {
            item = (View) item.getParent();
        }
        item.performClick();
        return Robolectric.buildActivity(TaskTitleQuoteActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    /** A claimed title's card says 已领取 in the code's red, on a placeholder that keeps it readable (3:1 at least). */
    @Test
    public void claimedTitlesCardReadsItsState() throws Exception {
        standin.Members.logIn();
        TaskActivity page = open();
        header(page);
        TextView state = (TextView) card(page, 1001).findViewById(R.id.tv_receive_state);
        assertEquals("已领取", state.getText().toString());
        Bitmap drawn = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        state.getBackground().setBounds(0, 0, 16, 16);
        state.getBackground().draw(new Canvas(drawn));
        float text = Color.luminance(state.getCurrentTextColor());
        float background = Color.luminance(drawn.getPixel(8, 8));
        assertTrue((Math.max(text, background) + 0.05) / (Math.min(text, background) + 0.05) >= 3);
    }

    @Test
    public void dailyTasksGoOpensTheirGames() throws Exception {
        standin.Members.logIn();
        TaskActivity page = open();
        RecyclerView daily = (RecyclerView) header(page).findViewById(R.id.rv_head_every_day_task);
        Set<String> games = new HashSet<String>();
        for (int i = 0; i < daily.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = daily.getAdapter().createViewHolder(daily, 0);
            daily.getAdapter().bindViewHolder(row, i);
            row.itemView.findViewById(R.id.iv_shake_go).performClick();
            games.add(shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(new HashSet<String>(Arrays.asList(ShakeNewActivity.class.getName(), ScoreLotteryActivity.class.getName(),
                LabaNewActivity.class.getName())), games);
    }
}
