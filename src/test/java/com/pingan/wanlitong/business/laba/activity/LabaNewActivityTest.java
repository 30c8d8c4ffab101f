package com.pingan.wanlitong.business.laba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.Screens;

/**
 * The slot machine jobs: the "slotsgame" keyword opens it on the member's points; GO spins a stake on the server, the
 * day's first spin finishing the 拼人品 task, whose points come on; MAX stakes the balance rounded down to 50; a stake
 * that reaches the next level brings its reward, whose claim the server gives; the rule button shows the server's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class LabaNewActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    public static LabaNewActivity openLoggedIn() throws Exception {
        standin.Members.logIn();
        return open();
    }

    /** Opens the slot machine for the member logged in. */
    static LabaNewActivity open() throws Exception {
        standin.Media.prepareRawSounds();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "slotsgame");
        assertEquals(LabaNewActivity.class.getName(), intent.getComponent().getClassName());
        LabaNewActivity page = Robolectric.buildActivity(LabaNewActivity.class, intent).setup().get();
        // The balance comes from the server, and GO works once the first roll has stopped.
        for (int i = 0; i < 200 && (page.initialized || page.balanceText.getText().toString().equals("0")); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(page.initialized);
        return page;
    }

    /** GO spins the stake; the win page that opens once the wheels stop, or null. */
    public static ShadowActivity.IntentForResult spin(LabaNewActivity page) throws Exception {
        page.goButton.performClick();
        ShadowActivity.IntentForResult win = null;
        for (int i = 0; i < 400 && win == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            win = shadowOf(page).getNextStartedActivityForResult();
        }
        return win;
    }

    @Test
    public void spinWinsTwiceTheStakeAndShowsTheWin() throws Exception {
        LabaNewActivity page = openLoggedIn();
        long after = Long.parseLong(page.balanceText.getText().toString().replace(",", "")) + 50 + standin.DailyTasks.pointsToCome(103);
        ShadowActivity.IntentForResult win = spin(page);
        assertNotNull(win);
        assertEquals(LabaNewWinActivity.class.getName(), win.intent.getComponent().getClassName());
        // The new balance shows 100 ms after the wheels stop; the day's 拼人品 task's points come on with its first spin only.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(String.format(java.util.Locale.ROOT, "%,d", after), page.balanceText.getText().toString());

        LabaNewWinActivity winPage = Robolectric.buildActivity(LabaNewWinActivity.class, win.intent).setup().get();
        assertEquals("50", ((TextView) winPage.findViewById(R.id.tv_winview_awardscore)).getText().toString());
        assertEquals("2", ((TextView) winPage.findViewById(R.id.tv_winview_awardnumber)).getText().toString());
    }

    @Test
    public void spinReachingTheNextLevelShowsItsRewardWhoseClaimGivesThePoints() throws Exception {
        LabaNewActivity page = openLoggedIn();
        for (int i = 0; i < 200 && page.usedPoints == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The stake that brings the points played up to the level the progress bar fills towards.
        java.lang.reflect.Field target = LabaNewActivity.class.getDeclaredField("progressTarget");
        target.setAccessible(true);
        long stake = ((long) target.getDouble(page) - Long.parseLong(page.usedPoints) + 49) / 50 * 50;
        page.betsInput.setText(String.valueOf(stake));
        page.goButton.performClick();
        Dialog reward = null;
        for (int i = 0; i < 400 && reward == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Dialog latest = ShadowDialog.getLatestDialog();
            reward = latest != null && latest.isShowing() && latest.findViewById(R.id.reward_num) != null ? latest : null;
        }
        assertNotNull(reward);
        long promised = Long.parseLong(((TextView) reward.findViewById(R.id.reward_num)).getText().toString());
        assertTrue(promised > 0);
        long points = standin.Members.points();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the spin's balance shows first, as a user sees it
        reward.findViewById(R.id.get_reward_btn).performClick();
        for (int i = 0; i < 200 && standin.Members.points() == points; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(points + promised, standin.Members.points());
        String shown = String.valueOf(points + promised);
        for (int i = 0; i < 200 && !shown.equals(page.balanceText.getText().toString().replace(",", "")); i++) {
            Thread.sleep(25); // the server's answer reaches the page after the server has given the points
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertEquals(shown, page.balanceText.getText().toString().replace(",", ""));
    }

    @Test
    public void maxStakesTheBalanceRoundedDownTo50AndASpinRunsOnIt() throws Exception {
        long had = standin.Members.points(1234);
        long award = standin.DailyTasks.pointsToCome(103);
        try {
            LabaNewActivity page = openLoggedIn();
            assertEquals("1,234", page.balanceText.getText().toString());
            page.findViewById(R.id.max_bets).performClick();
            TextView confirm = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.leftBtn);
            assertEquals("确定", confirm.getText().toString());
            assertTrue(confirm.isShown());
            confirm.performClick();
            assertEquals("1200", page.betsInput.getText().toString());
            page.goButton.performClick();
            // The server takes the stake of 1,200 and gives twice it back (with the 拼人品 task's points if it is the day's first).
            Screens.await(() -> standin.Members.points() != 1234);
            assertEquals(1234 + 1200 + award, standin.Members.points());
        } finally {
            standin.Members.points(had);
        }
    }

    @Test
    public void ruleButtonShowsTheServersRules() throws Exception {
        LabaNewActivity page = openLoggedIn();
        page.findViewById(R.id.game_rule).performClick();
        Intent rules = shadowOf(page).getNextStartedActivity();
        LabaGameRuleActivity rulePage = Robolectric.buildActivity(LabaGameRuleActivity.class, rules).setup().get();
        View detail = rulePage.findViewById(R.id.llyt_detail);
        assertTrue(Screens.awaitText(detail, "每次投注50积分的整数倍"));
        assertEquals(View.VISIBLE, detail.getVisibility());
    }

    /**
     * Runs the main looper on the clock until the wheels have stopped and the message is up. The wheels turn on timer
     * threads in real time (slower when the whole suite runs), so each step also waits 25 ms; the last wheel's timer
     * posts the message to the main looper after it stops, and the message view starts visible and empty.
     */
    private static String messageAfterSpin(LabaNewActivity page, long millis) throws Exception {
        for (int i = 0; i < millis / 25 && (page.initialized || page.toastText.getVisibility() != View.VISIBLE
                || page.toastText.getText().length() == 0); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        return page.toastText.getVisibility() == View.VISIBLE ? page.toastText.getText().toString() : null;
    }

    @Test
    public void refusedSpinStopsTheWheelsWithTheServersReason() throws Exception {
        String run = "/mobileapi/m2/games/runTiger.do";
        try {
            standin.Server.route(run, request -> standin.Server.Reply.json("{\"head\":{\"rspCode\":\"0\",\"custString\":\""
                    + request.param("custString") + "\"},\"body\":{\"statusCode\":\"0000\",\"errorCode\":\"1003\",\"earnPoints\":\"0\","
                    + "\"pointScore\":\"1000\"}}"));
            LabaNewActivity page = openLoggedIn();
            page.goButton.performClick();
            assertEquals(page.getString(R.string.newlaba_exceed_daily_limit), messageAfterSpin(page, 10000));
            assertNull(shadowOf(page).getNextStartedActivity());
        } finally {
            standin.Server.route(run, standin.GamesRoutes::runTiger);
        }
    }

    /** A stake field emptied, or given digits beyond the int range, shows the least stake, or the most. */
    @Test
    public void emptiedOrHugeStakeShowsTheLeastOrTheMost() throws Exception {
        LabaNewActivity page = openLoggedIn();
        page.betsInput.setText("");
        assertEquals("50", page.betsInput.getText().toString());
        page.betsInput.setText("99999999999");
        assertEquals("100000", page.betsInput.getText().toString());
    }

    @Test
    public void stakeAboveTheBalanceIsRefusedWithoutASpin() throws Exception {
        LabaNewActivity page = openLoggedIn();
        long balance = Long.parseLong(page.balanceText.getText().toString().replace(",", ""));
        page.betsInput.setText(String.valueOf((balance / 50 + 1) * 50));
        page.goButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.newlaba_beterror_notenough), page.toastText.getText().toString());
        assertFalse(page.initialized);
    }
}
