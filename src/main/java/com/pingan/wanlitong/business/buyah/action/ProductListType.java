/*
 * The kinds of product or album list a screen can show; loadProductList maps four of them.
 */
package com.pingan.wanlitong.business.buyah.action;

public enum ProductListType {
    CHOICE_PRODUCT, 
    CATEGORY_PRODUCT, 
    FAVORITE_PRODUCT, 
    PUBLISH_PRODUCT,
    ALBUM_DETAIL_PRODUCT,
    COLLECTED_ALBUM,
    PUBLISH_ALBUM,
    SEARCH_RESULT_PRODUCT
}
