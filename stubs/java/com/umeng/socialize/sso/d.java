// Stand-in for Umeng Social's QZone SSO handler under ProGuard's names (com.umeng.socialize.sso.d); the SDK is
// not served by any registry.
package com.umeng.socialize.sso;

import android.app.Activity;

public class d extends UMSsoHandler {
    public d(Activity activity, String appId, String appKey) {
        super(5654);
    }
}
