/*
 * Serializable banner item with three image URL fields, a link and a name; getImageUrl chooses
 * which image URL to show.
 */
package com.pingan.wanlitong.newbean;

import java.io.Serializable;

public class BannerBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String src;
	private String pic;
	private String cdn_src;
	private String link;
	private String name;
	public String getName() {
		return name;
	}
	/**
	 * 优先使用pic字段，如果没有pic字段，再考虑cdn_src，如果都没有才使用src字段
	 * @return 如果此banner有pic字段，则返回pic，如果没有，考虑使用cdn_src,如果还没有才用src字段
	 */
	public String getImageUrl() {
		// Null and empty both count as missing. With pic "" and cdn_src set, cdn_src is returned;
		// when both are missing, src is returned even if it is null or empty.
		if (pic!=null && pic.length()!=0) {
			return pic;
		}else if (cdn_src != null && cdn_src.length()!=0) {
			return cdn_src;
		}else{
			return src;
		}
	}
	
	public void setSrc(String src) {
		this.src = src;
	}
	
	public String getLink() {
		return link;
	}
	public String getSrc() {
		return src;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
}
