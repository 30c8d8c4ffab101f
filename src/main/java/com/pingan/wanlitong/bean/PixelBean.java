package com.pingan.wanlitong.bean;

/**
 * Size in pixels of the pictures to ask the server for.
 */
public class PixelBean {

	private int widthPixels;
	private int heightPixels;

	public int getWidthPixels() {
		return widthPixels;
	}

	public void setWidthPixels(int widthPixels) {
		this.widthPixels = widthPixels;
	}

	public int getHeightPixels() {
		return heightPixels;
	}

	public void setHeightPixels(int heightPixels) {
		this.heightPixels = heightPixels;
	}
}
