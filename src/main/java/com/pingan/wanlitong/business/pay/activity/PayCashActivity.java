/*
 * Runs the cash part of an order paid with points plus cash. It reads the order from the launching
 * intent, fills in missing score and money figures from the exchange rate, shows them, and lets
 * the user pick the app channel (1) or the web channel (2). Every server reply arrives through
 * deliver, which strips HTML from the body and routes it by task id to one handler. The handlers
 * chain into each other: a trade-status check leads to createOrder or postOrder, a successful pay
 * result leads to startPolling, and a successful query shows the success dialog. payCashOrder,
 * userBean, dialogTools and requester come from the base class and are shared across these steps,
 * and the package-added receiver lives from process until onDestroy.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.common.view.ButtonDialog;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.alipay.AlipayChecker;
import com.pingan.wanlitong.business.gewara.activity.GewaraWebViewActivity;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.pay.PayUtils;
import com.pingan.wanlitong.business.pay.bean.PayCashOrderBean;
import com.pingan.wanlitong.business.scorelottery.activity.ScoreLotteryActivity;
import com.pingan.wanlitong.business.storefront.activity.StoreFrontConsumeActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.newbean.SystemTimeResponse;
import com.pingan.wanlitong.util.JsonParser;
import com.tendcloud.tenddata.TCAgent;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick handles both channel rows and the submit
 * button.
 */
public class PayCashActivity extends BasePayCashActivity implements View.OnClickListener {

    /**
     * Points per unit of cash. The default 500 survives only when the intent carries neither type
     * nor orderSource, because readIntentExtras otherwise overwrites it from UserInfoCommon. A
     * value of -1 turns off the fill-in of missing figures.
     */
    private double rate = 500;
    private TextView cashText;
    private EditText numberInput;
    /**
     * Page type from the intent extra "type", or -1 when it is absent. The values 0, 1, 2 and 8
     * choose the default order type, the back navigation and the analytics events.
     */
    private int payType = -1;

    /**
     * Comes from the "orderSource" extra. When it is 2, payCashOrder's own order type is used
     * instead of one derived from payType, and back simply finishes.
     */
    int orderSource = -1;

    /**
     * Selected channel: 1 is the app client, sent to the server as "app", and 2 is web.
     */
    private int payChannel = 1;

    /**
     * Two fixed decimals, so 0.5 shows as 0.50; used for the unit price.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Set in onNewIntent; initPageView adds the extra action-bar button only while it is true.
     */
    private boolean webPaySuccess = false;

    private String payUrl;

