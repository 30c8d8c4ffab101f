/*
 * Shows the details of one electronic coupon, taken from the TicketBean passed in the launching
 * Intent under "ticketDetail". When the bean's orderFlag is "00", process sends a signed detail
 * request through loadDetail. The reply comes back in deliver, which hands the parsed result to
 * showResult. showResult fills each row through showCode, showStatus, showExchangeTime,
 * showOrderId and showRemark, and hides any row whose value is empty. Any other orderFlag makes
 * showTicket fill every row straight from the bean. Both paths write to the view fields bound in
 * initPageView, so those must be bound before process fills them.
 */
package com.pingan.wanlitong.business.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.StringUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.login.register.LoginLogger;
import com.pingan.wanlitong.business.ticket.bean.CouponDetailResponse;
import com.pingan.wanlitong.business.ticket.bean.TicketBean;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.DateUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.view.RemoteImageView;

import java.util.Map;

/**
 * 电子券详情页
 */
public class ElectronicCouponDetailActivity extends BaseTitleBarActivity implements ResponseCallback {

    //电子券图片
    private RemoteImageView ticketImage;
    //电子券名称
    private TextView ticketNameText;
    //有效期
    private TextView validityText;
    //电子券码
    private TextView codeText;
    //状态
    private TextView statusText;
    //兑换时间
    private TextView exchangeTimeText;
    //订单编号
    private TextView numText;
    //信息描述
    private TextView descriptionText;
    /**
     * Title labels for the code, status, exchange-time, order-number and description rows. The
     * show helpers toggle each label together with its value view and divider, so a row appears or
     * vanishes as a whole.
     */
    private TextView codeTitleText;
    private TextView statusTitleText;
    private TextView exchangeTitleText;
    private TextView numTitleText;
    private TextView descriptionTitleText;
    /**
     * divider1 to divider5 belong to the code, status, exchange-time, order-number and remark
     * rows, in that order.
     */
    private ImageView divider1;
    private ImageView divider2;
    private ImageView divider3;
    private ImageView divider4;
    private ImageView divider5;

    /**
     * The bean from the Intent is kept after process because showResult still reads its name and
     * endTime instead of taking them from the server result.
     */
    private TicketBean ticket;
    /**
     * These labels are used only by showTicket, which maps the bean's status "0" to "4" onto them;
     * the server path uses CouponState labels instead.
     */
    private final String stateUsedText = "已使用";
    private final String stateUnusedText = "未使用";
    private final String stateRefundedText = "已退款";
    private final String stateExpiredText = "已过期";
    private final String stateRefundingText = "退款中";

    @Override
    protected void process(Bundle savedInstanceState) {
        // A missing Intent or a missing bean returns before anything is filled or requested, so
        // the page shows only its layout.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        ticket = (TicketBean) intent.getSerializableExtra("ticketDetail");
        if (ticket == null) {
            return;
        }
        // TextUtils.equals accepts null, so a null orderFlag takes the local showTicket branch.
        // Only "00" starts a network fetch, keyed by couponCode.
        if (TextUtils.equals(ticket.orderFlag,"00")) {
            loadDetail(ticket.couponCode);
        } else {
            showTicket(ticket);
        }
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("电子券详情");
        ticketImage = (RemoteImageView)this.findViewById(R.id.ticketImg);
        ticketNameText = (TextView) findViewById(R.id.ticketName);
        validityText = (TextView) findViewById(R.id.validity);
        codeText = (TextView) findViewById(R.id.code);
        statusText = (TextView) findViewById(R.id.status);
        exchangeTimeText = (TextView) findViewById(R.id.exchangeTime);
        numText = (TextView) findViewById(R.id.num);
        descriptionText = (TextView) findViewById(R.id.description);
        codeTitleText = (TextView) findViewById(R.id.codeTitle);
        statusTitleText = (TextView) findViewById(R.id.statusTitle);
        exchangeTitleText = (TextView) findViewById(R.id.exchangeTitle);
        numTitleText = (TextView) findViewById(R.id.numTitle);
        descriptionTitleText = (TextView) findViewById(R.id.tv_description_title);
        divider1 = (ImageView) findViewById(R.id.divider1);
        divider2 = (ImageView) findViewById(R.id.divider2);
        divider3 = (ImageView) findViewById(R.id.divider3);
        divider4 = (ImageView) findViewById(R.id.divider4);
        divider5 = (ImageView) findViewById(R.id.divider5);
    }

    @Override
    protected void initPageViewListener() {
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_ticket_detail;
    }

