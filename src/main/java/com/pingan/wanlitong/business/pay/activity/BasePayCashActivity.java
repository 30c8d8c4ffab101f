/*
 * Base pay screen that sends the order requests and starts the Alipay payment for the one order
 * held in payCashOrder. process creates the order bean and the request manager, and a subclass
 * fills the bean before calling the query, create or post methods. Each of these checks the
 * network, adds the member and order fields, signs the map and sends it with this activity as
 * callback and request code 0, 1 or 2; fetchCurrentTime uses code 3. startAlipayPay turns the same
 * bean into a quoted key=value string, signs it through PayUtils, appends the signature and hands
 * it to AlipayPayer.
 */
package com.pingan.wanlitong.business.pay.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.util.DialogUtil;
import com.pingan.wanlitong.util.AlipayPayer;
import com.pingan.wanlitong.business.pay.PayUtils;
import com.pingan.wanlitong.business.pay.bean.PayCashOrderBean;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;

import java.net.URLEncoder;
import java.util.Map;

/**
 * 付款页父类，处理网络请求
 *
 */
public abstract class BasePayCashActivity extends BaseNavigateActivity implements ResponseCallback {
    // 网络请求对象
    protected RequestManager requester;

    /**
     * The single order shared by every request builder and by buildOrderInfo; it starts empty in
     * process, so its fields must be set before any request is sent.
     */
    protected PayCashOrderBean payCashOrder;

    /**
     * Must run before the query, create or post methods, because requester and payCashOrder stay
     * null until here and those methods use both.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        payCashOrder = new PayCashOrderBean();
        requester = new RequestManager(this);
    }

    /**
     * 查询订单
     */
    public void initMenuPopup() {
        // The network check comes first, so with no connection only a message dialog is shown, and
        // neither the loading dialog nor the request starts.
        if (!StringUtils.isNetworkConnected(this)) {
            dialogTools.showMessageDialog((this.getString(R.string.network_error_connect_failed)), this, false);
            return;
        }

        dialogTools.showLoadingDialog();
        Map<String, String> params = RequestParamsBuilder.buildBaseParams();
        params.put("authType", "SHA1");
        params.put("member_id", userBean.memberId);
        params.put("login_id", userBean.loginId);
        // When no out_trade_no has been set, it falls back to the order id, which is the value
        // createOrder sends as out_trade_no, so both requests name the same trade.
        if (payCashOrder.getOutTradeNo() == null)
            payCashOrder.setOutTradeNo(payCashOrder.getOrderId());
        params.put("out_trade_no", payCashOrder.getOutTradeNo());
        params.put("order_id", payCashOrder.getOrderId());
        SignUtil.signWithCmsKey(params);

        // Request code 0 marks the order-query response.
        requester.sendRequest(params, CmsUrl.GET_ORDER.getUrl(), 0, this);
    }

    protected void createOrder() {
        if (!StringUtils.isNetworkConnected(this)) {
            dialogTools.showMessageDialog((this.getString(R.string.network_error_connect_failed)), this, false);
            return;
        }

        Map<String, String> params = RequestParamsBuilder.buildBaseParams();
        params.put("authType", "SHA1");
        params.put("member_id", userBean.memberId);
        params.put("login_id", userBean.loginId);
        params.put("subject", payCashOrder.getProductName());
        // In this request, out_trade_no, order_id and payseqno all carry the order id.
        params.put("out_trade_no", payCashOrder.getOrderId());
        // formatAmount gives two decimals, so a pay amount of 12.5 is sent as "12.50".
        params.put("total_fee", PayUtils.formatAmount(payCashOrder.getPayMoney()));
        params.put("order_type", String.valueOf(payCashOrder.getOrderType()));
        params.put("order_id", payCashOrder.getOrderId());
        params.put("exchange_ticket_id", payCashOrder.getProductId());
        params.put("product_array", payCashOrder.getProductArray());
        params.put("phone", payCashOrder.getPhone());
        params.put("payseqno", payCashOrder.getOrderId());
        SignUtil.signWithCmsKey(params);

        // Request code 1 marks order creation.
        requester.sendRequest(params, CmsUrl.ADD_ORDER.getUrl(), 1, this);
    }

