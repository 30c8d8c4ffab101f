/*
 * Runs the security center's pay settings end to end against the Server. @Before logs a member in
 * before each test, and some tests switch to a member of their own with Members.logsIn. Helpers
 * build each next screen from the intent the previous one started, and most flows end on the SMS
 * code step. The outcome is read from the dialog text or from a screen rebuilt afterwards, which
 * shows whether the server kept the change. setsPayPassword, paysWithoutPasswordBelow and
 * choosePayMode are public and static, so they can be called without an instance.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.wanlitong.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Members;
import standin.Screens;
import standin.Server;

/** The security center's pay jobs: the pay password set and changed with the SMS code, the pay limit. */
@RunWith(RobolectricTestRunner.class)
public class SecurityCenterHomeActivityTest {

    @Before
    public void start() throws Exception {
        Server.start();
        Members.logIn();
    }

    private static SecurityCenterHomeActivity home() throws Exception {
        SecurityCenterHomeActivity home = Robolectric.buildActivity(SecurityCenterHomeActivity.class).setup().get();
        // Waits until the bottom area shows 开启, meaning the statuses have loaded, before any row
        // is used.
        assertTrue(Screens.awaitText(home.findViewById(R.id.llyt_bottom), "开启"));
        return home;
    }

    /** The SMS step that the pay password row opens, with the code typed and submitted. */
    private static void payPassword(Activity from, String original, String password, String smsCode) throws Exception {
        from.findViewById(R.id.llyt_pay_pwd_switch).performClick();
        // Builds the password screen from the intent the row's click started.
        PayPasswordActivity pwd = Robolectric.buildActivity(PayPasswordActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ((EditText) pwd.findViewById(R.id.et_orignal_pwd)).setText(original);
        ((EditText) pwd.findViewById(R.id.et_new_pwd)).setText(password);
        ((EditText) pwd.findViewById(R.id.et_confirm_pwd)).setText(password);
        standin.Screens.find(pwd.getWindow().getDecorView(), "下一步").performClick();
        Activity sms = Robolectric.buildActivity(UpdatePayPwdMsgCodeActivity.class, shadowOf(pwd).getNextStartedActivity()).setup().get();
        // The expected text masks the mobile's fourth to seventh digits: 13812345678 becomes
        // 138****5678. The first three digits are kept by the $1 group.
        assertTrue("not sent to the member's mobile", Screens.awaitText(sms.findViewById(R.id.tv_phone), "短信验证码已发送到："
                + com.pingan.wanlitong.common.UserInfoCommon.getInstance().getUserInfo().userMobile.replaceFirst("^(\\d{3})\\d{4}", "$1****")));
        submitSmsCode(sms, smsCode);
    }

    /** The member logged in sets its first pay password from 账户安全 → 支付密码. */
    public static void setsPayPassword(String password) throws Exception {
        // 111111 is the code the tests use as accepted; 222222 is refused below.
        payPassword(home(), "", password, "111111");
        assertTrue(Screens.dialogShows("支付密码已设置"));
    }

    private static void submitSmsCode(Activity sms, String smsCode) throws Exception {
        // Typing before the send notice shows would race the code request.
        assertTrue("no SMS code sent", Screens.awaitText(sms.findViewById(R.id.tv_phone), "短信验证码已发送到"));
        ((EditText) sms.findViewById(R.id.et_msg_code)).setText(smsCode);
        standin.Screens.find(sms.getWindow().getDecorView(), "提交").performClick();
    }

    /** A member of its own: the stand-in's member keeps no pay password, which its pay pages in the other tests ask not. */
    @Test
    public void thePayPasswordIsSetKeptAndChangedWithTheOldOne() throws Exception {
        // A fresh member starts with no pay password, so the switch reads 未开启.
        assertTrue(Members.logsIn("pwdmember", "abc12345"));
        SecurityCenterHomeActivity home = home();
        assertEquals("未开启", ((TextView) home.findViewById(R.id.tv_pay_password_switch_status)).getText().toString());
        // A wrong code is refused first; the same password with 111111 is then set.
        payPassword(home, "", "abc135", "222222");
        assertTrue(Screens.dialogShows("短信验证码错误"));
        payPassword(home, "", "abc135", "111111");
        assertTrue(Screens.dialogShows("支付密码已设置"));
        // The screen is rebuilt so that the status comes from the server again.
        home = home();
        assertEquals("已开启", ((TextView) home.findViewById(R.id.tv_pay_password_switch_status)).getText().toString());
        // Changing the password needs the old one, and a wrong old one is refused.
        payPassword(home, "xyz975", "def246", "111111");
        assertTrue(Screens.dialogShows("原支付密码错误"));
        payPassword(home, "abc135", "def246", "111111");
        assertTrue(Screens.dialogShows("修改支付密码成功"));
    }

    /** 配置, in the dialog that a first pay password shows, brings the running security center back (single task) with its target, the policy. */
    @Test
    public void configuringAfterTheFirstPayPasswordOpensThePolicy() throws Exception {
        assertTrue(Members.logsIn("configmember", "abc12345"));
        // The controller is kept so that a new intent can later reach this same instance.
        org.robolectric.android.controller.ActivityController<SecurityCenterHomeActivity> running = Robolectric.buildActivity(SecurityCenterHomeActivity.class).setup();
        assertTrue(Screens.awaitText(running.get().findViewById(R.id.llyt_bottom), "开启"));
        payPassword(running.get(), "", "abc135", "111111");
        assertTrue(Screens.dialogShows("支付密码已设置"));
        Screens.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "配置").performClick();
        // The dialog starts the security center from the application context, not from the
        // activity.
        Intent back = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Single task means the running instance gets the intent through onNewIntent instead of
        // being created again.
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK,
                running.get().getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        running.newIntent(back);
        // Handling that intent must open SecurityPolicyActivity.
        assertEquals(SecurityPolicyActivity.class.getName(), shadowOf(running.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePayLimitIsChangedWithTheSmsCode() throws Exception {
        SecurityCenterHomeActivity home = home();
        home.findViewById(R.id.llyt_limit).performClick();
        PayLimitActivity limit = Robolectric.buildActivity(PayLimitActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The one-deal limit loads as 5000 before it is changed.
        assertTrue(Screens.awaitText(limit.findViewById(R.id.et_limit_one_deal), "5000"));
        ((EditText) limit.findViewById(R.id.et_limit_one_deal)).setText("800");
        ((EditText) limit.findViewById(R.id.et_limit_one_day)).setText("3000");
        standin.Screens.find(limit.getWindow().getDecorView(), "下一步").performClick();
        Intent next = shadowOf(limit).getNextStartedActivity();
        submitSmsCode(Robolectric.buildActivity(PayLimitMsgCodeActivity.class, next).setup().get(), "111111");
        assertTrue(Screens.dialogShows("修改消费限额成功"));
        // Reuses the started intent with its class switched back, to reload the limit screen; the
        // day limit must read 3000.
        limit = Robolectric.buildActivity(PayLimitActivity.class, next.setClass(limit, PayLimitActivity.class)).setup().get();
        assertTrue("the server did not keep the limit", Screens.awaitText(limit.findViewById(R.id.et_limit_one_day), "3000"));
    }

    /** 小额免密支付 switched on for payments below the limit in points, with the SMS code. */
    public static void paysWithoutPasswordBelow(String limit) throws Exception {
        PayWithoutPwdActivity pay = payWithoutPasswordSwitchedOn();
        ((EditText) pay.findViewById(R.id.et_limit)).setText(limit);
        pay.findViewById(R.id.tv_get_msg_code).performClick();
        // A fixed wait of 40 rounds of 25 ms, about 1 s, for the code request's reply.
        for (int i = 0; i < 40; i++) { // the code's answer
            Thread.sleep(25);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        ((EditText) pay.findViewById(R.id.et_msg_code)).setText("111111");
        standin.Screens.find(pay.getWindow().getDecorView(), "提交").performClick();
        assertTrue(Screens.dialogShows("修改小额免密成功"));
    }

    private static PayWithoutPwdActivity payWithoutPasswordSwitchedOn() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PayWithoutPwdActivity.launch(host);
        PayWithoutPwdActivity pay = Robolectric.buildActivity(PayWithoutPwdActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Polls up to about 5 s until the switch row is shown, since a click on a hidden row would
        // be lost.
        for (int i = 0; i < 200 && !pay.findViewById(R.id.rlyt_switch).isShown(); i++) {
            Thread.sleep(25);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The click switches the feature on and reveals the limit and code fields used after.
        pay.findViewById(R.id.rlyt_switch).performClick();
        return pay;
    }

    @Test
    public void aLimitOfALonePointIsAskedForAgain() throws Exception {
        PayWithoutPwdActivity pay = payWithoutPasswordSwitchedOn();
        ((EditText) pay.findViewById(R.id.et_limit)).setText(".");
        standin.Screens.find(pay.getWindow().getDecorView(), "提交").performClick();
        assertTrue(Screens.dialogShows("请输入免密支付限额"));
    }

    @Test
    public void paymentWithoutPasswordIsSwitchedOnWithTheSmsCodeAndKept() throws Exception {
        // A limit of 1 is enough to turn the feature on; the rebuilt home must then report it as
        // 已开启.
        paysWithoutPasswordBelow("1");
        SecurityCenterHomeActivity home = home();
        assertEquals("已开启", ((TextView) home.findViewById(R.id.tv_pay_without_pwd_status)).getText().toString());
    }

    /** The policy screen with its pay modes loaded. */
    private static SecurityPolicyActivity policyScreen() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SecurityPolicyActivity.start(host);
        SecurityPolicyActivity policy = Robolectric.buildActivity(SecurityPolicyActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits until the mode list holds the text of the second mode.
        assertTrue(Screens.awaitText(policy.findViewById(R.id.lv_listview), "支付密码+短信验证码"));
        return policy;
    }

    /** Picks a pay mode (0 the pay password, 1 with the SMS code too) and sends it with the SMS code. */
    public static void choosePayMode(int position, String smsCode) throws Exception {
        SecurityPolicyActivity policy = policyScreen();
        ListView modes = policy.findViewById(R.id.lv_listview);
        // Position 0 is the pay password alone and 1 adds the SMS code.
        modes.performItemClick(modes.getChildAt(position), position, 0);
        standin.Screens.find(policy.getWindow().getDecorView(), "下一步").performClick();
        submitSmsCode(Robolectric.buildActivity(SecurityPolicyMsgCodeActivity.class, shadowOf(policy).getNextStartedActivity()).setup().get(), smsCode);
    }

    @Test
    public void thePayPolicyIsChangedWithTheSmsCodeAndKept() throws Exception {
        // This member of its own first gets a pay password, since a policy needs one.
        assertTrue(Members.logsIn("policymember", "abc12345")); // the policy is a pay password's
        setsPayPassword("abc135");
        choosePayMode(1, "222222");
        assertTrue(Screens.dialogShows("短信验证码错误"));
        choosePayMode(1, "111111");
        assertTrue(Screens.dialogShows("修改安全策略成功"));
        // Reopening the screen reads the mode back from the server; index 1 must be selected.
        assertTrue("the server did not keep the mode", policyScreen().payModes.get(1).isSelected());
        choosePayMode(0, "111111");
        assertTrue(policyScreen().payModes.get(0).isSelected());
    }

    /** The level and the mobile row follow the member's own state: one who has no mobile yet sees it unset. */
    @Test
    public void aMemberWithoutMobileSeesItUnsetInItsLevel() throws Exception {
        // The login's result is not checked here.
        Members.logsIn("nophone", "abc12345"); // its password passes; the login then asks it for a mobile
        com.pingan.wanlitong.bean.UserBean user = com.pingan.wanlitong.common.UserInfoCommon.getInstance().getUserInfo();
        // The loginId and token are written into the saved user info so that the screens query as
        // this member.
        user.loginId = "nophone";
        user.token = "token-nophone";
        com.pingan.wanlitong.common.UserInfoCommon.getInstance().saveUserInfo(user);
        SecurityCenterHomeActivity home = home();
        // With no mobile the row reads 未设置, while the login password still reads 已设置.
        assertEquals("未设置", ((TextView) home.findViewById(R.id.tv_security_userPhone)).getText().toString());
        assertEquals("已设置", ((TextView) home.findViewById(R.id.tv_update_password)).getText().toString());
    }
}
