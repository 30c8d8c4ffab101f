/*
 * Value object for one bottom menu row: the icon resource shown by BottomMenuAdapter, the label
 * text, the keyword that BottomMenuItemClickListener turns into an Intent, and an optional
 * analytics payload.
 */
package com.pingan.wanlitong.d.a;

import com.pingan.wanlitong.business.analytics.EventPattern;

public class BottomMenuItem {

	/**
	 * Leaves iconId at 0, not -1, so the adapter treats the item as having an icon; content and
	 * keyWord stay null.
	 */
	public BottomMenuItem() {
	}

	/**
	 * This is null in every constructor except the four-argument one, and the click listener skips
	 * tracking when it is null.
	 */
	private EventPattern payload;

	public BottomMenuItem(int iconId, String content, String keyWord, EventPattern payload) {
		this.iconId = iconId;
		this.content = content;
		this.keyWord = keyWord;
		this.payload = payload;
	}

	/**
	 * 图标资源id
	 */
	private int iconId;
	/**
	 * 列表项显示的文字内容
	 */
	private String content;
	/**
	 * 列表项的关键字
	 */
	private String keyWord;

	/**
	 *图标资源id;列表项显示的文字内容;列表项的关键字
	 * 
	 * @param iconId
	 * @param content
	 * @param keyWord
	 */
	public BottomMenuItem(int iconId, String content, String keyWord) {

		this.iconId = iconId;
		this.content = content;
		this.keyWord = keyWord;
	}

	/**
	 *列表项显示的文字内容;列表项的关键字
	 * 
	 * @param content
	 * @param keyWord
	 */
	public BottomMenuItem(String content, String keyWord) {
		// -1 is the no-icon marker that makes BottomMenuAdapter hide the icon view.
		this.iconId = -1;
		this.content = content;
		this.keyWord = keyWord;
	}

	public int getIconId() {
		return iconId;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getKeyWord() {
		return keyWord;
	}

	@Override
	public String toString() {
		return "BottomMenuItem [iconId=" + iconId + ", content=" + content + ", keyWord=" + keyWord + "]";
	}

	public EventPattern getPayload() {
		return payload;
	}

}
