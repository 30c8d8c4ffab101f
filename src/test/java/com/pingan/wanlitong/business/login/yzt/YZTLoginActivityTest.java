package com.pingan.wanlitong.business.login.yzt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.login.bindyzt.BindYztOtpActivity;
import com.pingan.wanlitong.business.login.bindyzt.BindYztSetPasswordActivity;
import com.pingan.wanlitong.business.login.bindyzt.BindYztSetPasswordModelActivity;
import com.pingan.wanlitong.business.login.bindyzt.BindYztUserInfoActivity;
import com.pingan.wanlitong.common.UserInfoCommon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Screens;
import standin.Server;

/**
 * The YZT (一账通) login: the image code comes over https, RSAJSon.htm encrypts the password (Robolectric's WebView runs
 * no JavaScript, so the test plays the page: it hands the bridge the encrypted password), then the chain of requests
 * logs the bound member in, binds an unbound account to the member of a mobile, and refuses an unknown name.
 */
@RunWith(RobolectricTestRunner.class)
public class YZTLoginActivityTest {

    @Before
    public void start() throws Exception {
        Server.start();
        UserInfoCommon.getInstance().setIsLogin(false); // the app keeps the user of an earlier test
    }

    @After
    public void settle() throws InterruptedException {
        Screens.settle();
    }

    private static YZTLoginActivity submit(String name, String code) throws InterruptedException {
        YZTLoginActivity activity = Robolectric.buildActivity(YZTLoginActivity.class).setup().get();
        assertTrue("no image code over https", Screens.await(() -> activity.findViewById(R.id.pb_wlt_login_yzt_loading).getVisibility() == android.view.View.GONE));
        ((EditText) activity.findViewById(R.id.et_wlt_login_yzt_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_wlt_login_yzt_pwd)).setText("yzt12345");
        ((EditText) activity.findViewById(R.id.et_wlt_login_yzt_code)).setText(code);
        activity.findViewById(R.id.btn_wlt_login_yzt_submit).performClick();
        // The page's part: RSAPassword's pwdsetData encrypts the password and hands it to outPassword.
        activity.new MyObject(new WebView(activity), new Handler(Looper.getMainLooper()), "yzt12345", activity).outPassword("8f3a5c");
        return activity;
    }

    @Test
    public void aBoundYztAccountLogsItsMemberIn() throws Exception {
        YZTLoginActivity activity = submit("yztmember", "1234");
        assertTrue("the login did not finish", Screens.await(activity::isFinishing));
        assertTrue(UserInfoCommon.getInstance().isLogined());
        assertEquals("token-wltmember", UserInfoCommon.getInstance().getUserInfo().token);
    }

    @Test
    public void anUnboundAccountBindsTheMemberOfItsMobileAndLogsItIn() throws Exception {
        android.content.Intent bind = Screens.awaitStarted(submit("yztnew", "1234"));
        assertEquals(BindYztOtpActivity.class.getName(), bind.getComponent().getClassName());
        BindYztOtpActivity otp = Robolectric.buildActivity(BindYztOtpActivity.class, bind).setup().get();
        ((EditText) otp.findViewById(R.id.etwd_login_bindYzt_phoneNumber)).setText("13800000000");
        otp.findViewById(R.id.btn_obtaincode).performClick();
        ((EditText) otp.findViewById(R.id.et_code)).setText("111111");
        otp.findViewById(R.id.btn_login_bindYzt_setOtp_next).performClick();
        android.content.Intent info = Screens.awaitStarted(otp);
        assertEquals(BindYztUserInfoActivity.class.getName(), info.getComponent().getClassName());
        BindYztUserInfoActivity member = Robolectric.buildActivity(BindYztUserInfoActivity.class, info).setup().get();
        assertTrue(Screens.shows(member.getWindow().getDecorView(), "wltmember"));
        member.findViewById(R.id.btn_login_bindYzt_userInfo_bind).performClick();
        assertTrue("the binding did not log in", Screens.await(member::isFinishing));
        assertEquals("token-wltmember", UserInfoCommon.getInstance().getUserInfo().token);
    }

    /** Backing out of the password page of a new account to bind leaves the choice of how to set it open: no binding is reported. */
    @Test
    public void backingOutOfTheNewAccountsPasswordKeepsItsChoiceOpen() {
        BindYztSetPasswordModelActivity mode = Robolectric.buildActivity(BindYztSetPasswordModelActivity.class).setup().get();
        mode.findViewById(R.id.llyt_login_bindYzt_set).performClick();
        mode.findViewById(R.id.btn_login_bindYzt_setPwdMode_next).performClick();
        android.content.Intent password = shadowOf(mode).getNextStartedActivity();
        assertEquals(BindYztSetPasswordActivity.class.getName(), password.getComponent().getClassName());
        shadowOf(mode).receiveResult(password, android.app.Activity.RESULT_CANCELED, null);
        assertFalse(mode.isFinishing());
    }

    @Test
    public void anUnknownNameIsRefused() throws Exception {
        YZTLoginActivity unknown = submit("yztnobody", "1234");
        assertTrue(Screens.dialogShows("用户名或密码错误")); // YZT's own refusal, not a login sent without its assert
        assertFalse(Screens.shows(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "一账通"));
        assertFalse(unknown.isFinishing());
        assertFalse(UserInfoCommon.getInstance().isLogined());
    }

    @Test
    public void aLoggedInUserLeavesThePage() throws Exception {
        UserBean user = new UserBean();
        user.loginId = "13800000000";
        user.token = "T1";
        UserInfoCommon.getInstance().saveUserInfo(user);
        UserInfoCommon.getInstance().setIsLogin(true);
        assertTrue(Robolectric.buildActivity(YZTLoginActivity.class).setup().get().isFinishing());
    }
}
