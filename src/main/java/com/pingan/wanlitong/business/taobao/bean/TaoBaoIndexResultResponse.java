/*
 * Holds the Taobao channel index reply as body, then result with recommendations, products,
 * shortcuts, banners and a latest_version string. Each getter walks body and result and copes with
 * either being null, but the fallbacks differ. The list getters and getMessage return null, the
 * version getter returns an empty string, isResultSuccess returns false and isResultChanged
 * returns true. A reply without a body therefore counts as both failed and changed.
 */
package com.pingan.wanlitong.business.taobao.bean;

import com.pingan.wanlitong.newbean.BannerBean;
import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.List;

public class TaoBaoIndexResultResponse extends CommonBean {
    /**
     * Product tile fields are kept as plain strings, price included, so no parsing happens here.
     */
    public static class ProductBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public String title;
        public String link;
        public String price;
        public String pic;
    }

    public static class TaoBaoIndexResultBody extends CommonCmsBodyBean {
        TaoBaoIndexResult result;
    }

    public static class TaoBaoIndexResult implements Serializable {
        private static final long serialVersionUID = 1L;
        List<BannerBean> recommendations;
        List<ProductBean> products;
        List<BannerBean> shortcuts;
        List<BannerBean> banners;
        String latest_version;
    }

    private TaoBaoIndexResultBody body;

    public List<ProductBean> getProductList() {
        if (body != null && body.result != null) {
            return body.result.products;
        }
        return null;
    }

    public List<BannerBean> getBannerList() {
        if (body != null && body.result != null) {
            return body.result.banners;
        }
        return null;
    }

    public List<BannerBean> getShortCutList() {
        if (body != null && body.result != null) {
            return body.result.shortcuts;
        }
        return null;
    }

    public List<BannerBean> getRecommendationList() {
        if (body != null && body.result != null) {
            return body.result.recommendations;
        }
        return null;
    }

    /**
     * Returns an empty string, not null, when body or result is missing, so a comparison against a
     * stored version needs no null check.
     */
    public String getTaobaoIndexLatestVersion() {
        if (body != null && body.result != null) {
            return body.result.latest_version;
        }
        return "";
    }

    public boolean isResultChanged() {
        if (body != null) {
            return body.isResultChanged();
        }
        return true;
    }

    public boolean isResultSuccess() {
        if (body != null) {
            return body.isResultSuccess();
        }
        return false;
    }

    public String getMessage() {
        if (body != null) {
            return body.message;
        }
        return null;
    }
}
