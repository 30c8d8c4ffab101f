// Stand-in for Umeng Social's Sina Weibo SSO handler under ProGuard's names (com.umeng.socialize.sso.k); the SDK is
// not served by any registry.
package com.umeng.socialize.sso;

import android.content.Context;

public class k extends UMSsoHandler {
    public k(Context context) {
        super(5650);
    }
}
