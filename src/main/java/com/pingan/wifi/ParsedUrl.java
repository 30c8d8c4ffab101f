/*
 * Mutable wrapper around an immutable Uri. setPath rebuilds the Uri with a new encoded path and
 * keeps the other parts as parsed, and getPath gives "" when there is no path.
 */
package com.pingan.wifi;

import android.net.Uri;

/** 可改写路径的URL; 路径为编码后的形式 */
final class ParsedUrl {
	private Uri uri;

	ParsedUrl(String url) {
		uri = Uri.parse(url);
	}

	String getPath() {
		String path = uri.getEncodedPath();
		return path == null ? "" : path;
	}

	void setPath(String encodedPath) {
		uri = uri.buildUpon().encodedPath(encodedPath).build();
	}

	@Override
	public String toString() {
		return uri.toString();
	}
}
