// Stand-in for Umeng Social's MailShareContent, the content of a e-mail share (the SDK is not served by any registry).
package com.umeng.socialize.media;

public class MailShareContent extends UMediaObject {
}
