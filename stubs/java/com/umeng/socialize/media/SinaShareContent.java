// Stand-in for Umeng Social's SinaShareContent, the content of a Sina Weibo share (the SDK is not served by any registry).
package com.umeng.socialize.media;

public class SinaShareContent extends UMediaObject {
}
