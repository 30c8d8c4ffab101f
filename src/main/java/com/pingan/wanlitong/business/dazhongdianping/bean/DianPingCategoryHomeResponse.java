/*
 * Parses a category home response whose result carries banners, topics and a hot-deal list. Each
 * list getter returns null when body or result is absent, and getResult hands out the whole result
 * object for callers that need all three lists.
 */
package com.pingan.wanlitong.business.dazhongdianping.bean;

import com.pingan.wanlitong.newbean.BannerBean;
import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DianPingCategoryHomeResponse extends CommonBean {

    private DianPingHomeBody body;

    public int getLatestVersion() {
        int latestVersion = 0;
        if(body != null && body.result != null){
        }
        return latestVersion;
    }

    public List<BannerBean> getBannerList() {
        return body != null && body.result != null ? body.result.banner : null;
    }

    public List<BannerBean> getTopicsList() {
        return body != null && body.result != null ? body.result.topics : null;
    }

    public List<DianpingHomeListBean> getHotList() {
        return body != null && body.result != null ? body.result.hot : null;
    }

    public DianPingHomeResult getResult() {
        return body != null && body.result != null ? body.result : null;
    }

    /**
     * No body counts as changed (true) but not successful (false), so callers should check both.
     */
    public boolean isResultChanged() {
        return body != null ? body.isResultChanged() : true;
    }

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public static class DianPingHomeBody extends CommonCmsBodyBean {
        DianPingHomeResult result;
    }

    public static class DianPingHomeResult implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * banner and topics share BannerBean as their element type; hot uses DianpingHomeListBean,
         * whose fields are all strings.
         */
        ArrayList<BannerBean> banner;
        ArrayList<BannerBean> topics;
        ArrayList<DianpingHomeListBean> hot;
    }

}
