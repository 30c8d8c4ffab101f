package com.pingan.wanlitong.business.home.bean;

import java.io.Serializable;

/**
 * One quick-entry icon of the top-choice header: name, picture and link.
 */
public class TopChoiceAppBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String pic;
	private String link;

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public String getLink() {
		return link;
	}
}
