/*
 * Shows the confirmation page for a fuel-card top-up and then submits the order. start packs the
 * chosen card, fee, phone and amounts into intent extras. process reads them back, works out the
 * fee and the total in yuan, fills the labels and shows the cached points balance. Tapping the
 * next button records an event and calls initMenuPopup. That method builds the signed create-order
 * parameters from the fields process stored (oilCardBean, phoneNum, feeAmount) and sends them.
 */
package com.pingan.wanlitong.business.oilcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.pingan.common.http.RequestUtils;
import com.pingan.common.tools.FormatUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.jfqb.pay.PayState;
import com.pingan.wanlitong.business.oilcard.bean.OilCardBean;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallPayMentType;
import com.pingan.wanlitong.business.scoremall.format.PriceFormatter;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.common.Config;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;

import java.util.Map;

/**
 * 确认信息页
 */
public class ConfirmFillingOilInfoActivity extends BaseNavigateActivity implements View.OnClickListener {
    private final int codeOne = 1;
    private final int codeTwo = 2;
    private final int codeThree = 3;
    private final int codeFour = 4;

    /** 手机号 */
    private String phoneNum;
    /** 手续费金额 */
    private String feeAmount;
    /** 充油卡信息 */
    OilCardBean oilCardBean;

    /**
     * goto ConfirmFillingOilInfoActivity
     * 
     * @param con
     */
    public static void start(Activity con, OilCardBean oilCardBean, String fee, String phoneNum_,
            String wltScoreOut_, String rmbYuanOut_, String relationValue) {
        // The extra keys must match the ones process reads. The fee and RMB yuan values must be
        // numeric strings, because process parses them with Double.parseDouble.
        Intent intent = new Intent(con, ConfirmFillingOilInfoActivity.class);
        intent.putExtra("OILCARDBEAN", oilCardBean);
        intent.putExtra("SELECTED_OIL_FEE", fee);
        intent.putExtra("OILCARDPHONENUM", phoneNum_);
        intent.putExtra("SELECTED_OIL_WLT_SCORE", wltScoreOut_);
        intent.putExtra("SELECTED_OIL_RMB_YUAN", rmbYuanOut_);
        intent.putExtra("SELECTED_OIL_RELATION_VALUE", relationValue);
        con.startActivity(intent);

    }

