// Stand-in for Umeng Social's UMediaObject, the base of the share contents (the SDK is not served by any
// registry). It keeps what a share carries. ProGuard's names: a(String) setTitle, a(UMImage) setShareImage,
// b(String) setShareContent, c(String) setTargetUrl.
package com.umeng.socialize.media;

public abstract class UMediaObject {
    public String title;
    public String shareContent;
    public String targetUrl;
    public String appWebSite;
    public UMImage shareImage;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setAppWebSite(String appWebSite) {
        this.appWebSite = appWebSite;
    }

    public void a(String title) {
        setTitle(title);
    }

    public void a(UMImage shareImage) {
        setShareImage(shareImage);
    }

    public void b(String shareContent) {
        setShareContent(shareContent);
    }

    public void c(String targetUrl) {
        setTargetUrl(targetUrl);
    }

    /** The text a message carries: the content, then the link, each when there is one. */
    public String text() {
        String text = shareContent == null ? "" : shareContent;
        if (targetUrl == null || targetUrl.length() == 0) {
            return text;
        }
        return text.length() == 0 ? targetUrl : text + " " + targetUrl;
    }
}
