/*
 * Holds a payment security policy reply: a body carrying the chosen pay mode, a payment flag, a
 * threshold kept as text and a list of PayModeBean options. The outer accessors forward to the
 * body and fall back to null, or -1 for the pay mode, when no body is present. getBody() hands out
 * the body itself for callers that need its setters. Both the body and PayModeBean implement
 * Serializable.
 */
package com.pingan.wanlitong.business.securitycenter.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonWltBodyBean;

import java.io.Serializable;
import java.util.List;

public class GetSecurityPolicyResponse extends CommonBean {
	
    public static class PayModeBean implements Serializable{
        
        private static final long serialVersionUID = 1L;
        
        private String PayName;
        private int PayMode;
        /**
         * Package-private, unlike the two fields above, so classes in this package can reach it
         * directly as well as through isSelected and setSelected.
         */
        boolean isSelected;
        
        public String getPayName() {
            return PayName;
        }
        public void setPayName(String payName) {
            PayName = payName;
        }
        public int getPayMode() {
            return PayMode;
        }
        public void setPayMode(int payMode) {
            PayMode = payMode;
        }
        public boolean isSelected() {
            return isSelected;
        }
        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
	
	public static class GetSecurityPolicyBody extends  CommonWltBodyBean implements Serializable{

        private static final long serialVersionUID = 1L;
        
        private int payMode;
        
        private String isPayment;
        
        /**
         * Kept as a String, so callers must parse it before any numeric comparison.
         */
        private String thresholdValue;
        
        private List<PayModeBean> payModeList;

        public int getPayMode() {
            return payMode;
        }

        public void setPayMode(int payMode) {
            this.payMode = payMode;
        }

        public String getIsPayment() {
            return isPayment;
        }

        public void setIsPayment(String isPayment) {
            this.isPayment = isPayment;
        }

        public String getThresholdValue() {
            return thresholdValue;
        }

        public void setThresholdValue(String thresholdValue) {
            this.thresholdValue = thresholdValue;
        }

        public List<PayModeBean> getPayModeList() {
            return payModeList;
        }

        public void setPayModeList(List<PayModeBean> payModeList) {
            this.payModeList = payModeList;
        }
    }
	
	private GetSecurityPolicyBody body;
	
	public String getStatusCode() {
		return body != null ? body.statusCode : null;
	}
	
	public String getMessage() {
        return body != null ? body.message : null;
    }

    public int getPayMode() {
        // -1 marks "no body" because payMode is a primitive int and cannot be null. A body that
        // simply omitted the value yields 0 instead.
        return body != null ? body.getPayMode() : -1;
    }

    public String getIsPayment() {
        return body != null ? body.getIsPayment() : null;
    }

    public String getThresholdValue() {
        return body != null ? body.getThresholdValue() : null;
    }
    
    public List<PayModeBean> getPayModeList() {
        // Returns null both when the body is missing and when the body's list was never set, so
        // callers should check before iterating.
        return body != null ? body.getPayModeList() : null;
    }

    public GetSecurityPolicyBody getBody() {
        return body;
    }
}