    @Override
    protected int initPageLayoutID() {
        return (R.layout.activity_confirmfilloilinfo);
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        getSupportActionBar().setTitle("确认信息");
    }

    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();
        // 下一步
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    protected void process(Bundle bundle) {
        Intent intent = getIntent();
        if (null != intent) {
            // The extras must be present, because getExtras() is dereferenced directly. The bean
            // and phone number are kept in fields so initMenuPopup can read them when the order is
            // sent.
            oilCardBean = (OilCardBean) intent.getExtras().get("OILCARDBEAN");
            phoneNum = intent.getExtras().getString("OILCARDPHONENUM");
            feeAmount = intent.getStringExtra("SELECTED_OIL_FEE");
            // 人民币
            String rmbYuanStr = intent.getStringExtra("SELECTED_OIL_RMB_YUAN");
            String relaValue = intent.getStringExtra("SELECTED_OIL_RELATION_VALUE");
            // The fee extra is divided by 100 to get yuan, while the RMB extra is already in yuan.
            // For example, fee "250" and RMB "500" give rmbFee 2.5 and rmbTotal 502.5, and the
            // points label then shows (int)(PayState.rate × 502.5). A null extra throws
            // NullPointerException here, and a non-numeric one throws NumberFormatException.
            double rmbFee = Double.parseDouble(feeAmount) / 100;
            double rmbTotal = Double.parseDouble(rmbYuanStr) + Double.parseDouble(feeAmount)
                    / 100;
            ((TextView) findViewById(R.id.tv_fill_phone)).setText(FormatUtils.formatPhone(phoneNum));
            // 手机号码
            ((TextView) findViewById(R.id.tv_fill_phone)).setText(FormatUtils.formatPhone(phoneNum));
            // 充值金额
            ((TextView) findViewById(R.id.tv_fill_money)).setText(relaValue + "元");
            // 支付积分
            ((TextView) findViewById(R.id.tv_pay_points)).setText(PriceFormatter.INSTANCE
                    .formatPrice(rmbTotal) + "元" + "(" + FormatUtils.formatNumber((int) (PayState.rate * rmbTotal)) + "分)");
            /** 手续费 如果是0，则不显示 */
            if ("0".equalsIgnoreCase(feeAmount)) {
                // Only the exact string "0" hides the fee row and its divider. A value such as
                // "0.00" still shows the row, with a formatted zero fee.
                findViewById(R.id.iv_counter_fee_line).setVisibility(View.GONE);
                findViewById(R.id.rlyt_counter_fee).setVisibility(View.GONE);
            } else {
                findViewById(R.id.iv_counter_fee_line).setVisibility(View.VISIBLE);
                findViewById(R.id.rlyt_counter_fee).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_counter_fee)).setText(PriceFormatter.INSTANCE.formatPrice(rmbFee) + "元");
            }
        }

        // 积分余额

        ((TextView) findViewById(R.id.tv_balance_points)).setText(Html
                .fromHtml("<font color='#4F5257'>您的积分余额为</font>" + "<font color='#ff0000'>"
                        + FormatUtils.formatPoints(UserInfoCommon.getInstance().getUserInfo().getAvailPoints())
                        + "</font><font color='#4F5257'>分" + "</font>"));

    }

    /**
     * Sends the create-order request for the card shown on this page. Without a bean it returns
     * before the loading dialog is shown, so no dialog is left spinning.
     */
    private void initMenuPopup() {
        if (null == oilCardBean) {
            return;
        }
        dialogTools.showLoading();
        Map<String, String> map = RequestParamsBuilder.buildCommonParams(this);
        // The request id depends on whether the environment is production. The merchant, product
        // count and path values are literals sent with every order.
        if (Config.ENVIRONMENT.isProd()) {
            map.put("reqId", "10000035");
        } else {
            map.put("reqId", "channel_order");
        }
        map.put("merId", "P1000492");
        map.put("productId", oilCardBean.getProductId());
        map.put("productNum", "1");
        map.put("pathWay", "002001");
        map.put("productName", oilCardBean.getProductName());
        map.put("productType", oilCardBean.getProductType());
        map.put("productSupplier", oilCardBean.getProductSupplier());

        // The payment fields depend on the bean's pay type, compared case-insensitively. A type
        // that matches no branch adds only payType itself. In the pure-points branch the value is
        // parsed as a long and reprinted, so "0500" is sent as "500", and a decimal such as
        // "500.5" throws NumberFormatException.
        String payType = oilCardBean.getPayType();
        // 兑换方式
        if (ScoreMallPayMentType.STABLE_SCORE_AND_CASH.getPayment().equalsIgnoreCase(payType)) {
            // 金额＋积分
            map.put("cash", oilCardBean.getCash());
            map.put("points", oilCardBean.getPoints());
        } else if (ScoreMallPayMentType.ALL_SCORE.getPayment().equalsIgnoreCase(payType)) {
            // 纯积分
            map.put("points", String.valueOf(Long.valueOf(oilCardBean.getPurePoints())));
        } else if (ScoreMallPayMentType.ALL_SCORE_OR_STABLE_SCORE_AND_CASH.getPayment()
                .equalsIgnoreCase(payType)) {
            // 纯积分或金额加积分
        } else if (ScoreMallPayMentType.VARIABLE_SCORE_AND_CASH.getPayment().equalsIgnoreCase(
                payType)) {
            // The sale price is parsed as a float and multiplied by 500, so "10" is sent as
            // "5000.0".
            map.put("orderTotalPoints",
                    String.valueOf(Float.valueOf(oilCardBean.getSalePrice()) * 500));

        }
        map.put("payType", payType);
        map.put("receivePhoneNum", phoneNum);
        map.put("mediumSource", "");
        map.put("repositoryId", oilCardBean.getRepositoryId());

        map.put("saleCost", oilCardBean.getSaleCost());
        map.put("marketPrice", oilCardBean.getMarketPrice());
        // This sends the raw fee string from the intent, not the yuan value divided by 100 that
        // the page displays.
        map.put("exchangeFee", feeAmount);
        // Signing comes after the last put, so every parameter is already in the map when it is
        // signed.
        SignUtil.signWithLegacyKey(map); // 加签
        RequestUtils.request(this, ServerUrl.SCOREMALL_CREATE_ORDER.getUrl(), map,
                new CreateOrderCallback(this), new ScoreMallCreateOrderTypeToken(this), false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 下一步
            case R.id.btn_next:
                // The event is recorded before the request, so it counts every tap, including taps
                // that return early because there is no bean.
                EventTracker.trackEvent(this, "充油卡确认页提交充值", "充油卡确认页提交充值button");
                initMenuPopup();
                break;
            default:
                break;
        }

    }

}
