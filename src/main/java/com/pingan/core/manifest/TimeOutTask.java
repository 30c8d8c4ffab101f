/*
 * Runs when a page load times out and marks the view as timed out. With offline mode on, a found
 * local copy of the page goes into mHtmlContent and the handler gets a message with arg1 404.
 * onLoadingFinish is then called with 403 whether or not a local copy was found.
 */
package com.pingan.core.manifest;

import android.os.Message;

import com.pingan.core.manifest.log.Logger;

/**
 * 页面加载超时处理线程
 *
 */
class TimeOutTask  implements Runnable  {
    final ManifestWebView webView;

    TimeOutTask(ManifestWebView owner) {
        this.webView = owner;
    }

    @Override
    public void run() {
        Logger.error(ManifestWebView.TAG,  "TIMEOUT ERROR!");
        webView.isTimeOutFlag = true;
        if (webView.mAppConfig.isOfflineEnable()) {
            String htmlContent =webView.mAppNativeStorage.readAssetText(webView.mUrlFileName, webView.mContext); // 获取本地存储中的文件内容
            if (htmlContent != null) {
                webView.mHtmlContent = htmlContent;
                Message message = new Message();
                message.arg1 = 404;
                message.obj = "TIMEOUT ERROR!";
                webView.mHandler.sendMessage(message);
            }
        }
        webView.onLoadingFinish(403, "TIMEOUT ERROR!"
                , webView.mUrl);
    }

}
