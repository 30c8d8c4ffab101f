/*
 * Wraps a category reply whose result is a plain list of BuyahCategoryItem, with no paging data; a
 * missing body gives a null list and false success.
 */
package com.pingan.wanlitong.business.buyah.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.util.List;

public class BuyahCategoryResponse extends CommonBean{

    private BuyahCategoryBody body;
    

    public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess()
                : false;
    }

    public List<BuyahCategoryItem> getCategoryItems() {
        return body != null ? body.result : null;
    }

    public String getMessage() {
        return body != null ? body.message : null;
    }

    public static class BuyahCategoryBody extends CommonCmsBodyBean{

        /**
         * The result is the list itself, not an object holding one.
         */
        private List<BuyahCategoryItem> result;

    }
}
