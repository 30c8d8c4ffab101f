/*
 * Bean for a credit-card check whose result carries two flag strings. The accessors turn a missing
 * body or result into false, "" or null instead of throwing.
 */
package com.pingan.wanlitong.business.account.bean;

import android.text.TextUtils;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

public class HasCreditCardResponse extends CommonBean {
    public HasCreditCardBody body;

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    /**
     * A missing body yields "" here but null from getMessage.
     */
    public String getStatusCode() {
        return body != null ? body.statusCode : "";
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    public HasCreditCardResult getResult() {
        return body != null ? body.getResult() : null;
    }

    public boolean hasCreditCard() {
        HasCreditCardResult result = getResult();
        // Only lowercase "y" counts: "Y", null or a missing result all give false.
        return result != null ? TextUtils.equals("y", result.hasCreditCard) : false;
    }

    public boolean check5Datas() {
        HasCreditCardResult result = getResult();
        // Uses the same lowercase-"y" rule as hasCreditCard.
        return result != null ? TextUtils.equals("y", result.check5Datas) : false;
    }

    public class HasCreditCardBody extends SecurityCommonBean<HasCreditCardResult> {
    }

    public class HasCreditCardResult {
        public String hasCreditCard;
        public String check5Datas;
    }
}
