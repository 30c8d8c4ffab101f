/*
 * Read-only holder of four strings with no setters, so each getter returns whatever the fields
 * hold, or null when nothing has filled them. Serialization keeps working while the field layout
 * stays compatible with serialVersionUID 1.
 */
package com.pingan.wanlitong.business.taobao.bean;

import java.io.Serializable;

/**
 * A super-rebate merchant: name, picture, rebate text and link.
 */
public class SuperRebateMerchantsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String pic;
	private String desc;
	private String link;

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public String getDesc() {
		return desc;
	}

	public String getLink() {
		return link;
	}
}
