/*
 * Wraps a category reply whose result holds two lists, categories as ChosenAlbumBean and
 * recommended albums as RecommendAlbumBean. Each list getter checks both body and result and
 * returns null if either is missing; there is no paging in this reply.
 */
package com.pingan.wanlitong.business.buyah.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.util.List;

public class BuyahCategoryResponseV3 extends CommonBean {
    private CategoryBody body;

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    /**
     * Categories come back typed as ChosenAlbumBean, the same bean used for album lists.
     */
    public List<ChosenAlbumBean> getCategories() {
        return body != null && body.result != null ?
                body.result.getCategories() : null;
    }

    public List<RecommendAlbumBean> getAlbums() {
        return body != null && body.result != null ?
                body.result.getAlbums() : null;
    }

    public static class CategoryBody extends CommonCmsBodyBean {

        private CategoryResult result;
    }

    /**
     * Either list may be null on its own even when the result exists.
     */
    public static class CategoryResult {

        private List<ChosenAlbumBean> categories;
        private List<RecommendAlbumBean> albums;

        public List<ChosenAlbumBean> getCategories() {
            return categories;
        }

        public void setCategories(List<ChosenAlbumBean> categories) {
            this.categories = categories;
        }

        public List<RecommendAlbumBean> getAlbums() {
            return albums;
        }

        public void setAlbums(List<RecommendAlbumBean> albums) {
            this.albums = albums;
        }
    }
}
