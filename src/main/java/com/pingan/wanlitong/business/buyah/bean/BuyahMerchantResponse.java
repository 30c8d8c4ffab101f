/*
 * Wraps a merchant list reply where each merchant is just a link and a picture. The response,
 * body, result and merchant classes all implement Serializable with version 1, so the whole reply
 * can be written out together; getMechants returns null when the body or its result is missing.
 */
package com.pingan.wanlitong.business.buyah.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.List;

public class BuyahMerchantResponse extends CommonBean implements Serializable {
    private static final long serialVersionUID = 1L;
    
    private MerchantBody body;
    
    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess()
                : false;
    }
    
    public String getMessage() {
        return body != null ? body.message : null;
    }
    
    /**
     * Reaches the list through the body's getResult accessor rather than the field directly.
     */
    public List<Merchant> getMechants(){
        return body != null && body.getResult()!=null ? body.getResult().merchants : null;
    }
    
    public static class MerchantBody extends CommonCmsBodyBean implements Serializable{
        private static final long serialVersionUID = 1L;
        
        private MerchantResult result;

        public MerchantResult getResult() {
            return result;
        }

        public void setResult(MerchantResult result) {
            this.result = result;
        }
    }
    
    /**
     * Has no accessors; only the outer response reads its list.
     */
    public static class MerchantResult implements Serializable{
        private static final long serialVersionUID = 1L;

        private List<Merchant> merchants;
    }
    
    /**
     * Both fields are public and read directly.
     */
    public static class Merchant implements Serializable{
        private static final long serialVersionUID = 1L;
        
        public String link;
        public String pic;
    }
    
    
}
