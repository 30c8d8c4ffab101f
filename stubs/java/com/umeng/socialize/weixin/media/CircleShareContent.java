// Stand-in for Umeng Social's CircleShareContent, the content of a WeChat Moments share (the SDK is not served by any registry).
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.UMediaObject;

public class CircleShareContent extends UMediaObject {
}
