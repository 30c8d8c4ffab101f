/*
 * Integer constants running in order from 0x150 to 0x155; each value is distinct, so comparing
 * against one matches only its own case.
 */
package com.pingan.wanlitong;

public interface RequestCode {

    int REQUEST_LOGIN_FROM_H5 = 0x150;
    int REQUEST_LOGIN_FROM_HOME_PLAY_FRAGMENT = 0x151; //玩转页面
    int REQUEST_LOGIN_FROM_HOME_FOOD_FRAGMENT = 0x152; //吃货页面
    int REQUEST_LOGIN_FROM_HOME_BUY_FRAGMENT = 0x153; //买买买页面
    int REQUEST_LOGIN_FROM_HOME_MOVIE_FRAGMENT = 0x154; //影讯页面
    int REQUEST_REBATE_GUIDE = 0x155; //返利引导页面
}
