/*
 * Wraps a paged brand list in two layers, body and then result, and flattens it behind getters.
 * Each outer getter checks body and then result. When either is missing it returns false, null or
 * 0, so callers never walk the nesting themselves.
 */
package com.pingan.wanlitong.business.storefront.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.util.List;

public class BrandsResponse extends CommonBean {

    public static class BrandsBody extends CommonCmsBodyBean {

        private BrandsResult result;
    }

    public static class BrandsResult {
        private int page;
        private int page_count;

        public int getPage() {
            return page;
        }

        public int getPage_count() {
            return page_count;
        }

        public List<BrandBean> getBrands() {
            return brands;
        }

        private List<BrandBean> brands;
    }

    private BrandsBody body;

    public boolean isResultSuccess() {
        return body!=null? body.isResultSuccess():false;
    }

    public String getMessage() {
        return body!=null? body.message:null;
    }

    public int getPage() {
        return body!=null && body.result!=null?body.result.getPage():0;
    }

    public int getPage_count() {
        return body!=null && body.result!=null?body.result.getPage_count():0;
    }

    public List<BrandBean> getBrands() {
        // Returns null, not an empty list, when body or result is absent. The brands list inside
        // result may itself be null.
        return body!=null && body.result!=null? body.result.getBrands():null;
    }
    
    public boolean hasMore(){
    	// True only when page_count exceeds page. For example, page 2 of 3 gives 3-2=1 > 0, while
    	// page 3 of 3 gives 0 and ends paging.
    	return  body!=null && body.result!=null && (body.result.getPage_count()-body.result.getPage()>0);
    }
    
}
