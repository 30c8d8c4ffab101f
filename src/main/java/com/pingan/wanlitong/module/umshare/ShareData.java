/*
 * Holds one share's title, text, target link and image, given as a URL or as raw bytes. Because it
 * is Serializable, it can travel as an Intent extra to TransparentShareActivity, and ShareManager
 * reads it field by field.
 */
package com.pingan.wanlitong.module.umshare;

import java.io.Serializable;

public class ShareData implements Serializable {

	private String imageUrl;
	/**
	 * Used for the image only when imageUrl is empty and these bytes are non-empty; see
	 * ShareManager.buildImage.
	 */
	private byte[] imageData;
	private String title;
	private String targetUrl;
	private String content;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	public byte[] getImageData() {
		return imageData;
	}

	public void setImageData(byte[] data) {
		this.imageData = data;
	}
	
}
