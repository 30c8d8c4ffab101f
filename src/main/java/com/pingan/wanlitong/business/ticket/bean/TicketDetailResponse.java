/*
 * Holds the reply to a detailed voucher query, whose body is a SecurityCommonBean typed to a
 * single TicketBean; the getters forward to the body and fall back to null, or to false for
 * success, when no body was parsed.
 */
package com.pingan.wanlitong.business.ticket.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

/**
 * 代金券查询（详细）返回参数Bean
 *
 */
public class TicketDetailResponse extends CommonBean {

    public static class TicketDetailBody extends SecurityCommonBean<TicketBean> {
    }

    private TicketDetailBody body;

    public TicketBean getTicketDetail() {
        return body != null ? body.getResult() : null;
    }

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage() {
        return body != null ? body.getMessage() : null;
    }

}
