// Stand-in for NjiClient of the "AirPlane" cocos2d-x game's Java glue (not served by any registry).
package org.cocos2dx.cpp;

public class NjiClient {
    /** Called when the game asks to share to WeChat. */
    public interface WXShareListener {
        void onShare(String content, String image, String url);
    }
}
