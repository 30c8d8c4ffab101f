/*
 * Security center home screen. It loads the user's security level through SecurityPasswordLoader
 * and, when deliver receives flag 104, fills every status row in showSecurityLevel, then shows the
 * bottom area. payPwdSet and paymentSet come from that reply and can later be changed by
 * onNewIntent extras. payPwdSet decides whether the policy and password-free rows open their
 * screens or first send the user to set a payment password. The gesture switch follows
 * GesturePwdCache and is refreshed on resume and after the login screen returns a result. The
 * activity registers with EventBus in process and unregisters in onDestroy; each
 * SecurityCenterEvent reloads the level.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.tools.Logger2;
import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.account.activity.UpdatePasswordActivity;
import com.pingan.wanlitong.business.gesture.password.cache.GesturePwdCache;
import com.pingan.wanlitong.business.securitycenter.bean.SecurityLevelResponse;
import com.pingan.wanlitong.business.securitycenter.event.SecurityCenterEvent;
import com.pingan.wanlitong.business.securitycenter.util.SecurityPasswordLoader;
import com.pingan.wanlitong.business.securitycenter.util.SecurityPolicyStore;
import com.pingan.wanlitong.business.securitycenter.view.SecurityHeadView;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.util.JsonParser;

import de.greenrobot.event.EventBus;

/**
 * 安全中心首页
 */
public class SecurityCenterHomeActivity extends BaseActivity implements View.OnClickListener, ResponseCallback
{
    // 基本信息
    private ImageView backButton;

    /**
     * Starts with fixed level values and is updated from each level reply.
     */
    private SecurityHeadView headView;

    private LinearLayout userInfoLayout;

    private LinearLayout userPhoneLayout;

    private LinearLayout userEmailLayout;

    private ImageView userInfoIcon;

    private ImageView userPhoneIcon;

    private TextView userInfoStatusText;

    private TextView userPhoneStatusText;

    private TextView userEmailStatusText;

    // 密码问题
    private LinearLayout updatePasswordLayout;

    private LinearLayout safetyQuestionLayout;

    private ImageView updatePasswordIcon;

    private ImageView safetyQuestionIcon;

    private TextView updatePasswordStatusText;

    private TextView safetyQuestionStatusText;

    // 手势切换
    private LinearLayout gesturePswSwitchLayout;

    private LinearLayout updateGesturePwdLayout;

    private ImageView gesturePswSwitchIcon;

    private ImageView gestureDividerIcon;

    // 支付密码
    private LinearLayout payPwdSwitchLayout;

    private ImageView payPswSwitchIcon;

    private TextView payPasswordStatusText;

    // 底部区域
    private View bottomLayout;

    // 免密支付策略
    private LinearLayout policyLayout;

    private LinearLayout limitLayout;

    /**
     * Created in process and reused by onEventMainThread, so events must only arrive after process
     * has run.
     */
    private SecurityPasswordLoader securityService;

    // 小额免密
    private LinearLayout withoutPwdLayout;

    private TextView withoutPwdStatusText;

    /**
     * Set from the level reply or by onNewIntent. It picks between modify and set for the payment
     * password and gates the policy and password-free entries.
     */
    private boolean payPwdSet = false;

    /**
     * Set from the level reply or from the isOpenWithoutPwd extra; it only drives the
     * password-free status text.
     */
    private boolean paymentSet = false;

    @Override
    protected int initPageLayoutID()
    {
        return R.layout.wlt_security_center_activity_home;
    }

