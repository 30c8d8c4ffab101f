/*
 * Countdown display that shows days in three digits and hours, minutes and seconds in two digits
 * each. Each digit has its own TextView. Used as a Runnable: the caller sets timeStamp in
 * milliseconds and posts the view. Each run subtracts one second, redraws and posts itself again
 * one second later while time remains. When the time is used up it shows all zeros and stops
 * reposting.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.wanlitong.R;

public class CountDownView extends RelativeLayout implements Runnable {

	private TextView dayHundreds;
	private TextView dayTens;
	private TextView dayOnes;

	private TextView hourTens;
	private TextView hourOnes;

	private TextView minuteTens;
	private TextView minuteOnes;

	private TextView secondTens;
	private TextView secondOnes;

	/**
	 * Remaining time in milliseconds. run lowers it by 1000 per tick.
	 */
	private long timeStamp = 0L;
	/**
	 * Set true by run and by setRun, but cleared only by setRun. Finishing the countdown leaves it
	 * true.
	 */
	private boolean running = false;

	public CountDownView(Context context) {
		super(context);
		initViews(context);
	}

	public CountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public CountDownView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		// In the layout editor only a gray background is drawn. The digit fields stay null, so the
		// update methods must not be called there.
		if (isInEditMode()){
			setBackgroundColor(getResources().getColor(R.color.gray));
			return;
		}
			
		LayoutInflater.from(context).inflate(R.layout.view_sg_count_down, this);

		dayHundreds = (TextView) findViewById(R.id.day0);
		dayTens = (TextView) findViewById(R.id.day1);
		dayOnes = (TextView) findViewById(R.id.day2);

		hourTens = (TextView) findViewById(R.id.hour0);

		hourOnes = (TextView) findViewById(R.id.hour1);

		minuteTens = (TextView) findViewById(R.id.minute0);

		minuteOnes = (TextView) findViewById(R.id.minute1);

		secondTens = (TextView) findViewById(R.id.second0);

		secondOnes = (TextView) findViewById(R.id.second1);
	}

	/**
	 * 用于更新倒计时控件
	 */
	public void updateDisplay(long timestamp) {
		// Splits milliseconds into units. For example, 90061000 ms gives 1 day (86400000), then
		// 3661000 left gives 1 hour, then 61000 left gives 1 minute and 1 second, shown as 001 01
		// 01 01.
		final long day = timestamp / 86400000L;
		final long hour = (timestamp % 86400000L) / 3600000L;
		final long minute = ((timestamp % 86400000L) % 3600000L) / 60000L;
		final long second = (((timestamp % 86400000L) % 3600000L) % 60000L) / 1000L;

		final String da = Long.toString(day);
		final String ho = Long.toString(hour);
		final String mi = Long.toString(minute);
		final String se = Long.toString(second);

		setDigits(0, da);
		setDigits(1, ho);
		setDigits(2, mi);
		setDigits(3, se);

	}

	private void setDigits(int which, String str) {
		switch (which) {
		case 0:// day
			// Days are padded with zeros to three digits. A day count of 1000 or more matches no
			// branch, and the day digits keep their old values.
			if (str.length() == 3) {
				dayHundreds.setText(str.substring(0, 1));
				dayTens.setText(str.substring(1, 2));
				dayOnes.setText(str.substring(2, 3));
			} else if (str.length() == 2) {
				dayHundreds.setText("0");
				dayTens.setText(str.substring(0, 1));
				dayOnes.setText(str.substring(1, 2));
			} else if (str.length() == 1) {
				dayHundreds.setText("0");
				dayTens.setText("0");
				dayOnes.setText(str);
			}
			break;
		case 1:// hour

			// Units after the day always fit in two digits, so only the one- and two-digit cases
			// arise.
			if (str.length() == 2) {
				hourTens.setText(str.subSequence(0, 1));
				hourOnes.setText(str.subSequence(1, 2));
			} else if (str.length() == 1) {
				hourTens.setText("0");
				hourOnes.setText(str.subSequence(0, 1));
			}
			break;
		case 2:// minute
			if (str.length() == 2) {
				minuteTens.setText(str.subSequence(0, 1));
				minuteOnes.setText(str.subSequence(1, 2));
			} else if (str.length() == 1) {
				minuteTens.setText("0");
				minuteOnes.setText(str.subSequence(0, 1));
			}
			break;
		case 3:// second
			if (str.length() == 2) {
				secondTens.setText(str.subSequence(0, 1));
				secondOnes.setText(str.subSequence(1, 2));
			} else if (str.length() == 1) {
				secondTens.setText("0");
				secondOnes.setText(str.subSequence(0, 1));
			}
			break;
		default:
			break;
		}

	}

	public void setRun(boolean run) {
		this.running = run;
	}

	public boolean isRun() {
		return running;
	}

	public void setTimeStamp(long time) {
		this.timeStamp = time;
	}

	@Override
	public void run() {
		running = true;
		// The first second is taken off before the first redraw, so the display starts one second
		// below the value set.
		timeStamp = timeStamp - 1000L;
		// A remaining time of exactly 1000 ms drops to 0 here and goes straight to the all-zero
		// display with no further post.
		if (timeStamp > 0) {
			updateDisplay(timeStamp);
			// Reposting on the view's handler keeps the ticks on the UI thread. Nothing shown here
			// removes a pending post, so posting the view twice makes it count down twice as fast.
			postDelayed(this, 1000);
		} else {
			resetDisplay();
		}
	}

	private void resetDisplay() {
		dayHundreds.setText("0");
		dayTens.setText("0");
		dayOnes.setText("0");
		hourTens.setText("0");
		hourOnes.setText("0");
		minuteTens.setText("0");
		minuteOnes.setText("0");
		secondTens.setText("0");
		secondOnes.setText("0");
	}

}
