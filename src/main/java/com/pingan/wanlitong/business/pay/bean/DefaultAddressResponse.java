/*
 * Wraps the default-address reply: the body carries the security result, and each accessor reads
 * through it, returning false or null when the body is absent.
 */
package com.pingan.wanlitong.business.pay.bean;

import com.pingan.wanlitong.newbean.AddressListResponse;
import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.io.Serializable;

/**
 * 默认收货地址的response bean
 */
public class DefaultAddressResponse extends CommonBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public AddressListBody body;

    /**
     * Body typed so its result is a single AddressBean, which getAddressBean hands back.
     */
    public static class AddressListBody extends SecurityCommonBean<AddressListResponse.AddressBean> {

    }
    public boolean isResultSuccess(){
        return body!=null?body.isResultSuccess():false;
    }
    public String getMessage(){
        return body!=null?body.getMessage():null;
    }

    /**
     * 获取result中的默认地址
     */
    public AddressListResponse.AddressBean getAddressBean(){
        return body!=null?body.getResult():null;
    }

}
