// Stand-in for Umeng Social's SHARE_MEDIA, the share platforms (the SDK is not served by any registry). The
// decompiled code names it also by its ProGuard name com.umeng.socialize.bean.g; those places now name SHARE_MEDIA.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, QZONE, QQ, WEIXIN, WEIXIN_CIRCLE, SMS, EMAIL
}
