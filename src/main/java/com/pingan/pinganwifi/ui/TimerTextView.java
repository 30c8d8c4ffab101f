/*
 * Shows how long the connection has lasted, refreshed every second by a Runnable that re-posts
 * itself until the view leaves its window.
 */
package com.pingan.pinganwifi.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/** 显示从startTimer起已上网的时间, 如 "已连接 01:02:03", 每秒更新 */
public class TimerTextView extends TextView {
	private long startTime;
	private boolean running;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (running) {
				long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
				// Example: 3725 s gives 3725/3600 = 1, 3725/60 % 60 = 2 and 3725 % 60 = 5, shown
				// as 01:02:05.
				setText(String.format("已连接 %02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
				postDelayed(this, 1000L);
			}
		}
	};

	public TimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startTimer() {
		startTime = SystemClock.elapsedRealtime();
		// A second call only resets the start time; the guard keeps a single tick chain running.
		if (!running) {
			running = true;
			post(tick);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		running = false;
		removeCallbacks(tick);
		super.onDetachedFromWindow();
	}
}
