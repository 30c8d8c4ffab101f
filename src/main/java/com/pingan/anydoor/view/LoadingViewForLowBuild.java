/*
 * Draws the same three-arc loading spinner as a hand-timed animation. A java.util.Timer on its own
 * thread advances timeCount by 41 ms each tick, wraps it after one 1500 ms turn and posts a
 * redraw. The arc methods map timeCount linearly to a start angle from -90 to 270, so the motion
 * has no easing. They split each turn into a growing half, a shrinking half and a short overshoot,
 * each with its own sweep and lag. Arcs share LastArc state across frames as before. Attach starts
 * the timer and detach cancels it.
 */
package com.pingan.anydoor.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.pingan.anydoor.R;
import com.pingan.anydoor.util.AnydoorLog;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingViewForLowBuild extends View {
	private static final float MIN_ARC_ANGLE = 10;
	private static final float MAX_ARC_ANGLE = 60;
	private static final float FIRST_ARC_OFFSET_FACTOR = 1.8f;
	private static final float SECOND_ARC_OFFSET_FACTOR = 0.9f;
	private static final float SECOND_OF_ANIMATOR = 1.5f;
	/**
	 * One full turn lasts 1500 ms; half a turn is 750.
	 */
	private static final float MILL_OF_ANIMATOR =  (SECOND_OF_ANIMATOR * 1000);
	private Paint paint;

	private int round_rect_width, round_rect_height, round_rect_radiu;
	private int back_circle_ring_width;
	private int back_circle_radiu;
	private int back_circle_ring_gap;
	private int round_rect_color, back_circle_color, first_arc_color, second_arc_color, third_arc_color;
	protected Float angle;
	private LastArc thirdLastArc = new LastArc();
	private LastArc secondLastArc = new LastArc();
	private Timer timer;
    /**
     * Milliseconds into the current turn. The timer thread writes it and the UI thread reads it,
     * hence volatile. After the first tick it runs 41, 82, … 1476, 1517, then back to 41.
     */
    private volatile long timeCount;

	public LoadingViewForLowBuild(Context context) {
		super(context);
		init();
	}

	public LoadingViewForLowBuild(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoadingViewForLowBuild(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Context context = getContext();
		Resources resources = context.getResources();
		round_rect_color = resources.getColor(R.color.rym_loading_round_rect);
		back_circle_color = resources.getColor(R.color.rym_loading_back_circle_color);
		first_arc_color = resources.getColor(R.color.rym_loading_first_arc_color);
		second_arc_color = resources.getColor(R.color.rym_loading_second_arc_color);
		third_arc_color = resources.getColor(R.color.rym_loading_third_arc_color);
		round_rect_width = (int) resources.getDimension(R.dimen.rym_loading_round_rect_width);
		round_rect_height = round_rect_width;
		round_rect_radiu = (int) resources.getDimension(R.dimen.rym_loading_round_rect_radiu);
		back_circle_ring_width = (int) resources.getDimension(R.dimen.rym_loading_back_circle_ring_width);
		back_circle_radiu = (int) resources.getDimension(R.dimen.rym_loading_back_circle_radiu);
		back_circle_ring_gap = (int) resources.getDimension(R.dimen.rym_loading_back_circle_ring_gap);
		// Logs the resolved pixel sizes under the tag loading_debug.
		Log.i("loading_debug", "round_rect_width:" + round_rect_width);
		Log.i("loading_debug", "round_rect_radiu:" + round_rect_radiu);
		Log.i("loading_debug", "back_circle_ring_width:" + back_circle_ring_width);
		Log.i("loading_debug", "back_circle_radiu:" + back_circle_radiu);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(round_rect_width, MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(round_rect_height, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            thirdLastArc = new LastArc();
            secondLastArc = new LastArc();
        }
        // Each attach creates a new Timer and resets timeCount to 0.
        initThirdAnimaor2();
    }
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(timer!=null){
		    // Cancelling stops further ticks; nulling the field lets the next attach create a
		    // fresh timer.
		    timer.cancel();
		    timer=null;
		}
		thirdLastArc=null;
		secondLastArc=null;
		paint=null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawRoundRect(canvas, round_rect_width, round_rect_height, round_rect_radiu);
		drawBackRing(canvas, back_circle_radiu, back_circle_ring_width);
		drawFirstArc(canvas, secondLastArc);
		try {
			drawSecondArc(canvas, thirdLastArc);
		} catch (CloneNotSupportedException e) {
			AnydoorLog.i("EXP", e.getMessage());
		}
		drawThirdArc(canvas);
	}

	private void drawThirdArc(Canvas canvas) {
		paint.reset();
		paint.setColor(third_arc_color);
		paint.setStyle(Style.STROKE);
		paint.setStrokeCap(Cap.ROUND);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(back_circle_ring_width - back_circle_ring_gap * 2);
		// The oval is rebuilt on every frame and handed to the other arcs through thirdLastArc.
		RectF oval = new RectF(round_rect_width / 2 - back_circle_radiu, round_rect_height / 2 - back_circle_radiu, round_rect_width / 2 + back_circle_radiu + 1, round_rect_height / 2
				+ back_circle_radiu + 1);
		float sweepAngle = 0;
		float startAngle = 0;
		// At t=375 the start is 375/1500*360-90 = 0 and the sweep is 750/1500*60+10 = 40. At
		// t=1125 the start is 180 and the sweep is 60-0.5*60+10 = 40.
		if (timeCount >= 0 && (2L*timeCount) < MILL_OF_ANIMATOR) {
			startAngle = (float)timeCount/MILL_OF_ANIMATOR * 360-90;
			sweepAngle = ((float)(2L*timeCount)/MILL_OF_ANIMATOR) * 60 + 10;
		} else if ((2L*timeCount) >= MILL_OF_ANIMATOR && timeCount <= MILL_OF_ANIMATOR) {
			startAngle = (float)timeCount/MILL_OF_ANIMATOR * 360-90;
			sweepAngle = 60- ((timeCount- 0.5f*MILL_OF_ANIMATOR)/(0.5f*MILL_OF_ANIMATOR)) * 60 + 10;
		} else {
			startAngle =  (float)timeCount/MILL_OF_ANIMATOR * 360-90;
			sweepAngle = 10;
		}
		if (sweepAngle <= 0) {
			sweepAngle = MIN_ARC_ANGLE;
		}
		thirdLastArc.lastOval = oval;
		thirdLastArc.setLastSweepAngle(sweepAngle);
		thirdLastArc.setLastStartAngle(startAngle);
		canvas.drawArc(oval, startAngle - sweepAngle / 2, sweepAngle, false, paint);
	}

	private void drawSecondArc(Canvas canvas, LastArc la) throws CloneNotSupportedException {
		paint.reset();
		paint.setColor(second_arc_color);
		paint.setStyle(Style.STROKE);
		paint.setStrokeCap(Cap.ROUND);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(back_circle_ring_width - back_circle_ring_gap * 2);
		float offsetArc = 0;
		float sweepAngle = 0;
		float startAngle = 0;
		// At t=375 the lag is 0.5*54 = 27; at t=750 the second branch gives 54, matching the end
		// of the first. At t of 1500 and above, the lag is 0 and the sweep is a fixed 10 instead
		// of the trailing value.
		if (timeCount>=0 && (2L*timeCount) < MILL_OF_ANIMATOR) {
			offsetArc = ((float)(2L*timeCount)/MILL_OF_ANIMATOR)  * SECOND_ARC_OFFSET_FACTOR * MAX_ARC_ANGLE;
			startAngle = (float)timeCount/MILL_OF_ANIMATOR * 360- 90 - offsetArc;
			sweepAngle = la.lastSweepAngle;
		} else if (2L*timeCount >= MILL_OF_ANIMATOR && timeCount < MILL_OF_ANIMATOR) {
			offsetArc = (MAX_ARC_ANGLE * 0.9f -((timeCount-0.5f*MILL_OF_ANIMATOR)/(0.5f*MILL_OF_ANIMATOR)) * SECOND_ARC_OFFSET_FACTOR * MAX_ARC_ANGLE);
			startAngle = timeCount/MILL_OF_ANIMATOR * 360- 90 - offsetArc;
			sweepAngle = la.lastSweepAngle;
		} else {
			offsetArc = 0;
			startAngle =  timeCount/MILL_OF_ANIMATOR * 360- 90 - offsetArc;
			sweepAngle = MIN_ARC_ANGLE;
		}
		// The copy becomes the first arc's input on the next frame and shares the same RectF.
		secondLastArc = (LastArc) thirdLastArc.clone();
		canvas.drawArc(la.lastOval, startAngle - sweepAngle / 2, sweepAngle, false, paint);
	}

	private void drawFirstArc(Canvas canvas, LastArc la) {
		paint.reset();
		paint.setColor(first_arc_color);
		paint.setStyle(Style.STROKE);
		paint.setStrokeCap(Cap.ROUND);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(back_circle_ring_width - back_circle_ring_gap * 2);
		float offsetArc = 0;
		float sweepAngle = 0;
		float startAngle = 0;
		if (timeCount>=0 && (2*timeCount) < MILL_OF_ANIMATOR) {
			// The same lag as the second arc, times 1.8; at t=375 it is 48.6.
			offsetArc = ((float)(2L*timeCount)/MILL_OF_ANIMATOR) * SECOND_ARC_OFFSET_FACTOR * MAX_ARC_ANGLE *FIRST_ARC_OFFSET_FACTOR;
			startAngle = (float)timeCount/MILL_OF_ANIMATOR * 360- 90 - offsetArc;
			sweepAngle = la.lastSweepAngle;
		} else if (2L*timeCount >= MILL_OF_ANIMATOR && timeCount < MILL_OF_ANIMATOR) {
			offsetArc = (MAX_ARC_ANGLE * 0.9f -((timeCount-0.5f*MILL_OF_ANIMATOR)/(0.5f*MILL_OF_ANIMATOR)) * SECOND_ARC_OFFSET_FACTOR * MAX_ARC_ANGLE)*FIRST_ARC_OFFSET_FACTOR;
			startAngle = (float)timeCount/MILL_OF_ANIMATOR * 360- 90 - offsetArc;
			sweepAngle = la.lastSweepAngle;
		} else {
			// On the overshoot tick the first arc sits 2 degrees behind with a zero sweep.
			offsetArc = 0;
			startAngle =  (float)timeCount/MILL_OF_ANIMATOR * 360- 90 - offsetArc-2;
			sweepAngle = 0;
		} 
		canvas.drawArc(la.lastOval, startAngle - sweepAngle / 2, sweepAngle, false, paint);
	}

	private void initThirdAnimaor2() {
	    // Timer ticks run off the UI thread, which is why run uses postInvalidate rather than
	    // invalidate.
	    timer = new Timer();
	    timeCount=0;
	    timer.schedule(new TimerTask() {
            
            @Override
            public void run() {
                // The wrap check runs before the increment, so 1476 becomes 1517 first, and only
                // the next tick resets to 0 and then adds 41.
                if(timeCount>MILL_OF_ANIMATOR){
                    timeCount=0;
                }
                timeCount+=41;
                Log.i("loading_debug","timeCount:"+timeCount);
                postInvalidate();
            }
        }, 41, 41);
    }
	private void drawBackRing(Canvas canvas, int radiu, int width) {
		paint.reset();
		paint.setColor(back_circle_color);
		paint.setStyle(Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(back_circle_ring_width);
		// The ring is centred on the square view.
		canvas.drawCircle(round_rect_width / 2, round_rect_height / 2, radiu, paint);
	}

	public void drawRoundRect(Canvas canvas, float w, float h, float radiu) {
		// Covers the whole measured square with the rounded background.
		RectF outerRect = new RectF(0, 0, w, h);
		// 需要记得清空，不然画布旧存在上次画的颜色
		paint.reset();
		paint.setColor(round_rect_color);
		paint.setAntiAlias(true);
		canvas.drawRoundRect(outerRect, radiu, radiu, paint);
	}

	/**
	 * A snapshot of one arc. clone makes a shallow copy, so both copies point to the same oval.
	 */
	class LastArc implements Cloneable {
		RectF lastOval = new RectF(0, 0, 0, 0);
		float lastStartAngle = 0;
		float lastSweepAngle = 0;

		public RectF getLastOval() {
			return lastOval;
		}

		public void setLastOval(RectF lastOval) {
			this.lastOval = lastOval;
		}

		public float getLastStartAngle() {
			return lastStartAngle;
		}

		public void setLastStartAngle(float lastStartAngle) {
			this.lastStartAngle = lastStartAngle;
		}

		public float getLastSweepAngle() {
			return lastSweepAngle;
		}

		public void setLastSweepAngle(float lastSweepAngle) {
			this.lastSweepAngle = lastSweepAngle;
		}

		@Override
		protected Object clone() throws CloneNotSupportedException {
			LastArc temp = (LastArc) super.clone();
			temp.lastOval = this.lastOval;
			return temp;
		}
	}
}
