// Stand-in for Umeng Social's Tencent Weibo SSO handler under ProGuard's names (com.umeng.socialize.sso.m); the SDK is
// not served by any registry.
package com.umeng.socialize.sso;

public class m extends UMSsoHandler {
    public m() {
        super(5651);
    }
}
