// Stand-in for Umeng Social's Renren SSO handler under ProGuard's names (com.umeng.socialize.sso.a); the SDK is
// not served by any registry.
package com.umeng.socialize.sso;

public class a extends UMSsoHandler {
    public a() {
        super(5652);
    }
}
