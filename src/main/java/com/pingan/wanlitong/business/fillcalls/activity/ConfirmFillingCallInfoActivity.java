/*
 * Shows a confirmation screen for a phone top-up, then turns it into a score-mall order. launch
 * packs the chosen product bean, fee, phone number and prices into the intent; process reads them,
 * fills in the summary and requests the product detail; deliver stores that detail and only then
 * enables the next button. Tapping next builds and signs a create-order request from the stored
 * detail and payment type, and deliver sends the result either to the payment page or to the deal
 * result page. Both requests use this activity as their callback and are told apart by their
 * request codes.
 */
package com.pingan.wanlitong.business.fillcalls.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.common.tools.StringUtils;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseNavigateActivity;
import com.pingan.wanlitong.business.analytics.EventTracker;
import com.pingan.wanlitong.business.analytics.TrackingEvent;
import com.pingan.wanlitong.business.fillcalls.bean.FillCallBean;
import com.pingan.wanlitong.business.jfqb.activity.OrderPayDetailActivity;
import com.pingan.wanlitong.business.jfqb.pay.PayExtra;
import com.pingan.wanlitong.business.jfqb.pay.PayState;
import com.pingan.wanlitong.business.scoremall.activity.ScoreMallDealResultActivity;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallCreateOrderResponse;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallPayMentType;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallProductDetailBean;
import com.pingan.wanlitong.business.scoremall.bean.ScoreMallProductDetailResponse;
import com.pingan.wanlitong.business.scoremall.format.PriceFormatter;
import com.pingan.wanlitong.common.Config;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.common.WLTPaymentType;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ViewUtil;

import java.util.Map;

/**
 * 确认话费充值信息界面
 */
