/*
 * Holds the state of one payment in a single enum instance shared by the pay screens. That state
 * covers the order id and text, the amounts and points, the chosen gate, the gate list, the wallet
 * result, the target page and the selection flags. Callers set fields as the flow goes on, and
 * other code, such as PayDisplayUtils, reads them back. reset returns most fields to empty values
 * between payments, but it leaves the in-progress flag, the wallet-enabled flag, the extra and the
 * rate untouched.
 */
package com.pingan.wanlitong.business.jfqb.pay;

import com.pingan.wanlitong.business.jfqb.bean.PayGateBean;
import com.pingan.wanlitong.business.jfqb.bean.YqbSuccessBean;
import com.pingan.wanlitong.common.UserInfoCommon;

import java.util.List;

/***
 * 维护支付过程中的信息状态
 */
public enum PayState {
    /**
     * The only instance; an enum guarantees one instance of each constant.
     */
    INSTANCE;

    private PayState() {
    }

    /**
     * Static and read once, when the enum class is initialized, so later changes in UserInfoCommon
     * do not show here. reset does not touch it either.
     */
    public static double rate = UserInfoCommon.getInstance().getRate();
    private String orderId, orderInfo;
    private double orderAmount;
    private double pointsAmount;// 换算成的积分钱数
    private long points;
    private String remark;
    private List<PayGateBean> gateList;
    private int payType;
    private String targetPage;
    private PayExtra payExtra;

    /**
     * reset does not clear this flag, so it keeps its value across reset calls.
     */
    private boolean payInProgress = false;

    public boolean isPayInProgress() {
        return payInProgress;
    }

    public void setPayInProgress(boolean payInProgress) {
        this.payInProgress = payInProgress;
    }

    /**
     * Strings go back to "", amounts and points to 0, payType to -1, and gateId, gateList and the
     * wallet result to null. A null gateId sends bindPayModeView to its wallet branch. An empty
     * target page passes through buildPaymentIntent unchanged.
     */
    public void reset() {
        setOrderId("");
        setOrderInfo("");
        setOrderAmount(0);
        setPointsAmount(0);
        setPoints(0);
        setPointsSelected(false);
        setCashSelected(false);
        setRemark("");
        setGateList(null);
        setPayType(-1);
        setTargetPage("");
        setCashRequired(false);
        setGateId(null);
        setYqbResult(null);
    }


    private boolean pointsSelected;

    public boolean isPointsSelected() {
        return pointsSelected;
    }

    public void setPointsSelected(boolean pointsSelected) {
        this.pointsSelected = pointsSelected;
    }

    private boolean cashSelected;

    public boolean isCashSelected() {
        return cashSelected;
    }

    public void setCashSelected(boolean cashSelected) {
        this.cashSelected = cashSelected;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public double getPointsAmount() {
        return pointsAmount;
    }

    public long getPoints() {
        return points;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setPointsAmount(double pointsAmount) {
        this.pointsAmount = pointsAmount;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<PayGateBean> getGateList() {
        return gateList;
    }

    public void setGateList(List<PayGateBean> gateList) {
        this.gateList = gateList;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getTargetPage() {
        return targetPage;
    }

    public void setTargetPage(String targetPage) {
        this.targetPage = targetPage;
    }

    public PayExtra getPayExtra() {
        return payExtra;
    }

    public void setPayExtra(PayExtra payExtra) {
        this.payExtra = payExtra;
    }

    /**
     * Starts as false, and reset sets it back to false.
     */
    private boolean cashRequired = false;

    public boolean isCashRequired() {
        return cashRequired;
    }

    public void setCashRequired(boolean cashRequired) {
        this.cashRequired = cashRequired;
    }

    // 当前选择的支付渠道编号
    private String gateId;

    public String getGateId() {
        return gateId;
    }

    /**
     * bindPayModeView reads this to choose between the wallet display and the matching gate from
     * gateList.
     */
    public void setGateId(String gateId) {
        this.gateId = gateId;
    }

    private YqbSuccessBean yqbResult;

    public YqbSuccessBean getYqbResult() {
        return yqbResult;
    }

    /**
     * The wallet result feeds the bank or account label shown by bindPayModeView.
     */
    public void setYqbResult(YqbSuccessBean yqbResult) {
        this.yqbResult = yqbResult;
    }

    /**
     * reset does not clear this flag, so it keeps its value from one payment to the next.
     */
    private boolean yqbEnabled = false;

    public boolean isYqbEnabled() {
        return yqbEnabled;
    }

    public void setYqbEnabled(boolean yqbEnabled) {
        this.yqbEnabled = yqbEnabled;
    }
}
