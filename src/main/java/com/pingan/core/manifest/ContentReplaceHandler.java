/*
 * Rewrites each non-empty resource path by joining it onto the web view's pathPre local prefix;
 * null or empty paths pass through unchanged.
 */
package com.pingan.core.manifest;

import com.pingan.core.manifest.util.CacheUtils;
import com.pingan.core.manifest.util.CacheUtils.ContentReplaceListener;

/**
 * 内容替换处理器，将非空的资源路径拼接上本地路径前缀
 */
class ContentReplaceHandler implements ContentReplaceListener {
    final ManifestWebView webView;

    ContentReplaceHandler(ManifestWebView owner) {
        this.webView = owner;
    }

    @Override
    public String replacePath(String src) {
        if (!CacheUtils.isEmpty(src)) {
            return CacheUtils.joinPath(webView.pathPre, src) ;
        }
        return src;
    }
    
}
