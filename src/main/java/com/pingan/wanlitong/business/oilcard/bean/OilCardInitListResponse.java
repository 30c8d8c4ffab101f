/*
 * Wraps an oil card list response whose body, a SecurityCommonBean over OilCardInitListResult,
 * holds the status and a list of top-level OilCardBean. Each accessor returns false or null when
 * the body or its result is missing.
 */
package com.pingan.wanlitong.business.oilcard.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.util.List;

public class OilCardInitListResponse extends CommonBean {

    private OilCardInitListBody body;

    public boolean isResultSuccess(){
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage(){
        return body != null ? body.getMessage() : null;
    }

    public String getStatusCode(){
        return body != null ? body.statusCode : null;
    }

    public List<OilCardBean> getInitCardList(){
        return body != null ? (body.getResult() != null ? body.getResult().oilCardList : null) : null;
    }

    public static class OilCardInitListBody extends SecurityCommonBean<OilCardInitListResult> {
    }

    /**
     * Its private oilCardList is read directly by getInitCardList, which Java permits inside the
     * enclosing class.
     */
    public static class OilCardInitListResult{
        /**
         * 油卡列表
         */
        private List<OilCardBean> oilCardList;

    }
}
