package com.pingan.core.manifest.net;

import java.io.InputStream;

/**
 * Answer to an HttpRequest: status, content type and encoding, and the body stream.
 */
public class HttpResponse2 {
	private final HttpRequest request;
	private int responseCode;
	private int contentLength;
	private String contentType;
	private String contentEncoding;
	private InputStream inputStream;

	public HttpResponse2(HttpRequest request) {
		this.request = request;
	}

	public HttpRequest getRequest() {
		return request;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public int getContentLength() {
		return contentLength;
	}

	public void setContentLength(int contentLength) {
		this.contentLength = contentLength;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setContentEncoding(String contentEncoding) {
		this.contentEncoding = contentEncoding;
	}

	/** The MIME type of Content-Type ("text/html; charset=utf-8" gives "text/html"). */
	public String getMimeType() {
		if (contentType == null) {
			return null;
		}
		int semi = contentType.indexOf(';');
		return (semi < 0 ? contentType : contentType.substring(0, semi)).trim();
	}

	/** The charset of Content-Type, else Content-Encoding's value, else UTF-8. */
	public String getEncoding() {
		if (contentType != null) {
			int at = contentType.toLowerCase().indexOf("charset=");
			if (at >= 0) {
				return contentType.substring(at + 8).trim();
			}
		}
		return contentEncoding != null ? contentEncoding : "UTF-8";
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public void setInputStream(InputStream inputStream) {
		this.inputStream = inputStream;
	}
}
