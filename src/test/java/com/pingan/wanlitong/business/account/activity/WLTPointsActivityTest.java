/*
 * Logs in through LoginActivity against the local Server, with the member-info route replaced by a
 * fixed points answer. It then opens WLTPointsActivity and checks the formatted balance and the
 * month's spend. The replaced route is restored in finally whatever the outcome.
 */
package com.pingan.wanlitong.business.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.business.login.view.LoginEditText;
import com.pingan.wanlitong.common.UserInfoCommon;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;
import standin.Server;

/** After a login, the points screen shows the balance of the stand-in's account answer. */
@RunWith(RobolectricTestRunner.class)
public class WLTPointsActivityTest {

    @Test
    public void afterALoginThePointsScreenShowsTheBalanceTheServerSent() throws Exception {
        Server.start();
        String path = "/mobileapi/m2/member/initMemberInfo.do";
        // availPoints 23456 should appear as "23,456" with a thousands separator, and
        // userUseMonthPoints 12 as plain "12".
        Server.Route own = Server.route(path, request -> Server.Reply.wlt("{\"availPoints\":\"23456\","
                + "\"userTravelPoints\":\"0\",\"userUseMonthPoints\":\"12\",\"userFrozenPoints\":\"0\",\"userAddMonthPoints\":\"0\","
                + "\"userExpirePoints\":\"0\",\"ratio\":\"0.01\"}"));
        try {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((LoginEditText) login.findViewById(R.id.let_login_userName)).setInputString("alice");
            ((LoginEditText) login.findViewById(R.id.let_login_userPassWord)).setInputString("abc12345");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the fields take the text after their hint moves
            login.findViewById(R.id.btn_login).performClick();
            // Waits up to 200 rounds of 25 ms for the login screen to finish. It sleeps before
            // idling so the background reply can post to the main looper.
            for (int i = 0; i < 200 && !login.isFinishing(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Login must have completed, or the points screen would not fetch this member's info.
            assertTrue(UserInfoCommon.getInstance().isLogined());
            WLTPointsActivity points = Robolectric.buildActivity(WLTPointsActivity.class).setup().get();
            assertTrue(Screens.awaitText(points.findViewById(R.id.tv_balance), "23,456"));
            assertEquals("12", ((TextView) points.findViewById(R.id.current_consume_txt)).getText().toString());
        } finally {
            Server.route(path, own); // later tests see the stand-in's own balance again
        }
    }
}
