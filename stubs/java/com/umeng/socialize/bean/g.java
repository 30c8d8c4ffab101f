// Stand-in for Umeng Social's g (the share platform under ProGuard's names (SHARE_MEDIA's constants)); the SDK is not served by any registry.
package com.umeng.socialize.bean;

public enum g {
    SINA, QZONE, QQ, WEIXIN, WEIXIN_CIRCLE, SMS, EMAIL
}
