/*
 * Reports a share's outcome as SUCCESS, CANCEL or FAILED together with the entity shared; the base
 * onResult only logs the code, subclasses can override it.
 */
package com.pingan.anydoor.module.share;

import com.pingan.anydoor.common.model.ShareEntity;
import com.pingan.anydoor.common.utils.LogUtils;

/**
 * ShareCallback 分享回调类
 */ 
public class ShareCallback {
    private final static String TAG = "ShareCallback";

    public static final int SUCCESS = 0;
    public static final int CANCEL = 1;
    public static final int FAILED = 2;

    public void onResult(ShareEntity shareEntity, int result) {
        LogUtils.d(TAG, "result = " + result);
    }
}
