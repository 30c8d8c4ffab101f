/*
 * Opens the points detail screen through Member.keyword for spent points and for earned points,
 * and checks the rows standin.Server returns. Route overrides cover a refused query, a two-page
 * list and a second page that lacks its page count, and each override's returned route is
 * registered again in finally. First loads are waited for with Screens.awaitText. Later pages are
 * waited for with runTheClockUntil, which advances the main looper's clock so the page can load
 * more rows as the list reaches its end.
 */
package com.pingan.wanlitong.business.scoredetail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pingan.wanlitong.business.message.Member;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The points detail job: the "usedpointlist" keyword opens this month's spending, one row per order that spent points. */
@RunWith(RobolectricTestRunner.class)
public class ScoreDetailListNewActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void keywordOpensTheSpentPointsList() throws Exception {
        standin.Members.logIn();
        Intent intent = Member.keyword("usedpointlist");
        assertEquals(ScoreDetailListNewActivity.class.getName(), intent.getComponent().getClassName());

        ScoreDetailListNewActivity page = Robolectric.buildActivity(ScoreDetailListNewActivity.class, intent).setup().get();
        android.view.View root = page.getWindow().getDecorView();
        // Only the first order id is awaited; the label, the product name and the points are
        // checked once it shows.
        assertTrue(standin.Screens.awaitText(root, "O20261201001"));
        assertTrue(standin.Screens.shows(root, "使用数量:"));
        assertTrue(standin.Screens.shows(root, "保温杯 500ml"));
        assertTrue(standin.Screens.shows(root, "300积分"));
        // the oil card's 100 yuan, paid in points at 500 a yuan
        android.widget.ListView list = standin.Screens.listShowing(root, "加油卡充值100元");
        android.view.View oil = null;
        for (int i = 0; oil == null || !standin.Screens.shows(oil, "加油卡充值100元"); i++) {
            oil = list.getAdapter().getView(i, null, list);
        }
        assertTrue(standin.Screens.shows(oil, "50,000积分"));
    }

    @Test
    public void aRefusedQueryShowsTheServersMessage() throws Exception {
        // The override answers with status 1002 and a message, and the page must show that message
        // in a dialog.
        standin.Server.Route own = standin.Server.route("/mobileapi/member/usedPointSch.do",
                request -> standin.Server.Reply.json("{\"statusCode\":\"1002\",\"message\":\"请重新登录\"}"));
        standin.Members.logIn();
        try {
            Robolectric.buildActivity(ScoreDetailListNewActivity.class, Member.keyword("usedpointlist")).setup();
            // Polls up to 100 times, 50 ms apart, until the latest dialog exists and shows the
            // server's message; the asserts after the loop fail if it never does.
            for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() != null
                    && standin.Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请重新登录")); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(standin.Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请重新登录"));
        } finally {
            standin.Server.route("/mobileapi/member/usedPointSch.do", own);
        }
    }

    @Test
    public void reachingTheListsEndLoadsTheNextPageBelowTheFirst() throws Exception {
        // The override builds each page from the requested pageNo, with orderId P plus the number
        // and the day's last digit taken from it, and always reports totalPages 2, so page 1
        // yields P1 and page 2 yields P2.
        standin.Server.Route own = standin.Server.route("/mobileapi/member/availPointSch.do", request -> standin.Server.Reply.json(
                "{\"statusCode\":\"0000\",\"message\":\"\",\"result\":{\"pageNo\":\"" + request.param("pageNo")
                        + "\",\"totalPages\":\"2\",\"list\":[{\"orderId\":\"P" + request.param("pageNo")
                        + "\",\"score\":\"100\",\"desc\":\"\",\"date\":\"2026-12-0" + request.param("pageNo") + "\"}]}}"));
        standin.Members.logIn();
        try {
            ScoreDetailListNewActivity page = Robolectric.buildActivity(ScoreDetailListNewActivity.class,
                    Member.keyword("availpointlist")).setup().get();
            android.view.View root = page.getWindow().getDecorView();
            assertTrue(standin.Screens.awaitText(root, "P1"));
            // Page 2 is fetched only as the clock runs; P1 and P2 showing together proves the
            // second page was added below the first rather than in its place.
            runTheClockUntil(() -> standin.Screens.shows(root, "P2"));
            assertTrue(standin.Screens.shows(root, "P2"));
            assertTrue(standin.Screens.shows(root, "P1"));
            // The earned-points label is expected on this screen, where the spent list shows 使用数量:
            // instead.
            assertTrue(standin.Screens.shows(root, "累积数量:"));
        } finally {
            standin.Server.route("/mobileapi/member/availPointSch.do", own);
        }
    }

    @Test
    public void aNextPageThatCannotBeReadIsToldAndStopsTheSpinner() throws Exception {
        // Only page 1 carries totalPages 2; page 2 comes back without it, and the page must treat
        // that as unreadable.
        standin.Server.Route own = standin.Server.route("/mobileapi/member/availPointSch.do", request -> standin.Server.Reply.json(
                "{\"statusCode\":\"0000\",\"message\":\"\",\"result\":{" + ("1".equals(request.param("pageNo")) ? "\"totalPages\":\"2\"," : "")
                        + "\"list\":[{\"orderId\":\"P1\",\"score\":\"100\",\"desc\":\"\",\"date\":\"2026-12-01\"}]}}"));
        standin.Members.logIn();
        try {
            android.view.View root = Robolectric.buildActivity(ScoreDetailListNewActivity.class,
                    Member.keyword("availpointlist")).setup().get().getWindow().getDecorView();
            assertTrue(standin.Screens.awaitText(root, "P1"));
            // Once page 2's reply is handled a dialog appears; it must carry the connect-failed
            // text, and no 正在加载... footer may be left in the list.
            runTheClockUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertTrue(standin.Screens.dialogShows("网络连接失败"));
            assertNull(standin.Screens.find(root, "正在加载..."));
        } finally {
            standin.Server.route("/mobileapi/member/availPointSch.do", own);
        }
    }

    /** Runs the main looper's clock, a frame at a time, until the condition holds (the list's scroll reaching its end). */
    private static void runTheClockUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds, each idling the main looper for 16 ms of clock time and then sleeping
        // 25 ms so background replies can arrive; it returns quietly on timeout and leaves the
        // caller's assert to fail.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
    }
}
