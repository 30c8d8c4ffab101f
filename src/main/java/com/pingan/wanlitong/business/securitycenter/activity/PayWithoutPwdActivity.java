/*
 * Shows and edits the small-amount password-free payment setting: an on/off switch and a limit.
 * process asks SecurityPasswordLoader for the current policy, and deliver sorts every reply by
 * flag: 100 for the policy query, 102 for the SMS code request, 101 for the update. applyPolicy
 * fills the switch and limit from the loaded policy. Tapping the switch or the limit field reveals
 * the code field and the submit button. submit checks the inputs and then sends the stored policy
 * body with the new switch state, limit, code and verifyToken. Back navigation is stopped once
 * when the loaded limit is above 25000.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.common.view.ButtonDialog;
import com.pingan.common.view.LoadingDialog;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.base.TitleButton;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.securitycenter.bean.GetSecurityPolicyResponse;
import com.pingan.wanlitong.business.securitycenter.bean.UpdatePolicyResponse;
import com.pingan.wanlitong.business.securitycenter.util.SecurityDialogHelper;
import com.pingan.wanlitong.business.securitycenter.util.SecurityPasswordLoader;
import com.pingan.wanlitong.lottery.SendOtpResponse;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.EditTextWithDel;

/**
 * 小额免密支付设置页
 */
public class PayWithoutPwdActivity extends BaseTitleBarActivity implements View.OnClickListener, ResponseCallback
{

    private View fullPageView;

    private ImageView switchImage;

    private View switchLayout;

    EditTextWithDel limitEditText;

    TextView getMsgCodeText;

    private EditText msgCodeEdit;

    private View msgCodeLayout;

    private View limitLayout;

    private TitleButton submitButton;

    /**
     * Set by applyPolicy, setPaymentOn and setPaymentOff; submit turns it into "Y" or "N" on the
     * policy body.
     */
    boolean paymentEnabled = false; // 免密开关状态

    /**
     * Assigned only by a flag-100 reply with an accepted status code, so submit needs that query
     * to have succeeded first.
     */
    private GetSecurityPolicyResponse.GetSecurityPolicyBody policyBody; // 原安全策略

    /**
     * Filled from the OTP reply's sendOtpTime field; submit will not send anything while this is
     * blank.
     */
    private String verifyToken; // 验证码token

    /**
     * Changed only when a loaded "Y" policy has a non-empty value, so an "N" policy leaves it at
     * 0.0; both back handlers compare it with 25000.
     */
    private Double thresholdValue = 0.0; // 免密上限金额

    /**
     * Cleared the first time the give-up dialog opens, so each later back press falls through to
     * the default handling.
     */
    private Boolean limitPromptShown = true;// 是否显示免密上限提示

    /**
     * launch sets 1, which shows a two-button dialog after a successful update, and 2 shows a
     * toast and opens HomeActivity; with the default -1 a success shows nothing.
     */
    private int from = -1; // 跳转来源

    // 限额提示
    TextView limitPromptText;

    // Dialog
    ButtonDialog confirmDialog;

    private LoadingDialog progressDialog;

    /**
     * Kept so that onDestroy can cancel a countdown that is still running.
     */
    private SendCodeCountDownTimer countDownTimer;

    public static void launch(Context context)
    {
        Intent intent = new Intent(context, PayWithoutPwdActivity.class);
        // Marks this entry as source 1, which picks the dialog-style success handling in deliver.
        intent.putExtra("from", 1);
        context.startActivity(intent);
    }

    @Override
    protected void process(Bundle bundle)
    {
        // Stays -1 when the starting intent carries no "from" extra.
        from = getIntent().getIntExtra("from", -1);

        // 查询免密设置
        dialogTools.showLoadingDialog();
        // The reply is handled in deliver under flag 100.
        new SecurityPasswordLoader(this).loadSafePage();
    }

