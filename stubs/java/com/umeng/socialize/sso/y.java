// Stand-in for Umeng Social's UMSsoHandler under ProGuard's names (com.umeng.socialize.sso.y): a(requestCode,
// resultCode, data) is authorizeCallBack. The SDK is not served by any registry.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class y {
    /** The stand-in starts no authorization (no target app is there), so no result is waited for. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
