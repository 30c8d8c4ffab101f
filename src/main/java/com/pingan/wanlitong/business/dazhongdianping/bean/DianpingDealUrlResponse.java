/*
 * Reads a deal URL carried as the body's String result; both getUrl and getMessage return null
 * when there is no body.
 */
package com.pingan.wanlitong.business.dazhongdianping.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

public class DianpingDealUrlResponse extends CommonBean {

    private DianpingDealUrlBody body;

    public String getUrl() {
        return body != null ? body.getResult() : null;
    }
    /**
     * Success needs a body whose result code is success.
     */
    public boolean isResultSuccess(){
        return body != null && body.isResultSuccess();
    }
    public String getMessage(){
        // The message comes through the body's getMessage accessor, whereas the sibling classes
        // read the message field directly.
        return body != null ? body.getMessage() : null;
    }

    public static class DianpingDealUrlBody extends SecurityCommonBean<String>{

    }

}
