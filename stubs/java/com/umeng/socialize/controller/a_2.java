// Stand-in for Umeng Social's UMServiceFactory under ProGuard's names (com.umeng.socialize.controller.a_2):
// a(descriptor) is getUMSocialService, one service for each descriptor. The SDK is not served by any registry.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public final class a_2 {
    private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

    public static synchronized UMSocialService a(String descriptor) {
        UMSocialService service = SERVICES.get(descriptor);
        if (service == null) {
            service = new UMSocialService(descriptor);
            SERVICES.put(descriptor, service);
        }
        return service;
    }
}
