// Stand-in for Umeng Social's WeChat handler under ProGuard's names (com.umeng.socialize.weixin.a.a): b(boolean)
// and c(boolean) set its two switches, c(true) being "share to Moments". The SDK is not served by any registry.
package com.umeng.socialize.weixin.a;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class a extends UMSsoHandler {
    public boolean b;
    public boolean toCircle;

    public a(Context context, String appId, String appSecret) {
        super(5655);
    }

    public void b(boolean value) {
        b = value;
    }

    public void c(boolean toCircle) {
        this.toCircle = toCircle;
    }
}
