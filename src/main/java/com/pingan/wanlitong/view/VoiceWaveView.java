/*
 * Draws 11 vertical red bars set symmetrically around the center. Each bar's height follows the
 * absolute sine of a phase that a Timer advances every few milliseconds, shifted by a fixed step
 * per bar. setChangeValue raises the amplitude and reset restores it. start and stop run and
 * cancel the timer.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.pingan.wanlitong.common.MyApplication;

import java.util.Timer;

public class VoiceWaveView extends ImageView{

	private Paint paint;
	/**
	 * Set to 11, matching the center bar plus five mirrored pairs drawn in onDraw.
	 */
	private final int barCount = 11;
	private final int strokeWidth = 4;  // 线条的宽度
	private float viewWidth;    // View 的宽
	private float viewHeight;   // view 的高
	/**
	 * Number of phase ticks for a quarter turn of the sine.
	 */
	private double period = 40;   // 图形变换的周期
	private float minBarHeight;  // 线条的最小高度
	private float maxBarHeight;  // 线条的最大高度
	private float barAmplitude;  // 位移的变量
	private double angleStep;	// 每个相位单位对应的角度
	private double phaseStep;   // 每根线条的相位增量
	/**
	 * Incremented on the timer thread and read during drawing.
	 */
	int phase = 0;
	private float barSpacing; 	// 每跟线条之间的间距
	private Timer timer;
	private int refreshPeriod = 5;  // 重绘图形的周期
	
	
	public VoiceWaveView(Context context) {
		super(context);
		initPaint(context);
	}

	public VoiceWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	public VoiceWaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint(context);
	}
	
	private void initPaint(Context context) {
		paint = new Paint();
		paint.setColor(Color.RED);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		// (π/2)/40 per tick, so |sin| repeats every 80 ticks, which is 400 ms at a 5 ms period.
		angleStep = Math.PI/2 / period;
		// 40/6, about 6.67 ticks of phase between neighbouring bars.
		phaseStep = period / 6;
	}
	
	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Zeroes the phase but posts no redraw.
		phase = 0;
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The center bar uses waveHeight(0); its half-height is amplitude times |sin| plus the
		// minimum.
		canvas.drawLine(viewWidth/2, viewHeight/2 - (barAmplitude * waveHeight(0) + minBarHeight), viewWidth/2, viewHeight/2 + (barAmplitude * waveHeight(0) + minBarHeight), paint);
		// Bars 1 to 5 on each side share the height for their distance from the center.
		for(int i=1;i < 6; i++) {
			
			float x = viewWidth/2 + i * barSpacing;
			float barHeight = barAmplitude * waveHeight(i) + minBarHeight;
			float startY = viewHeight/2 - barHeight;
			float stopY = viewHeight/2 + barHeight;
			canvas.drawLine(x, startY, x, stopY, paint);
			
			float x2 = viewWidth/2 - i * barSpacing;
			canvas.drawLine(x2, startY, x2, stopY, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		// Thirds of the half-height: a 120 px view gives min 20 and max 40, so bars span 40 to 80
		// px.
		minBarHeight = viewHeight / 2 /3;
		maxBarHeight = viewHeight / 2 /3 * 2;
		barAmplitude = maxBarHeight - minBarHeight;
		// A twelfth of the width, so the outer bars sit at 1/12 and 11/12 of it.
		barSpacing = viewWidth / 12;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	public void setChangeValue(int verticalOffset) {
		barAmplitude = maxBarHeight - minBarHeight;
		// Adds half the offset, converted by MyApplication.dip2Px; integer division drops the
		// remainder, e.g. 5 becomes 2.
		barAmplitude += MyApplication.dip2Px(verticalOffset/2);
		// Takes effect only at the next start, since a running timer keeps its schedule.
		refreshPeriod = 3;
	}

	private float waveHeight(int barNumber) {
		return Math.abs((float)Math.sin(angleStep * (float) (phase + barNumber * phaseStep)));
	}
	public void reset() {
		barAmplitude = maxBarHeight - minBarHeight;
		refreshPeriod = 5;
	}

	public void start() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		// Restarting from phase 0 makes the wave begin from the same shape each time.
		phase = 0;
		
		if(timer == null) {
			timer = new Timer();
			VoiceWaveTimerTask task = new VoiceWaveTimerTask(this);
			// Ticks every refreshPeriod milliseconds from now: 5 by default, or 3 after
			// setChangeValue.
			timer.schedule(task, 0, refreshPeriod);
		}
	
	}

}
