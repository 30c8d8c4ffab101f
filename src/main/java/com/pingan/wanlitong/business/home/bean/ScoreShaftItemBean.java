package com.pingan.wanlitong.business.home.bean;

import java.io.Serializable;

/**
 * One product picture of the score shaft: the picture with its size (for the scaled image view)
 * and the link it opens.
 */
public class ScoreShaftItemBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String pic;
	private String link;
	private int width;
	private int height;

	public String getPic() {
		return pic;
	}

	public String getLink() {
		return link;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
