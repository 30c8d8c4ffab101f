/*
 * Runs the order-confirmation screen: it reads the product, price and exchange flag from the
 * launching intent, queries the payment-security settings and then the wallet balance, and
 * recomputes how many points and how much cash the order will use. Every server call goes through
 * RequestManager with a numeric request code, and deliver routes each response by that code to its
 * handler. onClick validates address, points, verification code, password and phone, then picks
 * one of four order senders by productType; the submitting flag blocks a second send until a
 * response, failure or timeout clears it. Order results either show success, hand off to
 * PayCashActivity for the cash part, or show the server message.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.common.crypto.RsaCipher;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.common.view.ButtonDialog;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.bean.UserBean;
import com.pingan.wanlitong.business.common.address.activity.AddressListNewActivity;
import com.pingan.wanlitong.business.common.address.activity.AddressNewOrDetailActivity;
import com.pingan.wanlitong.business.common.tongbi.convert.TongBiManager;
import com.pingan.wanlitong.business.order.util.OrderIntentHelper;
import com.pingan.wanlitong.business.pay.PayUtils;
import com.pingan.wanlitong.business.pay.bean.DefaultAddressResponse;
import com.pingan.wanlitong.business.pay.bean.PromotionOrderResponse;
import com.pingan.wanlitong.business.securitycenter.activity.PayPasswordActivity;
import com.pingan.wanlitong.common.BaiduLocationManager;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.lottery.AccountInfoHelper;
import com.pingan.wanlitong.lottery.SendOtpResponse;
import com.pingan.wanlitong.newbean.AccountInfoResponse;
import com.pingan.wanlitong.newbean.AddressListResponse;
import com.pingan.wanlitong.util.JsonParser;
import com.tendcloud.tenddata.TCAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener and its own network callback, so every request below
 * passes this and every response comes back through deliver, handleResponseFail or
 * handleResponseTimeout.
 */
public class PayActivity extends BaseNavigateActivity implements View.OnClickListener, ResponseCallback {

    /**
     * Quantity field shown for product types 1 and 2; handleOrderResult reads it when it is
     * visible and falls back to orangeQuantityEdit otherwise.
     */
    EditText quantityEdit;// 数量
    /**
     * Alternate quantity field: type 8 writes the intent's count here, while types 1 and 2 hide
     * it.
     */
    private EditText orangeQuantityEdit;
    private TextView addressText, extraAddressText;
    private EditText verifyCodeEdit;// 验证码
    EditText phoneEdit;// 电话
    private EditText payPasswordEdit;
    TextView obtainCodeButton;// 获取验证码
    private TextView productPriceText;// 商品价格
    private TextView productTotalText;// 总商品价格
    /**
     * Set in deliver to the code of the last order response (15 to 18) before handleOrderResult
     * runs, which uses it to choose the balance key for type 8 results; stays -1 until an order
     * response arrives.
     */
    private int requestType = -1;
    EditText payScoreEdit;// 支付积分
    private TextView sendCodeText;
    TextView cashText, warningText;
    int retryLimit = 4;
    /**
     * Replaced by the intent's price ratio in process and by the account ratio in
     * handleAccountInfo; every points-to-cash conversion here divides by it.
     */
    double pointsPerYuan = 500;// 多少积分1块钱,有－更新
    /**
     * Two fixed decimals, used by formatMoney for every cash amount sent to the server or passed
     * to the cash screen.
     */
    private final DecimalFormat moneyFormat = new DecimalFormat("0.00");
    private String couponEndTime;// 优惠券
    /**
     * Mode string from the payment-security response, defaulting to "1"; selectPayMode can
     * override it, so the senders and layout read the mode through selectPayMode rather than this
     * field.
     */
    private String payMode = "1";// 支付模式
    /**
     * Empty until a successful verification-code response (code 9) fills it; onClick refuses modes
     * "1" and "3" while it is blank.
     */
    private String otpSendTime = "";
    /**
     * Built in onClick just before dispatch as productId@quantity@1, and read by
     * submitPointsOrPrice and the cash-payment intent.
     */
    private String productArray = "";// 提交参数
    private String addressId = "";// 收货地址
    private String productId = "";// 商品ID
    private String productName = "";// 商品名字
    /**
     * Defaults to 1; in the shown code only type 8 overrides it, from the intent's count extra.
     */
    int quantity = 1;
    int singleScore;
    private double singleMoney;
    /**
     * 0 marks a full-points exchange throughout this class; it comes from the intent's cashFlag
     * extra and is -1 when that extra is missing, which sends the order down the mixed
     * points-and-cash path.
     */
    private int cashFlag;
    Timer countdownTimer;
    ArrayList<String> contactPhones;
    boolean isCounting = false;
    private String receiverName;
    private String receiverMobile;
    private String addressProvince;
    private String addressCity;
    private String addressArea;
    private String addressDetail;
    int countdownSeconds = 60;
    private TextView forgetPasswordText;
    /**
     * Starts as the member's own mobile in process and is replaced by the registered number
     * returned with a verification code; the type 8 sender adds it only in modes "1" and "3".
     */
    private String contactPhone = "";
    /**
     * 0, 1 or 2 as returned by the time picker (request 7); sent as timeSend by
     * submitPointsOrPrice.
     */
    private int deliveryTimeType = 0;
    /**
     * Set by the default-address, address-list and address-picker results; onClick requires it for
     * product types 1 and 2, and the address row uses it to choose the list or the new-address
     * screen.
     */
    private boolean hasAddress = false;
    private String timeSignet;
    private String orderId;
    private String sourceFrom;
    private final String defaultPayMode = "1";
    private String isPayment = "";// 是否设置支付方式
    /**
     * Defaults to 0, so until the payment-security response supplies a value the threshold
     * branches in selectPayMode never fire for non-negative points.
     */
    private double thresholdValue = 0;// 门槛值
    /**
     * Product cash value; payMoney is the cash still owed after points, computed in
     * updatePriceDisplay.
     */
    double totalMoney;
    double payMoney;
    private final String zeroMode = "0";// 免短信验证码支付
    private RequestManager netRequest;
    /**
     * Upper bound of points for this order as computed in updatePriceDisplay; onClick stops
     * non-type-5 mixed orders when it is below 1.
     */
    private int maxPoints;
    /**
     * Member's available points, read from UserInfoCommon in process and refreshed by the wallet
     * response.
     */
    double userScore = 0;
    int totalPoints = 0;
    /**
     * Points the order will actually spend; it is what selectPayMode compares with the threshold
     * and what every sender transmits.
     */
    int exchangePoints = 0;
    int productType = -1;// 商品类型
    /**
     * Set by initMenuPopup after an order request is sent and cleared by unlockSubmit, so the
     * senders return early while a request is outstanding.
     */
    private boolean submitting = false;// 是否在提交订单中

