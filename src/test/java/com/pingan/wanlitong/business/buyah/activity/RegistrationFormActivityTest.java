package com.pingan.wanlitong.business.buyah.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.common.UserInfoCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Members;
import standin.Screens;
import standin.Server;

/** A store signs up for buyah from its recruiting page: the labelled boxes take focus in turn, the form's checks, the login asked first, the sign-up the server keeps, and a second one refused. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationFormActivityTest {

    private static RegistrationFormActivity fill(String email) {
        RegistrationFormActivity form = Robolectric.buildActivity(RegistrationFormActivity.class).setup().get();
        for (int box : new int[] {R.id.et_registration_phone, R.id.et_registration_wangwang, R.id.et_registration_email,
                R.id.et_registration_store_name, R.id.et_registration_store_web}) {
            form.findViewById(box).requestFocus(); // each box marks its label as the one being typed
        }
        ((EditText) form.findViewById(R.id.et_registration_phone)).setText("13800000000");
        ((EditText) form.findViewById(R.id.et_registration_wangwang)).setText("小店旺旺");
        ((EditText) form.findViewById(R.id.et_registration_email)).setText(email);
        ((EditText) form.findViewById(R.id.et_registration_store_name)).setText("小店");
        ((EditText) form.findViewById(R.id.et_registration_store_web)).setText("http://shop.example/xiaodian");
        new RegistrationFormSubmitClickListener(form).onClick(null); // the title bar's send button
        return form;
    }

    @Test
    public void aStoreSignsUpOnce() throws Exception {
        Server.start();
        UserInfoCommon.getInstance().setIsLogin(false);
        RegistrationFormActivity out = fill("owner@shop.example"); // logged out: the login opens and nothing is sent
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());
        Screens.settle();
        assertFalse(out.isFinishing());

        Members.logIn();
        fill("shop.example");
        assertTrue(Screens.dialogShows("请输入正确的电子邮箱！"));

        RegistrationFormActivity form = fill("owner@shop.example");
        for (int i = 0; i < 200 && !form.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("恭喜您报名成功！", ShadowToast.getTextOfLatestToast());

        fill("owner@shop.example");
        assertTrue(Screens.dialogShows("该店铺已报名"));
    }
}
