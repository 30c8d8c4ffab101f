/*
 * Opens the lottery page the way the app does, from the intent RequestParamsBuilder builds for the
 * caipiao keyword, against a Server started once for the whole class. One test waits for the
 * page's released flag and checks that its WebView loaded CommonUrl.CAIPIAO_NEW. The other swaps
 * the /index.php route for a 403 answer and waits for the login-expired dialog, then puts the
 * previous route back.
 */
package com.pingan.wanlitong.business.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.common.url.CommonUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The lottery tickets job: the "caipiao" keyword asks the lottery site whether its new lottery is out and opens it. */
@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Test
    public void keywordOpensTheReleasedLottery() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "caipiao");
        assertEquals(LotteryActivity.class.getName(), intent.getComponent().getClassName());
        LotteryActivity page = Robolectric.buildActivity(LotteryActivity.class, intent).setup().get();
        // Polls up to 100 rounds of 50 ms, about 5 s, idling the main looper so the answer about
        // the release is handled and sets released before the loaded URL is read.
        for (int i = 0; i < 100 && !page.released; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals(CommonUrl.CAIPIAO_NEW.getUrl(), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aForbiddenAnswerAsksTheMemberToLogInAgain() throws Exception {
        // route returns the handler it replaces; the finally block hands that handler back so
        // later tests in the class get the normal /index.php answer.
        standin.Server.Route own = standin.Server.route("/index.php", request -> new standin.Server.Reply(403, "text/plain", new byte[0]));
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            Robolectric.buildActivity(LotteryActivity.class, RequestParamsBuilder.buildKeywordIntent(host, "caipiao")).setup();
            // Each round checks the latest dialog's text, not just that one exists, and tests for
            // null first since getLatestDialog has nothing until a dialog shows.
            for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() != null
                    && standin.Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录已失效，请重新登录")); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog != null && standin.Screens.shows(dialog.getWindow().getDecorView(), "登录已失效，请重新登录"));
        } finally {
            standin.Server.route("/index.php", own);
        }
    }
}
