/*
 * Sends one payment request for the order held in the PayState singleton and routes the user
 * onward according to the reply. The static start helpers put a payType code (1, 2 or 3) and, if
 * given, a password, otp or gateId into the Intent. initPageLayoutID reads these extras, records
 * the mode in PayState and picks a layout. initPageView depends on that PayState mode, so it must
 * run afterwards: it sets up either the status views or a progress dialog, then calls
 * sendPayRequest. The reply arrives in deliver, which cancels the countdown, parses a PayResponse,
 * updates the status through updatePayStatus and then opens the next screen or returns a result
 * before finishing.
 */
package com.pingan.wanlitong.business.jfqb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.common.crypto.RsaCipher;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.business.jfqb.bean.PayResponse;
import com.pingan.wanlitong.business.jfqb.pay.PayState;
import com.pingan.wanlitong.business.jfqb.pay.PayTypeCodes;
import com.pingan.wanlitong.business.jfqb.view.PayLoadingView;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;

import java.util.Map;

/**
 * 积分支付页
 */
public class PayActivity extends BaseActivity implements ResponseCallback {

    /**
     * Raw code from the Intent: 1, 2 or 3, or -1 when the extra is absent. Unlike PayState's pay
     * type, code 3 stays 3 here, and sendPayRequest checks this field for 2.
     */
    private int payType;
    /**
     * Plain password from the Intent. It is set only for code 1 and is RSA-encrypted when the
     * request is built.
     */
    private String password;
    private String otp;
    /**
     * Set only for code 3. When it is non-empty it is sent with the request, and a successful
     * reply then opens the returned pay URL in PayCashWebViewActivity.
     */
    private String gateId;
    /**
     * The value 1 has two roles: it is PayState's pay type for the password/otp mode, and it is
     * the request code of the pay request that deliver checks for.
     */
    private final int cashPayType = 1;

    TextView tvStatus;
    TextView tvCountDown;
    private TextView tvToPayCash;
    /**
     * Created only in mode 1 by startCountDown. It is cancelled when a reply arrives and in
     * onDestroy; the null checks cover the other modes.
     */
    private CountDownTimer countDownTimer;

    /**
     * Found only in mode 1; in other modes it stays null, which hideLoading allows for.
     */
    private PayLoadingView loadingView;

    /**
     * Mode 1 started for a result. A wrong otp or password comes back as result code 1 with a
     * message extra. An empty password or otp is left out of the Intent, and so is also left out
     * of the request.
     */
    public static void startForResult(Activity activity, String password, String otp, int requestCode) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("payType", 1);
        if (!TextUtils.isEmpty(password)) {
            intent.putExtra("password", password);
        }
        if (!TextUtils.isEmpty(otp)) {
            intent.putExtra("otp", otp);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the same Intent as startForResult but starts it without a request code.
     */
    public static void start(Activity activity, String password, String otp) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("payType", 1);
        if (!TextUtils.isEmpty(password)) {
            intent.putExtra("password", password);
        }
        if (!TextUtils.isEmpty(otp)) {
            intent.putExtra("otp", otp);
        }
        activity.startActivity(intent);
    }

    /**
     * Mode 1 with neither a password nor an otp.
     */
    public static void startDefault(Activity activity) {
        start(activity, null, null);
    }

