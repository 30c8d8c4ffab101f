/*
 * Models the reply to an order pay-detail query. The nested result carries the order's identity
 * and amounts, the point limits, the list of pay gates and the wallet bind states, and the
 * wallet-gate switch. The result is Serializable, so it can be passed on as one object. The outer
 * class exposes the status code, the message and the whole result, and each returns null when the
 * body is missing. Money amounts are held as doubles and point counts as longs.
 */
package com.pingan.wanlitong.business.jfqb.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 查询订单支付详情
 */
public class QueryOrderPayDetailResponse extends CommonBean {
    private QueryOrderPayDetailBody body;

    public static class QueryOrderPayDetailBody extends SecurityCommonBean<QueryOrderPayDetailResult> {
    }

    public static class QueryOrderPayDetailResult implements Serializable {
        /**
         * A fixed version id keeps serialized copies of the result readable while its fields stay
         * compatible.
         */
        private static final long serialVersionUID = 1L;
        // 订单编号
        private String orderId;
        // 商品名称
        private String prodName;
        // 订单描述
        private String orderInfo;
        // 订单金额
        private double orderAmt;
        // 营销优惠金额
        private double preferentialAmt;
        // 营销描述
        private String activeDesc;
        // 可用积分
        private long availablePoints;
        // 上限积分
        private long maxAvailablePoints;
        // 积分上限金额
        private double maxAvailableAmt;
        private String mabpFlag;
        // 积分最小支付点数
        private long minPaymentPoint;
        // 支付渠道列表
        private List<PayGateBean> gateArr;
        // 钱包绑定列表
        private List<WalletBean> walletBindStatesList;
        // 订单过期时间
        private String orderExpiredTime;
        // 订单支付点数
        private long orderPoints;
        // 订单支付点数金额
        private double orderPointsAmt;
        private double orderCash;
        // 钱包通道开关，"true"表示开启
        private String yqbGateSwitch;
        // 当前现金支付渠道
        private String currentCashGateId;

        public String getOrderId() {
            return orderId;
        }

        public String getProdName() {
            return prodName;
        }

        public String getOrderInfo() {
            return orderInfo;
        }

        public double getOrderAmt() {
            return orderAmt;
        }

        public double getPreferentialAmt() {
            return preferentialAmt;
        }

        public String getActiveDesc() {
            return activeDesc;
        }

        public long getAvailablePoints() {
            return availablePoints;
        }

        public long getMaxAvailablePoints() {
            return maxAvailablePoints;
        }

        public double getMaxAvailableAmt() {
            return maxAvailableAmt;
        }

        public String getMabpFlag() {
            return mabpFlag;
        }

        public long getMinPaymentPoint() {
            return minPaymentPoint;
        }

        /**
         * The list is returned as held, and is null if it was never filled.
         */
        public List<PayGateBean> getGateArr() {
            return gateArr;
        }

        public List<WalletBean> getWalletBindStatesList() {
            return walletBindStatesList;
        }

        public String getOrderExpiredTime() {
            return orderExpiredTime;
        }

        public long getOrderPoints() {
            return orderPoints;
        }

        public double getOrderPointsAmt() {
            return orderPointsAmt;
        }

        public double getOrderCash() {
            return orderCash;
        }
        
        /**
         * Only the exact string "true" opens the gate, so "True", "1" or a missing value all give
         * false. The literal comes first in the equals call, so a null switch cannot throw.
         */
        public boolean isYqbGateOpen() {
            boolean bool = false;
            if("true".equals(yqbGateSwitch)){
                bool = true;
            }
            return bool;
        }

        /**
         * The raw switch string, for callers that need more than the boolean view given by
         * isYqbGateOpen.
         */
        public String getYqbGateSwitch() {
            return yqbGateSwitch;
        }

        public String getCurrentCashGateId() {
            return currentCashGateId;
        }

    }

    /**
     * Read as a field of the body, not through a getter; null when there is no body.
     */
    public String getStatusCode() {
        if (body != null) {
            return body.statusCode;
        }
        return null;
    }

    public String getMessage() {
        if (body != null) {
            return body.getMessage();
        }
        return null;
    }

    /**
     * Hands back the body's result object itself, so callers reach every field through its
     * getters; null when the body is missing.
     */
    public QueryOrderPayDetailResult getOrderPayDetail() {
        if (body != null) {
            return body.getResult();
        }
        return null;
    }

}
