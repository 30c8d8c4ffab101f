/*
 * Fallback dismiss handling: when a forced update is dismissed and the manager's context is an
 * Activity, that Activity is finished.
 */
package com.pingan.wifi;

import android.app.Activity;

/** 没有指定时的升级框关闭处理: 强制升级被取消时关闭页面 */
final class DefaultDismissListener implements DismissListener {
	final UpdateManager2 manager;

	DefaultDismissListener(UpdateManager2 manager) {
		this.manager = manager;
	}

	@Override
	public final void onDismissed(boolean forceUpdate) {
		if (forceUpdate && manager.context instanceof Activity) {
			((Activity) manager.context).finish();
		}
	}
}
