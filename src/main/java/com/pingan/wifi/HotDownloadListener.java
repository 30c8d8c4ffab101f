/*
 * Hands each web view download to DownloadUtils.enqueueDownload with the URL, user agent and MIME
 * type, using the application context. A return of -1 produces a toast saying the system
 * downloader is uninstalled or disabled. Any exception is logged and shown as a download-failed
 * toast, so it never reaches the web view.
 */
package com.pingan.wifi;

import android.webkit.DownloadListener;

import com.pingan.pinganwifi.hot.HotActivity;

public final class HotDownloadListener implements DownloadListener {
		private HotDownloadListener(HotActivity activity) {
			super();
			this.activity = activity;
		}

		/**
		 * The byte argument is ignored; this constructor only forwards to the private one.
		 */
		public HotDownloadListener(HotActivity activity, byte b) {
			this(activity);
		}
		final HotActivity activity;
		@Override
		public void onDownloadStart(final String url, final String userAgent, 
				final String contentDisposition, final String mimetype, 
				final long contentLength) {
            Logger2.i("onDownloadStart " + "url:" + url + ",contentDisposition:" + contentDisposition + ",mimetype:" + mimetype
                    + ",contentLength:" + contentLength);
            long r;
            try {
                r = DownloadUtils.enqueueDownload(activity.getApplication(), url, userAgent, mimetype);
                Logger2.i("download r:" + r);
                if (r == -1) {
                    activity.toast("系统下载器被卸载或停用");
                }
            } catch (Exception e) {
                Logger2.e(e);
                activity.toast("下载失败");
            }
		}
	}
