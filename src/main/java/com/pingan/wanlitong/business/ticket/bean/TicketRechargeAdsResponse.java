/*
 * Holds the reply for voucher recharge special-offer ads: a CMS-style body whose result wraps a
 * list of AdvertisementBean.
 */
package com.pingan.wanlitong.business.ticket.bean;

import com.pingan.wanlitong.business.ticketrecharge.bean.AdvertisementBean;
import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.ArrayList;

public class TicketRechargeAdsResponse extends CommonBean {

    public static class TRAdsBody extends CommonCmsBodyBean {

        TRAdsResult result;
    }

    /**
     * <p>Class: TRAdsResult </p>
     * <p/>
     * <p>Description: 代金券充值特价广告接口</p>
     *
     */
    public static class TRAdsResult implements Serializable {

        private static final long serialVersionUID = 1L;

        ArrayList<AdvertisementBean> detail;

        public ArrayList<AdvertisementBean> getDetail() {
            return detail;
        }
    }

    private TRAdsBody body;

    /**
     * Null when the body or its result is missing, whereas getAdsResult returns null only for a
     * missing body and may hand back a result whose detail list is null.
     */
    public ArrayList<AdvertisementBean> getAdsDetail() {
        return (body != null && body.result != null) ? body.result.detail : null;
    }

    public TRAdsResult getAdsResult() {
        return body != null ? body.result : null;
    }

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }
}