    @Override
    protected void initPageView()
    {
        getSupportActionBar().setTitle("小额免密支付");

        // 提交
        submitButton = getSupportActionBar().addTextButton("提交");
        submitButton.setOnClickListener(new PayWithoutPwdSubmitListener(this));

        // The submit button stays hidden until revealLimitFields runs on the first tap on the
        // switch or the limit field.
        submitButton.setVisibility(View.GONE);

        fullPageView = findViewById(R.id.full_page);
        // The page stays hidden until applyPolicy makes it visible after the policy has loaded.
        fullPageView.setVisibility(View.GONE);
        // 小额免密开关
        switchLayout = findViewById(R.id.rlyt_switch);
        switchImage = (ImageView)findViewById(R.id.iv_switch);

        // 设置限额
        limitEditText = (EditTextWithDel)findViewById(R.id.et_limit);
        limitEditText.setOnFocusChange(new PayWithoutPwdFocusListener(this));
        limitEditText.addTextChangedListener(new PayWithoutPwdLimitWatcher(this));

        // 免密支付验证码
        getMsgCodeText = (TextView)findViewById(R.id.tv_get_msg_code);
        msgCodeEdit = (EditText)findViewById(R.id.et_msg_code);

        limitLayout = findViewById(R.id.llyt_limit);
        msgCodeLayout = findViewById(R.id.llyt_msg_code);

        // 限额提示
        limitPromptText = (TextView)findViewById(R.id.tv_limit_prompt);
        limitPromptText.setVisibility(View.GONE);
    }