    /**
     * 展示电子券的基本信息
     * @param ticket 电子券
     */
    private void showTicket(TicketBean ticket) {
        // Unlike the server path, this fills every row and hides none of them.
        ticketNameText.setText(ticket.name);//名字
        validityText.setText(DateUtil.formatDateFromDateTime( ticket.endTime));//有效期
        // 电子券码分4位空格
        codeText.setText(StringUtils.groupDigitsFixed(ticket.couponCode, ' ', 4));
        // A status outside "0" to "4" matches no branch, so statusText keeps whatever the layout
        // gave it.
        if (ticket.status.equals("0")) {
            statusText.setText(stateUnusedText);
        } else if (ticket.status.equals("1")) {
            statusText.setText(stateUsedText);
        } else if (ticket.status.equals("2")) {
            statusText.setText(stateRefundedText);
        } else if (ticket.status.equals("3")) {
            statusText.setText(stateExpiredText);
        } else if (ticket.status.equals("4")) {
            statusText.setText(stateRefundingText);
        }
        // For productType "110" the image is loaded with kuanter_bg as the fallback drawable, even
        // when picture is empty. Other types set an image only when a picture URL is present.
        if ("110".equals(ticket.productType)) {
            ticketImage.loadImage(ticket.picture,R.drawable.kuanter_bg);
        }else if (!TextUtils.isEmpty(ticket.picture)) {
            ticketImage.setImageUrl(ticket.picture);
        }
        // Here the exchange time is formatted to minute precision, while showExchangeTime on the
        // server path shows the raw string.
        exchangeTimeText.setText(DateUtil.formatDateToMinute(ticket.exchangeTime));
        numText.setText(StringUtils.groupDigitsFixed(ticket.orderId, ' ', 4));
        // erweiCodeLayout is made visible only when codeUrl is non-empty, and nothing in this
        // class hides it again.
        if (!TextUtils.isEmpty(ticket.codeUrl)) {
            findViewById(R.id.erweiCodeLayout).setVisibility(View.VISIBLE);
            ((RemoteImageView) findViewById(R.id.erweiCodeImg)).setImageUrl(ticket.codeUrl);
        }
    }

    /**
     * signWithLegacyKey runs after the last put, so the map it receives already holds authType and
     * couponNo. Connection id 1 is the id deliver matches on, and this activity receives the reply
     * as the ResponseCallback.
     */
    private void loadDetail(String couponNo) {
        // The loading dialog opened here is closed in deliver, or in showErrorMessage when the
        // reply fails.
        dialogTools.showLoading();
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        params.put("authType", "SHA1");
        params.put("couponNo", couponNo);
        SignUtil.signWithLegacyKey(params);
        RequestManager loader = new RequestManager(this);
        loader.sendRequest(params, ServerUrl.COUPON_51_COUPON_DETAIL.getUrl(), 1, this);
    }
    
    /**
     * 券码详情状态值
     */
    private enum CouponState {
        /**
         * Server status codes "01" to "09" with their display labels; getStateText compares the
         * incoming status against each code.
         */
        STATE_01("01", "生成"),
        STATE_02("02", "领用"),
        STATE_03("03", "导出"),
        STATE_04("04", "激活"),
        STATE_05("05", "使用"),
        STATE_06("06", "作废"),
        STATE_07("07", "延期"),
        STATE_08("08", "取消"),
        STATE_09("09", "过期"),
        /**
         * STATE_XX's empty code is never compared in getStateText; the entry only supplies the
         * fallback label for unmatched codes.
         */
        STATE_XX("", "未知状态");

        private String code;
        private String label;
        
        CouponState(String code, String label) {
            this.code = code;
            this.label = label;
        }

