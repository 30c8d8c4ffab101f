/*
 * Holds the reply to the account and password check made before a voucher recharge; its result
 * gives the available points and their validity period, and the member id sits on the body.
 */
package com.pingan.wanlitong.business.ticket.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.io.Serializable;

public class TicketRechargeCheckAAPResponse extends CommonBean {

    public static class CheckAccAndPwdResult implements Serializable {

        private static final long serialVersionUID = 1517043246217500734L;
        // 功能描述：可用积分数量
        private String points;
        // 功能描述：有效期
        private String validTime;

        public String getPoints() {
            return points;
        }

        public String getValidTime() {
            return validTime;
        }

    }

    public static class TicketRechargeCheckAAPBody extends SecurityCommonBean<CheckAccAndPwdResult> {

        public String memberId;

    }

    public TicketRechargeCheckAAPBody body;

    public CheckAccAndPwdResult getResult(){
        return body!=null?body.getResult():null;
    }

    /**
     * Returns an empty string, not null, when no body arrived; a present body passes its own
     * message through, and that message may be null.
     */
    public String getMessage(){
        return body!=null?body.message:"";
    }

    public boolean isResultSuccess(){
        return body!=null ? body.isResultSuccess():false;
    }
}