    @Override
    protected void initPageView()
    {

        // 底部区域，加载完成后显示
        bottomLayout = findViewById(R.id.llyt_bottom);
        // Shown by showSecurityLevel only after a successful level reply, so a failed load keeps
        // the lower sections hidden.
        bottomLayout.setVisibility(View.GONE);

        // 安全等级
        headView = (SecurityHeadView)findViewById(R.id.view_securityHeadView);
        // Fixed starting values that are shown until the level reply replaces them.
        headView.updateSecurityLevel("03", "80");

        // back
        backButton = (ImageView)findViewById(R.id.iv_security_back);

        // 基本信息
        userInfoLayout = (LinearLayout)findViewById(R.id.llyt_security_userInfo);
        userPhoneLayout = (LinearLayout)findViewById(R.id.llyt_security_userPhone);
        userEmailLayout = (LinearLayout)findViewById(R.id.llyt_security_userEmail);

        userInfoIcon = (ImageView)findViewById(R.id.iv_security_userInfo);
        userPhoneIcon = (ImageView)findViewById(R.id.iv_security_userPhone);

        userInfoStatusText = (TextView)findViewById(R.id.tv_security_userInfo);
        userPhoneStatusText = (TextView)findViewById(R.id.tv_security_userPhone);
        userEmailStatusText = (TextView)findViewById(R.id.tv_security_userEmail);

        // 安全问题
        updatePasswordLayout = (LinearLayout)findViewById(R.id.llyt_update_password);
        safetyQuestionLayout = (LinearLayout)findViewById(R.id.llyt_security_question);

        updatePasswordIcon = (ImageView)findViewById(R.id.iv_update_password);
        safetyQuestionIcon = (ImageView)findViewById(R.id.iv_security_question);

        updatePasswordStatusText = (TextView)findViewById(R.id.tv_update_password);
        safetyQuestionStatusText = (TextView)findViewById(R.id.tv_security_question);

        // 手势密码
        gesturePswSwitchLayout = (LinearLayout)findViewById(R.id.llyt_gesture_psw_switch);
        gesturePswSwitchIcon = (ImageView)findViewById(R.id.iv_gesture_psw_switch);
        // 手势密码分隔线
        gestureDividerIcon = (ImageView)findViewById(R.id.iv_update_gesture_pwd_divider);
        // 修改手势密码
        updateGesturePwdLayout = (LinearLayout)findViewById(R.id.llyt_update_gesture_pwd);

        // 支付密码
        payPwdSwitchLayout = (LinearLayout)findViewById(R.id.llyt_pay_pwd_switch);
        payPswSwitchIcon = (ImageView)findViewById(R.id.iv_pay_psw_switch);
        payPasswordStatusText = (TextView)findViewById(R.id.tv_pay_password_switch_status);

        // 免密支付策略
        policyLayout = (LinearLayout)findViewById(R.id.llyt_policy);

        // 限额
        limitLayout = (LinearLayout)findViewById(R.id.llyt_limit);

        // 小额免密
        withoutPwdLayout = (LinearLayout)findViewById(R.id.llyt_without_psw);

        // 小额免密状态
        withoutPwdStatusText = (TextView)findViewById(R.id.tv_pay_without_pwd_status);
    }

    @Override
    protected void initPageViewListener()
    {

        backButton.setOnClickListener(this);

        userInfoLayout.setOnClickListener(this);
        userPhoneLayout.setOnClickListener(this);
        userEmailLayout.setOnClickListener(this);

        updatePasswordLayout.setOnClickListener(this);
        safetyQuestionLayout.setOnClickListener(this);

        gesturePswSwitchLayout.setOnClickListener(this);
        updateGesturePwdLayout.setOnClickListener(this);

        payPwdSwitchLayout.setOnClickListener(this);
        policyLayout.setOnClickListener(this);

        limitLayout.setOnClickListener(this);

        withoutPwdLayout.setOnClickListener(this);
    }

    @Override
    protected void process( Bundle savedInstanceState )
    {

        // 注册事件中心
        EventBus.getDefault().register(this);

        // Runs here as well as in onResume, so the switch is right both on creation and on every
        // return to this screen.
        refreshGestureSwitch();

        // 获取安全等级
        securityService = new SecurityPasswordLoader(SecurityCenterHomeActivity.this);
        // The reply arrives in deliver under flag 104.
        securityService.loadSecurityLevel();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Picks up gesture password changes made on other screens while this one was in the
        // background.
        refreshGestureSwitch();

    }

