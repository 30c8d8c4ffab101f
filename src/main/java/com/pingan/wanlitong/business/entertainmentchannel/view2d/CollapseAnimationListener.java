/*
 * Waits for the collapse animation and, when it ends, calls the grid view's collapse listener.
 */
package com.pingan.wanlitong.business.entertainmentchannel.view2d;

import android.view.animation.Animation;

/**
 * 收起动画结束后通知 CubeGridView 的 OnCollapseListener
 */
class CollapseAnimationListener implements Animation.AnimationListener {
	final CubeGridView gridView;

	CollapseAnimationListener(CubeGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The listener is read when the animation ends, so whichever is set at that moment is
		// called; with none set, nothing happens.
		if (gridView.collapseListener != null) {
			gridView.collapseListener.onCollapse();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
