/*
 * Wraps one page of the curated product list as FavoriteProduct items. Outer getters check body
 * and result and return 0, false or null when either is missing, so paging stops on a bad reply.
 */
package com.pingan.wanlitong.business.buyah.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.util.List;

public class ChoiceProductResponse extends CommonBean {
    private TopLevelProductBody body;

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    public int getPage() {
        return body != null && body.result != null ? body.result.getPage() : 0;
    }

    public int getPageCount() {
        return body != null && body.result != null ? body.result.getPage_count() : 0;
    }

    /**
     * Relies on the result's page comparison; a missing result gives false.
     */
    public boolean hasMore() {
        return body != null && body.result != null ? body.result.hasMore() : false;
    }

    public List<FavoriteProduct> getItems() {
        return body != null && body.result != null ? body.result.getItems() : null;
    }

    public static class TopLevelProductBody extends CommonCmsBodyBean {

        private TopLevelProductResult result;

    }

    
    public static class TopLevelProductResult {
        private int page;
        private int page_count;
        private List<FavoriteProduct> items;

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

        public List<FavoriteProduct> getItems() {
            return items;
        }

        public void setItems(List<FavoriteProduct> items) {
            this.items = items;
        }

        /**
         * Page 3 of page_count 5 gives true; page 5 of 5 gives false.
         */
        public boolean hasMore(){
            return page<page_count;
        }
        
    }
}