        public String getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }
    }

    @Override
    public void deliver(Object data, int connectionId) {
        // Only connection id 1 is handled in the switch. A reply under any other id is logged, and
        // nothing else is done with it.
        LoginLogger.log("connectionId = " + connectionId);

        // A null reply only closes the loading dialog, with no message shown and the rows left as
        // they were.
        if (data == null) {
            // 没有返回数据
            this.dialogTools.dismissLoading();
        } else {
            String jsonData;
            try {
                // The payload is cast to byte[] and decoded with the platform default charset. A
                // failed cast, a failed parse or a null response object lands in the catch, which
                // shows the generic network error.
                jsonData = new String((byte[])data);
                LoginLogger.log("jsonData = " + jsonData);

                switch (connectionId) {
                    case 1: {
                        this.dialogTools.dismissLoading();
                        CouponDetailResponse couponDetailResponse = JsonParser.parse(jsonData, CouponDetailResponse.class);
                        // Both flags must be true for the rows to be filled. Otherwise the server
                        // message is shown, or the network-failure text if that message is empty.
                        if (couponDetailResponse.isSuccess() && couponDetailResponse.isResultSuccess()) {
                            showResult(couponDetailResponse.getResult());
                        } else {
                            showErrorMessage(couponDetailResponse.getMessage());
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                showError();
            }
        }
    }

    /**
     * Passing an empty message makes showErrorMessage fall back to the
     * network_error_connect_failed string.
     */
    private void showError() {
        showErrorMessage("");
    }

    private void showErrorMessage(String message) {
        // 打开错误提示框
        this.dialogTools.dismissLoading();
        // The loading dialog is closed first, so it is also closed when this is reached from the
        // catch block in deliver, before the message dialog opens.
        dialogTools.showMessageDialog(TextUtils.isEmpty(message) ? getString(R.string.network_error_connect_failed) : message, this, false);
    }

    /**
     * 展示数据解析后的结果 01 生成 02 领用 03 导出 04 激活 05 使用 06 作废 07 延期 08 取消 09 过期
     *
     * @param result 券码详情
     */
    private void showResult(CouponDetailResponse.CouponDetailResult result) {
        // Name and validity come from the Intent bean; every other row comes from the server
        // result and may be hidden when its value is empty.
        ticketNameText.setText(ticket.name);//名字
        validityText.setText(DateUtil.formatDateFromDateTime(ticket.endTime));//有效期
        showCode(result.couponNo);
        showStatus(result.couponStatus);
        showExchangeTime(result.couponUseOrderDate);
        showOrderId(result.couponUseOrderId);
        showRemark(result.couponRemark);
    }

    /**
     * The code row is hidden for a null or empty code. A non-empty code is shown in groups of
     * four, as in showTicket.
     */
    private void showCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            divider1.setVisibility(View.VISIBLE);
            codeTitleText.setVisibility(View.VISIBLE);
            codeText.setVisibility(View.VISIBLE);
            // 电子券码分4位空格
            codeText.setText(StringUtils.groupDigitsFixed(code, ' ', 4));
        } else {
            divider1.setVisibility(View.GONE);
            codeTitleText.setVisibility(View.GONE);
            codeText.setVisibility(View.GONE);
        }
    }

    private void showStatus(String status) {
        if (!TextUtils.isEmpty(status)) {
            divider2.setVisibility(View.VISIBLE);
            statusTitleText.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
            // The raw server code is never shown; it is turned into a CouponState label first.
            statusText.setText(getStateText(status));
        } else {
            divider2.setVisibility(View.GONE);
            statusTitleText.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the code against each CouponState in turn. For example, "05" returns STATE_05's
     * label, while "5", "10" or null fall through to STATE_XX's label.
     */
    private String getStateText(String status) {
        String text;
        if (TextUtils.equals(status, CouponState.STATE_01.getCode())) {
            text = CouponState.STATE_01.getLabel();
        } else if (TextUtils.equals(status, CouponState.STATE_02.getCode())) {
            text = CouponState.STATE_02.getLabel();
        } else if (TextUtils.equals(status, CouponState.STATE_03.getCode())) {
            text = CouponState.STATE_03.getLabel();
        } else if (TextUtils.equals(status, CouponState.STATE_04.getCode())) {
            text = CouponState.STATE_04.getLabel();
        } else if (TextUtils.equals(status, CouponState.STATE_05.getCode())) {
            text = CouponState.STATE_05.getLabel();
        } else if (TextUtils.equals(status, CouponState.STATE_06.getCode())) {
            text = CouponState.STATE_06.getLabel();
        } else if (TextUtils.equals(status, CouponState.STATE_07.getCode())) {
            text = CouponState.STATE_07.getLabel();
        } else if (TextUtils.equals(status, CouponState.STATE_08.getCode())) {
            text = CouponState.STATE_08.getLabel();
        } else if (TextUtils.equals(status, CouponState.STATE_09.getCode())) {
            text = CouponState.STATE_09.getLabel();
        } else {
            text = CouponState.STATE_XX.getLabel();
        }

        return text;
    }

    private void showExchangeTime(String exchangeTime) {
        // Trimming means a whitespace-only time hides the row too. The other show helpers hide
        // only on null or empty, so a value of " " would still show its row.
        if (exchangeTime != null && !TextUtils.isEmpty(exchangeTime.trim())) {
            divider3.setVisibility(View.VISIBLE);
            exchangeTitleText.setVisibility(View.VISIBLE);
            exchangeTimeText.setVisibility(View.VISIBLE);
            exchangeTimeText.setText(exchangeTime);
        } else {
            divider3.setVisibility(View.GONE);
            exchangeTitleText.setVisibility(View.GONE);
            exchangeTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty order id is shown in groups of four, the same way as the coupon code.
     */
    private void showOrderId(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            divider4.setVisibility(View.VISIBLE);
            numTitleText.setVisibility(View.VISIBLE);
            numText.setVisibility(View.VISIBLE);
            numText.setText(StringUtils.groupDigitsFixed(orderId, ' ', 4));
        } else {
            divider4.setVisibility(View.GONE);
            numTitleText.setVisibility(View.GONE);
            numText.setVisibility(View.GONE);
        }
    }

    /**
     * The remark is shown exactly as the server sent it, with no formatting.
     */
    private void showRemark(String remark) {
        if (!TextUtils.isEmpty(remark)) {
            divider5.setVisibility(View.VISIBLE);
            descriptionTitleText.setVisibility(View.VISIBLE);
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(remark);
        } else {
            divider5.setVisibility(View.GONE);
            descriptionTitleText.setVisibility(View.GONE);
            descriptionText.setVisibility(View.GONE);
        }
    }
}