    /**
     * Sends the same fields as createOrder except out_trade_no, to the order-post endpoint with
     * code 2; like createOrder, it shows no loading dialog, unlike initMenuPopup.
     */
    protected void postOrder() {
        if (!StringUtils.isNetworkConnected(this)) {
            dialogTools.showMessageDialog((this.getString(R.string.network_error_connect_failed)), this, false);
            return;
        }

        Map<String, String> params = RequestParamsBuilder.buildBaseParams();
        params.put("authType", "SHA1");
        params.put("member_id", userBean.memberId);
        params.put("login_id", userBean.loginId);
        params.put("subject", payCashOrder.getProductName());
        params.put("total_fee", PayUtils.formatAmount(payCashOrder.getPayMoney()));
        params.put("order_type", String.valueOf(payCashOrder.getOrderType()));
        params.put("order_id", payCashOrder.getOrderId());
        params.put("exchange_ticket_id", payCashOrder.getProductId());
        params.put("product_array", payCashOrder.getProductArray());
        params.put("phone", payCashOrder.getPhone());
        params.put("payseqno", payCashOrder.getOrderId());
        SignUtil.signWithCmsKey(params);

        requester.sendRequest(params, CmsUrl.ORDER_POST.getUrl(), 2, this);
    }


    /**
     * 请求服务器当前时间
     */
    protected void fetchCurrentTime(){
        // Uses its own RequestManager instead of requester, and in this call the callback comes
        // before the code 3.
        new RequestManager(this).sendSignedRequest(ServerUrl.GET_CURRENT_TIME.getUrl(), this, 3);
    }

    /**
     * 启动支付宝支付
     */
    protected void startAlipayPay(Handler mHandler) {
        // Without a partner and a seller, payment is not attempted and an info dialog is shown
        // instead.
        if (PayUtils.isPartnerConfigured()) {
            // start pay for this order.
            try {

                // prepare the order info.
                String orderInfo = buildOrderInfo();

                Logger2.errorWithTag("orderInfo:", orderInfo);

                // Signs the unsigned order string; the sign and sign_type pairs appended
                // afterwards lie outside the signed content, and the signature is URL-encoded as
                // UTF-8 before it is quoted.
                String sign = PayUtils.sign(PayUtils.getSignType(), orderInfo);
                Logger2.errorWithTag("sign:", sign);
                sign = URLEncoder.encode(sign, "UTF-8");

                // 在订单信息后追加签名及签名方式
                orderInfo = orderInfo + "&sign=\"" + sign + "\"&"
                        + PayUtils.getSignType();
                Logger2.errorWithTag("orderInfo:", orderInfo);
                new AlipayPayer().pay(orderInfo, mHandler, 1, this);

            } catch (Exception ex) {
                // Any exception from building, signing, encoding or starting payment lands here
                // and only shows a short toast.
                Toast.makeText(BasePayCashActivity.this, R.string.remote_call_failed, Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            DialogUtil.showDialog(this,
                    "提示",
                    "缺少partner或者seller，请在src/com/alipay/android/appDemo4/PartnerConfig.java中增加。",
                    R.drawable.infoicon
            );

        }
    }

    /**
     * Builds the order as key="value" pairs joined by &, in the order partner, seller,
     * out_trade_no, subject, body, total_fee, notify_url and an optional it_b_pay. Values are
     * inserted as they are, and body repeats the product name.
     */
    private String buildOrderInfo() {
        String orderInfo = "";
        // 签约合作者身份ID
        orderInfo += "partner=" + "\"";
        orderInfo += PayUtils.DEFAULT_PARTNER;
        orderInfo += "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller=" + "\"";
        orderInfo += PayUtils.DEFAULT_SELLER;
        orderInfo += "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"";
        orderInfo += payCashOrder.getOrderId();
        orderInfo += "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"";
        orderInfo += payCashOrder.getProductName();
        orderInfo += "\"";

        // 商品详情
        orderInfo += "&body=" + "\"";
        orderInfo += payCashOrder.getProductName();
        orderInfo += "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"";
        orderInfo += PayUtils.formatAmount(payCashOrder.getPayMoney());
        orderInfo += "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"";
        orderInfo += getNotifyUrl();
        orderInfo += "\"";
        // 自定义付款表达式
        Logger2.error("orderInfoBean.getValidity():" + payCashOrder.getValidity());
        // The timeout pair is added only for a positive validity, in minutes: 30 gives
        // &it_b_pay="30m", and zero or less omits it.
        if (payCashOrder.getValidity() > 0) {
            orderInfo += "&";
            orderInfo += "it_b_pay=" + "\"";
            orderInfo += payCashOrder.getValidity() + "m";
            orderInfo += "\"";
        }

        return orderInfo;
    }

    private String getNotifyUrl() {
        return CmsUrl.CLIENT_NOTIFY.getUrl();
    }


}
