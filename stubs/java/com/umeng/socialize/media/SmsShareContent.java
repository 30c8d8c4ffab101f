// Stand-in for Umeng Social's SmsShareContent, the content of a SMS share (the SDK is not served by any registry).
package com.umeng.socialize.media;

public class SmsShareContent extends UMediaObject {
}