public class ConfirmFillingCallInfoActivity extends BaseNavigateActivity implements View.OnClickListener,
        ResponseCallback {

    //商品ID
    private String productId = "";
    //商品详情对象
    private ScoreMallProductDetailBean productDetail;
    //支付类型
    private String payType;
    //仓库ID
    private String repositoryId;
    //当前充值的手机号
    private String phoneNum;
    //手续费
    private String exchangeFee;
    //手续费相关视图
    private ImageView counterFeeLine;
    private RelativeLayout counterFeeLayout;
    private TextView counterFeeText;
    //请求标识码
    private final int codeOne = 1;
    private final int codeTwo = 2;
    /**
     * Request code for the product detail call, matched in deliver to parse the reply as a product
     * detail.
     */
    private final int codeThree = 3;
    /**
     * Request code for the create-order call, matched in deliver to parse the reply as an order.
     */
    private final int codeFour = 4;

    /**
     * Every value except the bean travels as a string extra; process parses the fee and rmbYuan
     * with Double.parseDouble, so both must be numeric strings, and the fee is divided by 100
     * there.
     */
    public static void launch(final Activity activity, final FillCallBean bean, String fee, String phoneNum, String wltScore, String rmbYuan, String relationPrice) {
        Intent intent = new Intent(activity, ConfirmFillingCallInfoActivity.class);
        intent.putExtra("SELECTED_CALL_BEAN", bean);
        intent.putExtra("SELECTED_CALL_FEE", fee);
        intent.putExtra("SELECTED_CALL_PHONE_NUM", phoneNum);
        intent.putExtra("SELECTED_CALL_WLT_SCORE", wltScore);
        intent.putExtra("SELECTED_CALL_RMB_YUAN", rmbYuan);
        intent.putExtra("SELECTED_CALL_RELATION_VALUE", relationPrice);
        activity.startActivity(intent);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_confirmfillcallinfo;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        getSupportActionBar().setTitle("确认信息");
        // 默认设置【下一步】按钮不可点击
        findViewById(R.id.btn_next).setEnabled(false);
        //手续费布局
        counterFeeLine = (ImageView) findViewById(R.id.iv_counter_fee_line);
        counterFeeLayout = (RelativeLayout) findViewById(R.id.rlyt_counter_fee);
        counterFeeText = (TextView) findViewById(R.id.tv_counter_fee);
    }

    @Override
    protected void initPageViewListener() {
        super.initPageViewListener();
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            this.phoneNum = intent.getStringExtra("SELECTED_CALL_PHONE_NUM");
            this.exchangeFee = intent.getStringExtra("SELECTED_CALL_FEE");
            String rmbYuan = intent.getStringExtra("SELECTED_CALL_RMB_YUAN");
            // The sums below treat the fee as hundredths: a fee of "150" becomes 1.5, and added to
            // an rmbYuan of "30" it makes a total of 31.5. The points total multiplies that total
            // by PayState.rate, and the int cast drops any fraction, so 3150.9 becomes 3150.
            String relationPrice = intent.getStringExtra("SELECTED_CALL_RELATION_VALUE");
            //计算手续费金额（元）
            double doublePrice = Double.parseDouble(exchangeFee) / 100;
            //计算总额（包括手续费）
            double TotalPrice = Double.parseDouble(rmbYuan) + doublePrice;
            //计算总积分额（包括手续费）
            int pointTotalPrice = (int) (PayState.rate * TotalPrice);

            // When the bean extra is absent, productId keeps its empty default and repositoryId
            // and payType stay null, and those values still go into the detail request below.
            FillCallBean fillCallBean = (FillCallBean) intent.getExtras().get("SELECTED_CALL_BEAN");
            if (fillCallBean != null) {
                productId = ((FillCallBean) intent.getExtras().get("SELECTED_CALL_BEAN")).getProductId();
                //拿到仓库ID
                repositoryId = fillCallBean.getRepositoryId();
                //拿到支付类型
                payType = fillCallBean.getPayType();
            }
            //充值的手机号
            ((TextView) findViewById(R.id.tv_fill_phone)).setText(StringUtils.groupWithSpaces(intent.getStringExtra("SELECTED_CALL_PHONE_NUM")));
            //充值的钱数
            ((TextView) findViewById(R.id.tv_fill_money)).setText(relationPrice + "元");

            // Only the exact string "0" hides the fee row; any other fee, even "00", shows it with
            // the yuan amount formatted from doublePrice.
            if ("0".equalsIgnoreCase(exchangeFee)) {
                counterFeeLine.setVisibility(View.GONE);
                counterFeeLayout.setVisibility(View.GONE);
            } else {
                counterFeeLine.setVisibility(View.VISIBLE);
                counterFeeLayout.setVisibility(View.VISIBLE);
                //手续费
                counterFeeText.setText(PriceFormatter.INSTANCE.formatPrice(doublePrice) + "元");
            }

            //积分剩余余额
            ((TextView) findViewById(R.id.tv_balance_points)).setText(Html
                    .fromHtml("<font color='#4F5257'>您的积分余额为</font>" + "<font color='#ff0000'>"
                            + StringUtils.formatThousands(UserInfoCommon.getInstance().getUserInfo().getAvailPoints()) + "</font>" + "<font color='#4F5257'>分</font>"));
            //积分抵扣金额点数
            ((TextView) findViewById(R.id.tv_pay_points))
                    .setText(PriceFormatter.INSTANCE.formatPrice(TotalPrice) + "元(" + StringUtils.formatThousandsInt(pointTotalPrice) + "分)");
        }
        // Runs even when the intent is null; the next button stays disabled until this request's
        // reply supplies a product detail.
        requestProductDetail(productId, repositoryId);
    }

    /**
     * 请求商品详情接口
     */
    private void requestProductDetail(String productId, String repositoryId) {
        // The progress dialog opened here is dismissed at the start of deliver, whatever the
        // response code.
        dialogTools.showProgressDialog();
        Map<String, String> params = RequestParamsBuilder.buildCommonParams(this);
        params.put("productId", productId);
        params.put("repositoryId", repositoryId);//仓库ID
        params.put("picType", "01");
        params.put("picAttr", "375_375");
        SignUtil.signWithLegacyKey(params);
        RequestManager requestManager = new RequestManager(this);
        // codeThree sends this reply to the product detail branch of deliver.
        requestManager.sendRequest(params, ServerUrl.SCOREMALL_PRODUCT_DETAIL.getUrl(), codeThree, this);
    }

    /**
     * 请求创建订单接口
     */
    private void requestCreateOrder() {
        // Reads productDetail without a null check; this is reached only from the next button,
        // which deliver enables only after storing a detail with a non-empty sale cost.
        dialogTools.showProgressDialog();
        Map<String, String> params = RequestParamsBuilder.buildTokenParams(this);
        // The same environment branch picks this value again in deliver for the PayExtra key and
        // the reqId extra of the result intent.
        if (Config.ENVIRONMENT.isProd()) {
            params.put("reqId", "10000035");
        } else {
            params.put("reqId", "channel_order");
        }
        params.put("merId", "P1000492");
        params.put("productId", productId);
        params.put("productNum", "1");
        //下单渠道
        params.put("pathWay", "002001");
        //商品名称
        params.put("productName", productDetail.getProductName());
        //商品类型
        params.put("productType", productDetail.getProductType());
        //供应商标识
        params.put("productSupplier", productDetail.getProductSupplier());
        // The price fields depend on payType: the stable mix sends cash and points, both all-score
        // types send the pure points price, the variable type sends orderTotalPoints, and any
        // other value adds no price field.
        if (ScoreMallPayMentType.STABLE_SCORE_AND_CASH.getPayment().equalsIgnoreCase(payType)) {
            params.put("cash", productDetail.getStableCashPrice());
            params.put("points", productDetail.getStablePointsPrice());
        } else if (ScoreMallPayMentType.ALL_SCORE.getPayment().equalsIgnoreCase(payType)) {
            // The pure points price must be a whole-number string: Long.valueOf turns "0150" into
            // "150" and throws NumberFormatException on anything else.
            params.put("points", String.valueOf(Long.valueOf(productDetail.getPurePointsPrice())));
        } else if (ScoreMallPayMentType.ALL_SCORE_OR_STABLE_SCORE_AND_CASH.getPayment().equalsIgnoreCase(payType)) {
            params.put("points", String.valueOf(Long.valueOf(productDetail.getPurePointsPrice())));
        } else if (ScoreMallPayMentType.VARIABLE_SCORE_AND_CASH.getPayment().equalsIgnoreCase(payType)) {
            // The float product is turned into text by String.valueOf(float), so a sale price of
            // "30" sends "15000.0".
            params.put("orderTotalPoints", String.valueOf(Float.valueOf(productDetail.getSalePrice()) * 500));
        }
        params.put("payType", payType);//支付类型
        params.put("receivePhoneNum", phoneNum);
        params.put("mediumSource", "00110B0606042302");
        params.put("repositoryId", repositoryId);
        //销售成本
        params.put("saleCost", productDetail.getSaleCost());
        // 手续费
        params.put("exchangeFee", exchangeFee);
        // 商品市场价
        params.put("marketPrice", productDetail.getMarketPrice());
        SignUtil.signWithLegacyKey(params);
        RequestManager requestManager = new RequestManager(this);
        // codeFour sends this reply to the order branch of deliver.
        requestManager.sendRequest(params, ServerUrl.SCOREMALL_CREATE_ORDER.getUrl(), codeFour, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                EventTracker.trackCustomEvent(this, TrackingEvent.FILL_CALLS_ORDER_SUBMIT);
                requestCreateOrder();
                // Disabling right after sending means more taps cannot send a second order while
                // this one is pending.
                v.setEnabled(false);
                ViewUtil.disable(v);
                break;
            default:
                break;
        }
    }

    @Override
    public void deliver(Object responseObj, int RequestCode) {
        // Dismissed before parsing, so every outcome, including a parse failure, leaves no
        // progress dialog open.
        dialogTools.dismissProgressDialog();
        // The reply arrives as raw bytes and is decoded with the platform default charset.
        String response = new String((byte[]) responseObj);
        switch (RequestCode) {
            case codeThree:
                ScoreMallProductDetailResponse detailResponse;
                try {
                    Logger2.errorWithTag("充话费商品详情", response);
                    detailResponse = JsonParser.parse(response, ScoreMallProductDetailResponse.class);
                    // Both the outer success flag and the body result flag must hold; otherwise
                    // the server message is shown and the next button stays disabled.
                    if (detailResponse.isSuccess() && detailResponse.isResultSuccess()) {
                        productDetail = detailResponse.getProductDetail();
                        //确认销售成本不为空，则开启下一步按钮
                        if (!TextUtils.isEmpty(productDetail.getSaleCost())) {
                            findViewById(R.id.btn_next).setEnabled(true);
                        }
                    } else {
                        dialogTools.showAlertDialog(detailResponse.getMessage(), this, false);
                    }
                } catch (Exception e) {
                    // Any exception in parsing or handling, such as a null productDetail, ends in
                    // the generic connection error alert.
                    e.printStackTrace();
                    dialogTools.showAlertDialog(getString(R.string.network_error_connect_failed), this, false);
                }
                break;
            case codeFour:
                ScoreMallCreateOrderResponse orderResponse;
                try {
                    Logger2.error("REQUEST_CREATE_ORDER" + response);
                    orderResponse = JsonParser.parse(response, ScoreMallCreateOrderResponse.class);
                    if (orderResponse.isSuccess() && orderResponse.isResultSuccess()) {
                        PayExtra extra = new PayExtra();
                        if (Config.ENVIRONMENT.isProd()) {
                            extra.setKey("10000035");
                        } else {
                            extra.setKey("channel_order");
                        }
                        extra.setValue("P1000492");
                        if (orderResponse.getIsNeedPayMent()) {
                            //支付页面
                            double orderAmt = orderResponse.getOrderAmt();
                            // orderAmt is divided by 100 before launch, so 3150 is passed as 31.5,
                            // and payType is converted to the wallet payment type.
                            OrderPayDetailActivity.launch(this, orderResponse.getSysTxnId(), orderResponse.getOrderId(), orderAmt / 100,
                                    WLTPaymentType.transformScoreMallPayType(payType), "phonefee", extra, false, true);
                        } else {
                            //创建订单成功，跳入填充话费交易结果页
                            Intent intent = new Intent();
                            intent.putExtra("orderFlag", true);
                            if (Config.ENVIRONMENT.isProd()) {
                                intent.putExtra("reqId", "10000035");
                            } else {
                                intent.putExtra("reqId", "channel_order");
                            }
                            intent.putExtra("merId", "P1000492");
                            intent.putExtra("orderId", orderResponse.getOrderId());
                            intent.putExtra("SCORE_MALL_PRODUCT", productDetail);
                            intent.setClass(this, ScoreMallDealResultActivity.class);
                            startActivity(intent);
                            // finish removes this screen, so going back does not return to the
                            // submitted form.
                            finish();
                        }
                    } else if ("4711".equals(orderResponse.getStatusCode())) {
                        dialogTools.showTwoButtonDialog(orderResponse.getMessage(), this, "去充值", "返回首页",
                                RequestParamsBuilder.buildKeywordIntent(this, "chargebycoupon"),
                                RequestParamsBuilder.buildKeywordIntent(this, "home"));
                    } else {
                        dialogTools.showAlertDialog(orderResponse.getMessage(), this, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialogTools.showAlertDialog(getString(R.string.network_error_connect_failed), this, false);
                }
                break;
            default:
                break;
        }
    }
}
