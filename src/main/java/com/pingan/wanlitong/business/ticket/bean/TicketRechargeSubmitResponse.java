/*
 * Holds the reply to a voucher recharge submit, read as flat status, message and result fields
 * instead of a wrapped body, with the available points on the result.
 */
package com.pingan.wanlitong.business.ticket.bean;

import java.io.Serializable;

public class TicketRechargeSubmitResponse {

    private String statusCode;
    private String message;

    private static final String SUCCESS_STATUSCODE = "0000";

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    private SubmitResult result;

    public static class SubmitResult implements Serializable {

        private static final long serialVersionUID = -8711871789961667924L;

        private String availPoints;

        public String getAvailPoints() {
            return availPoints;
        }

    }

    public String getAvailPoints() {
        return result!=null?result.availPoints:null;
    }

    /**
     * Success only when the status code equals "0000"; a null code gives false.
     */
    public boolean isResultSuccess() {
        return statusCode!=null && SUCCESS_STATUSCODE.equals(statusCode);
    }
}
