package com.pingan.wanlitong.view.viewpagerindicator;

/**
 * A pager adapter that gives each tab an icon.
 */
public interface IconProvider {

	int getIconResId(int index);

	int getCount();

	/** How the indicator shows the icon; 0 is the plain icon. */
	default int getIconType() {
		return 0;
	}

	/** The tab shown first. */
	default int getStartPosition() {
		return 0;
	}
}