    /**
     * Code 3 makes PayState record the gate id and pay type 2, so the page behaves like mode 2,
     * while the raw payType stays 3.
     */
    public static void startWithGateId(Activity activity, String gateId) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("payType", 3);
        intent.putExtra("gateId", gateId);
        activity.startActivity(intent);
    }

    /**
     * Code 2. sendPayRequest sends useYQBSDKCashier=true based on payType alone, not on this
     * extra.
     */
    public static void startYqbCashier(Activity activity) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("payType", 2);
        intent.putExtra("useYQBSDKCashier", true);
        activity.startActivity(intent);
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    protected void initPageView() {
        // This reads PayState rather than payType, so a code-3 start, which is stored as type 2,
        // takes the progress-dialog branch. For any other stored type neither branch runs, but the
        // request is still sent.
        if (PayState.INSTANCE.getPayType() == 1) {
            tvStatus = (TextView) findViewById(R.id.tv_status);
            tvStatus.setText("积分钱包支付验证中");

            tvCountDown = (TextView) findViewById(R.id.tv_count_down);
            // The countdown text and the cashier hint stay hidden until updatePayStatus decides
            // what to show.
            tvCountDown.setVisibility(View.GONE);

            tvToPayCash = (TextView) findViewById(R.id.tv_to_pay_cash);
            tvToPayCash.setVisibility(View.GONE);

            // The timer starts before the request is sent, and deliver cancels it as soon as a
            // reply for this request code arrives.
            startCountDown();

            loadingView = (PayLoadingView) findViewById(R.id.llyt_loading);
            // This check stops an animation that is already running from being restarted.
            if (loadingView != null && !loadingView.isRunning()) {
                loadingView.startAnimation();
            }
        } else if (PayState.INSTANCE.getPayType() == 2) {
            dialogTools.showProgressDialog();
        }
        // The request is sent in every mode, including when PayState holds a type that neither
        // branch handles.
        sendPayRequest();
    }

    @Override
    protected void initPageViewListener() {
    }

    @Override
    protected int initPageLayoutID() {
        // Besides choosing the layout, this step copies the Intent extras into fields and into
        // PayState, and initPageView and sendPayRequest rely on both.
        Intent intent = getIntent();
        if (intent != null) {
            payType = intent.getIntExtra("payType", -1);
            switch (payType) {
                case 1:
                    password = intent.getStringExtra("password");
                    otp = intent.getStringExtra("otp");
                    PayState.INSTANCE.setPayType(cashPayType);
                    break;

                case 2:
                    PayState.INSTANCE.setPayType(2);
                    break;

                case 3:
                    gateId = intent.getStringExtra("gateId");
                    PayState.INSTANCE.setGateId(gateId);
                    PayState.INSTANCE.setPayType(2);
                    break;

                // With no payType extra, PayState keeps whatever pay type was set earlier, and
                // both the layout and the branches follow that value.
                default:
                    break;

            }
        }


        // For example, code 1 gets the score-loading dialog layout, while codes 2 and 3 both store
        // type 2 and get the plain loading layout.
        if (PayState.INSTANCE.getPayType() == cashPayType) {
            return R.layout.wlt_jfqb_dialog_pay_score_loading;
        } else {
            return R.layout.wlt_jfqb_activity_loading;
        }
    }

    /**
     * Builds the common parameters, adds the order data from PayState and the credentials, signs
     * the map and posts it to the pay URL. The reply comes back through this activity's callbacks.
     */
    private void sendPayRequest() {
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        // reqId and merId are the key and value of PayState's pay-extra pair, and both are omitted
        // when that pair is null.
        if (PayState.INSTANCE.getPayExtra() != null) {
            params.put("reqId", PayState.INSTANCE.getPayExtra().getKey());
            params.put("merId", PayState.INSTANCE.getPayExtra().getValue());
        }
        // The order fields all come from PayState. orderAmt is converted to cents by rounding
        // amount × 100, so 12.34 gives 1234, while orderCash and orderPoints are sent as stored.
        params.put("orderId", PayState.INSTANCE.getOrderId());
        // 交易流水号
        params.put("sysTxnId", PayState.INSTANCE.getOrderInfo());
        // 订单总金额，单位分
        params.put("orderAmt", Math.round(PayState.INSTANCE.getOrderAmount() * 100.0) + "");
        // 订单实际支付金额
        params.put("orderCash", PayState.INSTANCE.getPointsAmount() + "");
        // 订单实际支付积分
        params.put("orderPoints", PayState.INSTANCE.getPoints() + "");
        // Only code-3 starts set gateId, so only those requests carry it.
        if (!TextUtils.isEmpty(gateId)) {
            params.put("gateId", gateId);
        }
        // 一次性短信验证码
        if (!TextUtils.isEmpty(otp)) {
            params.put("otpCode", otp);
        }
        // 支付密码
        if (!TextUtils.isEmpty(password)) {
            // The password is encrypted with the certificate from the assets before it is put in
            // the map; the otp is sent as entered.
            params.put("payPassWord", RsaCipher.encryptFromAsset("prd_lpms_app_sign.cer", password, this));
        }
        // payWay has the same fixed value for every request.
        params.put("payWay", "PW");

        // This uses the raw payType, so code-3 starts, although stored as type 2, do not send this
        // flag.
        if (payType == 2) {
            params.put("useYQBSDKCashier", "true");
        }

        // Signing runs after every parameter has been put, so all of them are in the map when it
        // is signed.
        SignUtil.signWithLegacyKey(params);

        RequestManager request = new RequestManager(this);
        // deliver recognises this reply by the request code cashPayType (1) and ignores replies
        // with any other code.
        request.sendRequest(params, ServerUrl.PAY_OPERATION.getUrl(), cashPayType, this);
    }


    /**
     * Stops the animation only when the view exists and is running, so calling this in mode 2 does
     * nothing.
     */
    final void hideLoading() {
        if (loadingView != null && loadingView.isRunning()) {
            loadingView.stopAnimation();
        }
    }

    /**
     * Back is ignored, so the page closes only through a response callback or a parse failure.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the timer from firing after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * The base handling runs first, then the page closes unless it is already finishing. The other
     * failure callbacks below follow the same pattern.
     */
    @Override
    public void handleResponseTimeout(int requestCode) {
        super.handleResponseTimeout(requestCode);
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void handleResponseFail(int requestCode) {
        super.handleResponseFail(requestCode);
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void handleResponseCommonCode(String statusCode, String message, int requestCode) {
        super.handleResponseCommonCode(statusCode, message, requestCode);
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void handleResponseNeedRelogin(String message) {
        super.handleResponseNeedRelogin(message);
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Unlike the other callbacks, this one does not call super, so it only finishes the page.
     */
    @Override
    public void handleResponseNeedUpgrade(String message) {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void deliver(Object bytes, int requestCode) {
        // Only the pay request's reply is handled; any other request code is ignored.
        if (requestCode == cashPayType) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            try {
                // The bytes are decoded with the platform's default charset.
                String res = new String((byte[]) bytes);
                Logger2.error("pay response:" + res);

                // Any exception from decoding, parsing or reading the response is caught below,
                // which marks the payment as failed, shows a network toast and closes the page.
                PayResponse payResponse = JsonParser.parse(res, PayResponse.class);
                // Both flags must be true. The success branches are then checked in order: cash
                // still due, then gateId, then SDK request info, and otherwise a plain points-only
                // success.
                if (payResponse.isSuccess() && payResponse.isResultSuccess()) {
                    if (payResponse.isNeedPayCash()) {
                        // 积分支付成功，且需要现金支付
                        updatePayStatus(true, true);

                        // When PayState says cash is required, this activity is restarted in code
                        // 2 for the cash part; otherwise the user picks a gate in
                        // PayCashTypeSelectActivity.
                        if (PayState.INSTANCE.isCashRequired()) {
                            PayActivity.startYqbCashier(this);
                            finish();
                        } else {
                            // 跳转至选择支付现金的方式
                            startActivity(new Intent(this, PayCashTypeSelectActivity.class));
                            finish();
                        }
                    } else if (!TextUtils.isEmpty(gateId)) {
                        // 积分支付成功
                        updatePayStatus(true, true);
                        // 服务器会返回支付的H5页面，进行加载
                        Intent intent = new Intent(PayActivity.this, PayCashWebViewActivity.class);
                        // PayCashWebViewActivity reads this payUrl extra in process and loads it.
                        intent.putExtra("payUrl", payResponse.getPayUrl());
                        startActivity(intent);
                        finish();
                    } else if (PayState.INSTANCE.isCashRequired() && payResponse.getYqbSDKPayRequestInfo() != null) { // 积分支付成功
                        updatePayStatus(true, true);
                        YqbGateActivity.start(this, payResponse.getYqbSDKPayRequestInfo());
                        finish();
                    } else {
                        // 积分支付成功，无需现金支付
                        updatePayStatus(false, true);
                        Intent intent = new Intent(this,
                                DealResultActiviy.class);
                        // orderFlag passes on PayState's in-progress state to the result page.
                        intent.putExtra("orderFlag", PayState.INSTANCE.isPayInProgress());
                        startActivity(intent);
                        finish();
                    }
                } else if (PayTypeCodes.CODE_4905.equals(payResponse.getStatusCode())) {
                    // 支付中
                    updatePayStatus(false, false);
                    // Reached only when the success pair fails and the status code is the
                    // in-progress code; the page then shows the server's status code and message.
                    Intent intent = new Intent(this,
                            PayResultPayingActivity.class);
                    intent.putExtra("statusCode",
                            payResponse.getStatusCode());
                    intent.putExtra("message",
                            payResponse.getMessage());
                    startActivity(intent);
                    finish();
                } else if (PayTypeCodes.CODE_4901.equals(payResponse.getStatusCode()) ||
                        PayTypeCodes.CODE_4902.equals(payResponse.getStatusCode())) {
                    // 短信验证码或支付密码错误，返回结果给调用页
                    updatePayStatus(false, false);

                    // For the two known codes, fixed texts replace the server message.
                    String msg;
                    if (PayTypeCodes.CODE_4901.equals(payResponse.getStatusCode())) {
                        msg = "您的短信验证码错误，请重新输入";
                    } else if (PayTypeCodes.CODE_4902.equals(payResponse.getStatusCode())) {
                        msg = "您的支付密码错误，请重新输入";
                    } else {
                        msg = payResponse.getMessage();
                    }

                    Intent i = new Intent();
                    i.putExtra("message", msg);
                    // Result code 1 with the message goes back to a caller that used
                    // startForResult, so it can ask the user to enter the code again.
                    setResult(1, i);
                    finish();
                } else {
                    // 积分支付失败
                    updatePayStatus(false, false);

                    // Every other failure status opens the failure page with the server's status
                    // code and message.
                    Intent intent = new Intent(this,
                            PayResultFailedActivity.class);
                    intent.putExtra("statusCode",
                            payResponse.getStatusCode());
                    intent.putExtra("message",
                            payResponse.getMessage());
                    startActivity(intent);
                    finish();
                }
            } catch (Exception e) {
                // Failure status is set before the toast, so in mode 1 the status text and the
                // loading view are updated before the page closes.
                e.printStackTrace();
                updatePayStatus(false, false);
                Toast.makeText(this, R.string.network_error_connect_failed, Toast.LENGTH_SHORT).show();
                if (!this.isFinishing()) {
                    finish();
                }
            }
        }
    }

    protected void startCountDown() {
        // The total is 20 * 100 * 10 = 20000 ms with a 1000 ms tick, which gives 20 ticks.
        countDownTimer = new PayCountDownTimer(this, 20 * 100 * 10, 1000);
        countDownTimer.start();
    }

    /**
     * In mode 1 this updates the status text, hides the countdown and stops the loading animation.
     * needCash matters only on success, where it shows the hint about going to the cashier. In
     * mode 2 it only dismisses the progress dialog, and any other type changes nothing. Mode 1
     * relies on the views found in initPageView.
     */
    private void updatePayStatus(boolean needCash, boolean success) {
        if (PayState.INSTANCE.getPayType() == 1) {
            if (success) {
                tvStatus.setText("积分支付成功");
                tvCountDown.setVisibility(View.GONE);
                if (needCash) {
                    tvToPayCash.setVisibility(View.VISIBLE);
                    tvToPayCash.setText("带您去收银台支付现金");
                }
            } else {
                tvStatus.setText("积分支付失败");
                tvCountDown.setVisibility(View.GONE);
            }
            hideLoading();
        } else if (PayState.INSTANCE.getPayType() == 2) {
            dialogTools.dismissProgressDialog();
        }
    }
}
