package com.pingan.core.manifest.net.download;

import android.content.Context;

/**
 * The cache's file downloader; ManifestWebView keeps one with itself as the listener. The files
 * themselves are fetched by ManifestWebViewClient while the page loads.
 */
public class HttpDownLoad {
	private final HttpDownLoadListener listener;

	public HttpDownLoad(HttpDownLoadListener listener, Context context) {
		this.listener = listener;
	}
}