    /**
     * Watches for newly installed packages; it is registered in process and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver packageAddedReceiver = new AlipayInstallReceiver(this);

    /**
     * Handed to startAlipayPay in startPolling to receive the payment results.
     */
    @SuppressLint("HandlerLeak")
    private final Handler queryHandler = new PayResultHandler(this);

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_cash_pay;
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("");
        if (webPaySuccess) {
            getSupportActionBar().addTextButton("").setOnClickListener(new RetryClickListener(this));
        }
        cashText = (TextView) findViewById(R.id.tvCash);
        numberInput = (EditText) findViewById(R.id.editNumber);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.btn_pay_client).setOnClickListener(this);
        findViewById(R.id.btn_pay_web).setOnClickListener(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A true web_pay_success extra on a new intent reports the web payment, then offers a
        // choice between home and the order center.
        if (null != intent) {
            webPaySuccess = intent.getBooleanExtra("web_pay_success", false);

            if (webPaySuccess) {
                // Rebuilds the action-bar menu so that it reflects the new webPaySuccess value.
                supportInvalidateOptionsMenu();

                String message = "您已成功购买" + payCashOrder.getProductName();
                Map<String, String> params = new HashMap<String, String>();
                params.put("userId", userBean.loginId);
                params.put("orderId", payCashOrder.getOrderId());
                // Passes the order type as businessType; unless orderSource is 2, reportPayResult
                // reads it as a page type and converts it.
                reportPayResult(payChannel, payCashOrder.getOrderType(), params);

                ButtonDialog dialog = new ButtonDialog(this, R.layout.layout_confirm_dialog, R.style.dialog, true);
                dialog.setLeftText("");
                dialog.setRightText("");
                dialog.setMessage(message);
                dialog.setLeftClickListener(new HomeButtonListener(this, dialog));
                dialog.setRightClickListener(new OrderCenterButtonListener(this, dialog));
                dialog.show();

            }

        }
    }

    @Override
    public void handleResponseTimeout(int requestId) {
        // Acts only while the base class allows dialogs. It warns that the points are already
        // deducted, with one button that does nothing and one that leads home.
        if (isShowDialog) {
            dialogTools.showTwoButtonDialogWithListeners("亲，该订单积分已扣除，现在退出会导致订单购买失败，请谨慎操作。如需稍后支付，请到我的账户-订单中心中完成支付。", this, "", "",
                    new NoOpClickListener(this), new HomeNavListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_pay_client:
            payChannel = 1;
            findViewById(R.id.radioButton).setBackgroundResource(R.drawable.icon_security_radio);
            findViewById(R.id.radioButton2).setBackgroundResource(R.drawable.icon_security_radio_notselected);
            break;
        case R.id.btn_pay_web:
            payChannel = 2;
            findViewById(R.id.radioButton).setBackgroundResource(R.drawable.icon_security_radio_notselected);
            findViewById(R.id.radioButton2).setBackgroundResource(R.drawable.icon_security_radio);
            break;
        case R.id.submit:
            // 暂时禁用提交按钮，防止重复提交
            findViewById(R.id.submit).setEnabled(false);
            // EnableSubmitRunnable re-enables the button after 1000 ms, so taps within that window
            // are ignored.
            findViewById(R.id.submit).postDelayed(new EnableSubmitRunnable(this), 1000L);
            initMenuPopup();
            break;
        default:
            break;
        }
    }

    /**
     * Chooses the next step from the order type: type 3 goes straight to the success dialog
     * without any request, types 2 and 4 send the pay-order request, and any other type does
     * nothing.
     */
    final void buildOrderInfo() {
        if (payCashOrder.getOrderType() == 3) {
            showSuccessDialog();
        } else if (payCashOrder.getOrderType() == 2 || payCashOrder.getOrderType() == 4) {
            requestPayOrder();
        }
    }

    @Override
    public void onBackPressed() {
        Class<?> back2Class = null;
        // With orderSource 2, leaving needs no confirmation.
        if (orderSource == 2) {
            finish();
        } else {
            // Pages 0, 2 and 8 each map to a caller class, and that class is only tested for null.
            // Any other page type therefore falls back to the default back behaviour.
            if (payType == 0) {
                back2Class = StoreFrontConsumeActivity.class;
            } else if (payType == 2) {
                back2Class = ScoreLotteryActivity.class;
            } else if (payType == 8) {
                back2Class = GewaraWebViewActivity.class;
            }

            if (back2Class != null) {
                // Page 8 gets the interrupt-payment prompt; pages 0 and 2 get the points-deducted
                // warning.
                if (payType == 8) {
                    getNotifyUrl();
                } else {
                    ButtonDialog dialog = new ButtonDialog(this, R.layout.layout_confirm_dialog, R.style.dialog, true);
                    dialog.setLeftText("");
                    dialog.setRightText("");
                    dialog.setMessage("亲，该订单积分已扣除，现在退出会导致订单购买失败，请谨慎操作。如需稍后支付，请到我的账户-订单中心中完成支付。");
                    dialog.setLeftClickListener(new DismissDialogListener(this, dialog));
                    dialog.setRightClickListener(new HomeDismissListener(this, dialog));
                    dialog.show();
                }
            } else {
                super.onBackPressed();
            }

        }

    }

    // 退出前确认是否中断支付
    private void getNotifyUrl() {
        ButtonDialog dialog = new ButtonDialog(this, R.layout.layout_confirm_dialog, R.style.dialog, true);
        dialog.setLeftText("");
        dialog.setRightText("");
        dialog.setMessage("您现在退出会中断支付，确认退出吗？");
        dialog.setLeftClickListener(new CloseDialogListener(this, dialog));
        dialog.setRightClickListener(new HomeWithGewaraListener(this, dialog));
        dialog.show();
    }

    private void requestPayOrder() {
        // Without a network connection, only an error message is shown and nothing is sent.
        if (!StringUtils.isNetworkConnected(this)) {
            dialogTools.showMessage(getString(R.string.network_error_connect_failed), this, false);
        } else {
            dialogTools.showLoading();
            Map<String, String> params = RequestParamsBuilder.buildBaseParams();
            params.put("authType", "SHA1");
            params.put("memberId", userBean.memberId);
            params.put("loginId", userBean.loginId);
            params.put("orderId", payCashOrder.getOrderId());
            params.put("phone", payCashOrder.getPhone());// 手机号
            params.put("productArray", payCashOrder.getProductArray());
            params.put("", payCashOrder.getOutTradeNo());
            // Formatted by PayUtils.formatAmount, the same formatter used for the cash figure on
            // screen.
            params.put("paidCash", PayUtils.formatAmount(payCashOrder.getPayMoney()));// 支付金额
            params.put("channel", payChannel == 1 ? "app" : "");
            // Signing comes after every put, so the signature covers all the parameters above; a
            // parameter added after this call would not be covered.
            SignUtil.signWithServerKey(params);
            // Task id 5 makes deliver route the reply to handleQueryResult.
            requester.sendRequest(params, ServerUrl.GET_POINTS_OR_PRICE_SEND_PAGE.getUrl(), 5,
                    this);
        }
    }

    /**
     * Handles the replies for tasks 4, 5 and 6. It uses the "body" object when present, otherwise
     * the top level. statusCode "0000" shows the success dialog, any other code shows the server
     * message, and unparseable data only closes the loading dialog.
     */
    private void handleQueryResult(String data) {

        dialogTools.dismissLoading();

        JSONObject jb = null;
        try {
            jb = new JSONObject(data);
        } catch (JSONException e) {
            jb = null;
            e.printStackTrace();
        }

        if (jb != null) {

            JSONObject response = jb.optJSONObject("body");

            jb = response != null ? response : jb;
            if (jb != null) {
                String statusCode = jb.optString("statusCode");
                String message = jb.optString("message");

                if ("0000".equals(statusCode)) {
                    showSuccessDialog();
                } else {
                    dialogTools.showMessage(message, this, false);
                }

            }

        }

    }

    /**
     * Reports the purchase, then offers home or the order center. The business type passed is the
     * order type when orderSource is 2 and the page type otherwise, which matches the conversion
     * done in reportPayResult.
     */
    private void showSuccessDialog() {
        String message = "您已成功购买" + payCashOrder.getProductName();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userBean.loginId);
        params.put("orderId", payCashOrder.getOrderId());
        if (orderSource == 2) {
            reportPayResult(payChannel, payCashOrder.getOrderType(), params);
        } else {
            reportPayResult(payChannel, payType, params);
        }

        ButtonDialog dialog = new ButtonDialog(this, R.layout.layout_confirm_dialog, R.style.dialog, true);
        dialog.setLeftText("");
        dialog.setRightText("");
        dialog.setMessage(message);
        dialog.setLeftClickListener(new HomeDialogListener(this, dialog));
        dialog.setRightClickListener(new OrderCenterListener(this, dialog));
        dialog.show();
    }

    /**
     * Sends one analytics event for the order. With orderSource 2 it keys on order type (2, 3 or
     * 4), otherwise on page type (0, 1 or 8); any other value sends nothing.
     */
    private void trackPayEvent() {

        if (orderSource == 2) {
            if (payCashOrder.getOrderType() == 2) {
                TCAgent.onEvent(this, "50207", "店面消费订单支付成功");
            } else if (payCashOrder.getOrderType() == 3) {
                TCAgent.onEvent(this, "50204", "");
            } else if (payCashOrder.getOrderType() == 4) {
                TCAgent.onEvent(this, "50205", "");
            }
        } else {
            if (payType == 0) {
                TCAgent.onEvent(this, "50207", "店面消费订单支付成功");
            } else if (1 == payType) {
                TCAgent.onEvent(this, "50205", "");
            } else if (8 == payType) {
                TCAgent.onEvent(this, "50204", "");
            }
        }
    }

    /**
     * businessType is already an order type when orderSource is 2. Otherwise it is a page type
     * converted here: 0 becomes 2, 1 becomes 4, 8 becomes 3, and any other page type returns
     * without reporting. For example, payType 8 with payChannel 2 becomes type 3 and sends that
     * type's web event.
     */
    private void reportPayResult(int payChannel, int businessType, Map<String, String> params) {
        // 将页面类型转换为订单类型
        if (orderSource != 2) {
            if (businessType == 0) {
                businessType = 2;
            } else if (businessType == 1) {
                businessType = 4;
            } else if (businessType == 8) {
                businessType = 3;
            } else {
                return;
            }
        }

        // Each order type sends a separate event per channel; a channel other than 1 or 2 sends
        // nothing.
        if (businessType == 2) {
            if (payChannel == 1) {
                TCAgent.onEvent(this, "", "", params);
            } else if (payChannel == 2) {
                TCAgent.onEvent(this, "", "", params);
            }
        } else if (businessType == 3) {
            if (payChannel == 1) {
                TCAgent.onEvent(this, "", "", params);
            } else if (payChannel == 2) {
                TCAgent.onEvent(this, "", "", params);
            }
        } else if (businessType == 4) {
            if (payChannel == 1) {
                TCAgent.onEvent(this, "", "", params);
            } else if (payChannel == 2) {
                TCAgent.onEvent(this, "", "", params);
            }
        }
    }

    /**
     * Handles task 1. On "0000", order type 3 first checks the remaining validity against server
     * time through fetchCurrentTime, so the loading dialog stays up until handleOrderValidity
     * closes it. Other types close it and start the payment at once.
     */
    private void handlePayResult(String data) {

        JSONObject jb = null;
        try {
            jb = new JSONObject(data);
        } catch (JSONException e) {
            jb = null;
            e.printStackTrace();
        }

        if (jb != null) {

            JSONObject response = jb.optJSONObject("body");

            jb = response != null ? response : jb;
            if (jb != null) {
                String statusCode = jb.optString("statusCode");
                String message = jb.optString("message");

                if ("0000".equals(statusCode)) {
                    if (payCashOrder.getOrderType() == 3) {

                        fetchCurrentTime();

                    } else {
                        dialogTools.dismissLoading();
                        startPolling();
                    }

                } else {
                    dialogTools.dismissLoading();
                    dialogTools.showMessage(message, this, false);
                }

            }

        }

    }

    /**
     * Handles task 3, the reply carrying the server time.
     */
    private void handleOrderValidity(String data) {
        dialogTools.dismissLoading();

        SystemTimeResponse systemTimeResponse = JsonParser.fromJson(data, SystemTimeResponse.class);

        if (systemTimeResponse != null && systemTimeResponse.isSuccess() && systemTimeResponse.isResultSuccess()) {
            String currentTime = systemTimeResponse.getResult();

            // Minutes remaining from the server time until failureTime; zero or less means the
            // order has expired.
            payCashOrder.setValidity(RequestParamsBuilder.minutesBetween(currentTime,
                    payCashOrder.getFailureTime()));

            if (payCashOrder.getValidity() <= 0L) {
                Intent homeIntent = new Intent(this, HomeActivity.class);
                Intent targetIntent = new Intent(this, GewaraWebViewActivity.class);
                // The expiry dialog leads home and carries a targetIntent for
                // GewaraWebViewActivity.
                homeIntent.putExtra("targetIntent", targetIntent);
                dialogTools.showIntentDialog("亲，订单超时过期，不能支付，请重新选座！", this, "", homeIntent);
            } else {
                startPolling();
            }

        } else {
            // A null parse result shows nothing beyond closing the loading dialog.
            if (null != systemTimeResponse) {
                dialogTools.showMessage(systemTimeResponse.getMessage(), this, false);
            }

        }

    }

    /**
     * Handles task 0, which checks whether the order is already paid before paying. "0000" with
     * trade_status "1" means paid, and only a toast and a report follow. "0000" with any other
     * status, or "8002", goes on to pay: channel 1 calls createOrder and logs the event, and
     * channel 2 calls postOrder, both with the loading dialog still shown.
     */
    private void handleTradeStatus(String data) {
        JSONObject jb = null;
        try {
            jb = new JSONObject(data);
        } catch (JSONException e) {
            jb = null;
            e.printStackTrace();
        }

        if (jb != null) {

            JSONObject response = jb.optJSONObject("body");

            jb = response != null ? response : jb;
            if (jb != null) {
                String statusCode = jb.optString("statusCode");
                String message = jb.optString("message");

                if ("0000".equals(statusCode)) {
                    String tradeStatus = jb.optString("trade_status");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("trade_status", tradeStatus);

                    if (TextUtils.equals("1", tradeStatus)) {// 已经支付

                        dialogTools.dismissLoading();
                        if (payChannel == 1) {
                            Toast.makeText(getApplicationContext(), "订单已支付完成，请勿重复提交!", Toast.LENGTH_SHORT).show();
                            // Reports with the order type; reportPayResult decides how that value
                            // is read.
                            reportPayResult(1, payCashOrder.getOrderType(), params);

                        } else if (payChannel == 2) {
                            Toast.makeText(getApplicationContext(), "订单已支付完成，请勿重复提交!", Toast.LENGTH_SHORT).show();
                            reportPayResult(2, payCashOrder.getOrderType(), params);
                        }

                    } else {
                        // 未支付
                        if (payChannel == 1) {

                            createOrder();
                            trackPayEvent();

                        } else if (payChannel == 2) {

                            postOrder();

                        }

                    }
                } else if ("8002".equals(statusCode)) {
                    if (payChannel == 1) {
                        createOrder();
                        trackPayEvent();

                    } else if (payChannel == 2) {

                        postOrder();

                    }

                } else {
                    dialogTools.dismissLoading();
                    dialogTools.showMessage(message, this, false);
                }

            }

        }

    }

    /**
     * Handles task 2. url and out_trade_no are stored before the status is checked, so even a
     * failing reply overwrites them. On "0000", the web payment page opens with the trade number,
     * the url and the order type.
     */
    private void handleWebPayUrl(String data) {

        dialogTools.dismissLoading();

        JSONObject jb = null;
        try {
            jb = new JSONObject(data);
        } catch (JSONException e) {
            jb = null;
            e.printStackTrace();
        }

        if (jb != null) {

            JSONObject response = jb.optJSONObject("body");

            jb = response != null ? response : jb;
            if (jb != null) {
                String statusCode = jb.optString("statusCode");
                String message = jb.optString("message");
                payUrl = jb.optString("url");
                payCashOrder.setOutTradeNo(jb.optString("out_trade_no"));
                if ("0000".equals(statusCode)) {
                    trackPayEvent();
                    Intent intent = new Intent(getApplicationContext(), WebPayActivity.class);
                    intent.putExtra("outTradeNo", payCashOrder.getOutTradeNo());
                    intent.putExtra("url", payUrl);
                    intent.putExtra("orderType", payCashOrder.getOrderType());
                    startActivity(intent);

                } else {
                    dialogTools.showMessage(message, this, false);
                }

            }

        }

    }

    @Override
    public void deliver(Object data, int task) {
        // The bytes are decoded with the platform default charset.
        byte[] responeData = (byte[]) data;
        String content = new String(responeData);
        String body_data = content;
        // Padding each tag with spaces stops the text on either side of a tag from running
        // together once fromHtml strips the markup and decodes entities.
        body_data = body_data.replace(">", "> ").replace("<", " <");
        body_data = Html.fromHtml(body_data).toString();
        Logger2.error("PayCashActivity:" + body_data);

        // Routes by task id; an id not listed here is dropped.
        if (task == 2) {
            handleWebPayUrl(body_data);
        } else if (task == 0) {
            handleTradeStatus(body_data);
        } else if (task == 5) {
            handleQueryResult(body_data);
        } else if (task == 6) {
            handleQueryResult(body_data);
        } else if (task == 4) {
            handleQueryResult(body_data);
        } else if (task == 1) {
            handlePayResult(body_data);
        } else if (task == 3) {
            handleOrderValidity(body_data);
        }
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        Intent intent = getIntent();
        if (null != intent) {

            // The order matters: the extras fill payCashOrder, showProductInfo displays it, and
            // applyDefaultOrderType then sets the order type only if the intent gave none.
            readIntentExtras(intent);

            showProductInfo();

            applyDefaultOrderType();

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            // The receiver is registered only when an intent is present.
            registerReceiver(packageAddedReceiver, filter);
        }
    }

    // 接收商品信息、数量等数据
    private void readIntentExtras(Intent intent) {
        if (null != intent) {
            payType = intent.getIntExtra("type", -1);
            orderSource = intent.getIntExtra("orderSource", -1);

            // Nothing is read unless at least one of type or orderSource is present, and
            // payCashOrder is then left untouched.
            if (-1 != payType || orderSource != -1) {

                rate = UserInfoCommon.getInstance().getRate();

                if (payCashOrder == null) {
                    payCashOrder = new PayCashOrderBean();
                }

                // A missing or non-numeric productNum is only logged, and the earlier product
                // count stays.
                try {
                    payCashOrder.setProductNum(Integer.parseInt(intent
                            .getStringExtra("productNum")));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                payCashOrder.setOrderType(intent.getIntExtra("orderType", -1));
                payCashOrder.setProductId(intent.getStringExtra("productId"));
                payCashOrder.setProductName(intent.getStringExtra("productName"));
                payCashOrder.setOrderId(intent.getStringExtra("orderId"));
                payCashOrder.setPhone(intent.getStringExtra("phone"));
                String productArray = intent.getStringExtra("productArray");
                // Without productArray, a single entry is built as id@count@1, for example
                // "P1@2@1".
                if (TextUtils.isEmpty(productArray)) {
                    productArray = payCashOrder.getProductId() + "@" + payCashOrder.getProductNum() + "@"
                            + "1";
                }
                payCashOrder.setProductArray(productArray);

                payCashOrder.setTotalScore(intent.getIntExtra("totalScore", 0));
                payCashOrder.setPayScore(intent.getIntExtra("payScore", 0));
                payCashOrder.setTotalMoney(intent.getDoubleExtra("totalMoney", 0));
                payCashOrder.setPayMoney(intent.getDoubleExtra("payMoney", 0));
                payCashOrder.setSingleScore(intent.getIntExtra("singleScore", 0));
                payCashOrder.setSingleMoney(intent.getDoubleExtra("singleMoney", 0));
                payCashOrder.setFailureTime(intent.getStringExtra("failureTime"));

                if (rate != -1) {// 根据汇率补全缺失的积分和金额
                    // Worked example with rate 500, totalMoney 2.5, totalScore 0 and productNum 5:
                    // totalScore becomes 1250 (the cast truncates), singleMoney becomes 0.5 and
                    // singleScore becomes 250 (integer division). productNum must be non-zero
                    // here, because integer division by zero throws ArithmeticException.
                    if (payCashOrder.getTotalScore() == 0) {
                        payCashOrder.setTotalScore((int) (payCashOrder.getTotalMoney() * rate));
                    }
                    // Only an exact 0.0 counts as a missing amount.
                    if (Double.compare(payCashOrder.getTotalMoney(), 0) == 0) {
                        payCashOrder.setTotalMoney((double) payCashOrder.getTotalScore() / rate);
                    }
                    if (Double.compare(payCashOrder.getSingleMoney(), 0) == 0) {
                        payCashOrder.setSingleMoney(payCashOrder.getTotalMoney() / payCashOrder.getProductNum());
                    }
                    if (payCashOrder.getSingleScore() == 0) {
                        payCashOrder.setSingleScore(payCashOrder.getTotalScore() / payCashOrder.getProductNum());
                    }
                }
            }

        }
    }

    /**
     * Fills the product name, unit price, totals, paid points, cash due and count from
     * payCashOrder; cashText and numberInput are bound in initPageView.
     */
    private void showProductInfo() {
        ((TextView) findViewById(R.id.productName)).setText(payCashOrder.getProductName());
        ((TextView) findViewById(R.id.productPrice)).setText("" + payCashOrder.getSingleScore() + ""
                + decimalFormat.format(payCashOrder.getSingleMoney()) + " )");
        ((TextView) findViewById(R.id.productTotalValue)).setText("" + payCashOrder.getTotalScore() + ""
                + PayUtils.formatAmount(payCashOrder.getTotalMoney()) + " )");
        ((TextView) findViewById(R.id.tvPaidScore)).setText("" + payCashOrder.getPayScore());
        cashText.setText("" + PayUtils.formatAmount(payCashOrder.getPayMoney()));
        numberInput.setText("" + payCashOrder.getProductNum());
    }

    /**
     * Runs only when the intent carried no orderType. Pages 0 and 2 map to order type 2, page 1 to
     * 4 and page 8 to 3, each logging an entry event. Any other page type leaves the order type at
     * -1, which buildOrderInfo then ignores.
     */
    private void applyDefaultOrderType() {
        if (payCashOrder.getOrderType() == -1) {
            if (payType == 0) {// 店面消费
                if (payType == 0) {
                    TCAgent.onEvent(this, "10509", "");
                } else {
                    TCAgent.onEvent(this, "12021", "");
                }
                payCashOrder.setOrderType(2);
            } else if (1 == payType) {
                TCAgent.onEvent(this, "10105", "");
                payCashOrder.setOrderType(4);
            } else if (payType == 2) {
                TCAgent.onEvent(this, "10303", "");
                payCashOrder.setOrderType(2);
            } else if (payType == 8) {
                payCashOrder.setOrderType(3);
                TCAgent.onEvent(this, "10303", "");
            }
        }
    }

    /**
     * Starts the Alipay payment only when the Alipay app is installed; otherwise nothing happens
     * here.
     */
    final void startPolling() {
        AlipayChecker alipay = new AlipayChecker(this);
        boolean bInstalled = alipay.isInstalled();

        if (bInstalled) {
            startAlipayPay(queryHandler);
        }
    }

    /**
     * Static and holding only the activity, it turns a dialog cancel into a back-key press on that
     * activity.
     */
    public static class CancelListener implements DialogInterface.OnCancelListener {

        Activity activity;

        public CancelListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in process.
        unregisterReceiver(packageAddedReceiver);
    }

}
