// Stand-in for Umeng Social's SocializeConfig: keeps the SSO handlers by request code. a(handler) adds one,
// a(requestCode) and getSsoHandler(requestCode) find it. The Umeng SDK is not served by any registry.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

public class SocializeConfig {
    private final Map<Integer, UMSsoHandler> handlers = new HashMap<Integer, UMSsoHandler>();

    public void a(UMSsoHandler handler) {
        handlers.put(handler.requestCode, handler);
    }

    public UMSsoHandler a(int requestCode) {
        return handlers.get(requestCode);
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        return handlers.get(requestCode);
    }
}
