/*
 * Supplies a pager with its page count, an icon string per visible index and a title bar.
 */
package com.pingan.wanlitong.business.scoregift.adapter;

import com.pingan.wanlitong.base.TitleBar;

public interface RemoteIconPagerAdapter {

	public int getCount();
	public String getIconResId(int visibleIndex);
	public TitleBar getTitleBar();
}