    // 刷新手势密码开关
    private void refreshGestureSwitch()
    {
        // A non-empty cached password means the gesture lock is on; an empty or missing one means
        // it is off.
        String pwd = GesturePwdCache.getInstance().getPassword();
        if (!TextUtils.isEmpty(pwd))
        {
            // 打开手势密码
            gesturePswSwitchIcon.setImageResource(R.drawable.wlt_security_icon_switch_open);

            // The divider and the modify row are shown or hidden together with the switch state.
            gestureDividerIcon.setVisibility(View.VISIBLE);
            updateGesturePwdLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            // 关闭手势密码
            gesturePswSwitchIcon.setImageResource(R.drawable.wlt_security_icon_switch_close);
            gestureDividerIcon.setVisibility(View.GONE);
            updateGesturePwdLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void deliver( Object object, int flag )
    {

        // Assumes raw bytes and decodes them with the platform charset; only flag 104 is acted on.
        byte[] bytes = (byte[])object;
        String json = new String(bytes);
        Logger2.error("SecurityCenterHomeActivity:" + json);

        switch (flag)
        {
            case 104:
                try
                {
                    // 服务器返回的JSON串
                    SecurityLevelResponse reg = JsonParser.parse(json, SecurityLevelResponse.class);

                    if (reg.isSuccess() && reg.isResultSuccess())
                    {
                        // Only a true value is written to SecurityPolicyStore; a false reply
                        // leaves whatever the store already holds.
                        payPwdSet = reg.isSetPayPw();
                        // 设定支付密码
                        if (payPwdSet)
                            SecurityPolicyStore.getInstance().savePayPwdSet(true);

                        paymentSet = reg.isSetPayment();
                        // Both flags are assigned before showSecurityLevel, because its refresh
                        // helpers read them.
                        showSecurityLevel(reg);

                    }
                    else
                    {
                        // A failed status shows the server message and leaves the bottom area
                        // hidden.
                        dialogTools.showMessageDialog(reg.getMessage(), this, true);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // Any parsing failure is reported as a connection error.
                    dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), this, true);
                }
                break;
            default:
                break;
        }

    }

    // 按照安全等级显示基本信息
    private void showSecurityLevel( SecurityLevelResponse response )
    {
        // 安全等级
        headView.updateSecurityLevel(response.getSecurityLevel(), response.getSecurityLevelScore());
        // 基本信息
        if (response.isSetMemberIDInfo())
        {
            userInfoIcon.setVisibility(View.GONE);
            // The click handler for this row later compares this text with "已设置", so the label and
            // that check must stay the same.
            userInfoStatusText.setText("已设置");
        }
        else
        {
            userInfoIcon.setVisibility(View.VISIBLE);
            userInfoStatusText.setText("未设置");
        }

        if (response.isSetPhone())
        {
            userPhoneIcon.setVisibility(View.GONE);
            // A bound phone shows a modify label instead of the set label used by the other rows.
            userPhoneStatusText.setText("修改");
        }
        else
        {
            userPhoneIcon.setVisibility(View.VISIBLE);
            userPhoneStatusText.setText("未设置");
        }

        if (response.isSetEmail())
        {
            // The email row has no icon and only changes its text.
            userEmailStatusText.setText("已设置");
        }
        else
        {
            userEmailStatusText.setText("未设置");
        }

        /** 安全问题 */
        if (response.isSetLoginPw())
        {
            updatePasswordIcon.setVisibility(View.GONE);
            updatePasswordStatusText.setText("已设置");
        }
        else
        {
            updatePasswordIcon.setVisibility(View.VISIBLE);
            updatePasswordStatusText.setText("未设置");
        }

        if (response.isSetSafetyProblem())
        {
            safetyQuestionIcon.setVisibility(View.GONE);
            // The question-row click compares this label to decide between modify and first-time
            // setup.
            safetyQuestionStatusText.setText("已设置");
        }
        else
        {
            safetyQuestionIcon.setVisibility(View.VISIBLE);
            safetyQuestionStatusText.setText("未设置");
        }

        /** 支付密码 */
        refreshPayPwdSwitch();

        /** 小额免密 */
        refreshWithoutPwdStatus();

        // Shown last, once every row has been filled from this reply.
        bottomLayout.setVisibility(View.VISIBLE);
    }

    // 刷新支付开关
    private void refreshPayPwdSwitch()
    {
        // onNewIntent also calls this after setting the flag, without reloading the level.
        if (payPwdSet)
        {
            payPswSwitchIcon.setImageResource(R.drawable.wlt_security_icon_pay_password_switch_open);
            payPasswordStatusText.setText("已开启");
        }
        else
        {
            payPswSwitchIcon.setImageResource(R.drawable.wlt_security_icon_pay_password_switch_close);
            payPasswordStatusText.setText("未开启");
        }

    }

    // 显示小额免密状态
    private void refreshWithoutPwdStatus()
    {
        // Called from showSecurityLevel and from onNewIntent after an isOpenWithoutPwd update.
        if (paymentSet)
            withoutPwdStatusText.setText("已开启");
        else
            withoutPwdStatusText.setText("未开启");
    }

    @Override
    public void onClick( View v )
    {

        switch (v.getId())
        {
            case R.id.iv_security_back:
                this.finish();
                break;
            case R.id.llyt_security_userInfo:
                Intent intent = new Intent(SecurityCenterHomeActivity.this, SecurityMemberInfoActivity.class);
                // Passes a boolean read from the row's current label, so it reflects the last
                // level reply and not fresh server state.
                intent.putExtra("UserInfoStatus", TextUtils.equals(userInfoStatusText.getText()
                    .toString(), "已设置"));
                startActivity(intent);
                break;
            case R.id.llyt_security_userPhone:
                startActivity(new Intent(SecurityCenterHomeActivity.this, SecurityResetMobileModeActivity.class));
                break;
            case R.id.llyt_update_password:
                startActivity(new Intent(SecurityCenterHomeActivity.this, UpdatePasswordActivity.class));
                break;
            case R.id.llyt_security_question:
                // 跳转到修改界面
                if (TextUtils.equals(safetyQuestionStatusText.getText().toString(), "已设置"))
                {
                    Intent problem = new Intent(SecurityCenterHomeActivity.this, SecurityCenterProblemActivity.class);
                    problem.putExtra("question", true);
                    startActivity(problem);
                }
                else if (TextUtils.isEmpty(UserInfoCommon.getInstance().getUserInfo()
                    .getUserMobile()))
                {
                    // Without a bound phone the OTP step cannot run, so only an error dialog is
                    // shown.
                    showErrorDialog("请先绑定手机号，再设置问题");
                }
                else
                {
                    startActivity(new Intent(SecurityCenterHomeActivity.this, SecurityCenterProblemOTPActivity.class));
                }
                break;
            case R.id.llyt_gesture_psw_switch:
                // Both gesture rows are turned off to stop a second launch; onActivityResult turns
                // them back on for request codes 100 and 101.
                gesturePswSwitchLayout.setEnabled(false);
                updateGesturePwdLayout.setEnabled(false);
                SecurityLoginActivity.startFromSource1(SecurityCenterHomeActivity.this);
                break;
            case R.id.llyt_update_gesture_pwd:
                gesturePswSwitchLayout.setEnabled(false);
                updateGesturePwdLayout.setEnabled(false);
                SecurityLoginActivity.startFromSource2(SecurityCenterHomeActivity.this);
                break;
            case R.id.llyt_pay_pwd_switch:
                if (payPwdSet)
                {
                    // 修改支付密码
                    PayPasswordActivity.startModify(SecurityCenterHomeActivity.this, 2);

                }
                else
                {
                    // 设置支付密码
                    PayPasswordActivity.startSet(SecurityCenterHomeActivity.this, 2);
                }
                break;
            case R.id.llyt_policy:
                // Entering the policy screen needs a payment password; otherwise a toast is shown
                // and the set-password screen opens.
                if (payPwdSet)
                {
                    // 进入安全策略
                    SecurityPolicyActivity.start(SecurityCenterHomeActivity.this);
                }
                else
                {
                    Toast toast = Toast.makeText(this, "请先设定支付密码，再设置安全策略", Toast.LENGTH_SHORT);
                    toast.show();
                    PayPasswordActivity.startSet(SecurityCenterHomeActivity.this, 2);
                }

                break;
            case R.id.llyt_without_psw:
                // The same gate as the policy row: without a payment password the user is sent to
                // set one first.
                if (payPwdSet)
                {
                    // 进入小额免密
                    PayWithoutPwdActivity.launch(SecurityCenterHomeActivity.this);
                }
                else
                {
                    Toast toast = Toast.makeText(this, "请先设定支付密码，再设置小额免密支付", Toast.LENGTH_SHORT);
                    toast.show();
                    PayPasswordActivity.startSet(SecurityCenterHomeActivity.this, 2);
                }

                break;
            case R.id.llyt_limit:
                // The limit row opens its screen with no payment password check.
                PayLimitActivity.start(SecurityCenterHomeActivity.this);
                break;
        }

    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // For both request codes the gesture rows are turned back on whatever the result; a result
        // code of 100 carries a logout message in the "loginOutMsg" extra.
        if (requestCode == 101)
        {
            gesturePswSwitchLayout.setEnabled(true);
            updateGesturePwdLayout.setEnabled(true);
            if (resultCode == RESULT_OK)
            {
                // The switch is refreshed only on a RESULT_OK result for request code 101.
                refreshGestureSwitch();
            }
            else if (resultCode == 100)
            {
                // Reads the extra from data, so a logout result must come back with an intent.
                showLogoutDialog(data.getStringExtra("loginOutMsg"));
            }
        }
        else if (requestCode == 100)
        {
            gesturePswSwitchLayout.setEnabled(true);
            updateGesturePwdLayout.setEnabled(true);
            if (resultCode == 100)
            {
                showLogoutDialog(data.getStringExtra("loginOutMsg"));
            }
        }
    }

    // 显示错误
    private void showErrorDialog( String errorMsg )
    {
        dialogTools.showMessageDialog(errorMsg, this, false);
    }

    private void showLogoutDialog( String msg )
    {
        // Not cancelable, so only the confirm button closes it; the listener is given the dialog
        // so it can close it.
        ButtonDialog dialog = new ButtonDialog(SecurityCenterHomeActivity.this, R.layout.layout_confirm_dialog,
            R.style.dialog, false);
        dialog.setConfirmText("确定");
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.setConfirmClickListener(new SecurityCenterDialogHomeListener(this,dialog));
        dialog.show();
    }

    @Override
    protected void onNewIntent( Intent intent )
    {
        super.onNewIntent(intent);
        if (intent != null)
        {
            // The extras are checked in order and only the first match is applied. Example: an
            // intent with both updateWithoutPwd and updatePayPwd only updates the password-free
            // status.
            if (!TextUtils.isEmpty(intent.getStringExtra("updateWithoutPwd")))
            {
                // Takes the new state from the extra and defaults to off when it is missing;
                // nothing is reloaded from the server.
                paymentSet = intent.getBooleanExtra("isOpenWithoutPwd", false);

                refreshWithoutPwdStatus();
            }
            else if (!TextUtils.isEmpty(intent.getStringExtra("updatePayPwd")))
            {
                // 设置了支付密码
                payPwdSet = true;

                // The flag was forced to true above, so this always shows the open state.
                refreshPayPwdSwitch();
            }
            // 快速启动安全策略
            else if (!TextUtils.isEmpty(intent.getStringExtra("target")) && 
            		TextUtils.equals("securityPolicy", intent.getStringExtra("target")))
            {
            	// 设置了支付密码
                payPwdSet = true;

                // payPwdSet is forced to true before the policy screen opens, because the policy
                // entry needs a payment password.
                refreshPayPwdSwitch();
            	
            	SecurityPolicyActivity.start(this);
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        // Unregisters after the superclass teardown, so no more events reach this activity.
        super.onDestroy();
        // 注销事件中心
        EventBus.getDefault().unregister(this);
    }

    /*
     * 收到安全中心事件后重新加载安全等级
     */
    public void onEventMainThread( SecurityCenterEvent event )
    {
        // Reloads through the shared loader; the reply goes back into deliver under flag 104 and
        // rebuilds every row.
        securityService.loadSecurityLevel();
    }

}
