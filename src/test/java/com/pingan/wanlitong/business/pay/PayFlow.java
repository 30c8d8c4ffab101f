package com.pingan.wanlitong.business.pay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pingan.wanlitong.R;

import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.common.UserInfoCommon;

import org.robolectric.Robolectric;

import standin.Screens;

/**
 * For the pay and partner tests: the logged-in member (M100, 13800000000, token T1) with a screen to start from,
 * the row of an order list whose pay button the member taps, and the screen a page opens once the server stand-in has
 * answered.
 */
public final class PayFlow {

    private PayFlow() {
    }

    public static Activity logIn() {
        UserBean user = new UserBean();
        user.memberId = "M100";
        user.loginId = "13800000000";
        user.token = "T1";
        UserInfoCommon.getInstance().saveUserInfo(user);
        UserInfoCommon.getInstance().setIsLogin(true);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The row of an order list that shows the product, once the server's list has come; its pay button tapped. */
    public static View payRow(Activity orders, String product) throws InterruptedException {
        View root = orders.getWindow().getDecorView();
        assertTrue(Screens.awaitText(root, product));
        ListView list = Screens.listShowing(root, product);
        View row = null;
        for (int i = 0; row == null || !Screens.shows(row, product); i++) {
            row = list.getAdapter().getView(i, null, list);
        }
        row.findViewById(R.id.payBtn).performClick();
        return row;
    }

    /** The pay page once the member's balance has come and set the points it pays. */
    public static com.pingan.wanlitong.business.pay.activity.PayActivity payPage(Intent intent, String points) throws InterruptedException {
        com.pingan.wanlitong.business.pay.activity.PayActivity page = Robolectric.buildActivity(
                com.pingan.wanlitong.business.pay.activity.PayActivity.class, intent).setup().get();
        assertTrue(Screens.await(() -> points.equals(((android.widget.TextView) page.findViewById(R.id.payscore_edit)).getText().toString())));
        return page;
    }

    /** The pay page whose SMS code was sent last: its countdown is a Timer that posts to the page each second for a minute. */
    private static Activity counting;

    /** The SMS code sent to the member's mobile and typed in. */
    public static void typeCode(Activity page, String code) throws InterruptedException {
        page.findViewById(R.id.obtaincode).performClick();
        assertTrue(Screens.awaitText(page.findViewById(R.id.tv_send), "138"));
        counting = page;
        ((android.widget.EditText) page.findViewById(R.id.verify_edit)).setText(code);
    }

    /** A test that sent a code stops its countdown when it ends: else its ticks lay out that page in a later test's set-up, which has no application. */
    public static void stopCountdown() {
        if (counting != null) {
            org.robolectric.util.ReflectionHelpers.<java.util.Timer>getField(counting, "countdownTimer").cancel();
            counting = null;
        }
    }

    public static Intent next(Activity page) throws InterruptedException {
        Intent next = Screens.awaitStarted(page);
        assertNotNull(next);
        return next;
    }
}
