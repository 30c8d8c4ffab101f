package com.pingan.wanlitong.business.buyah.util;

/**
 * DataType
 */
public enum AlbumAndProductDataType {
    /**
     * DataRequestUtil only branches on FAVORITE, PUBLISH and COLLECTED values; the others get its
     * defaults.
     */
    CHOICE_PRODUCT, //精选
    CATEGORY_PRODUCT, //分类
    FAVORITE_PRODUCT,//收藏的宝贝
    PUBLISH_PRODUCT,//发布的宝贝
    ALBUM_DETAIL_PRODUCT,//专辑详情界面的宝贝列表
    COLLECTED_ALBUM,//收藏专辑
    PUBLISH_ALBUM,//发布专辑
    SEARCH_RESULT_PRODUCT,//搜索结果的商品列表
}
