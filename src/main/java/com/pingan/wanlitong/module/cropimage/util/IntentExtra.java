/*
 * Defines the string keys that screens use to put values into and read values out of Intent
 * extras. Every constant's value is the same text as its name, and all values are distinct, so
 * each key is unique. Sender and receiver must use the same constant, because extras are looked up
 * by exact string match. Changing a value would silently break any pair of screens that exchange
 * data under that key.
 */
package com.pingan.wanlitong.module.cropimage.util;

/**
 * Fields declared in an interface are implicitly public, static and final, so the explicit
 * modifiers below add nothing. A class can implement this interface to refer to the keys without
 * the IntentExtra prefix.
 */
public interface IntentExtra {
    //cropimage module
    public static final String STRING_IMAGE_PATH = "STRING_IMAGE_PATH";

    public static final String STRING_BIND_CARD_KEY = "STRING_BIND_CARD_KEY";
    public static final String STRING_BIND_CARD_CLIENT_ID = "STRING_BIND_CARD_CLIENT_ID";
    public static final String STRING_MESSAGE_INFO = "STRING_MESSAGE_INFO";
    public static final String PREFERENTIAL_ID = "PREFERENTIAL_ID";
    /**
     * This is the same key whatever value is stored under it. A reader gets a typed value back
     * only if it calls the getter matching what the sender put, and missing keys fall back to the
     * default the reader supplies.
     */
    public static final String BOOL_USE_SQUARE_IMAGE = "BOOL_USE_SQUARE_IMAGE";
    public static final String INT_LAYOUT_ID = "INT_LAYOUT_ID";
    public static final String INT_LONGTITUDE = "INT_LONGTITUDE";
    public static final String INT_LATITUDE = "INT_LATITUDE";
    public static final String STRING_CITY = "STRING_CITY";
    public static final String ENUM_MERCHANT_TYPE = "ENUM_MERCHANT_TYPE";
    public static final String SHOP_ID = "SHOP_ID";
    public static final String LIST_ENUM_MERCHANT_TYPE = "LIST_ENUM_MERCHANT_TYPE";


    public static final String NETWORK_BEAN = "NETWORK_BEAN";
    public static final String BOOLEAN_IS_FROM_REGISTER_OR_LOGIN = "BOOLEAN_IS_FROM_REGISTER_OR_LOGIN";
    public static final String STRING_ADDRESS = "STRING_ADDRESS";
    public static final String ENUM_HELP_CENTER_ITEM = "ENUM_HELP_CENTER_ITEM";
    public static final String INT_HELP_CENTER_TITLE = "INT_HELP_CENTER_TITLE";
    public static final String ENUM_CARD_GUIDE_ITEM = "ENUM_CARD_GUIDE_ITEM";
    public static final String ENUM_EMBEDDED_WEB_ITEM = "ENUM_EMBEDDED_WEB_ITEM";
    public static final String INT_CARD_GUIDE_TITLE = "INT_CARD_GUIDE_TITLE";

    public static final String STRING_CARD_NUMBER = "STRING_CARD_NUMBER";

    public static final String BOOL_GO_TO_HOME = "BOOL_GO_TO_HOME";

    public static final String BOOL_GO_TO_MOVIE = "BOOL_GO_TO_MOVIE";

    //电影选座页URL传参对象
    public static final String OBJ_MOVIE_ORDER_ITEM = "OBJ_MOVIE_ORDER_ITEM";
    public static final String BOOL_IS_FROM_MOVIE_CONFIRM_ORDER = "BOOL_IS_FROM_MOVIE_CONFIRM_ORDER";


    public static final String ENUM_CARD_GUIDE_SUB_ITEM = "ENUM_CARD_GUIDE_SUB_ITEM";

    public static final String ENUM_HELP_CENTER_SUB_ITEM = "ENUM_HELP_CENTER_SUB_ITEM";

    /**
     * Plain string key. A screen that reads it gets null from getStringExtra when the sender left
     * it out, so readers must handle the absent case.
     */
    public static final String STRING_URL = "STRING_URL";

    // 网点对象
    public static final String OBJ_ATM_BRANCH = "OBJ_ATM_BRANCH";

    public static final String OBJ_TAB_INFO = "OBJ_TAB_INFO";

    // 城市实体类
    public static final String OBJ_COMMON_CITY = "OBJ_COMMON_CITY";

    public static final String STRINTG_PHONE_NUMBER = "STRINTG_PHONE_NUMBER";

    /**
     * 影院对象
     */
    public static final String OBJ_CINEMA = "OBJ_CINEMA";
    /**
     * 电影对象
     */
    public static final String OBJ_MOVIE = "OBJ_MOVIE";

    /**
     * 场次对象
     */
    public static final String OBJ_SHOW_TIME = "OBJ_SHOW_TIME";

    /**
     * 订单对象
     */
    public static final String OBJ_ORDER = "OBJ_ORDER";

}
