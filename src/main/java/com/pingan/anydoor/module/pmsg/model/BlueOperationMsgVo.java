/*
 * Describes one blue-bar operation message: its id, text, index, target URL and two colors, all
 * strings with plain accessors and no checks.
 */
package com.pingan.anydoor.module.pmsg.model;

/** One operation message of the blue bar. */
public class BlueOperationMsgVo {

	public String id;
	public String content;
	/**
	 * index is a string, so ordering by it compares text unless it is parsed first; as text, "10"
	 * sorts before "9".
	 */
	public String index;
	public String url;
	/**
	 * startColor and endColor stay as unparsed text; this class never turns them into color
	 * values.
	 */
	public String startColor;
	public String endColor;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getStartColor() {
		return startColor;
	}

	public void setStartColor(String startColor) {
		this.startColor = startColor;
	}

	public String getEndColor() {
		return endColor;
	}

	public void setEndColor(String endColor) {
		this.endColor = endColor;
	}

	@Override
	public String toString() {
		return "BlueOperationMsgVo{" + "id=" + id + ", " + "content=" + content + ", " + "index=" + index + ", " + "url=" + url + ", " + "startColor=" + startColor + ", " + "endColor=" + endColor + "}";
	}
}
