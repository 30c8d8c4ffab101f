package com.pingan.wanlitong.business.laba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.laba.bean.LabaDailyAnnounceResponse;
import com.pingan.wanlitong.business.laba.view.AnnounceDialog;
import com.pingan.wanlitong.business.laba.view.LabaDailyAnnounceDialog;
import com.pingan.wanlitong.util.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The slot machine's rankings, as its history button opens them: the user's awards from the server, grouped; its
 * announcement button shows the day's winners; its share sends the server's share text with the awards.
 */
@RunWith(RobolectricTestRunner.class)
public class LabaRankingsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    private static LabaRankingsActivity openWithAwards() throws Exception {
        LabaNewActivity game = LabaNewActivityTest.openLoggedIn();
        game.findViewById(R.id.history).performClick();
        Intent intent = shadowOf(game).getNextStartedActivity();
        LabaRankingsActivity page = Robolectric.buildActivity(LabaRankingsActivity.class, intent).setup().get();
        ListView awards = (ListView) page.findViewById(R.id.listview_1);
        for (int i = 0; i < 100 && awards.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return page;
    }

    @Test
    public void rankingsShowTheUsersAwardsGrouped() throws Exception {
        LabaRankingsActivity page = openWithAwards();
        ListView awards = (ListView) page.findViewById(R.id.listview_1);
        String[] expected = {"100分", "电影券 X 2", "iPad X 1"};
        assertEquals(expected.length, awards.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            TextView row = (TextView) awards.getAdapter().getView(i, null, awards).findViewById(R.id.tv_award);
            assertEquals(expected[i], row.getText().toString());
        }

        // The announcement button shows the server's daily winners, in a dialog of its own: the slot machine may have
        // shown the same winners as it opened.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.rank_announce_btn).performClick();
        assertTrue(standin.Screens.await(() -> ShadowDialog.getLatestDialog() != before));
        assertTrue(standin.Screens.dialogShows("138****0000 拼人品摇中 iPad 一台"));
    }

    /**
     * A member that logs in after the stand-in's member, which played a stake, logged out from the drawer: its slot
     * machine counts none of the first's stakes towards its level, and its rankings list none of the first's awards.
     */
    @Test
    public void anotherMembersPlayedPointsAndAwardsAreItsOwn() throws Exception {
        LabaNewActivity first = LabaNewActivityTest.openLoggedIn();
        long points = standin.Members.points();
        first.goButton.performClick();
        assertTrue(standin.Screens.await(() -> standin.Members.points() != points));
        standin.Members.logOutFromTheDrawer();
        try {
            assertTrue(standin.Members.logsIn("13900000054", "abc12345"));
            LabaNewActivity game = LabaNewActivityTest.open();
            assertTrue(standin.Screens.await(() -> "0".equals(game.usedPoints)));
            game.findViewById(R.id.history).performClick();
            LabaRankingsActivity page = Robolectric.buildActivity(LabaRankingsActivity.class, shadowOf(game).getNextStartedActivity())
                    .setup().get();
            assertTrue(standin.Screens.await(page.findViewById(R.id.tv_laba_rankings_noaward)::isShown));
        } finally {
            standin.Members.logIn();
        }
    }

    /** A winners dialog shown a second time, with the next winners, lists those (both of the slot machine's dialogs). */
    @Test
    public void winnersDialogShownAgainListsTheNewWinners() throws Exception {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        LabaDailyAnnounceDialog daily = new LabaDailyAnnounceDialog(host, R.layout.dialog_laba_daily_announce);
        AnnounceDialog announce = new AnnounceDialog(host, R.layout.dialog_laba_daily_announce);
        for (String winner : new String[] {"138****0000", "139****1111"}) {
            LabaDailyAnnounceResponse winners = JsonParser.parse("{\"body\":{\"result\":{\"announce\":[{\"title\":\""
                    + winner + "\",\"content\":\"iPad\"}]}}}", LabaDailyAnnounceResponse.class);
            daily.setUIDataAndShow(winners);
            announce.showAnnounces(winners);
        }
        for (android.app.Dialog dialog : new android.app.Dialog[] {daily, announce}) {
            ListView list = (ListView) dialog.findViewById(R.id.announceListView);
            assertTrue(standin.Screens.shows(list.getAdapter().getView(0, null, list), "139****1111"));
        }
    }

    /** The share and announcement buttons, coloured circles, carry their words (分享, 公告) in white. */
    @Test
    public void shareAndAnnouncementButtonsCarryTheirWords() throws Exception {
        LabaRankingsActivity page = openWithAwards();
        for (int id : new int[] {R.id.btn_share, R.id.rank_announce_btn}) {
            Drawable picture = ((ImageView) page.findViewById(id)).getDrawable();
            Bitmap drawn = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
            picture.setBounds(0, 0, 80, 80);
            picture.draw(new Canvas(drawn));
            int white = 0;
            for (int x = 0; x < 80; x++) {
                for (int y = 0; y < 80; y++) {
                    white += Color.luminance(drawn.getPixel(x, y)) > 0.9f ? 1 : 0;
                }
            }
            assertTrue("white pixels: " + white, white > 100 && Color.luminance(drawn.getPixel(40, 10)) < 0.5f);
        }
    }

    @Test
    public void shareBySmsSendsTheServersTextWithTheAwards() throws Exception {
        LabaRankingsActivity page = openWithAwards();
        standin.Screens.installSmsApp(page);
        page.findViewById(R.id.btn_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sms).performClick();
        Intent sent = standin.Screens.awaitStarted(page);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("我在拼人品赢得了100分,电影券,iPad，你也来试试手气吧！", sent.getStringExtra("sms_body"));
    }
}
