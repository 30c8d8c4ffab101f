/*
 * Holds one share identity read from a Bundle, an app id, a secret and a host-share flag;
 * construction throws a plain Exception when the bundle is null or app_id is missing or empty.
 */
package com.pingan.anydoor.common.model;

import android.os.Bundle;

/**
 * ShareIdentity 分享ID信息类
 */ 
public class ShareIdentity {

    public String mAppId;
    public String mAppSecret;
    public boolean mHostShare = false;

    /**
     * @param bundle
     * @throws Exception
     */
    public ShareIdentity(Bundle bundle) throws Exception {
        if (bundle == null) {
            throw new Exception();
        }

        mAppId = bundle.getString("app_id");
        if (null == mAppId || mAppId.equals("")) {
            throw new Exception();
        }
        
        mAppSecret = bundle.getString("app_secret");
        mHostShare = bundle.getBoolean("host_share");
    }

}
