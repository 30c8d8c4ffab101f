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
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.account.activity.WLTPointsActivity;
import com.pingan.wanlitong.business.laba.activity.LabaNewActivity;
import com.pingan.wanlitong.business.laba.activity.LabaNewActivityTest;
import com.pingan.wanlitong.business.order.activity.OrderCenterHomeActivityTest;
import com.pingan.wanlitong.business.scoredetail.activity.ScoreDetailListNewActivity;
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
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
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

    /**
     * A finished title's card claims it: its 50 points come on, and the points detail (我的 → 万里通积分) lists them under
     * 本月累积 once; a ticket and a spin after it add one row each, the spin's win (its stake, which the balance gains)
     * under 本月累积 and the ticket's 100 points under 本月消费.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void finishedTitleIsClaimedFromItsCard() throws Exception {
        standin.Members.logIn();
        List<String> before = pointsDetail();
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

        ScoreLotteryActivityTest.takeTickets(ScoreLotteryActivityTest.openDetails(), 1);
        assertTrue(standin.Screens.dialogShows("2027-01-01"));
        assertNotNull(LabaNewActivityTest.spin(LabaNewActivityTest.openLoggedIn()));
        List<String> after = pointsDetail();
        for (String row : new String[] {"累积数量:50积分(10通宝) 称号奖励-多收无悔", "累积数量:50积分(10通宝) 拼人品中奖",
                "使用数量:100积分(20通宝) 积分抽奖-iPhone"}) {
            assertEquals(row, Collections.frequency(before, row) + 1, Collections.frequency(after, row));
        }
    }

    /** The rows of the points detail (我的 → 万里通积分: 本月消费 and 本月累积 side by side): label, points, description. */
    private static List<String> pointsDetail() throws Exception {
        WLTPointsActivity points = OrderCenterHomeActivityTest.fromTheMeTab(R.id.rlyt_wlt_score, WLTPointsActivity.class);
        points.findViewById(R.id.llyt_current_collected).performClick();
        ViewGroup pages = Robolectric.buildActivity(ScoreDetailListNewActivity.class, shadowOf(points).getNextStartedActivity())
                .setup().get().findViewById(R.id.view_pager);
        assertTrue(standin.Screens.await(() -> pages.getChildCount() == 2 && standin.Screens.shows(pages, "使用数量:")
                && standin.Screens.shows(pages, "累积数量:")));
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            ListView list = (ListView) pages.getChildAt(i).findViewById(R.id.listView);
            for (int row = 0; row < list.getCount() - list.getFooterViewsCount(); row++) {
                View shown = list.getAdapter().getView(row, null, list);
                rows.add(((TextView) shown.findViewById(R.id.use_number_key)).getText() + ""
                        + ((TextView) shown.findViewById(R.id.use_number_value)).getText() + " "
                        + ((TextView) shown.findViewById(R.id.description)).getText());
            }
        }
        return rows;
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

    /** A card opened without a title opens empty, and its button closes it. */
    @Test
    public void cardWithoutATitleOpensAndItsButtonClosesIt() throws Exception {
        standin.Members.logIn();
        TaskTitleQuoteActivity card = Robolectric.buildActivity(TaskTitleQuoteActivity.class, new Intent()).setup().get();
        card.findViewById(R.id.btn_go_task).performClick();
        assertTrue(card.isFinishing());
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
