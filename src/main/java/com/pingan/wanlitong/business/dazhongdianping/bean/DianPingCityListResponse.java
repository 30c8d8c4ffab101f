/*
 * Parses a city-list response holding hot cities, all cities and the current city name.
 * DianPingHelper.findMatchingCity reads getALLList only after isSuccess, isResultSuccess and
 * isResultChanged all pass.
 */
package com.pingan.wanlitong.business.dazhongdianping.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DianPingCityListResponse extends CommonBean {

    private DianPingCityListBody body;

    /**
     * Unlike the list getters, this returns "" rather than null when body or result is missing,
     * though current_city itself may still be null.
     */
    public String getCurrentCity() {
        return body != null && body.result != null ? body.result.current_city : "";
    }

    public List<DianPingCityBean> getHotList() {
        return body != null && body.result != null ? body.result.hot : null;
    }

    public List<DianPingCityBean> getALLList() {
        return body != null && body.result != null ? body.result.all : null;
    }

    public DianPingCityListResult getResult() {
        return body != null && body.result != null ? body.result : null;
    }

    public boolean isResultChanged() {
        return body != null ? body.isResultChanged() : true;
    }

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public static class DianPingCityListBody extends CommonCmsBodyBean {
        DianPingCityListResult result;
    }

    public static class DianPingCityListResult implements Serializable {
        private static final long serialVersionUID = 1L;
        ArrayList<DianPingCityBean> hot;
        ArrayList<DianPingCityBean> all;
        String current_city;
    }

}
