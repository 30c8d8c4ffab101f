/*
 * Distinct integer request codes (641 to 646) passed to startActivityForResult, so each returning
 * result can be matched to the screen that asked.
 */
package com.pingan.wanlitong.module.cropimage.util;

public interface RequestCode {

    //具体界面
    public static final int TO_LOGIN = 641;
    public static final int GET_ADD_PREFRENTIAL_NAVIGATION_LIST = 642;
    public static final int TAKE_IMAGE_FROM_CAMERA = 643;
    public static final int TAKE_IMAGE_FROM_ALBUM = 644;

    public static final int CROP_IMAGE = 645;
    public static final int FINISH_INFO = 646;

}
