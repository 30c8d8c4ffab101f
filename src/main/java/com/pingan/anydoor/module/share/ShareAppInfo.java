/*
 * Validates a share credential Bundle. Construction throws when the bundle is null or its app id
 * is missing or empty; otherwise the object keeps the app id and the host-share flag.
 */
package com.pingan.anydoor.module.share;

import android.os.Bundle;

public final class ShareAppInfo {
    private String mAppId;
    private String appSecret;
    private boolean hostShare;

    public ShareAppInfo(Bundle bundle) throws Exception {
        hostShare = false;

        if (bundle == null)
            throw new Exception();

        this.mAppId = bundle
                .getString(PAAnydoorShare.SHARE_IDENTITY_INFO_APPID);
        if (this.mAppId == null || this.mAppId.equals(""))
            throw new Exception();

        // 读取secret但不保存
        bundle.getString(PAAnydoorShare.SHARE_IDENTITY_INFO_APPSECRET);

        // Bundle.getBoolean returns false when the key is absent, so hostShare defaults to false.
        this.hostShare = bundle
                .getBoolean(PAAnydoorShare.SHARE_IDENTITY_INFO_HOST_SHARE);
    }

}
