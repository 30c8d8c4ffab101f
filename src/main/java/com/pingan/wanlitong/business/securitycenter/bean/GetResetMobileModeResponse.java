/*
 * Reads a reply listing which checks are available for resetting a bound mobile number, each given
 * as a Y/N flag. The result sits in a body typed on SecurityCommonBean, and the outer accessors
 * return false or null when the body is missing.
 */
package com.pingan.wanlitong.business.securitycenter.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

public class GetResetMobileModeResponse extends CommonBean {


    public static class GetResetMobileModeResult {
        private String checkID;//获取证件信息结果，Y-通过，N-不通过
        private String checkPhoneNo; //获取绑定的手机信息,Y-通过，N-不通过
        private String checkSafetyProblem;//获取安全问题,Y-通过，N-不通过
        /**
         * Unlike the three fields above, this one carries no note of its values; hasCreditCard()
         * reads it with the same Y/N test.
         */
        private String hasCreditCard;
        
        public boolean isCheckId() {
            // The comparison ignores case, so "Y" and "y" both pass. A null or any other text,
            // such as "N", gives false, because equalsIgnoreCase is called on the literal.
            return "y".equalsIgnoreCase(checkID);
        }
        
        public boolean hasSafetyProblem() {
            return "y".equalsIgnoreCase(checkSafetyProblem);
        }
        
        public boolean hasPhoneNo() {
            return "y".equalsIgnoreCase(checkPhoneNo);
        }
        
        public boolean hasCreditCard() {
            return "y".equalsIgnoreCase(hasCreditCard);
        }
    }

    public static class GetResetMobileModeBody extends
            SecurityCommonBean<GetResetMobileModeResult> {


    }

    private GetResetMobileModeBody body;
    
    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }
    
    public String getResultStatusCode() {
        return body != null ? body.getStatusCode() : null;
    }




    public String getMessage() {
        return body != null ? body.message : null;
    }


    public GetResetMobileModeResult getResult() {
        return body != null ? body.getResult() : null;
    }



}
