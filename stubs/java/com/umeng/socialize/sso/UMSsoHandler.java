// Stand-in for Umeng Social's UMSsoHandler, the single-sign-on handler of one platform (the SDK is not served
// by any registry). ProGuard's names: i() addToSocialSDK, c(String) setTargetUrl.
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.controller.a_2;

public abstract class UMSsoHandler extends y {
    /** The request code under which the handler's results would come back. */
    public final int requestCode;
    public String targetUrl;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }

    /** Adds the handler to the default service's config (the service made for descriptor ""). */
    public void i() {
        a_2.a("").a().a(this);
    }

    public void c(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
