/*
 * Wraps a paged list of business entries that sit two levels down, in body.result. Each getter
 * walks that chain and returns null, 0 or a fixed flag when a level is missing, so callers never
 * reach into the nested objects themselves.
 */
package com.pingan.wanlitong.business.dazhongdianping.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.util.List;

public class BusinessListResponse extends CommonBean {

    private BusinessListBody body;

    public List<DaZhongDealDetailResponse.DaZhongBusinessBean> getBusinessList() {
        return body != null && body.result != null ? body.result.detail : null;
    }

    public int getCurPage() {
        return body != null && body.result != null ? body.result.page : 0;
    }

    public int getPageCount() {
        return body != null && body.result != null ? body.result.page_count : 0;
    }

    /**
     * A missing body counts as changed (true), which is the opposite of the default that
     * isResultSuccess uses below.
     */
    public boolean isResultChanged() {
        return body != null ? body.isResultChanged() : true;
    }

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    public static class BusinessListBody extends CommonCmsBodyBean {
        BusinessListResult result;
    }

    public static class BusinessListResult extends CommonCmsBodyBean {
        public int page;
        public List<DaZhongDealDetailResponse.DaZhongBusinessBean> detail;
        public int page_count;
    }
}
