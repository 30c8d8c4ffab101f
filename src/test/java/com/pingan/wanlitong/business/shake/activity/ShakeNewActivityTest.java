package com.pingan.wanlitong.business.shake.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.Screens;

/**
 * The shake jobs: the "shake" keyword opens the money tree, which shows the level and progress the server sends; a
 * shake, once the first-visit guide is through, wins the points the server grants and says so, and counts the day's
 * shakes down, and its report brings the server's ad; the day's first shake finishes the member's 摇一摇 task, whose
 * points come on once; with none left the server refuses, and the tree offers to share for another, which a share by SMS
 * gives. The rankings list the top
 * shakers and the member's own row; the event entry shows the server's event and an award its privileges.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the server counts today's shakes for the run: first the tree, then two, then the share
public class ShakeNewActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    private static ShakeNewActivity open() throws Exception {
        standin.Members.logIn();
        return openAsLoggedIn();
    }

    private static ShakeNewActivity openAsLoggedIn() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "shake");
        assertEquals(ShakeNewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ShakeNewActivity.class, intent).setup().get();
    }

    /**
     * A member that logs in after the stand-in's member logged out from the drawer: its tree is a new one, with the day's
     * two shakes, and its rankings row counts none of the first's shakes. Its first shake also finishes its 摇一摇 task,
     * whose 10 points come on with the shake's 20; the second brings its 20 alone.
     */
    @Test
    public void anotherMembersTreeAndShakesAreItsOwn() throws Exception {
        standin.Members.logIn();
        standin.Members.logOutFromTheDrawer();
        try {
            assertTrue(standin.Members.logsIn("13900000053", "abc12345"));
            ShakeNewActivity page = pastTheGuide(openAsLoggedIn());
            assertTrue(Screens.awaitText(page.findViewById(R.id.levelView), "LV.1"));
            assertEquals("0.00%", ((TextView) page.findViewById(R.id.percentView)).getText().toString());
            assertEquals("2", ((TextView) page.findViewById(R.id.remaindTimeTv)).getText().toString());
            page.findViewById(R.id.btn_ranking).performClick();
            assertTrue(Screens.dialogShows("860"));
            assertEquals("0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.current_count)).getText().toString());
            Dialog shown = ShadowDialog.getLatestDialog();
            for (String points : new String[] {"1030", "1050"}) {
                shown.dismiss();
                shadowOf(Looper.getMainLooper()).idle();
                shown = shake(page, "恭喜您，摇到20积分");
                assertEquals(points, UserInfoCommon.getInstance().getUserInfo().getAvailPoints());
            }
        } finally {
            standin.Members.logIn();
        }
    }

    @Test
    public void shakeKeywordOpensTheTreeAtTheServersLevel() throws Exception {
        ShakeNewActivity page = open();
        TextView level = (TextView) page.findViewById(R.id.levelView);
        for (int i = 0; i < 100 && level.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Grade 1 is the second level; day 3 of the 2..5 band is (3 - 2 + 1) / (5 - 2).
        assertEquals("LV.2", level.getText().toString());
        assertEquals("66.67%", ((TextView) page.findViewById(R.id.percentView)).getText().toString());
        assertEquals("2", ((TextView) page.findViewById(R.id.remaindTimeTv)).getText().toString());
    }

    /** The tree's latest winners, one dated and one whose date the server left short, are both listed, newest first. */
    @Test
    public void latestWinnersWithAnUndatedOneAreListed() throws Exception {
        String path = "/mobileapi/m2/games/shake/shakeUpgradeInit.do";
        standin.Server.Route own = standin.Server.route(path, request -> standin.Server.Reply.wlt("{\"conDay\":3,\"grade\":1,"
                + "\"remainNum\":2,\"mapGrade\":{\"树苗\":0,\"小树\":2,\"中树\":5,\"大树\":9,\"摇钱树\":14},\"extraAward\":[],"
                + "\"listCustomers\":[{\"LOGINNAME\":\"13800000000\",\"EARNDATE\":\"12-16\",\"EARNPOINTS\":\"20\"},"
                + "{\"LOGINNAME\":\"13900000000\",\"EARNDATE\":\"2026/12/16 12:30:00\",\"EARNPOINTS\":\"30\"}]}"));
        try {
            View customers = open().findViewById(R.id.customersTextView);
            assertTrue(Screens.awaitText(customers, "12-16"));
            String text = ((TextView) customers).getText().toString();
            assertTrue(text.indexOf("2026/12/16 12:30:00") < text.indexOf("12-16"));
        } finally {
            standin.Server.route(path, own);
        }
    }

    private static ShakeNewActivity openPastTheGuide() throws Exception {
        return pastTheGuide(open());
    }

    /** Steps through the tree's first-visit guide, once its intro has played. */
    private static ShakeNewActivity pastTheGuide(ShakeNewActivity page) throws Exception {
        for (int i = 0; i < 200 && page.findViewById(R.id.guide_three) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        page.findViewById(R.id.guide_one).performClick();
        page.findViewById(R.id.guide_two).performClick();
        page.findViewById(R.id.guide_three).performClick();
        return page;
    }

    /** Shakes and waits for the result dialog (the leaf falls first); returns it, or null when none says so. */
    private static Dialog shake(ShakeNewActivity page, String text) throws Exception {
        page.findViewById(R.id.shakeBtnView).performClick();
        for (int i = 0; i < 200; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest.isShowing() && Screens.shows(latest.getWindow().getDecorView(), text)) {
                return latest;
            }
        }
        return null;
    }

    @Test
    public void eventEntryAndAnAwardShowTheServersEventAndPrivileges() throws Exception {
        ShakeNewActivity page = openPastTheGuide();
        page.findViewById(R.id.btn_activity).performClick();
        assertTrue(Screens.dialogShows("摇一摇积分周"));
        ShadowDialog.getLatestDialog().dismiss();
        // A tap on the first award of the strip.
        ViewGroup awards = (ViewGroup) page.findViewById(R.id.listview);
        View award = awards.getChildAt(0);
        float x = (award.getLeft() + award.getRight()) / 2f;
        float y = (award.getTop() + award.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        awards.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        awards.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Screens.dialogShows("电影券：连续摇满七天可领"));
    }

    @Test
    public void rankingsListTheTopShakersAndTheMembersOwnRow() throws Exception {
        ShakeNewActivity page = openPastTheGuide();
        page.findViewById(R.id.btn_ranking).performClick();
        assertTrue(Screens.dialogShows("860"));
        View rankings = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(page.getString(R.string.ranking_null), ((TextView) rankings.findViewById(R.id.current_num)).getText().toString());
        assertTrue(Integer.parseInt(((TextView) rankings.findViewById(R.id.current_count)).getText().toString()) > 0);
    }

    @Test
    public void shakeWinsTheServersPoints() throws Exception {
        ShakeNewActivity page = openPastTheGuide();
        long points = standin.Members.points();
        Dialog result = shake(page, "恭喜您，摇到20积分");
        assertNotNull(result);
        assertEquals("1", ((TextView) page.findViewById(R.id.remaindTimeTv)).getText().toString());
        assertEquals(points + 20, standin.Members.points());
        // The win's report brings the server's ad, which names the points reported and leads to the score lottery.
        assertTrue(Screens.shows(result.getWindow().getDecorView(), "摇到20积分！积分抽奖正在抽iPhone"));
        result.findViewById(R.id.btn_join).performClick();
        assertEquals("com.pingan.wanlitong.business.scorelottery.activity.ScoreLotteryActivity",
                Screens.awaitStarted(page).getComponent().getClassName());
    }

    @Test
    public void shakesRunOutWithTheOfferToShareForAnother() throws Exception {
        ShakeNewActivity page = openPastTheGuide();
        Dialog result = shake(page, "恭喜您，摇到20积分");
        assertNotNull(result);
        result.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.findViewById(R.id.remaindTimeTv).getVisibility());
        long points = standin.Members.points();
        assertNotNull(shake(page, "囧！你今天已经摇过了"));
        assertEquals(points, standin.Members.points());
    }

    @Test
    public void sharingBySmsAfterTheRefusalGivesAnotherShake() throws Exception {
        ShakeNewActivity page = openPastTheGuide();
        standin.Screens.installSmsApp(page);
        Dialog refusal = shake(page, "囧！你今天已经摇过了");
        assertNotNull(refusal);
        refusal.findViewById(R.id.btn_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sms).performClick();
        Intent sent = Screens.awaitStarted(page);
        assertEquals("天天摇一摇，积分摇下来，快来和我一起种摇钱树吧！", sent.getStringExtra("sms_body"));
        assertTrue(Screens.dialogShows("您分享已获得一次抽奖机会!"));
        assertEquals("1", ((TextView) page.findViewById(R.id.remaindTimeTv)).getText().toString());
    }
}
