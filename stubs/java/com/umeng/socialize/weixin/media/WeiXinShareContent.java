// Stand-in for Umeng Social's WeiXinShareContent, the content of a WeChat share (the SDK is not served by any registry).
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.UMediaObject;

public class WeiXinShareContent extends UMediaObject {
}
