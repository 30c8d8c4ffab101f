/*
 * Serializable holder for a consumption quota record: an id plus the single-transaction and daily
 * limits, all kept as strings with plain getters and setters.
 */
package com.pingan.wanlitong.business.securitycenter.bean;

import java.io.Serializable;

public class PayLimitBean implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private String consumeQuotaId;
    /**
     * Amounts stay as strings, so callers convert them before comparing or doing arithmetic.
     */
    private String singleConsumeQuota;
    private String dayConsumeQuota;
    public String getSingleConsumeQuota() {
        return singleConsumeQuota;
    }
    public void setSingleConsumeQuota(String singleConsumeQuota) {
        this.singleConsumeQuota = singleConsumeQuota;
    }
    public String getDayConsumeQuota() {
        return dayConsumeQuota;
    }
    public void setDayConsumeQuota(String dayConsumeQuota) {
        this.dayConsumeQuota = dayConsumeQuota;
    }
    public String getConsumeQuotaId() {
        return consumeQuotaId;
    }
    public void setConsumeQuotaId(String consumeQuotaId) {
        this.consumeQuotaId = consumeQuotaId;
    }
    
}
