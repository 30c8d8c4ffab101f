/*
 * Shows one film ticket order passed in through the intent and lets the user cancel or pay it.
 * initPageView binds the common views. process then reads the MovieOrderBean, adds a cancel button
 * for statuses 1001 and 1010, and calls showOrderDetail, which chooses the visible layouts and
 * labels by status. Replies come back through deliver: a successful cancel reply closes the screen
 * with result 1. A current-time reply goes to handleCurrentTime, which checks the order's failure
 * time before payOrder hands the order to the payment helper.
 */
package com.pingan.wanlitong.business.movie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.CommonTools;
import com.pingan.common.tools.LogUtils;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.base.BaseTitleBarActivity;
import com.pingan.wanlitong.business.order.bean.MovieOrderBean;
import com.pingan.wanlitong.business.order.bean.OrderCommonBean;
import com.pingan.wanlitong.common.url.ServerUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.tools.WLTTools;
import com.pingan.wanlitong.crypto.sign.RequestSigner;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.TimeUtils;
import com.pingan.wanlitong.newbean.SystemTimeResponse;
import com.pingan.wanlitong.view.RemoteImageView;

import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电影订单详情
 */

public class MovieOrderDetailActivity extends BaseTitleBarActivity implements ResponseCallback {

    /**
     * showOrderDetail uses the views bound in initPageView for every status. It looks up the
     * score, cash, price, password and status views itself, and only for the statuses that show
     * them.
     */
    private TextView movieNameView;

    private TextView cinemaAddressView;

    private RemoteImageView movieImageView;

    private TextView startTimeView;

    private TextView creatTimeView;

    private TextView paidScoresView;

    private TextView paidCashView;

    private TextView fullPriceView;

    private TextView ticketPasswordView;

    private TextView sumCashView;

    private TextView seatInfoView;

    private TextView needCashView;

    private TextView orderStatusView;

    private TextView orderIdView;
    /**
     * Order status copied from the ticket in process. It decides whether the cancel button appears
     * and which layout showOrderDetail shows.
     */
    private String orderStatus = null;

    @Override
    protected void process(Bundle savedInstanceState) {
        // movieTicket must be set before showOrderDetail runs, since every branch there reads it.
        Intent in = getIntent();
        if (in != null) {
            movieTicket = (MovieOrderBean) in.getSerializableExtra("movieTicketDetail");
            orderStatus = movieTicket.getGlwOrderStatus();
            orderId = movieTicket.getOrderId();
            // Only statuses 1001 and 1010 get the cancel button in the title bar.
            if (!TextUtils.isEmpty(orderStatus) && (orderStatus.equals("1001") || orderStatus.equals("1010"))) {
                getSupportActionBar().addRightButton("取消订单").setOnClickListener(new CancelOrderClickListener(this));
            }
            // showOrderDetail writes into views found in initPageView, so those lookups must have
            // happened before this call.
            showOrderDetail();
        }
    }

    @Override
    protected void initPageView() {
        getSupportActionBar().setTitle("电影订单详情");
        movieNameView = (TextView) findViewById(R.id.movieName);
        movieImageView = (RemoteImageView) findViewById(R.id.movieImg);
        cinemaAddressView = (TextView) findViewById(R.id.cinimaAddress);
        startTimeView = (TextView) findViewById(R.id.startTime);
        seatInfoView = (TextView) findViewById(R.id.seatInfo);
        creatTimeView = (TextView) findViewById(R.id.creatTime);
        orderIdView = (TextView) findViewById(R.id.orderId);
        sumCashView = (TextView) findViewById(R.id.sumCash);
    }

    /**
     * Empty because the pay and cancel listeners are attached in process and showOrderDetail,
     * depending on the order status.
     */
    @Override
    protected void initPageViewListener() {

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_movie_order_detail;
    }

    private MovieOrderBean movieTicket = null;

    /**
     * Shows the loading dialog, which deliver dismisses. Then it sends a signed request carrying
     * the order id to the return-points URL with requestCodeCancel.
     */
    final void cancelOrder(String orderId) {
        dialogTools.showLoading();
        Map<String, String> requestMap = RequestParamsBuilder.buildBaseParams();
        requestMap.put("orderId", orderId);
        requestMap.put("authType", "SHA1");
        RequestSigner.sign(requestMap);
        RequestManager requester = new RequestManager(this);
        requester.sendRequest(requestMap, ServerUrl.RETURN_BACK_POINTS.getUrl(),
                requestCodeCancel, this);
    }

    /**
     * Request codes route replies in deliver: 100 for cancelling, 101 for the current time.
     */
    private final int requestCodeCancel = 100;

    /**
     * Order id copied from the ticket in process.
     */
    String orderId;