    @Override
    protected void initPageViewListener()
    {
        switchLayout.setOnClickListener(this);
        limitEditText.setOnClickListener(this);
        getMsgCodeText.setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID()
    {
        return R.layout.wlt_security_activity_pay_without_pwd;
    }

    @Override
    public void deliver( Object object, int flag )
    {
        // The loading dialog is closed for every flag, before any parsing.
        dialogTools.dismissLoadingDialog();
        // Assumes the callback always passes raw bytes; they are decoded with the platform's
        // default charset.
        byte[] bytes = (byte[])object;
        String json = new String(bytes);
        Logger2.error("Security without pay pwd:" + json);

        // 查询免密设置
        if (flag == 100)
        {
            dialogTools.dismissLoadingDialog();
            try
            {
                GetSecurityPolicyResponse reg = JsonParser.parse(json, GetSecurityPolicyResponse.class);

                String returnCode = reg.getStatusCode();

                // Three status codes all count as success; any other code shows the server
                // message.
                if ("0000".equals(returnCode) || "0002".equals(returnCode) || "0003".equals(returnCode))
                {
                    // 设置已有的免密支付信息
                    policyBody = reg.getBody();
                    // applyPolicy runs inside this try, so a non-numeric threshold that fails to
                    // parse ends in the network-error dialog.
                    applyPolicy(reg);
                }
                else
                {
                    dialogTools.showMessageDialog(reg.getMessage(), this, true);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), this, true);
            }
        }
        // 获取短信验证码
        else if (102 == flag)
        {
            SendOtpResponse resultOtpRes = new SendOtpResponse();
            resultOtpRes.parse(json);
            if ("0000".equals(resultOtpRes.statusCode))
            {
                // Stored for the later update request, which passes it along with the typed code.
                verifyToken = resultOtpRes.sendOtpTime;
                // The countdown starts only after a successful send.
                startCountdown();
            }
            else
            {
                // Turns the button back on, because onClick turned it off, so the user can ask
                // again after a failure.
                getMsgCodeText.setEnabled(true);
                dialogTools.showMessageDialog(resultOtpRes.message, this, false);
            }
        }
        // 修改免密支付
        else if (flag == 101)
        {
            try
            {
                UpdatePolicyResponse reg = JsonParser.parse(json, UpdatePolicyResponse.class);

                // Both the call status and the business result must succeed before the success
                // handling runs.
                if (reg.isSuccess() && reg.isResultSuccess())
                {

                    if (from == 1)
                    {
                        // 更新成功，可返回首页或安全中心
                    	SecurityDialogHelper.showConfirmDialog(this, "修改小额免密成功!", "返回首页", "安全中心",
								new PayWithoutPwdHomeListener(this),
								new PayWithoutPwdSettingsListener(this));
                    }
                    else if (from == 2)
                    {
                        // toast提示并跳转首页
                        Toast toast = Toast.makeText(PayWithoutPwdActivity.this, "修改小额免密成功!",
                            Toast.LENGTH_SHORT);
                        toast.show();
                        startActivity(new Intent(PayWithoutPwdActivity.this, HomeActivity.class));
                    }
                }
                else
                {
                    dialogTools.showMessageDialog(reg.getMessage(), this, false);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                dialogTools.showMessageDialog(getString(R.string.network_error_connect_failed), this, false);
            }
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows its message: a limit that is not a
     * number, such as "abc", shows limit_prompt_value; a blank limit shows the same message;
     * "30000" fails the over-25000 check; exactly "25000" passes. Then the code must be non-blank
     * and a token must exist.
     */
    final void submit()
    {

        String limit = limitEditText.getText().toString().trim();
        // Stays 0.0 for a blank limit, which is then rejected by the blank check below.
        Double limitValue = 0.0;
        if (!StringUtils.isBlank(limit))
        {
            try
            {
                limitValue = Double.parseDouble(limit);
            }
            catch (NumberFormatException e)
            {
                dialogTools.showMessageDialog(getString(R.string.limit_prompt_value), this, false);
                return;
            }
        }
        // 限额不能为空
        if (StringUtils.isBlank(limit))
        {
            dialogTools.showMessageDialog(getString(R.string.limit_prompt_value), this, false);
        }
        // 限额不能超过25000
        else if (limitValue > 25000)
        {
            dialogTools.showMessageDialog(getString(R.string.limit_prompt), this, false);
        }
        else if (StringUtils.isBlank(msgCodeEdit.getText().toString().trim()))
        {
            dialogTools.showMessageDialog(getString(R.string.register_vercode_errormsg), this, false);
        }
        else if (StringUtils.isBlank(verifyToken))
        {
            dialogTools.showMessageDialog("请先请求短信验证码!", this, false);
        }
        // 提交免密支付
        else
        {
            SecurityPasswordLoader securityService = new SecurityPasswordLoader(this);
            if (paymentEnabled)
                policyBody.setIsPayment("Y");
            else
                policyBody.setIsPayment("N");
            // Sends the trimmed text as typed, so "100.50" is sent as it stands, not as the parsed
            // double.
            policyBody.setThresholdValue(limitEditText.getText().toString().trim());
            // deliver handles the update reply under flag 101.
            securityService.setPaySafe(policyBody, msgCodeEdit.getText().toString().trim(), verifyToken);
        }
    }

    /**
     * 应用当前安全策略
     */
    private void applyPolicy( GetSecurityPolicyResponse policy )
    {
        // 全屏显示
        fullPageView.setVisibility(View.VISIBLE);
        // 是否免密,Y为免密,N为非免密
        String isPayMent = policy.getIsPayment();

        // 免密金额
        String value = policy.getThresholdValue();

        // Only "Y" and "N" change the controls; any other value leaves the defaults and only shows
        // the page.
        if ("Y".equals(isPayMent))
        {
            paymentEnabled = true;
            switchImage.setImageResource(R.drawable.wlt_security_icon_switch_open);
            // 免密上限
            if (TextUtils.isEmpty(value))
            {
                // 如果没有免密上限,则隐藏限额
                limitLayout.setVisibility(View.GONE);
            }
            else
            {
                // 如果有免密上限则显示并填入
                limitLayout.setVisibility(View.VISIBLE);
                limitEditText.setText(value);
                // Example: a loaded "30000" makes the back handlers show the give-up dialog once.
                thresholdValue = Double.parseDouble(value);
            }

        }
        else if ("N".equals(isPayMent))
        {
            // 小额支付限额输入框显示上限
            if (!TextUtils.isEmpty(value))
            {
                // 如果设置大于25000 则显示25000
                if (Double.valueOf(value) > 25000)
                {
                    // Example: a stored "30000" under "N" shows "25000" in the field, while
                    // thresholdValue keeps 0.0.
                    limitEditText.setText("25000");
                }
                else
                {
                    limitEditText.setText(value);
                }
            }

            // 关闭小额免密
            setPaymentOff();
        }
    }

    // 关闭免密功能
    private void setPaymentOff()
    {
        paymentEnabled = false;
        switchImage.setImageResource(R.drawable.wlt_security_icon_switch_close);

        // Only hides the limit row; the text in the field is kept and is still sent by submit.
        limitLayout.setVisibility(View.GONE);
    }

    private void setPaymentOn()
    {
        paymentEnabled = true;
        switchImage.setImageResource(R.drawable.wlt_security_icon_switch_open);

        limitLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only ever shows the code row and submit button; nothing in this class hides them again.
     */
    final void revealLimitFields()
    {
        if (msgCodeLayout.getVisibility() == View.GONE)
        {
            msgCodeLayout.setVisibility(View.VISIBLE);
        }
        if (submitButton.getVisibility() == View.GONE)
        {
            submitButton.setVisibility(View.VISIBLE);
        }
    }
    
    /***
     * 启动倒计时
     */
    private void startCountdown()
    {
        // Runs for 60 seconds in total and ticks once a second; the activity is passed in so the
        // timer can work with it.
        countDownTimer = new SendCodeCountDownTimer(this, 60 * 1000L, 1000L);
        countDownTimer.start();
    }

    @Override
    protected void onDestroy()
    {
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick( View v )
    {
        switch (v.getId())
        {
            case R.id.tv_get_msg_code:
                // Turned off to stop repeated requests; in this class only the failure branch of
                // deliver turns it back on.
                getMsgCodeText.setEnabled(false);
                new SecurityPasswordLoader(this).sendValidateCode();
                break;
            case R.id.rlyt_switch:
                // The fields are revealed before toggling, so the first tap also shows the code
                // row and submit button.
                revealLimitFields();
                if (paymentEnabled)
                    setPaymentOff();
                else
                    setPaymentOn();
                break;
            case R.id.et_limit:
                // Tapping the limit field only reveals the extra fields; the switch state is
                // unchanged.
                revealLimitFields();
            default:
                break;
        }
    }

    @Override
    public void onTitleBarBackPressed()
    {
        // Example: with a loaded limit of 30000, the first back press opens the give-up dialog and
        // the second one leaves the page.
        if (thresholdValue > 25000 && limitPromptShown)
        {
            limitPromptShown = false;
            showGiveUpDialog();
        }
        else
        {
            super.onTitleBarBackPressed();
        }
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        // back退出
        if (KeyEvent.KEYCODE_BACK == keyCode && thresholdValue > 25000 && limitPromptShown)
        {
            limitPromptShown = false;
            showGiveUpDialog();
            // Returning true consumes the key, so the activity stays open while the dialog is
            // shown.
            return true;
        }
        // Once the dialog has been shown, the back key keeps its default handling.
        return super.onKeyDown(keyCode, event);
    }

    // 放弃小额免密弹出框
    public void showGiveUpDialog()
    {
        // PayWithoutPwdLimitListener is bound to the confirm button and PayWithoutPwdCloseListener
        // to the cancel button.
        SecurityDialogHelper.showConfirmDialog(this, getString(R.string.limit_give_up_prompt), "确定", "取消",
				new PayWithoutPwdLimitListener(this),
				new PayWithoutPwdCloseListener(this));
    }
    
    /**
     * 成功对话框
     */
    public void showConfirmDialog( String msg, final Activity act, String buttonText, View.OnClickListener listener )
    {
        // Closes any open progress dialog and any earlier confirm dialog, so at most one confirm
        // dialog is held at a time.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
        if (confirmDialog != null)
        {// 如果之前的dialog未消失
            confirmDialog.dismiss();
            confirmDialog = null;
        }

        // No dialog is built for an activity that is finishing, because showing one there would
        // fail.
        if (!act.isFinishing())
        {
            confirmDialog = new ButtonDialog(act, R.layout.layout_confirm_dialog, R.style.dialog, false);

            confirmDialog.setConfirmText(buttonText);
            confirmDialog.setMessage(msg);
            // The caller's listener is wrapped together with this activity instead of being set
            // directly.
            confirmDialog.setConfirmClickListener(new DialogDismissListener(this,listener));
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();
        }
    }

}
