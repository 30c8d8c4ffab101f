/*
 * Animates a view's top margin in steps on a java.util.Timer thread and posts each layout change
 * to the view's UI thread. doAnim splits duration into 20 ms ticks and schedules an AnimTimeTask.
 * Each tick moves the margin by an equal share of the remaining distance, and the task cancels
 * itself after the last frame. Only LinearLayout and RelativeLayout params are changed.
 */
package com.pingan.wanlitong.business.home.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

public class HomeViewUtil {
	/**
	 * 播放下落动画
	 * 
	 * @param view
	 * @param delay
	 *            initDelay ms
	 * @param duration
	 *            总放动画耗时
	 */
	public static void doAnim(final View view, int delay, int duration,
			boolean down) {
		AnimTimeTask task = new AnimTimeTask(view, duration / 20, down);
		Timer timeTask = new Timer();
		timeTask.schedule(task, delay, 20);

	}

	public static class AnimTimeTask extends TimerTask {
		private int interval;
		private View view;
		// 动画帧数
		private int stopTickCount;
		private int offset;
		private int remainHeight;

		public AnimTimeTask(View view, int animFrame, boolean down) {
			this.view = view;
			stopTickCount = animFrame;
			if (down) {
				offset = -view.getHeight();
				remainHeight = -view.getHeight();
			} else {
				offset = 0;
				remainHeight = view.getHeight();
			}
		}

		@Override
		public void run() {
			if (stopTickCount == 0) {
				this.cancel();
			} else {
				// The remaining distance is divided by the remaining frames, so the last step
				// absorbs the rounding. Example: height 100, down, 3 frames gives steps of -33,
				// -33 and -34, and offset goes -100, -67, -34, 0. A height read as 0 moves
				// nothing.
				interval = remainHeight / stopTickCount;
				offset -= interval;
				stopTickCount--;
				remainHeight -= interval;
				view.post(new Runnable() {
					@Override
					public void run() {
						ViewGroup.LayoutParams lp = view.getLayoutParams();
						if (lp instanceof LinearLayout.LayoutParams) {
							LinearLayout.LayoutParams llytLp = (LinearLayout.LayoutParams) lp;
							llytLp.topMargin = offset;
							view.setLayoutParams(llytLp);
						} else if (lp instanceof android.widget.RelativeLayout.LayoutParams) {
							android.widget.RelativeLayout.LayoutParams rlytLp = (RelativeLayout.LayoutParams) lp;
							rlytLp.topMargin = offset;
							view.setLayoutParams(rlytLp);
						}
					}
				});
			}
		}

	}

}
