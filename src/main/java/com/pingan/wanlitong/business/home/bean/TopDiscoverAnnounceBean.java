/*
 * Read-only holder for an announcement; HomeDiscoverFragment shows the title and subtitle, opens
 * the link and records the id.
 */
package com.pingan.wanlitong.business.home.bean;

public class TopDiscoverAnnounceBean {
	private String title;
	private String sub_title;
	private String link;
	private String id;
	
	public String getTitle() {
		return title;
	}
	public String getSub_title() {
		return sub_title;
	}
	public String getLink() {
		return link;
	}
	public String getId() {
		return id;
	}
}
