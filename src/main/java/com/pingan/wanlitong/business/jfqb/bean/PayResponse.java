/*
 * Models the reply to a pay request. The body carries a PayResult with the pay URL and back URL, a
 * flag for whether cash is needed, and the request data for the wallet SDK, which in turn lists
 * alternative pay tools. The outer accessors read these nested private fields directly and return
 * false or null when the body is missing. The SDK request data and the pay tools are Serializable,
 * so each can be handed on as one object.
 */
package com.pingan.wanlitong.business.jfqb.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 支付
 */
public class PayResponse extends CommonBean {
    private PayBody body;

    public static class PayBody extends SecurityCommonBean<PayResult> {
    }

    public boolean isResultSuccess() {
        if(body != null) {
            return body.isResultSuccess();
        }
        return false;
    }

    public String getMessage() {
        if(body != null) {
            return body.getMessage();
        }
        return null;
    }

    public String getStatusCode() {
        if(body != null) {
            // statusCode is read as a field of the body rather than through a getter.
            return body.statusCode;
        }
        return null;
    }

    /**
     * Only the body is checked here; the result is taken to be present whenever the body is. The
     * same holds for the three accessors below.
     */
    public String getPayUrl() {
        if(body != null) {
            return body.getResult().url;
        }
        return null;
    }

    public String getBackUrl() {
        if(body != null) {
            return body.getResult().backUrl;
        }
        return null;
    }
    
    /**
     * Gives false both when the body is missing and when the flag was never set, since a boolean
     * field starts as false.
     */
    public boolean isNeedPayCash(){
        if(body !=null){
            return body.getResult().isNeedPayCash;
        }
        return false;
    }
    
    public YqbSDKPayRequestInfo getYqbSDKPayRequestInfo(){
        if(body !=null){
            return body.getResult().yqbSDKPayRequestInfo;
        }
        return null;
    }

    /**
     * Has no getters: its fields are read only by the outer class's accessors above.
     */
    public static class PayResult {
        private String url;
        private String backUrl;
        private boolean isNeedPayCash;
        private YqbSDKPayRequestInfo yqbSDKPayRequestInfo;
    }
    
    /**
     * 钱包SDK支付所需的请求信息
     */
    public static class YqbSDKPayRequestInfo implements Serializable {
       
        /**
         * A fixed version id keeps serialized copies readable as long as the set of fields stays
         * compatible.
         */
        private static final long serialVersionUID = 1L;
        private String yqbUserAccessToken;
        private String yqbProtocolNo;
        private String yqbOrderId;
        /**
         * Each alternative tool carries its own priority; nothing here sorts the list by it.
         */
        private List<OtherPayTools> otherPayTools;
        private String signature;
        private String paBusinessCode;

        public String getYqbUserAccessToken() {
            return yqbUserAccessToken;
        }

        public String getYqbProtocolNo() {
            return yqbProtocolNo;
        }

        public String getYqbOrderId() {
            return yqbOrderId;
        }

        public List<OtherPayTools> getOtherPayTools() {
            return otherPayTools;
        }

        public String getSignature() {
            return signature;
        }

        public String getPaBusinessCode() {
            return paBusinessCode;
        }
    }
    
    /**
     * 备选支付工具
     */
    public static class OtherPayTools implements Serializable {

        /**
         * Plays the same role as the version id of YqbSDKPayRequestInfo, but is declared public.
         */
        public static final long serialVersionUID = 1L;

        private String payToolId;
        private String logoId;
        private String name;
        private String desc;
        private String discountDesc;
        private String payToolDesc;
        /**
         * If nothing ever assigns it, priority stays 0, the default value of an int field.
         */
        private int priority;

        public String getPayToolId() {
            return payToolId;
        }

        public String getLogoId() {
            return logoId;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getDiscountDesc() {
            return discountDesc;
        }

        public String getPayToolDesc() {
            return payToolDesc;
        }

        public int getPriority() {
            return priority;
        }

    }
}
