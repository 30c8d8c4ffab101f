/*
 * Wraps one page of curated albums as ChosenAlbumBean items. Outer getters check body and result
 * and return 0, false or null when either is missing; getResult hands back the whole page object.
 */
package com.pingan.wanlitong.business.buyah.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.util.List;

public class ChosenAlbumsResponse extends CommonBean {

    private ChosenAlbumBody body;

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    /**
     * Null when the body is missing; the other getters apply the same check to the result too.
     */
    public ChosenAlbumResult getResult() {
        return body != null ? body.result : null;
    }

    public int getPage() {
        return body != null && body.result != null ? body.result.getPage() : 0;
    }

    public int getPageCount() {
        return body != null && body.result != null ? body.result.getPage_count() : 0;
    }

    public List<ChosenAlbumBean> getAlbums() {
        return body != null && body.result != null ? body.result.getAlbums() : null;
    }

    /**
     * False when body or result is missing, so a failed reply ends paging.
     */
    public boolean hasMore() {
        return body != null && body.result != null ? body.result.hasMore() : false;
    }
    
    public String getMessage() {
        return body != null ? body.message : null;
    }

    public static class ChosenAlbumBody extends CommonCmsBodyBean {

        private ChosenAlbumResult result;

    }

    public static class ChosenAlbumResult {
        private int page;
        private int page_count;
        private List<ChosenAlbumBean> albums;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPage_count() {
            return page_count;
        }

        public void setPage_count(int page_count) {
            this.page_count = page_count;
        }

        public List<ChosenAlbumBean> getAlbums() {
            return albums;
        }

        public void setAlbums(List<ChosenAlbumBean> albums) {
            this.albums = albums;
        }
        /**
         * Page 1 of page_count 3 gives true; page 3 of 3 gives false.
         */
        public boolean hasMore(){
            return page<page_count;
        }
    }
}
