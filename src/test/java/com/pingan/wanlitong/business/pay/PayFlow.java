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

    public static Intent next(Activity page) throws InterruptedException {
        Intent next = Screens.awaitStarted(page);
        assertNotNull(next);
        return next;
    }
}