    /**
     * Fills the shared fields, then chooses layouts by status. 1010 shows paid points, the
     * remaining cash and a pay button. 1001 shows the full price and a pay button. Every other
     * status shows the paid section and the status name, plus the ticket password for 1004, with
     * labels that differ for 1003 and 1004, for 1006, and for the rest. An empty status leaves the
     * layout's default visibility.
     */
    private void showOrderDetail() {
        movieNameView.setText(movieTicket.getProductName());
        cinemaAddressView.setText(movieTicket.getCinemaAddress());
        startTimeView.setText(movieTicket.getDisplayTime());
        seatInfoView.setText(movieTicket.getSeatNumber());
        creatTimeView.setText(TimeUtils.formatTime(movieTicket.getCreateTime()));
        orderIdView.setText(CommonTools.groupFromStart(movieTicket.getOrderId(), ' ', 4));
        if (!TextUtils.isEmpty(movieTicket.getPicture())) {
            movieImageView.setImageUrl(movieTicket.getPicture());
        }
        if (!TextUtils.isEmpty(orderStatus)) {
            if (orderStatus.equals("1010")) {
                findViewById(R.id.paidScoresLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.ticketPasswordLayout).setVisibility(View.GONE);
                findViewById(R.id.payLayout).setVisibility(View.GONE);
                findViewById(R.id.paidLayout).setVisibility(View.GONE);
                findViewById(R.id.payBtnLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.orderStatusLayout).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.paidScoresTitle)).setText("已付积分");
                ((TextView) findViewById(R.id.needCashTitle)).setText("待付现金");
                paidScoresView = (TextView) findViewById(R.id.paidScores);
                needCashView = (TextView) findViewById(R.id.needCash);
                String chainTag = com.pingan.wanlitong.business.common.tongbi.manager.TongbiManager.INSTANCE.getPointsTag(movieTicket.getPayPoints());
                paidScoresView.setText(CommonTools.formatPoints(movieTicket.getPayPoints())
                        + "积分" + chainTag);
                needCashView.setText("￥" + CommonTools.groupFromEnd(movieTicket.getPayCash(), ',', 3));
                DecimalFormat df = new DecimalFormat("0.00");
                // The total is reformatted to two decimals, so "12.5" becomes "12.50" before
                // grouping. needCash shows the raw payCash string.
                sumCashView.setText("￥" + CommonTools.groupFromEnd(df.format(Double.parseDouble(movieTicket.getPayCash())), ',', 3));
                findViewById(R.id.payBtn).setOnClickListener(new PayRemainingCashClickListener(this));
            } else if (orderStatus.equals("1001")) {
                findViewById(R.id.paidScoresLayout).setVisibility(View.GONE);
                findViewById(R.id.ticketPasswordLayout).setVisibility(View.GONE);
                findViewById(R.id.payLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.paidLayout).setVisibility(View.GONE);
                findViewById(R.id.payBtnLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.orderStatusLayout).setVisibility(View.GONE);
                fullPriceView = (TextView) findViewById(R.id.fullPrice);
                DecimalFormat df = new DecimalFormat("0.00");
                // The full price and the total both come from sumCash divided by 500, formatted to
                // two decimals; a sumCash of "25000" shows 50.00.
                fullPriceView.setText("￥" + CommonTools.groupFromEnd(df.format(Double.parseDouble(movieTicket.getSumCash()) / 500), ',', 3));
                sumCashView.setText("￥" + CommonTools.groupFromEnd(df.format(Double.parseDouble(movieTicket.getSumCash()) / 500), ',', 3));
                // Status 1001 pays the whole order through PayOrderClickListener, while 1010 uses
                // PayRemainingCashClickListener.
                findViewById(R.id.payBtn).setOnClickListener(new PayOrderClickListener(this));
            } else {
                findViewById(R.id.paidScoresLayout).setVisibility(View.GONE);
                // The ticket password row is shown only for status 1004; for the other statuses in
                // this branch it keeps its layout default.
                if (orderStatus.equals("1004")) {
                    findViewById(R.id.ticketPasswordLayout).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.payLayout).setVisibility(View.GONE);
                findViewById(R.id.paidLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.payBtnLayout).setVisibility(View.GONE);
                findViewById(R.id.orderStatusLayout).setVisibility(View.VISIBLE);
                if (orderStatus.equals("1003") || orderStatus.equals("1004")) {
                    ((TextView) findViewById(R.id.paidScoresTitle2)).setText("已付积分");
                    ((TextView) findViewById(R.id.paidCashTitle)).setText("已付现金");
                } else if (orderStatus.equals("1006")) {
                    ((TextView) findViewById(R.id.paidScoresTitle2)).setText("已退积分");
                    ((TextView) findViewById(R.id.paidCashTitle)).setText("未付现金");
                } else {
                    ((TextView) findViewById(R.id.paidScoresTitle2)).setText("退货积分");
                    ((TextView) findViewById(R.id.paidCashTitle)).setText("退货现金");
                }
                // The coupon code is read only for 1004, the one status in this branch whose
                // password row is made visible.
                if (orderStatus.equals("1004")) {
                    ticketPasswordView = (TextView) findViewById(R.id.ticketPassword);
                    ticketPasswordView.setText(CommonTools.groupFromStart(movieTicket.getCouponCode(), ' ', 4));
                }
                paidScoresView = (TextView) findViewById(R.id.paidScores2);
                String chainTag = com.pingan.wanlitong.business.common.tongbi.manager.TongbiManager.INSTANCE.getPointsTag(movieTicket.getPayPoints());
                paidScoresView.setText(CommonTools.formatPoints(movieTicket.getPayPoints())
                        + "积分" + chainTag);
                paidCashView = (TextView) findViewById(R.id.paidCash);
                paidCashView.setText("￥" + CommonTools.groupFromEnd(movieTicket.getPayCash(), ',', 3));
                orderStatusView = (TextView) findViewById(R.id.orderStatus);
                // The label is looked up by the ticket's status in the helper's name map.
                orderStatusView.setText((CharSequence) com.pingan.wanlitong.business.order.helper.OrderStatusHelper.INSTANCE.getStatusNames().get(movieTicket.getGlwOrderStatus()));
            }
        }
    }

    @Override
    public void deliver(Object result, int requestCode) {
        // Dismissed first, so every reply clears the loading dialog.
        dialogTools.dismissLoading();
        String answer = new String((byte[]) result);
        if (requestCodeCancel == requestCode) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(answer);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONObject jb = jsonObject == null ? null : jsonObject.optJSONObject("body");
            String optString = jb == null ? null : jb.optString("statusCode");
            if (!TextUtils.isEmpty(optString)) {
                // Both "0000" and "0001" count as a successful cancel: result 1 is set for the
                // caller and the screen closes. Other codes show the server's message.
                if (TextUtils.equals("0000", optString)
                        || TextUtils.equals("0001", optString)) {
                    setResult(1);
                    finish();
                } else {
                    String message = jb.optString("message");
                    dialogTools.showAlert(message, this, false);
                }
            } else {
                // An empty statusCode, a missing body, or a reply that is not JSON shows
                // the connection error.
                dialogTools.showAlert(getString(R.string.network_error_connect_failed), this, false);
            }
        } else if (requestCode == requestCodeTime) {
            handleCurrentTime(answer);
        }
    }

    private final int requestCodeTime = 101;

    /**
     * Fetches the server time with requestCodeTime, so the expiry check in handleCurrentTime works
     * from the server's time.
     */
    final void requestCurrentTime() {
        RequestManager requester = new RequestManager(this);
        requester.sendSimpleRequest(ServerUrl.GET_CURRENT_TIME.getUrl(), this,
                requestCodeTime);
    }

    /**
     * Parses the time reply and measures the gap to the order's failure time with
     * millisTimeBetween. A gap of zero or less means the order has expired, and an alert is shown
     * instead of paying. A failed reply shows the server's message, and an unparseable one shows
     * nothing.
     */
    private void handleCurrentTime(String result) {
        SystemTimeResponse bean = JsonParser.parse(result,
                SystemTimeResponse.class);
        if (bean != null && bean.isSuccess() && bean.isResultSuccess()) {
            String systemTime = bean.getResult();
            long validity = WLTTools.millisTimeBetween(systemTime, movieTicket.getFailureTime());
            LogUtils.debug("ordercenter movie detail:", "systemTime:" + systemTime
                    + ",validity:" + validity);
            if (validity <= 0) {
                dialogTools.showAlert("亲，订单超时过期，不能支付!", this, true);
            } else {
                payOrder();
            }
        } else {
            if (bean != null) {
                dialogTools.showAlert(bean.getMessage(), this, false);
            }
        }
    }

    /**
     * Copies the ticket's order fields, including the failure time, into an OrderCommonBean and
     * hands it to OrderPayHelper to start payment.
     */
    private void payOrder() {
        OrderCommonBean bean = new OrderCommonBean();
        bean.setOrderType(movieTicket.getOrderTypeTaobao());
        bean.setOrderStatus(movieTicket.getGlwOrderStatus());
        bean.setOrderId(movieTicket.getOrderId());
        bean.setPayCash(movieTicket.getPayCash());
        bean.setPayPoints(movieTicket.getPayPoints());
        bean.setProductName(movieTicket.getProductName());
        bean.setSumCash(movieTicket.getSumCash());
        bean.setTicketCount(movieTicket.getTicketCounts());
        bean.setFailureTime(movieTicket.getFailureTime());
        com.pingan.wanlitong.business.order.helper.OrderPayHelper.startPay(this, bean);
    }
}
