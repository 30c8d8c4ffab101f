/*
 * Holds one cube face: the picture address and link as strings, the loaded picture, and a default
 * drawable resource id.
 */
package com.pingan.wanlitong.business.entertainmentchannel.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 魔方的一面：图片地址、跳转链接、已加载的图片和默认图
 */
public class CubeFaceModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String pic;
	private String link;
	/**
	 * Transient, so it is lost when the model is serialized and comes back null; pic still holds
	 * the address.
	 */
	private transient Bitmap bitmap;
	private int defaultRes;

	public CubeFaceModel(String pic, String link, Bitmap bitmap, int defaultRes) {
		this.pic = pic;
		this.link = link;
		this.bitmap = bitmap;
		this.defaultRes = defaultRes;
	}

	public String getPic() {
		return pic;
	}

	public String getLink() {
		return link;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
