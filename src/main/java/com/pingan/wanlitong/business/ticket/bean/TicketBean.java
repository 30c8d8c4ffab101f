/*
 * Carries one voucher or coupon as used by the voucher list and detail replies, with its order,
 * store, price, payment, timing and display fields kept as strings exactly as received. Its only
 * behaviour is toString, which prints every field in name='value' form. The nested enum maps three
 * coupon type constants to the codes "1" to "3".
 */
package com.pingan.wanlitong.business.ticket.bean;

import java.io.Serializable;

/**
 * "我的代金券"中的单个代金券信息Bean
 *
 */
public class TicketBean implements Serializable {

    /**
     * Each constant keeps its code string, read back through getTypeName, so TYPE_2.getTypeName()
     * gives "2"; the enum shares its name with the couponType field below, but the two are
     * separate.
     */
    public enum couponType {
        TYPE_1("1"),
        TYPE_2("2"),
        TYPE_3("3");

        //使用枚举定义优惠券类型
        String typeName;

        couponType(String name) {
            this.typeName = name;
        }

        public String getTypeName() {
            return typeName;
        }
    }

    private static final long serialVersionUID = 1L;
    public String orderId;
    public String voucherId; // 代金券编码

    public String endTime;
    public String storeName;
    public String name; // 代金券名称
    public String couponCode; // 代金券券码
    public String purePoint; // 代金券市场价值(点数)
    public String payPoint; // 使用的点数
    public String cash; // 支付的元数
    public String payType; // 支付类型
    public String exchangeTime; // 兑换时间
    public String codeUrl; // 二维码图片地址
    /**
     * Starts as an empty string rather than null, so unless a value is set, status is an empty
     * string and prints as status=''.
     */
    public String status = ""; // 代金券状态
    public String memberVoucherId;

    //  productType：代金券类型判断
    public String productType;

    //  picture："我的代金券"中代金券小图
    public String picture;

    // productId：产品编号
    public String productId;
    //	有效时间
    public String validateTime;
    //	退款时间
    public String refundTime;

    //订单的商品个数
    public String buyNum;
    //订单总额
    public String totalAmt;
    //订单进行的时间
    public String orderTime;
    /**
     * 表示优惠券是从哪个项目过来
     */
    public String orderFlag;
    //    优惠券类型
    public String couponType;
    //    优惠券类型名称
    public String couponTypeName;

    @Override
    public String toString() {
        // Built by plain concatenation, so any null field prints as the word null inside the
        // quotes, e.g. orderId='null', while status shows '' until it is set.
        return "TicketBean{" +
                "orderId='" + orderId + '\'' +
                ", voucherId='" + voucherId + '\'' +
                ", endTime='" + endTime + '\'' +
                ", storeName='" + storeName + '\'' +
                ", name='" + name + '\'' +
                ", couponCode='" + couponCode + '\'' +
                ", purePoint='" + purePoint + '\'' +
                ", payPoint='" + payPoint + '\'' +
                ", cash='" + cash + '\'' +
                ", payType='" + payType + '\'' +
                ", exchangeTime='" + exchangeTime + '\'' +
                ", codeUrl='" + codeUrl + '\'' +
                ", status='" + status + '\'' +
                ", memberVoucherId='" + memberVoucherId + '\'' +
                ", productType='" + productType + '\'' +
                ", picture='" + picture + '\'' +
                ", productId='" + productId + '\'' +
                ", validateTime='" + validateTime + '\'' +
                ", refundTime='" + refundTime + '\'' +
                ", buyNum='" + buyNum + '\'' +
                ", totalAmt='" + totalAmt + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", orderFlag='" + orderFlag + '\'' +
                ", couponType='" + couponType + '\'' +
                ", couponTypeName='" + couponTypeName + '\'' +
                '}';
    }
}
