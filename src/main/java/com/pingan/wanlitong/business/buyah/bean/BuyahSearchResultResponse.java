/*
 * Wraps one page of search results as FavoriteProduct items. The getters reach through body and
 * result and fall back to 0, false or null, so a reply without a result looks like an empty,
 * finished list.
 */
package com.pingan.wanlitong.business.buyah.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.util.List;

public class BuyahSearchResultResponse extends CommonBean{

    private BuyahSearchResultBody body;
    
    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess()
                : false;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }
    
    public int getPage(){
        return body!=null && body.result!=null ? body.result.getPage() : 0;
    }
    public int getPageCount(){
        return body!=null && body.result!=null ? body.result.getPage_count() : 0;
    }
    /**
     * False when body or result is missing, ending further page loads.
     */
    public boolean hasMore(){
        return body!=null && body.result!=null ? body.result.hasMore() : false;
    }
    
    public List<FavoriteProduct> getItems(){
        return body!=null && body.result!=null ? body.result.getItems() : null;
    }

    public static class BuyahSearchResultBody extends CommonCmsBodyBean{

        private BuyahSearchResultResult result;
        
        
    }
    
    public static class BuyahSearchResultResult{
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
         * Page 2 of page_count 2 gives false; page 1 of 2 gives true.
         */
        public boolean hasMore(){
            return page<page_count;
        }
        
    }
}
