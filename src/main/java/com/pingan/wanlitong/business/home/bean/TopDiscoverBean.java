package com.pingan.wanlitong.business.home.bean;

import java.io.Serializable;

/**
 * One picture of the discover page's banner grid, with its link.
 */
public class TopDiscoverBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String pic;
	private String link;

	public String getPic() {
		return pic;
	}

	public String getLink() {
		return link;
	}
}
