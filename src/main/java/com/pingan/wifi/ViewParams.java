/*
 * Carries an activity with a page index and a page size; the constructor stores the given values
 * as they are.
 */
package com.pingan.wifi;

import cn.braretro.base.BasicActivity;

public final class ViewParams {
	final BasicActivity activity;
	public int pageIndex;
	public int pageSize;

	public ViewParams(final BasicActivity activity, final int pageIndex,
			final int pageSize) {
		this.activity = activity;
		this.pageIndex = 0;
		this.pageSize = 0;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}
}
