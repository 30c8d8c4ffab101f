/*
 * Wraps a search reply: a response code, a message, the total hit count and the list of result
 * rows.
 */
package com.pingan.wanlitong.business.scoremall.bean;

import java.util.List;

public class ScoreMallSearchResultResponse {
    private static final int SUCCESS_RESPONSE_CODE = 0;
    private int respCode;
    private String respMsg;
    private int totalNum;
    private List<ScoreMallSearchResultBean> resultList;

    public int getRespCode() {
        return respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public List<ScoreMallSearchResultBean> getResultList() {
        return resultList;
    }

    /**
     * Success means the code equals 0. An int field defaults to 0, so a reply whose code was never
     * filled in also counts as success.
     */
    public boolean isSuccess(){
        return respCode == SUCCESS_RESPONSE_CODE;
    }
}
