// Stand-in for Umeng Social's QQShareContent, the content of a QQ share (the SDK is not served by any registry).
package com.umeng.socialize.media;

public class QQShareContent extends UMediaObject {
}