    int pendingRequestCode = Integer.MIN_VALUE;
    /**
     * True until updatePriceDisplay first runs the mixed path, which makes that first pass offer
     * the full product points instead of reading the score field.
     */
    boolean firstCalc = true;

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_pay;
    }

    /**
     * Creates the default RequestManager used by loadAddress, queryPaySafePage and loadMyAccount;
     * requestVerifyCode replaces it and each order sender makes its own.
     */
    @Override
    protected void initPageView() {
        super.initPageView();
        netRequest = new RequestManager(this);
        getSupportActionBar().setTitle(R.string.str_title_submit_order);
        obtainCodeButton = (TextView) findViewById(R.id.obtaincode);
        sendCodeText = (TextView) findViewById(R.id.tv_send);
        cashText = (TextView) findViewById(R.id.tvCash);
        warningText = (TextView) findViewById(R.id.warningInfoTV);
        verifyCodeEdit = (EditText) findViewById(R.id.verify_edit);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        payPasswordEdit = (EditText) findViewById(R.id.paypassword_edit);
        quantityEdit = (EditText) findViewById(R.id.editNumber);
        orangeQuantityEdit = (EditText) findViewById(R.id.editNumberOrange);
        payScoreEdit = (EditText) findViewById(R.id.payscore_edit);
        addressText = (TextView) findViewById(R.id.address);
        extraAddressText = (TextView) findViewById(R.id.extra_address);
        forgetPasswordText = (TextView) findViewById(R.id.forget_password);
        forgetPasswordText.setText(Html.fromHtml(""));
        productPriceText = (TextView) findViewById(R.id.productPrice);
        productTotalText = (TextView) findViewById(R.id.productTotalValue);
    }

    /**
     * Submit starts disabled and is enabled only when the payment-security response (code 13), a
     * failure or a timeout arrives, so no order can be sent before the pay mode is known.
     */
    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();
        findViewById(R.id.obtaincode).setOnClickListener(this);
        findViewById(R.id.btn_contact).setOnClickListener(this);
        findViewById(R.id.btn_time).setOnClickListener(this);
        findViewById(R.id.lv_address).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.submit).setEnabled(false);
        findViewById(R.id.forget_password).setOnClickListener(this);
        // 数量增减点击
        findViewById(R.id.btn_plus).setOnClickListener(new QuantityIncreaseListener(this));
        findViewById(R.id.btn_subtraction).setOnClickListener(new PayQuantityMinusClickListener(this));
        quantityEdit.addTextChangedListener(new PayQuantityTextWatcher(this));
        payScoreEdit.addTextChangedListener(new PayAmountTextWatcher(this));
        payScoreEdit.setOnFocusChangeListener(new AmountFocusListener(this));
    }

    /**
     * Clears the submitting flag before the base class handles the new intent, so a reused
     * instance accepts Submit again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        unlockSubmit();
        super.onNewIntent(intent);
    }

    /**
     * Submit runs a fixed chain of checks, each showing a dialog and returning on failure:
     * existing order, address, points, cash rounding, verification code, password, phone; only
     * then is a sender chosen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // 提交
            case R.id.submit: {
                if (!TextUtils.isEmpty(submitOrderId)) {// 已有提交成功的订单，直接忽略重复提交
                    return;
                }

                // Shop products (types 1 and 2) need a delivery address; the address is loaded
                // asynchronously in process, so a tap before it arrives is stopped here.
                if (productType == 1 || productType == 2) {
                    if (!hasAddress) {
                        dialogTools.showConfirmDialog("请添加配送地址.", this, false);
                        return;
                    }
                }

                if (cashFlag == 0) {// 全积分兑换
                    // A full-points order needs the whole total from the balance; for example
                    // totalPoints 3000 with userScore 2500 stops here.
                    if (totalPoints > userScore) {
                        String msg = "该商品仅限全积分兑换，您的积分余额不足，"
                                + "先去看看其他商品吧。";
                        dialogTools.showConfirmDialog(msg, this, "", true);
                        return;
                    }
                    // Reached when exchangePoints is below the total, for example while it still
                    // holds its default 0 before updatePriceDisplay has run; the dialog's
                    // listener, not this method, continues from there.
                    if (exchangePoints < totalPoints) {
                        dialogTools.showConfirmDialogWithListener("", this, "",
                                new SubmitClickListener(this));
                        return;
                    }
                } else {// 非全积分兑换，检测是否合法
                    // Mixed orders other than type 5 must have maxPoints, userScore and
                    // exchangePoints each at least 1, checked in that order so the most basic
                    // shortage is reported first.
                    if (productType != 5) {
                        // 普通积分兑换
                        if (1 > maxPoints) {
                            dialogTools.showConfirmDialogWithListener("您当前积分余额不足，无法购买此商品，请先赚取更多积分吧",
                                    this, "", new DialogDismissListener(this));
                            return;
                        }

                        if (1 > userScore) {
                            dialogTools
                                    .showTwoButtonDialogWithListeners("抱歉，完成订单最少需要1个积分，您的积分不足。快去摇一摇领积分吧。",
                                            this, "", "",
                                            new ShakeLaunchListener(this),
                                            new DialogCloseListener(this));
                            return;
                        }

                        if (1 > exchangePoints) {
                            dialogTools.showConfirmDialogWithListener("抱歉，最少使用1个积分", this, "",
                                    new PayEmptyClickListener(this));
                            return;
                        }
                    } else {
                        //积分兑换券(老的各种地市联通,等)
                        if (totalPoints > 0 && exchangePoints < 1) {// 使用现金支付
                            if (userScore < 1) {
                                dialogTools.showTwoButtonDialogWithListeners("抱歉，完成订单最少需要1个积分，您的积分不足。快去摇一摇领积分吧。",
                                        this, "", "",
                                        new PayShakeClickListener(this),
                                        new PayDialogDismissClickListener(this));
                                return;
                            }

                            dialogTools
                                    .showConfirmDialogWithListener("抱歉，最少使用1个积分", this, "",
                                            new PayNoopClickListener(this));
                            return;
                        }
                    }

                    // 以分为单位，如果小数位有数字，就需要弹出窗口
                    if (PayUtils.hasFractionalCent(payMoney) || TextUtils.isEmpty(payScoreEdit.getText().toString())) {
                        dialogTools
                                .showConfirmDialogWithListener("5积分=1分钱，需要您调整使用积分数，确保待付现金为小数点内两位。", this, "",
                                        new PayRefreshClickListener(this));
                        return;
                    }
                }

                // For example productId "A1" with quantity 2 gives "A1@2@1".
                productArray = productId + "@" + quantity + "@1";

                // This local shadows the payMode field; taking it from selectPayMode keeps these
                // checks identical to the mode the sender will use.
                String payMode = selectPayMode();// 支付模式
                if ("1".equals(payMode) || "3".equals(payMode)) {// 需要验证码
                    if (StringUtils.isBlank(verifyCodeEdit.getText().toString().trim())) {
                        dialogTools.showConfirmDialog(getString(R.string.register_vercode_errormsg), this, false);// 输入为空提示
                        // ,验证码错误
                        return;
                    }
                    // otpSendTime is only filled by a successful code-9 response, so a typed code
                    // without a requested one is refused.
                    if (StringUtils.isBlank(otpSendTime)) {
                        dialogTools.showConfirmDialog("", this, false);
                        return;
                    }
                }
                if ("2".equals(payMode) || "3".equals(payMode)) {
                    if (StringUtils.isBlank(payPasswordEdit.getText().toString().trim())) {
                        dialogTools.showConfirmDialog("", this, false);
                        return;
                    }
                }
                // Top-up, data, ticket and type 10 orders send a phone number, so it must be
                // non-blank and pass StringUtils.isPhoneNumber.
                if (productType == 0 || productType == 6
                        || productType == 5 || productType == 10) {
                    if (StringUtils.isBlank(phoneEdit.getText().toString()
                            .trim())
                            || !StringUtils.isPhoneNumber(phoneEdit.getText()
                            .toString().trim())) {
                        dialogTools.showConfirmDialog(getString(R.string.register_phonenum_errormsg), this, false);
                        return;
                    }
                }
                // 提交到马达加斯加
                if (productType == 0 || 6 == productType) {
                    submitPointsOrPrice();// 提交
                }

                // 提交到商城
                else if (1 == productType) {
                    submitPointsOrPrice();
                }

                // 商城虚拟商品
                else if (2 == productType) {
                    submitPointsOrPrice();
                }

                // 积分兑换券
                else if (5 == productType) {
                    submitExchangeTicket();
                }

                // 葛瓦拉
                else if (8 == productType) {
                    submitGewalaOrder();
                }

                // 麦当劳
                else if (10 == productType) {
                    submitMacdonaldOrder();
                }
                break;
            }

            // 获取验证码
            case R.id.obtaincode: {
                // While the countdown started by startCountdown is running, taps on the code
                // button are ignored.
                if (!isCounting) {
                    requestVerifyCode();
                }
                break;
            }

            // 忘记密码
            case R.id.forget_password: {
                PayPasswordActivity.startReset(this, 3);
                break;
            }

            // 联系人
            case R.id.btn_contact: {
                // Contact picker result arrives in onActivityResult as request 6.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("vnd.android.cursor.dir/contact");
                startActivityForResult(intent, 6);
                break;
            }

            // 收货地址
            case R.id.lv_address: {
                // 有地址时跳转到地址管理＋额外参数
                if (hasAddress) {
                    // Both the address list and the new-address screen return through request 8;
                    // the type extra differs between them.
                    Intent intent1 = new Intent(this,
                            AddressListNewActivity.class);
                    intent1.putExtra("type", 1);
                    startActivityForResult(intent1, 8);
                } else {
                    Intent intent = new Intent(this,
                            AddressNewOrDetailActivity.class);
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, 8);
                }
                break;
            }

            // 时间选择
            case R.id.btn_time: {
                // The chosen delivery time comes back as request 7.
                startActivityForResult(new Intent(this,
                        SelectTimeActivity.class), 7);
                break;
            }
        }
    }

    /**
     * Only sets the submitting flag; each order sender calls it right after its request is sent,
     * and unlockSubmit clears it.
     */
    private void initMenuPopup() {
        submitting = true;
    }

    /**
     * Called from onNewIntent, every order response in deliver, handleResponseFail and
     * handleResponseTimeout.
     */
    private void unlockSubmit() {
        submitting = false;
    }

    /**
     * 请求验证码接口
     */
    private void requestVerifyCode() {
        ((TextView) findViewById(R.id.verify_edit)).setText("");
        // The old code is cleared before requesting a new one, and the response arrives as code 9
        // in deliver, which stores the new otpSendTime.
        dialogTools.showLoading();

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("", "8");
        params.put("authType", "SHA1");
        SignUtil.signWithServerKey(params);
        // Replaces the shared netRequest, so later loadAddress, queryPaySafePage and loadMyAccount
        // calls use this new instance.
        netRequest = new RequestManager(this);
        netRequest.sendRequest(params, ServerUrl.VALIDATE_CODE_URL.getUrl(), 9, this);
    }

    private void loadAddress(int addrReqType) {
        // The request code is passed through unchanged, so codes 11 and 12 both hit ADDRESS_LIST
        // but deliver handles their replies differently.
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        SignUtil.signWithLegacyKey(params);

        if (addrReqType == 10) {//查询默认地址
            netRequest.sendRequest(params, ServerUrl.GET_MEMBER_DEFAULT_SEND_ADDR.getUrl(), addrReqType, this);
        } else {//查询全部收货地址列表
            netRequest.sendRequest(params, ServerUrl.ADDRESS_LIST.getUrl(), addrReqType, this);
        }
    }

    private void queryPaySafePage() {
        // Without a network no request is sent, and since only a code-13 response, failure or
        // timeout enables Submit, the button then stays disabled.
        if (!StringUtils.isNetworkConnected(this)) {
            dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
        } else {
            dialogTools.showLoading();
            Map<String, String> params = RequestParamsBuilder.buildBaseParams();
            params.put("authType", "SHA1");
            params.put("memberId", userBean.memberId);
            params.put("loginId", userBean.loginId);
            SignUtil.signWithServerKey(params);
            netRequest.sendRequest(params, ServerUrl.GET_SEARCH_PAY_SAFE_PAGE.getUrl(),
                    13, this);
        }
    }

    /**
     * 查询我的钱包
     */
    private void loadMyAccount() {
        // Response arrives as code 14 and is handled by handleAccountInfo.
        netRequest.sendAccountRequest(ServerUrl.MY_ACCOUNT.getUrl(), this, 14);
    }

    /**
     * 积分兑换券下单
     */
    private void submitExchangeTicket() {
        // Returns silently while an earlier order request is outstanding.
        if (submitting) {
            return;
        }
        // The loading dialog is shown before the network check; with no network only the error
        // dialog follows and submitting is not set, so Submit can be tried again.
        dialogTools.showLoadingDialog();
        if (!StringUtils.isNetworkConnected(this)) {
            dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
        } else {
            Map<String, String> params = RequestParamsBuilder.buildBaseParams();
            params.put("", "android");
            params.put("memberId", userBean.getMemberId());
            params.put("loginId", userBean.getLoginId());
            params.put("couponId", productId);
            params.put("phoneNum", phoneEdit.getText().toString().trim());
            String payMode = selectPayMode();// 支付模式
            if ("1".equals(payMode)) {// 需要验证码
                params.put("", verifyCodeEdit.getText().toString()
                        .trim());
                params.put("sendOTPTime", otpSendTime);
            } else if ("2".equals(payMode)) {// 需要支付密码
                // The password is passed through RsaCipher.encryptFromAsset before being put; this
                // sender and submitPointsOrPrice use the key payPassWord, while the type 8 and
                // type 10 senders use payPassword.
                params.put("payPassWord", RsaCipher.encryptFromAsset("", payPasswordEdit.getText()
                        .toString().trim(), this));
            } else if ("3".equals(payMode)) {// 同时需要验证码和支付密码
                params.put("", verifyCodeEdit.getText().toString()
                        .trim());
                params.put("sendOTPTime", otpSendTime);
                params.put("payPassWord", RsaCipher.encryptFromAsset("", payPasswordEdit.getText()
                        .toString().trim(), this));
            }
            params.put("payMode", payMode);
            params.put("exchangeModePoints", String.valueOf(exchangePoints));
            // The cash amount goes through formatMoney, while productPrice is the unformatted
            // totalMoney.
            params.put("payAmount", formatMoney(payMoney));
            params.put("productName", productName);
            params.put("productPrice", String.valueOf(totalMoney));
            params.put("authType", "SHA1");
            // SignUtil.signWithServerKey receives the finished map, so any new parameter belongs
            // above this call.
            SignUtil.signWithServerKey(params);
            RequestManager requestManager = new RequestManager(this);
            requestManager.sendRequest(params, ServerUrl.GET_PAY_EXCHANGE_TICKET.getUrl(),
                    15, this);
            // Marked as submitting only after the request is queued; the reply comes back as code
            // 15.
            initMenuPopup();
        }
    }

    /**
     * Shows the check-your-orders message only when the inherited isShowDialog flag is set, but
     * always clears the submitting flag and re-enables Submit so the user can retry.
     */
    @Override
    public void handleResponseTimeout(int requestCode) {
        if (isShowDialog) {
            String message = "亲，网络不给力，请到订单中心查看，订单是否已提交，如无订单，请重新购买。";
            dialogTools.showConfirmDialogWithListener(message, this, "", new PayFinishClickListener(this));
        }
        unlockSubmit();
        findViewById(R.id.submit).setEnabled(true);
    }

    /**
     * 提交订单马达加斯加或者上千上商城，积分现金
     */
    private void submitPointsOrPrice() {
         // Returns silently while an earlier order request is outstanding.
         if (submitting) {
            return;
        }
        dialogTools.showLoadingDialog();

        // Starts from an empty map rather than RequestParamsBuilder's base parameters; all fields,
        // including member and login IDs, are added below.
        Map<String, String> params = new HashMap<String, String>();
        // 支付模式
        String payMode = selectPayMode();

        if ("1".equals(payMode)) {// 需要验证码
            params.put("", verifyCodeEdit.getText().toString().trim());
            params.put("sendOTPTime", otpSendTime);
        } else if ("2".equals(payMode)) {// 需要支付密码
            params.put("payPassWord",
                    RsaCipher.encryptFromAsset("", payPasswordEdit.getText().toString()
                            .trim(), this));
        } else if ("3".equals(payMode)) {// 同时需要验证码和支付密码
            params.put("", verifyCodeEdit.getText().toString().trim());
            params.put("sendOTPTime", otpSendTime);
            params.put("payPassWord",
                    RsaCipher.encryptFromAsset("", payPasswordEdit.getText().toString()
                            .trim(), this));
        }

        params.put("payMode", payMode);
        params.put("memberId", userBean.getMemberId());
        params.put("loginId", userBean.getLoginId());
        params.put("couponId", productId);// 商品id
        params.put("productArray", productArray);// 商品数组
        params.put("timeSend", String.valueOf(deliveryTimeType));// 配送时间
        params.put("mobilePhoneNum", phoneEdit.getText().toString().trim());// 手机号(联系人的手机号)
        params.put("addressId", addressId);// 收货地址
        params.put("phoneNum", userBean.userMobile);// 会员账号的手机号
        // Both values are replaced with empty strings so the map never carries null for
        // productName or yhjEndTime.
        if (productName == null) {
            productName = "";
        }
        if (couponEndTime == null) {
            couponEndTime = "";
        }
        params.put("exchangePoints", String.valueOf(exchangePoints));
        // exchangePrices is the cash part after points, formatted to two decimals by formatMoney.
        params.put("exchangePrices", formatMoney(payMoney));
        params.put("productName", productName);
        params.put("yhjEndTime", couponEndTime);
        params.put("mediaID", "mobile");
        params.put("authType", "SHA1");
        SignUtil.signWithServerKey(params);
        RequestManager manager = new RequestManager(this);
        // Reply arrives as code 16.
        manager.sendRequest(params, ServerUrl.GET_POINTS_OR_PRICE_SUBMIT_PAGE.getUrl(),
                16, this);
        initMenuPopup();
    }

    /**
     * Mcdonalds order
     */
    private void submitMacdonaldOrder() {
        // Returns silently while an earlier order request is outstanding.
        if (submitting) {
            return;
        }
        dialogTools.showLoading();
        // The type 10 sender differs from the others: it starts from common parameters, uses
        // showLoading, signs with signWithLegacyKey and sends under code 18, whose reply deliver
        // parses itself instead of using handleOrderResult.
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        params.put("sourceMediaParam", "");
        params.put("productId", productId);
        // The points are sent as a string built by concatenation, for example 600 becomes "600".
        params.put("payPoints", "" + exchangePoints);
        params.put("dynaKey", "1");
        String payMode = selectPayMode();// 支付模式
        if ("1".equals(payMode)) {// 需要验证码
            params.put("", verifyCodeEdit.getText().toString().trim());
            params.put("sendOTPTime", otpSendTime);
        } else if ("2".equals(payMode)) {// 需要支付密码
            params.put("payPassword", RsaCipher.encryptFromAsset("", payPasswordEdit.getText()
                    .toString().trim(), this));
        } else if ("3".equals(payMode)) {// 同时需要验证码和支付密码
            params.put("", verifyCodeEdit.getText().toString().trim());
            params.put("sendOTPTime", otpSendTime);
            params.put("payPassword",
                    RsaCipher.encryptFromAsset("", payPasswordEdit.getText().toString().trim(),
                            this));
        }
        params.put("payMode", payMode);
        params.put("phoneNumber", phoneEdit.getText().toString().trim());
        SignUtil.signWithLegacyKey(params);
        RequestManager manager = new RequestManager(this);
        manager.sendRequest(params, ServerUrl.MACDNALD_ORDER.getUrl(), 18, this);
        initMenuPopup();
    }

    /**
     * 提交葛瓦拉订单
     */
    private void submitGewalaOrder() {
         // Returns silently while an earlier order request is outstanding.
         if (submitting) {
            return;
        }
        dialogTools.showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        // 支付模式
        String payMode = selectPayMode();

        if ("1".equals(payMode)) {// 需要验证码
            params.put("", verifyCodeEdit.getText().toString().trim());
            params.put("sendOTPTime", otpSendTime);
            // The contact phone is added only in modes "1" and "3" and only when non-empty.
            if (!TextUtils.isEmpty(contactPhone)) {
                params.put("phoneNum", contactPhone);
            }
        } else if ("2".equals(payMode)) {// 需要支付密码
            params.put("payPassword",
                    RsaCipher.encryptFromAsset("", payPasswordEdit.getText().toString()
                            .trim(), this));
        } else if ("3".equals(payMode)) {// 同时需要验证码和支付密码
            params.put("", verifyCodeEdit.getText().toString().trim());
            params.put("sendOTPTime", otpSendTime);
            params.put("payPassword",
                    RsaCipher.encryptFromAsset("", payPasswordEdit.getText().toString()
                            .trim(), this));
            if (!TextUtils.isEmpty(contactPhone)) {
                params.put("phoneNum", contactPhone);
            }
        }
        params.put("payMode", payMode);
        params.put("memberId", userBean.getMemberId());
        params.put("loginId", userBean.getLoginId());
        // Cash is the formatted remainder after points; points are the raw exchangePoints.
        params.put("payCash", formatMoney(payMoney));
        params.put("usedPoints", String.valueOf(exchangePoints));
        // The order is identified by timeSignet when coming from seat selection, or by orderId
        // when resuming a pending order; any other source sends neither.
        if ("from_seats".equals(sourceFrom)) {// 来自选座
            params.put("timeSignet", timeSignet);
        } else if (OrderIntentHelper.fromOrderKey.equals(sourceFrom)) {// 来自待支付订单
            params.put("orderId", orderId);
        }
        params.put("authType", "SHA1");
        SignUtil.signWithServerKey(params);
        RequestManager manager = new RequestManager(this);
        // Reply arrives as code 17.
        manager.sendRequest(params, ServerUrl.SUBMIT_GEWALA_ORDER.getUrl(), 17, this);
        initMenuPopup();
    }

    /**
     * Wallet response handler: it stores the balance, recalculates prices when the server's
     * exchange ratio differs, and refreshes the pay layout; a failed response only shows its
     * message.
     */
    private void handleAccountInfo(String html) {
        AccountInfoResponse response = AccountInfoHelper.parseAccountInfo(html);
        if (response.isSuccess() && response.isResultSuccess()) {
            String availPoints = "";
            String ratio = "";
            // This local userBean shadows the inherited field for the rest of the method.
            AccountInfoResponse.AccountInfoResult userBean = response.getUserBean();
            AccountInfoHelper.applyAccountInfo(response.getUserBean());
            if (userBean != null) {
                availPoints = userBean.getAvailPoints();
                ratio = userBean.ratio;
            }
            // With no available points in the reply, neither the balance, the ratio nor the prices
            // are updated.
            if (!TextUtils.isEmpty(availPoints)) {
                try {
                    UserInfoCommon.getInstance().setUserScore(availPoints);
                    userScore = Double.parseDouble(availPoints);
                    String info = TongBiManager.INSTANCE.parseTongBiLabel(availPoints);
                    if (TextUtils.isEmpty(info)) {
                        ((TextView) findViewById(R.id.tvBalance))
                                .setText("" + StringUtils.formatThousands(availPoints));
                    } else {
                        ((TextView) findViewById(R.id.tvBalance))
                                .setText("" + StringUtils.formatThousands(availPoints) + "\n" + info);
                    }

                    if (!TextUtils.isEmpty(ratio)) {
                        // A ratio "a:b" is read as b divided by a, for example "2:1000" gives 500
                        // points per yuan; a parse error leaves 0.
                        if (ratio.contains(":")) {
                            double dRatio = 0;
                            try {
                                dRatio = Double.parseDouble(ratio.substring(ratio.indexOf(":") + 1)) / Double
                                        .parseDouble(ratio.substring(0, ratio.indexOf(":")));
                            } catch (Exception e) {
                                dRatio = 0;
                                e.printStackTrace();
                            }
                            // Ratios of 0.01 or below, including the 0 left by a parse error, are
                            // ignored and pointsPerYuan keeps its value.
                            if (Double.compare(dRatio, 0.01) > 0) {
                                UserInfoCommon.getInstance().setRate((float) dRatio);

                                if (Double.compare(dRatio, pointsPerYuan) != 0) {
                                    pointsPerYuan = dRatio;
                                    // Type 8 keeps its cash price and recomputes points, e.g.
                                    // singleMoney 35.5 at 500 gives singleScore 17750; other types
                                    // keep points and recompute cash, e.g. singleScore 5000 at 400
                                    // gives singleMoney 12.5.
                                    if (productType == 8) {// 葛瓦拉采用金额为准，积分浮动
                                        singleScore = (int) (singleMoney * pointsPerYuan);
                                        totalPoints = singleScore * quantity;
                                    } else {// 其他保持积分统一， 金额浮动
                                        singleMoney = singleScore / pointsPerYuan;
                                        totalMoney = singleMoney * quantity;
                                    }
                                }
                            }
                        }
                    }

                    // Prices are recomputed before the layout, since refreshPayLayout depends on
                    // the new exchangePoints through selectPayMode.
                    updatePriceDisplay();
                    refreshPayLayout();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            dialogTools.showConfirmDialog(response.getMessage(), this, true);
        }
    }

    /**
     * Payment-security handler: it stores payMode, thresholdValue and isPayment, redraws the pay
     * section, then requests the wallet, so the price calculation always follows the pay-mode
     * settings.
     */
    private void handlePayModeResponse(String html) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(html);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObj != null) {
            JSONObject jsonObjBody = jsonObj.optJSONObject("body");
            if (jsonObjBody != null) {
                String status = jsonObjBody.optString("statusCode");
                String message = jsonObjBody.optString("message");

                // Status codes 0000, 0002 and 0003 are accepted; any other shows the message and
                // stops without loading the wallet.
                if (!"0000".equals(status) && !"0002".equals(status) && !"0003".equals(status)) {
                    dialogTools.showConfirmDialog(message, this, false);
                    return;
                }
                // Missing payMode falls back to "1".
                payMode = jsonObjBody.optString("payMode", defaultPayMode);// 极端情况默认为1
                String threshold = jsonObjBody.optString("thresholdValue");
                if (!TextUtils.isEmpty(threshold)) {
                    try {
                        // An unparsable threshold keeps the previous thresholdValue.
                        thresholdValue = Double.parseDouble(threshold);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                isPayment = jsonObjBody.optString("isPayment");// 是否设置支付密码
                refreshPayLayout();
                loadMyAccount();
            }
        }
    }

    /**
     * Filled from every order result that carries one; once non-empty, onClick ignores further
     * Submit taps.
     */
    private String submitOrderId;
    /**
     * Passed to PayCashActivity when the order moves to cash payment.
     */
    private String failureTime;

    /**
     * Shared result handler for codes 15, 16 and 17: 0000 is a finished order, 0002 means the cash
     * part must still be paid on PayCashActivity, and anything else shows the server message.
     */
    private void handleOrderResult(String html) {
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(html);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObj = null;
        }
        if (jsonObj != null) {
            // Reads fields from the body object when there is one, otherwise from the top-level
            // object.
            JSONObject jsonObjBody = jsonObj.optJSONObject("body");
            if (jsonObjBody != null) {
                jsonObj = jsonObjBody;
            }
            if (jsonObj == null) {
                return;
            }
            String statusCode = jsonObj.optString("statusCode");
            String message = jsonObj.optString("message");

            JSONObject jsonObjResult = jsonObj.optJSONObject("result");
            // 支付完成后余额
            if (null != jsonObjResult) {
                // The order ID is stored whatever the statusCode, so a reply with an ID also
                // blocks further submits.
                submitOrderId = jsonObjResult.optString("orderId");
                failureTime = jsonObjResult.optString("failureTime");
                String availPoints = "";
                // Type 8 results carry the balance under avaPoints, the others under availPoints,
                // which is why deliver sets requestType first.
                if (requestType == 17) {// 葛瓦拉订单
                    availPoints = jsonObjResult.optString("avaPoints");
                } else {
                    availPoints = jsonObjResult.optString("availPoints");
                }
                if (!TextUtils.isEmpty(availPoints)) {
                    UserInfoCommon.getInstance().setUserScore(availPoints);
                }
            }

            Map<String, String> map = new HashMap<String, String>();
            map.put("userId", userBean.loginId);
            map.put("orderId", submitOrderId);
            if ("0000".equals(statusCode)) {// 訂單提交成功

                String messageTrue = "您已成功购买" + productName;
                trackPayEvent(productType, map, true);

                // Full-points orders get a single confirm dialog; others get a two-button dialog
                // whose listeners receive the dialog itself.
                if (cashFlag == 0) {// 全积分兑换
                    dialogTools
                            .showConfirmDialogWithListener(productName + "已成功购买，券码稍后将发到你的手机上。",
                                    this, "", new PayCloseClickListener(this));
                } else {
                    ButtonDialog dialog = new ButtonDialog(this,
                            R.layout.layout_confirm_dialog, R.style.dialog, true);
                    dialog.setLeftText("");
                    dialog.setRightText("");
                    dialog.setMessage(messageTrue);
                    dialog.setLeftClickListener(new PayDialogHomeClickListener(this, dialog));
                    dialog.setRightClickListener(new PayDialogOrderCenterClickListener(this, dialog));
                    dialog.show();
                }
            } else if ("0002".equals(statusCode)) {
                // Status 0002 records only the first analytics event, then forwards every order
                // value to PayCashActivity.
                trackPayEvent(productType, map, false);
                Toast.makeText(this, "" + exchangePoints + "" + formatMoney(payMoney) + "将去现金支付", Toast.LENGTH_SHORT)
                        .show();
                Intent intent = new Intent(getApplicationContext(), PayCashActivity.class);
                intent.putExtra("type", productType);
                intent.putExtra("productId", productId);
                intent.putExtra("orderId", submitOrderId);
                intent.putExtra("phone", phoneEdit.getText().toString().trim());// 手机号(联系人的手机号)
                intent.putExtra("productArray", productArray);
                intent.putExtra("productName", productName);
                intent.putExtra("totalScore", totalPoints);
                intent.putExtra("payScore", exchangePoints);
                intent.putExtra("singleScore", singleScore);
                intent.putExtra("totalMoney", totalMoney);
                // The cash amount is sent as the two-decimal value produced by formatMoney, parsed
                // back to a Double.
                intent.putExtra("payMoney", Double.valueOf(formatMoney(payMoney)));
                intent.putExtra("singleMoney", singleMoney);
                intent.putExtra("failureTime", failureTime);
                // Quantity is taken from whichever quantity field is visible.
                if (quantityEdit.getVisibility() == View.VISIBLE) {
                    intent.putExtra("productNum", quantityEdit.getText().toString().trim());
                } else {
                    intent.putExtra("productNum", orangeQuantityEdit.getText().toString().trim());
                }
                startActivity(intent);

            } else {// 订单提交失败
                // Any other status shows the server message; the submitting flag has already been
                // cleared in deliver.
                dialogTools.showConfirmDialog(message, this, false);
            }
        }
    }

    /**
     * 支付状况工具
     *
     * @param type 商品类型
     * @param map  参数
     * @param trackExposure 是否同时记录成功事件
     */
    private void trackPayEvent(int type, Map<String, String> map, boolean trackExposure) {
        // The first block fires for types 0, 6, 1, 2, 5 and 8, the second only when trackExposure
        // is true; type 5's first call uses the overload without the map, and any other type, such
        // as 10, records nothing.
        if (type == 0) {// 话费
            TCAgent.onEvent(this, "", "", map);
        } else if (6 == type) {// 流量
            TCAgent.onEvent(this, "",
                    "", map);
        } else if (1 == type) {// 线上商品
            TCAgent.onEvent(this, "", "", map);
        } else if (2 == type) {// 线下商品
            TCAgent.onEvent(this, "", "", map);
        } else if (5 == type) {// 优惠券支付
            TCAgent.onEvent(this, "50202", "");
        } else if (8 == type) {// 電影
            TCAgent.onEvent(this, "", "", map);
        }
        if (trackExposure) {
            if (type == 0) {// 话费
                TCAgent.onEvent(this, "", "",
                        map);
            } else if (6 == type) {// 流量
                TCAgent.onEvent(this, "",
                        "", map);
            } else if (1 == type) {// 线上商品
                TCAgent.onEvent(this, "", "",
                        map);
            } else if (2 == type) {// 线下商品
                TCAgent.onEvent(this, "", "",
                        map);
            } else if (5 == type) {// 优惠券支付
                TCAgent.onEvent(this, "", "",
                        map);
            } else if (8 == type) {// 電影
                TCAgent.onEvent(this, "", "", map);
            }
        }
    }

    // 按商品类型取值，未列出的类型返回 -1
    private int toOrderCategory(int type) {
        // Traced by type: 0 and 6 give 2, 1 gives 4, 2 keeps 2, 8 gives 3, 10 keeps 2, anything
        // else gives -1.
        int category = 2;
        if (type != 0 && 6 != type) {
            if (1 == type) {
                category = 4;
            } else if (2 != type) {
                if (8 == type) {
                    category = 3;
                } else if (10 != type) {
                    category = -1;
                }
            }
        }
        return category;
    }

    /**
     * Single entry point for every successful response; the request code selects the branch, and
     * order branches clear the submitting flag before parsing.
     */
    @Override
    public void deliver(Object object, int requestType) {
        // The body is decoded with the platform default charset; every angle bracket is padded
        // with a space and Html.fromHtml is applied, so the handlers below parse its plain-text
        // output, not the raw bytes.
        byte[] bytes = (byte[]) object;
        String decoded = new String(bytes);
        String temp = decoded.replace(">", "> ");
        temp = temp.replace("<", " <");
        String html = Html.fromHtml(temp).toString();
        Logger2.error("PayActivity:" + html);// response

        // Code 9 is the verification-code reply.
        if (9 == requestType) {// 从服务器返回验证码，请求验证码接口
            dialogTools.dismissLoading();
            SendOtpResponse otpRes = new SendOtpResponse();
            otpRes.parse(html);
            if ("0000".equals(otpRes.statusCode)) {// 返回成功
                UserBean userBean = new UserBean();
                userBean.setAvailPoints(otpRes.availPoints);
                RequestParamsBuilder.saveUserScore(this, userBean);

                // The registered number from the reply replaces contactPhone, and the new send
                // time replaces otpSendTime, which onClick and the senders require for modes "1"
                // and "3".
                contactPhone = otpRes.regMobilePhoneNo;
                otpSendTime = otpRes.sendOtpTime;// 使用最新的验证码发送时间

                // 显示新的手机号码和倒计时
                sendCodeText.setText("" + StringUtils.maskPhone(StringUtils.stripCountryCode(contactPhone)));
                sendCodeText.setVisibility(View.VISIBLE);
                // The countdown starts only on success, so a failed request leaves the code button
                // usable.
                startCountdown();
            } else {
                // A reply without a message falls back to the network-error string.
                String msg = TextUtils.isEmpty(otpRes.message) ? getString(R.string.network_error_connect_failed)
                        : otpRes.message;
                dialogTools.showConfirmDialog(msg, this, false);
            }

        } else if (10 == requestType) {//查询默认地址
            // Code 10 is the default-address reply; if it carries no address ID, the full list is
            // queried with code 11.
            dialogTools.dismissLoading();
            try {
                DefaultAddressResponse addrResponse = JsonParser.parse(html, DefaultAddressResponse.class);
                // Stays false for a failed reply or an address without an ID, which triggers the
                // list query below.
                boolean hasReturnOnlyOne = false;
                if (addrResponse.isSuccess() && addrResponse.isResultSuccess()) {
                    AddressListResponse.AddressBean addressInfo = addrResponse.getAddressBean();
                    if (addressInfo != null && !TextUtils.isEmpty(addressInfo.addressId)) {
                        addressId = addressInfo.addressId;
                        receiverName = addressInfo.name;
                        receiverMobile = addressInfo.mobile;
                        addressProvince = addressInfo.province;
                        addressCity = addressInfo.city;
                        addressArea = addressInfo.area;
                        addressDetail = addressInfo.address;// 详细地址
                        hasAddress = true;
                        addressText.setText(StringUtils.toHalfWidth("" + receiverName + "\t" + receiverMobile));
                        // This branch and code 12 show detail plus street, while the picker result
                        // in onActivityResult shows province, city, area and detail.
                        extraAddressText.setText(StringUtils.toHalfWidth(addressDetail + addressInfo.street));
                        extraAddressText.setVisibility(View.VISIBLE);
                        hasReturnOnlyOne = true;
                    }
                }
                // 没有默认地址时查询全部收货地址列表
                if (!hasReturnOnlyOne) {
                    // The loading dialog was dismissed above, so the list query runs without one.
                    loadAddress(11);
                }

            } catch (Exception e) {
                e.printStackTrace();
                dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
            }
        } else if (11 == requestType) {//查询全部收货地址列表
            // Code 11 only decides the label and hasAddress: a non-empty list means choose, a
            // failed reply means create, and a successful empty list leaves both unchanged.
            dialogTools.dismissLoading();
            try {
                AddressListResponse addrResponse = JsonParser.parse(html, AddressListResponse.class);
                if (addrResponse.isSuccess() && addrResponse.isResultSuccess()) {
                    if (addrResponse.getAddressList() != null && addrResponse.getAddressList().size() > 0) {
                        hasAddress = true;
                        addressText.setText("选择配送地址");
                    }
                } else {//进入新建
                    hasAddress = false;
                    addressText.setText("新建配送地址");
                }
            } catch (Exception e) {
                e.printStackTrace();
                dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
            }
        } else if (12 == requestType) {// 选择地址返回
            // Code 12 follows a picker result of 3 and takes the first address of the returned
            // list as the selected one.
            dialogTools.dismissLoading();
            try {
                AddressListResponse addrResponse = JsonParser.parse(html, AddressListResponse.class);
                if (addrResponse.isSuccess() && addrResponse.isResultSuccess()) {
                    List<AddressListResponse.AddressBean> addressList = addrResponse.getAddressList();
                    if (addressList != null && addressList.size() > 0) {
                        addressId = addressList.get(0).addressId;// 获得选中的地址ID
                        receiverName = addressList.get(0).name;
                        addressProvince = addressList.get(0).province;
                        addressCity = addressList.get(0).city;
                        receiverMobile = addressList.get(0).mobile;
                        addressArea = addressList.get(0).area;
                        addressDetail = addressList.get(0).address;// 详细地址
                        hasAddress = true;

                        addressText.setText(StringUtils.toHalfWidth("" + receiverName + "\t" + receiverMobile));
                        extraAddressText.setText(StringUtils.toHalfWidth(addressDetail + addressList.get(0).street));
                        extraAddressText.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
            }
        }

        else if (13 == requestType) {// 支付安全设置
            // Submit is enabled on any code-13 reply before parsing, even when
            // handlePayModeResponse then rejects its status.
            findViewById(R.id.submit).setEnabled(true);
            handlePayModeResponse(html);
        }

        else if (14 == requestType) {// 钱包信息
            // Code 14 is the wallet reply.
            dialogTools.dismissLoading();
            handleAccountInfo(html);
        }

        // 提交订单 (马达加斯加)
        else if (16 == requestType) {
            dialogTools.dismissLoading();
            unlockSubmit();
            // Stored so handleOrderResult can choose the balance key.
            this.requestType = 16;

            handleOrderResult(html);
        }

        // 积分兑换券提交结果
        else if (15 == requestType) {
            dialogTools.dismissLoading();
            unlockSubmit();
            this.requestType = 15;
            handleOrderResult(html);
        }
        // 葛瓦拉订单提交结果
        else if (17 == requestType) {

            dialogTools.dismissLoading();
            unlockSubmit();
            this.requestType = 17;
            handleOrderResult(html);
        } // 麦当劳点兑换券提交结果
        else if (18 == requestType) {
            // Code 18 is the type 10 order reply, parsed here as a PromotionOrderResponse rather
            // than through handleOrderResult.
            dialogTools.dismissLoading();
            unlockSubmit();
            this.requestType = 18;
            try {
                PromotionOrderResponse promotionOrder = JsonParser.parse(html, PromotionOrderResponse.class);
                // Branches are tried in order: success, already-ordered, not eligible, privilege
                // used, then a fallback message.
                if (promotionOrder.isResultSuccess()) {
                    PromotionOrderResponse.PromotionOrderResult result = promotionOrder.getResult();
                    String availPoints = "";
                    String yqbPoints = "";
                    if (result != null) {
                        submitOrderId = result.orderId;
                        availPoints = result.availPoints;
                        yqbPoints = result.yqbPoints;
                        // The yqbPoints value is read but nothing follows its check.
                        if (!TextUtils.isEmpty(yqbPoints)) {
                        }
                        if (!TextUtils.isEmpty(availPoints)) {
                            UserInfoCommon.getInstance().setUserScore(availPoints);
                        }
                    }

                    Map<String, String> map = new HashMap<String, String>();
                    map.put("userId", userBean.loginId);
                    map.put("orderId", submitOrderId);
                    String message = "恭喜！您已成功兑换" + productName + "，请在有效期内使用！";

                    trackPayEvent(productType, map, true);

                    // Here cashFlag 1 gets the single confirm dialog and other values the
                    // two-button dialog, the reverse test of handleOrderResult, which checks for
                    // 0.
                    if (cashFlag == 1) {
                        dialogTools.showConfirmDialogWithListener(message, this, "", new PayExitClickListener(this));
                    } else {
                        ButtonDialog dialog = new ButtonDialog(this,
                                R.layout.layout_confirm_dialog, R.style.dialog, true);
                        dialog.setLeftText("");
                        dialog.setRightText("");
                        dialog.setMessage(message);
                        dialog.setLeftClickListener(new PayDialogHomeAltClickListener(this, dialog));
                        dialog.setRightClickListener(new PayDialogOrderCenterAltClickListener(this, dialog));
                        dialog.show();
                    }
                } else if (promotionOrder.hadProductedOrder()) {
                    String message = "恭喜！您已成功兑换" + productName + "，请在有效期内使用！"
                            + promotionOrder.getMessage();
                    if (cashFlag == 1) {
                        dialogTools.showConfirmDialogWithListener(message, this, "", new PayStubClickListener(this));
                    } else {
                        ButtonDialog dialog = new ButtonDialog(this,
                                R.layout.layout_confirm_dialog, R.style.dialog, true);
                        dialog.setLeftText("");
                        dialog.setRightText("");
                        dialog.setMessage(message);
                        dialog.setLeftClickListener(new PayDialogHomeRetryClickListener(this, dialog));
                        dialog.setRightClickListener(new PayDialogOrderCenterRetryClickListener(this, dialog));
                        dialog.show();
                    }
                } else if (promotionOrder.isNotMeetCondition()) {
                    String message = "抱歉!只有在APP新注册和登录的用户才有这个特权哦。请看看其他商品吧。";
                    dialogTools.showConfirmDialogWithListener(message, this, "", new PayPlaceholderClickListener(this));
                } else if (promotionOrder.hasUsedPrivillage()) {
                    String message = "抱歉!您已使用过这个特权，请看看其他商品吧!";
                    dialogTools.showConfirmDialogWithListener(message, this, "", new PayOrderListClickListener(this));
                } else {
                    // Falls back to the head's description when the reply has no message.
                    String message = promotionOrder.getMessage();
                    if (TextUtils.isEmpty(message)) {
                        message = "" + promotionOrder.head.getRspDescription();
                    }
                    dialogTools.showConfirmDialog(message, this, false);
                }
            } catch (Exception e1) {
                // Any parse or field exception shows the network-error dialog; the submitting flag
                // was already cleared.
                dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, false);
            }
        }
    }

    /**
     * Resolves the effective mode: "0" needs nothing, "1" a code, "2" a password, "3" both; the
     * first check, on isPayment and the threshold, takes priority over the server's payMode.
     */
    private String selectPayMode() {
        // 未设置支付方式且额度低于门槛值时，无需短信验证码和支付密码
        if (TextUtils.equals("",
                isPayment) && (exchangePoints < thresholdValue)) {
            return zeroMode;
        }

        if (defaultPayMode.equals(payMode)) {// 基础模式，全部采用短信验证
            return payMode;
        } else {
            // For example server mode "2" with thresholdValue 1000: 600 points give "1", 1500
            // points give "2".
            if ((exchangePoints < thresholdValue)) {// 积分兑换，支付密码模式，但是额度在限制内，还需要短信验证
                return "1";
            }
            return payMode;
        }
    }

    @Override
    public void handleResponseFail(int requestType) {
        // Any failed request re-enables Submit and clears the submitting flag, so a failed
        // non-order request also unlocks the button.
        findViewById(R.id.submit).setEnabled(true);
        dialogTools.showConfirmDialog(getString(R.string.network_error_connect_failed), this, true);
        unlockSubmit();
    }

    private void showVerifyLayout() {
        findViewById(R.id.lv_payverify).setVisibility(View.VISIBLE);
    }

    private void showPasswordLayout() {
        findViewById(R.id.lv_paypassword).setVisibility(View.VISIBLE);
    }

    private void hidePasswordLayout() {
        findViewById(R.id.lv_paypassword).setVisibility(View.GONE);
    }

    private void hideVerifyLayout() {
        findViewById(R.id.lv_payverify).setVisibility(View.GONE);
        // 隐藏获取密码
        findViewById(R.id.tv_send).setVisibility(View.GONE);
    }

    /**
     * 开启二次获取验证码倒计时
     */
    private void startCountdown() {
        // Resets the seconds before scheduling so every countdown starts from 60.
        countdownSeconds = 60;
        // Cancels the previous timer so two tasks never count down together.
        if (null != countdownTimer) {
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
        // java.util.Timer runs the task on its own thread, starting immediately and then every
        // 1000 ms.
        countdownTimer.schedule(new PayCountdownTask(this), new Date(), 1000);
        isCounting = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes the results of the screens started in onClick (6 contact, 7 time, 8 address) plus
        // 1000, which reloads the wallet.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 6:// 联系人
                if (data != null) {
                    // The contact ID is taken as the last path segment of the returned URI.
                    String uri = data.getData().toString().trim();
                    String[] split = uri.split("/");
                    String contactId = split[split.length - 1];

                    if (contactPhones == null) {
                        contactPhones = new ArrayList<String>();
                    }
                    // The list is cleared and then replaced by the newly read one.
                    contactPhones.clear();
                    contactPhones = readContactPhones(contactId, getContentResolver());

                    // One number fills the phone field directly and colors the hint by whether it
                    // passes StringUtils.isPhoneNumber; several numbers open a chooser; none
                    // leaves the field unchanged.
                    if (contactPhones.size() == 1) {
                        // 设置手机号，进行校验
                        String phoneString = StringUtils.stripCountryCode(contactPhones.get(0).trim()
                                .replace(" ", "").trim());
                        phoneEdit.setText(phoneString);
                        if (StringUtils.isPhoneNumber(phoneString)) {
                            warningText.setText("11位数字手机号码，您可以为自己充值，也可以为通讯录中联系人充值。");
                            warningText.setTextColor(getResources().getColor(R.color.textLightGray));
                        } else {
                            warningText.setText("手机号码有误，11位数字");
                            warningText.setTextColor(getResources().getColor(R.color.textYellow));
                        }

                    } else if (contactPhones.size() > 1) {
                        // 选择框
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("");

                        // Choices are the trimmed numbers with the first preselected; the
                        // selection is handled by PayPhoneNumberChooserListener.
                        String[] choices = new String[contactPhones.size()];
                        for (int i = 0; i < contactPhones.size(); i++) {
                            choices[i] = contactPhones.get(i).trim();
                        }
                        builder.setSingleChoiceItems(choices, 0, new PayPhoneNumberChooserListener(this));
                        builder.show();
                    }
                }
                break;

            case 7:// 时间
                // Only result code 1 carries a time; 0, 1 and 2 each get their label, and other
                // values keep the old label.
                if (resultCode == 1) {
                    deliveryTimeType = data.getIntExtra("deliveryTime", 0);
                    if (0 == deliveryTimeType) {
                        ((TextView) findViewById(R.id.deliveryTime)).setText("配送时间: 不限");
                    } else if (1 == deliveryTimeType) {
                        ((TextView) findViewById(R.id.deliveryTime)).setText("配送时间: 只工作日配送");
                    } else if (2 == deliveryTimeType) {
                        ((TextView) findViewById(R.id.deliveryTime)).setText("配送时间: 只节假日配送");
                    }
                }
                break;

            case 8:// 收货地址
                // Result 2 carries the chosen address in extras; an empty addressId leaves the
                // current selection as it was.
                if (resultCode == 2) {
                    addressId = data.getStringExtra("addressId");
                    if (!TextUtils.isEmpty(addressId)) {
                        hasAddress = true;
                        receiverName = data.getStringExtra("name");
                        addressProvince = data.getStringExtra("province");
                        receiverMobile = data.getStringExtra("mobile");
                        addressCity = data.getStringExtra("city");
                        addressArea = data.getStringExtra("area");
                        addressDetail = data.getStringExtra("address");
                        addressText.setText(StringUtils.toHalfWidth("" + receiverName + "\t" + receiverMobile));
                        extraAddressText.setText(addressProvince + addressCity + addressArea + addressDetail);
                        extraAddressText.setVisibility(View.VISIBLE);
                    }
                } else if (resultCode == 3) {
                    // Result 3 reloads the list with code 12, which then takes its first entry.
                    dialogTools.showLoading();
                    loadAddress(12);
                }
                break;
            // Reloads the wallet, which recomputes prices through handleAccountInfo.
            case 1000:
                loadMyAccount();
                break;
        }
    }

    /**
     * Reads every phone number of one contact, strips a leading +86, removes dashes and spaces,
     * and keeps each distinct number of at least 11 characters.
     */
    public ArrayList<String> readContactPhones(String contactId, ContentResolver resolver) {
        ArrayList<String> arrayList = new ArrayList<String>();
        // Queries the phone rows whose CONTACT_ID matches, with the ID passed as a selection
        // argument.
        Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
        if (phones != null) {
            if (phones.moveToFirst()) {
                do {
                    // data1 is the column behind ContactsContract's Phone.NUMBER.
                    String phoneNum = phones.getString(phones.getColumnIndex("data1")).trim();
                    // The prefix is removed only when it leads after trimming, and before dashes
                    // and spaces go, e.g. "+86 139-1234-5678" becomes "13912345678".
                    if (phoneNum.startsWith("+86")) {
                        phoneNum = phoneNum.substring(3);
                    }

                    if (phoneNum != null) {
                        phoneNum = phoneNum.replace("-", "").replace(" ", "").trim();
                    }

                    // Shorter numbers are dropped, and a number already in the list is not added
                    // twice.
                    if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() >= 11) {
                        if (arrayList.size() > 0) {
                            if (!arrayList.contains(phoneNum)) {
                                arrayList.add(phoneNum.trim());
                            }
                        } else {
                            arrayList.add(phoneNum.trim());
                        }

                    } else if (phoneNum != null && phoneNum.length() >= 11) {
                        if (phoneNum.length() > 11) {
                        }
                    }
                } while (phones.moveToNext());
            }
        }
        // The cursor is closed whether or not it had rows.
        if (null != phones) {
            phones.close();
        }
        return arrayList;
    }

    /**
     * 刷新界面支付模块
     */
    final void refreshPayLayout() {
        // Shows or hides the code and password rows for the mode from selectPayMode; an unlisted
        // mode leaves visibility unchanged.
        String payMode = selectPayMode();// 支付模式

        if ("1".equals(payMode)) {// 仅验证码
            showVerifyLayout();
            hidePasswordLayout();
        } else if ("2".equals(payMode)) {// 仅支付密码
            showPasswordLayout();
            hideVerifyLayout();
        } else if ("3".equals(payMode)) {// 验证码和支付密码
            showVerifyLayout();
            showPasswordLayout();
        } else if ("0".equals(payMode)) {// 无需验证码和支付密码
            hidePasswordLayout();
            hideVerifyLayout();
        }
    }

    /**
     * 刷新UI
     */
    final void updatePriceDisplay() {
        // Recomputes exchangePoints, maxPoints and payMoney from totalPoints, userScore and the
        // score field, then writes them to the screen.
        String tempStr;

        if (cashFlag == 0) {// 全积分兑换
            // Full-points mode always spends the whole total, and the score field is disabled so
            // the user cannot change it.
            exchangePoints = totalPoints;
            maxPoints = exchangePoints;// 最大兑换积分

            // 积分不可编辑
            payScoreEdit.setEnabled(false);
            payScoreEdit.setBackgroundColor(getResources().getColor(R.color.transparent));

            // setText fires the TextWatcher attached to payScoreEdit in initPageViewListener.
            payScoreEdit.setText(String.valueOf(exchangePoints));// 不考虑小数位
            String tongbi = TongBiManager.INSTANCE.formatTongBiCount(singleScore);
            if (TextUtils.isEmpty(tongbi)) {
                productPriceText.setText(singleScore + "");
                productPriceText.setTextSize(18);
            } else {
                productPriceText.setText(singleScore + "" + tongbi);
                productPriceText.setTextSize(15);// 字符串大，字体小
            }

            tongbi = TongBiManager.INSTANCE.formatTongBiCount(totalPoints);
            if (TextUtils.isEmpty(tongbi)) {
                productTotalText.setText(totalPoints + "");
                productTotalText.setTextSize(18);
            } else {
                productTotalText.setText(totalPoints + "" + tongbi);
                productTotalText.setTextSize(15);
            }

        } else {// 非全积分兑换
            // An empty field counts as 0 points.
            tempStr = payScoreEdit.getText().toString();
            int newScore = 0;
            if (!TextUtils.isEmpty(tempStr)) {
                newScore = Integer.parseInt(tempStr);
            }

            // When the balance covers the product, the first pass spends all product points and
            // later passes round the typed value through PayUtils.roundToStep.
            if (Double.compare(totalPoints, userScore) <= 0) {// 商品积分不大于用户积分
                if (firstCalc) {// 第一次计算，采用最大可兑换
                    exchangePoints = totalPoints;
                    maxPoints = exchangePoints;
                } else {// 后续才需要重新计算
                    maxPoints = PayUtils.roundToStep(newScore, totalPoints,
                            (int) userScore, (int) pointsPerYuan);// 最大兑换积分
                    exchangePoints = maxPoints;
                }
            } else {// 商品积分大于用户积分
                // When the balance is short but positive, roundToStep is given the full total on
                // the first pass and the typed value afterwards; a zero balance spends nothing.
                if (Double.compare(0, userScore) < 0) {// 用户积分大于0
                    maxPoints = PayUtils.roundToStep(
                            firstCalc ? totalPoints : newScore, totalPoints,
                            (int) userScore, (int) pointsPerYuan);// 最大兑换积分
                    exchangePoints = maxPoints;
                } else {
                    exchangePoints = 0;
                    maxPoints = exchangePoints;
                }
            }

            // From here on, later calls take the typed score into account.
            firstCalc = false;

            // Negative results are clamped to 0 before the cash amount is derived.
            exchangePoints = exchangePoints > 0 ? exchangePoints : 0;

            // For example totalPoints 1000, exchangePoints 600 and pointsPerYuan 500 give payMoney
            // 0.8.
            payMoney = (totalPoints - exchangePoints) / pointsPerYuan;
            payScoreEdit.setText(String.valueOf(exchangePoints));// 不考虑小数位

            // The cash label shows the raw double, not the formatMoney result.
            cashText.setText("" + String.valueOf(payMoney));
            String tongbi = TongBiManager.INSTANCE.formatTongBiCount(singleScore);
            if (TextUtils.isEmpty(tongbi)) {
                productPriceText.setText(singleScore + "" + singleMoney + " )");
                productPriceText.setTextSize(18);
            } else {
                productPriceText.setText(singleScore + "" + singleMoney + " )\n" + tongbi);
                productPriceText.setTextSize(15);
            }

            tongbi = TongBiManager.INSTANCE.formatTongBiCount(totalPoints);
            if (TextUtils.isEmpty(tongbi)) {
                productTotalText.setText(totalPoints + "" + singleMoney + " )");
                productTotalText.setTextSize(18);
            } else {
                productTotalText.setText(totalPoints + "" + singleMoney + " )\n" + tongbi);
                productTotalText.setTextSize(15);
            }
        }
    }

    /**
     * 将double类型的浮点转化为 格式化的String
     */
    private String formatMoney(double fltMoney) {
        // When PayUtils.hasFractionalCent flags the value, 0.001 is added before formatting; for a
        // flagged 0.996 the sum 0.997 formats as 1.00.
        if (PayUtils.hasFractionalCent(fltMoney)) {
            return this.moneyFormat.format(fltMoney + 0.001D);
        } else {
            return this.moneyFormat.format(fltMoney);
        }
    }

    @Override
    protected void process(Bundle savedInstanceState) {

        // Setup entry: reads the intent, shapes the layout for the product type, computes unit and
        // total prices, then starts the payment-security query that leads to the wallet query and
        // price recalculation.
        Intent intent = getIntent();
        // Default contact phone is the member's own mobile until a verification code reply
        // supplies the registered one.
        contactPhone = userBean.userMobile;
        if (intent != null) {
            productType = intent.getIntExtra("type", -1);// 商品类型
            productId = intent.getStringExtra("productId");// 商品id
            productName = getIntent().getStringExtra("productName");// 商品名字
            // The score extra is read as a double and truncated to int.
            singleScore = (int) intent.getDoubleExtra("score", 0);// 需要多少积分
            String single = intent.getStringExtra("money");// 需要多少钱
            couponEndTime = intent.getStringExtra("yhjEndTime");// 优惠券使用期限
            cashFlag = intent.getIntExtra("cashFlag", -1);// 积分兑换方式类型
            timeSignet = intent.getStringExtra("timeSignet");// 时间戳
            // The balance comes from UserInfoCommon and is parsed as a double; the wallet reply
            // later replaces it.
            userScore = Double.parseDouble(UserInfoCommon.getInstance().getUserInfo().getAvailPoints());
            orderId = intent.getStringExtra("orderId");// 订单
            sourceFrom = intent.getStringExtra("from");
            String allPrice = intent.getStringExtra("allPrice");// 訂單總額
            // Types 0, 6, 5 and 10 need a phone number, so the contact row and hint are shown and
            // the member's mobile is prefilled.
            if (0 == productType || 6 == productType || 5 == productType
                    || 10 == productType) {

                if (productType == 0) {
                    TCAgent.onEvent(this, "10509", "");
                } else if (6 == productType) {
                    TCAgent.onEvent(this, "12021", "");
                } else if (5 == productType) {
                    TCAgent.onEvent(this, "12021", "");
                }

                findViewById(R.id.lv_contact).setVisibility(View.VISIBLE);
                warningText.setVisibility(View.VISIBLE);
                if (userBean.userMobile != null) {
                    phoneEdit.setText(userBean.userMobile);
                }
                // The pay-within-one-day notice is shown only for mixed payment.
                if (cashFlag != 0) {
                    dialogTools
                            .showConfirmDialog(Html.fromHtml(
                                    "提交订单后，需在1天内完成支付。请仔细核对订单信息，一旦购买成功不退不换。")
                                    .toString(), this, false);
                }
            }
            else if (1 == productType) {// 商城线上商品
                // Shop products show the address row and quantity controls and start the
                // default-address lookup (code 10).
                TCAgent.onEvent(this, "10105", "");
                findViewById(R.id.tv_address).setVisibility(View.VISIBLE);
                findViewById(R.id.lv_address).setVisibility(View.VISIBLE);
                quantityEdit.setEnabled(true);
                loadAddress(10);
                findViewById(R.id.editNumberOrange).setVisibility(View.GONE);
                findViewById(R.id.btn_subtraction).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_plus).setVisibility(View.VISIBLE);
                findViewById(R.id.editNumber).setVisibility(View.VISIBLE);
                dialogTools.showConfirmDialog(
                        Html.fromHtml(
                                "提交订单后，需在1天内完成支付。请仔细核对订单信息，一旦购买成功不退不换。")
                                .toString(), this, false);
            } else if (2 == productType) {// 商城线下实体商品
                TCAgent.onEvent(this, "10303", "");
                quantityEdit.setEnabled(true);
                findViewById(R.id.tv_address).setVisibility(View.VISIBLE);
                findViewById(R.id.lv_address).setVisibility(View.VISIBLE);
                loadAddress(10);
                findViewById(R.id.editNumberOrange).setVisibility(View.GONE);
                findViewById(R.id.btn_subtraction).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_plus).setVisibility(View.VISIBLE);
                findViewById(R.id.editNumber).setVisibility(View.VISIBLE);
            } else if (8 == productType) {// 葛瓦拉
                findViewById(R.id.lv_contact).setVisibility(View.GONE);// 不需要联系人
                // Type 8 takes its quantity from the intent, defaulting to 1.
                quantity = intent.getIntExtra("count", 1);// 默认数量为1
                orangeQuantityEdit.setText(String.valueOf(quantity));
                dialogTools
                        .showConfirmDialog(Html.fromHtml(
                                "下单后请尽快支付，若超时订单将取消，支付有效时间请查看订单中心")
                                .toString(), this, false);
            }
            if (productType == 8) {// 葛瓦拉需单独计算
                // Type 8 derives points from the order total; for example allPrice "80", quantity
                // 2 and 500 points per yuan give totalPoints 40000, singleMoney 40 and singleScore
                // 20000.
                if (!TextUtils.isEmpty(allPrice) && !"0".equals(allPrice.trim())) {
                    try {
                        totalMoney = Double.parseDouble(allPrice);
                        totalPoints = (int) (totalMoney * pointsPerYuan);
                        singleMoney = totalMoney / quantity;
                        singleScore = totalPoints / quantity;
                    } catch (NumberFormatException e1) {
                        e1.printStackTrace();
                    }
                }
            } else {
                // Without a cash price the unit cash value is derived from points, e.g. 5000
                // points at 500 give 10.
                if (TextUtils.isEmpty(single) || "0".equals(single.trim())) {
                    singleMoney = singleScore / pointsPerYuan;
                } else {
                    singleMoney = Double.parseDouble(single);
                    // A missing points value is derived from the cash price at the current ratio,
                    // e.g. 10 yuan at 500 gives 5000.
                    if (singleScore == 0) {
                        singleScore = (int) (singleMoney * pointsPerYuan);
                    }

                    // 更新兑换比率
                    try {
                        // The ratio is then reset from the two unit values, e.g. 5000 points for
                        // 10 yuan gives 500.
                        pointsPerYuan = singleScore / singleMoney;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Totals are unit values times quantity, which is 1 unless type 8 set it.
                totalMoney = singleMoney * quantity;
                totalPoints = singleScore * quantity;
            }
            ((TextView) findViewById(R.id.productName)).setText(productName);

            // The balance shown here comes from the cached value and is redrawn when the wallet
            // reply arrives.
            String tongbi = TongBiManager.INSTANCE.formatTongBiCount((int) userScore);
            if (TextUtils.isEmpty(tongbi)) {
                ((TextView) findViewById(R.id.tvBalance))
                        .setText("" + StringUtils.formatThousandsInt((int) userScore));
            } else {
                ((TextView) findViewById(R.id.tvBalance))
                        .setText("" + StringUtils.formatThousandsInt((int) userScore) + "\n" + tongbi);
            }
            // 获取支付安全栏配置，包括成功后刷新
            queryPaySafePage();

            // 显示配送时间、收货地址等 - 其他商品
            if (productType == 0 || productType == 5 || productType == 6
                    || productType == 10) {
                // These types additionally adjust the layout for full-points exchange.
                updateLayoutForType();
            }
        }
        // 获取定位
        BaiduLocationManager.INSTANCE.getLocation(new PayLocationListener(this));
    }

    // 显示配送时间、收货地址等 - 其他商品
    private void updateLayoutForType() {
        // Acts only for full-points exchange: the contact row and card label stay, while the
        // address row and the cash rows are hidden.
        if (cashFlag == 0) {
            findViewById(R.id.lv_contact).setVisibility(View.VISIBLE);
            findViewById(R.id.warningInfoTV).setVisibility(View.GONE);

            findViewById(R.id.tv_card).setVisibility(View.VISIBLE);

            findViewById(R.id.lv_address).setVisibility(View.GONE);
            findViewById(R.id.tv_cash1).setVisibility(View.GONE);
            findViewById(R.id.lv_cash1).setVisibility(View.GONE);
            findViewById(R.id.tv_cash2).setVisibility(View.GONE);
        }
    }


    /** Order list type of a product type: 0, 2 and 10 map to 2, 1 to 4, 8 to 3, others to 0. */
    static int getOrderType(PayActivity activity, int productType) {
        // Unlike toOrderCategory, type 6 falls through to 0 here, and unlisted types give 0 rather
        // than -1.
        if (productType == 0 || productType == 2 || productType == 10) {
            return 2;
        } else if (productType == 1) {
            return 4;
        } else if (productType == 8) {
            return 3;
        }
        return 0;
    }
}
