// Stand-in for Umeng Social's SocializeListeners (the SDK is not served by any registry).
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.m;

public class SocializeListeners {
    /** SnsPostListener under ProGuard's names: a() is onStart, a(platform, code, entity) onComplete (200 = shared). */
    public interface SnsPostListener {
        void a();

        void a(SHARE_MEDIA platform, int eCode, m entity);
    }
}
