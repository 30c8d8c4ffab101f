/*
 * Holds one announcement's title and content as a serializable value exposed only through getters.
 */
package com.pingan.wanlitong.business.laba.bean;

import java.io.Serializable;

public class LabaDailyAnnounce implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String content;
    
	public String getTitle() {
		return title;
	}
	
	public String getContent() {
		return content;
	}
}
