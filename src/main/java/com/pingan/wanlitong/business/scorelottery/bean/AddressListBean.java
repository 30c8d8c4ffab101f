/*
 * Holds an address list response: a status code, a message and a list of address records. Each
 * record pairs ids with names for province, city and area, and adds contact and delivery fields.
 */
package com.pingan.wanlitong.business.scorelottery.bean;

import java.util.ArrayList;

public class AddressListBean {
    public String statusCode = "";
    public String message = "";
    public static class AddressBean{
        public String addressId = "";
        public String name = "";
        public String provinceId = "";
        public String province = "";
        public String cityId = "";
        public String city = "";
        public String areaId = "";
        public String area = "";
        public String address = "";
        /**
         * The only field with no empty-string default, so it stays null until it is set.
         */
        public String street;
        public String deliveryTime = "";
        public String phone = "";
        public String mobile = "";
        public String zipcode = "";
    }
    /**
     * Null until assigned, so check it before iterating.
     */
    public ArrayList<AddressBean> addressList;
}
