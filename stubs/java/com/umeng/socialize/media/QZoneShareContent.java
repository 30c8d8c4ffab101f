// Stand-in for Umeng Social's QZoneShareContent, the content of a QZone share (the SDK is not served by any registry).
package com.umeng.socialize.media;

public class QZoneShareContent extends UMediaObject {
}
