// Stand-in for Umeng Social's QQ SSO handler under ProGuard's names (com.umeng.socialize.sso.p); the SDK is
// not served by any registry. It keeps the activity it is bound to, from which the SDK starts the QQ share.
package com.umeng.socialize.sso;

import android.app.Activity;

public class p extends UMSsoHandler {
    public final Activity activity;

    public p(Activity activity, String appId, String appKey) {
        super(5653);
        this.activity = activity;
    }
}
