/*
 * Response bean for the user's delivery addresses. Its body is a SecurityCommonBean whose result
 * is a list of AddressBean, decoded on first access by getAddressList. The response, its nested
 * result type and each address are all Serializable.
 */
package com.pingan.wanlitong.newbean;

import com.pingan.wanlitong.business.order.bean.CommonOrderCenterResult;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 用户收货地址bean
 */
public class AddressListResponse extends CommonBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public AddressListBody body;

    /**
     * A missing body is a failure; otherwise success requires statusCode "0000".
     */
    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    /**
     * Empty subclass that fixes the type argument to List<AddressBean>; getClassType reads it so
     * the decoded JSON is parsed into a list of addresses.
     */
    public static class AddressListBody extends SecurityCommonBean<List<AddressBean>> {

    }

    /**
     * Holds addresses in its own public list field on top of CommonOrderCenterResult.
     */
    public static class AddressResult extends CommonOrderCenterResult implements Serializable {
        private static final long serialVersionUID = 1L;

        public List<AddressBean> list;

    }

    /**
     * Every text field except street starts as an empty string, and isDefault starts as "N", so a
     * newly constructed address has no null field other than street.
     */
    public static class AddressBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * NO and YES are the flag values for isDefault.
         */
        public static final String NO = "N";

        public static final String YES = "Y";

        /** 地址id */
        public String addressId = "";

        /** 收货人姓名 */
        public String name = "";

        /** 省份编码 */
        public String provinceId = "";

        /** 省份名称 */
        public String province = "";

        /** 城市编码 */
        public String cityId = "";

        /** 城市名称 */
        public String city = "";

        /** 区域编码 */
        public String areaId = "";

        /** 区域名称 */
        public String area = "";
        
        /** 街道名称 */
        public String street;

        /** 详细地址 */
        public String address = "";

        /** 送货时间 */
        public String deliveryTime = "";

        /** 收货人固定电话 */
        public String phone = "";

        /** 收货人移动电话 */
        public String mobile = "";

        /** 邮政编码 */
        public String zipcode = "";

        /** 是否默认收货地址 */
        public String isDefault = "N";
    }

    // response helper methods
    public String getMessage() {
        return body != null ? body.getMessage() : null;
    }

    public List<AddressBean> getAddressList() {
        // Returns null when there is no body or the result cannot be decoded, so callers cannot
        // rely on getting an empty list.
        return body != null ? body.getResult() : null;
    }

}
