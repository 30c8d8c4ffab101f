package com.pingan.wanlitong.business.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;


/**
 * Adding an electronic coupon ("electronic_voucher_add"): the server checks the number and the bind screen binds
 * it to the member; a number the server does not know stays on the add screen with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class AddElectronicCouponActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    @Before
    public void logIn() {
        standin.Members.logIn();
    }

    @Test
    public void checkedCouponIsBoundToTheMember() throws Exception {
        AddElectronicCouponActivity add = submit("66668888");
        Intent bind = Screens.awaitStarted(add);
        assertEquals(BindElectronicCouponActivity.class.getName(), bind.getComponent().getClassName());

        BindElectronicCouponActivity page = Robolectric.buildActivity(BindElectronicCouponActivity.class, bind).setup().get();
        assertEquals("6666 8888", ((TextView) page.findViewById(R.id.tv_coupon_bind_code)).getText().toString());
        assertEquals("全家20元电子券", ((TextView) page.findViewById(R.id.tv_coupon_bind_value)).getText().toString());
        page.findViewById(R.id.btn_coupon_bind).performClick();
        assertTrue(Screens.dialogShows("绑定成功"));
        assertTrue(Screens.dialogShows("138****0000"));
    }

    @Test
    public void unknownCouponShowsTheServersMessage() throws Exception {
        AddElectronicCouponActivity add = submit("12345");
        assertTrue(Screens.dialogShows("券码不存在"));
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    private static AddElectronicCouponActivity submit(String couponNo) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = RequestParamsBuilder.buildKeywordIntent(host, "electronic_voucher_add");
        AddElectronicCouponActivity add = Robolectric.buildActivity(AddElectronicCouponActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.et_coupon_code)).setText(couponNo);
        ((EditText) add.findViewById(R.id.et_wlt_login_code)).setText("1234");
        add.findViewById(R.id.btn_coupon_code_check).performClick();
        return add;
    }

}
