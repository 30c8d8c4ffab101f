/*
 * Hands a URL to Android's DownloadManager after percent-encoding any square brackets in its path.
 * The download is limited to Wi-Fi without roaming and carries the WebView cookies and the given
 * user agent.
 */
package com.pingan.wifi;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;

public final class DownloadUtils {

  /**
   * 用系统的下载功能下载给出的URL
   * 
   * @return DownloadManager id，加入队列失败时为 -1
   */
  public static long enqueueDownload(Context context, String url, String userAgent, String mimeType) {
    // 加入[]编码
    ParsedUrl httpUrl = new ParsedUrl(url);
    String encodedFile = httpUrl.getPath();
    boolean needReEncode = false;

    for (char chr : encodedFile.toCharArray()) {
      if (chr == '[' || chr == ']') {
        needReEncode = true;
        break;
      }
    }
    // Each bracket becomes '%' plus its lowercase hex code, so "/a[1].apk" becomes
    // "/a%5b1%5d.apk"; all other characters are copied unchanged.
    if (needReEncode) {
      StringBuilder builder = new StringBuilder("");
      char[] fileChars = encodedFile.toCharArray();
      for (char chr : fileChars) {
        if (chr == '[' || chr == ']') {
          builder.append('%');
          builder.append(Integer.toHexString(chr));
        } else {
          builder.append(chr);
        }
      }
      encodedFile = builder.toString();
    }
    httpUrl.setPath(encodedFile);
    Uri request = Uri.parse(httpUrl.toString());
    DownloadManager.Request mRequest = new DownloadManager.Request(request);
    mRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
    mRequest.setAllowedOverRoaming(false);
    // Cookies are looked up with the original url, not the re-encoded one.
    String cookie = CookieManager.getInstance().getCookie(url);
    mRequest.setMimeType(mimeType);
    mRequest.setShowRunningNotification(true);
    mRequest.setVisibleInDownloadsUi(true);
    mRequest.addRequestHeader("cookie", cookie);
    mRequest.addRequestHeader("User-Agent", userAgent);
    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    long id = -1;
    // Any exception from enqueue is logged and swallowed, leaving id at -1 for the caller to
    // check.
    try {
      id = manager.enqueue(mRequest);
    } catch (Exception e) {
      Logger2.error(e);
    }
    return id;
  }

}
