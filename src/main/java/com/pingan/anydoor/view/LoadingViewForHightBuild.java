/*
 * Draws an animated loading spinner: a rounded square, a background ring, and three coloured arcs
 * chasing each other around the ring. Attaching the view starts a repeating ObjectAnimator that
 * sweeps a value from -90 to 270 degrees every 1.5 s. Each update stores that value in angle,
 * derives factor from it and redraws. onDraw then paints the layers in a fixed order. The shared
 * LastArc holders carry the lead arc's oval and sweep from frame to frame, so the two trailing
 * arcs reuse sweeps one and two frames old. Detaching stops the animator and releases the paint
 * and holders.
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
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.pingan.anydoor.R;
import com.pingan.anydoor.util.AnydoorLog;

public class LoadingViewForHightBuild extends View {
	private static final float MIN_ARC_ANGLE = 10;
	private static final float MAX_ARC_ANGLE = 60;
	private static final float FIRST_ARC_OFFSET_FACTOR = 1.8f;
	private static final float SECOND_ARC_OFFSET_FACTOR = 0.9f;
	private static final float SECOND_OF_ANIMATOR = 1.5f;

	private Paint paint;
	private ObjectAnimator oa;

	private int round_rect_width, round_rect_height, round_rect_radiu;
	private int back_circle_ring_width;
	private int back_circle_radiu;
	private int back_circle_ring_gap;
	private int round_rect_color, back_circle_color, first_arc_color, second_arc_color, third_arc_color;
	/**
	 * Latest animated value in degrees, from -90 to 270, written by the update listener and read
	 * by all three arc methods; it is null until the first update arrives.
	 */
	protected Float angle;
	/**
	 * Position inside the current half-turn, from 0 to 1; for example angle 0 gives (0+90)/180 =
	 * 0.5, and angle 180 gives (180-90)/180 = 0.5.
	 */
	private float factor;
	/**
	 * Holds what drawThirdArc drew last; drawSecondArc copies it into secondLastArc before
	 * drawThirdArc overwrites it, so secondLastArc is one frame older.
	 */
	private LastArc thirdLastArc = new LastArc();
	private LastArc secondLastArc = new LastArc();
	/**
	 * Built lazily by drawThirdArc and passed to the other arcs through LastArc; it is cleared on
	 * detach and rebuilt on the next draw.
	 */
	private RectF oval;

	public LoadingViewForHightBuild(Context context) {
		super(context);
		init();
	}

	public LoadingViewForHightBuild(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoadingViewForHightBuild(Context context, AttributeSet attrs, int defStyle) {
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
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's specs are discarded, so the view is always a square whose side is the
		// round-rect width.
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(round_rect_width, MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(round_rect_height, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// paint is null only after a detach, so the arc holders are rebuilt along with it; every
		// attach starts a new animator.
		if (paint == null) {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			thirdLastArc = new LastArc();
			secondLastArc = new LastArc();
		}
		initThirdAnimaor();
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the repeating animator. Paint, the oval and both arc holders are released here,
		// and onAttachedToWindow recreates the animator, the paint and both arc holders.
		oa.removeAllListeners();
		oa.cancel();
		thirdLastArc=null;
		secondLastArc=null;
		paint=null;
		oval=null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The order matters because the first two arcs read LastArc state before drawThirdArc
		// replaces it within this frame.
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
		// The stroke is the ring width minus the gap on each side, so the arc sits inside the
		// background ring.
		paint.setStrokeWidth(back_circle_ring_width - back_circle_ring_gap * 2);
		if (oval == null) {
			// The oval is centred in the view at back_circle_radiu, with one extra pixel on the
			// right and bottom edges.
			oval = new RectF(round_rect_width / 2 - back_circle_radiu, round_rect_height / 2 - back_circle_radiu, round_rect_width / 2 + back_circle_radiu + 1, round_rect_height / 2
					+ back_circle_radiu + 1);
		}
		float sweepAngle = 0;
		float startAngle = 0;
		// Sweep grows from 10 to 70 degrees over the first half-turn and shrinks back over the
		// second; at angle 0, factor 0.5 gives 0.5*60+10 = 40. Outside both ranges startAngle
		// stays 0.
		if (angle >= -90 && angle < 90) {
			startAngle = angle;
			sweepAngle = factor * MAX_ARC_ANGLE + 10;
		} else if (angle >= 90 && angle < 270) {
			startAngle = angle;
			sweepAngle = MAX_ARC_ANGLE - factor * MAX_ARC_ANGLE + 10;
		} else {
			sweepAngle = MIN_ARC_ANGLE;
		}
		if (sweepAngle <= 0) {
			sweepAngle = MIN_ARC_ANGLE;
		}
		thirdLastArc.lastOval = oval;
		thirdLastArc.setLastSweepAngle(sweepAngle);
		thirdLastArc.setLastStartAngle(startAngle);
		// The arc is centred on startAngle: a start of 0 with a sweep of 40 spans -20 to 20.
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
		// The arc trails by factor*54 degrees in the first half and by 54-factor*54 in the second;
		// at angle 0 it trails by 27. Both formulas give 54 at angle 90, so the lag does not jump.
		// Outside both ranges, start and sweep stay 0.
		if (angle >= -90 && angle < 90) {
			offsetArc = factor * SECOND_ARC_OFFSET_FACTOR * MAX_ARC_ANGLE;
			startAngle = angle - offsetArc;
			sweepAngle = la.lastSweepAngle;
		} else if (angle >= 90 && angle < 270) {
			offsetArc = MAX_ARC_ANGLE * 0.9f - factor * SECOND_ARC_OFFSET_FACTOR * MAX_ARC_ANGLE;;
			startAngle = angle - offsetArc;
			sweepAngle = la.lastSweepAngle;;
		}
		// This copy becomes the first arc's input on the next frame; the copy shares the same
		// RectF.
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
		if (angle >= -90 && angle < 90) {
			// The same lag as the second arc, times 1.8, up to 97.2 degrees; at angle 0 it is
			// 27*1.8 = 48.6.
			offsetArc = factor * SECOND_ARC_OFFSET_FACTOR * MAX_ARC_ANGLE *FIRST_ARC_OFFSET_FACTOR;
			startAngle = angle - offsetArc;
			sweepAngle = la.lastSweepAngle;
		} else if (angle >= 90 && angle < 270) {
			offsetArc = (MAX_ARC_ANGLE * 0.9f - factor * SECOND_ARC_OFFSET_FACTOR * MAX_ARC_ANGLE)*FIRST_ARC_OFFSET_FACTOR;;
			startAngle = angle - offsetArc;
			sweepAngle = la.lastSweepAngle;
		} 
		canvas.drawArc(la.lastOval, startAngle - sweepAngle / 2, sweepAngle, false, paint);
	}

	private void initThirdAnimaor() {
		// 顺时针平均效果(Rotation)
		View view = new View(getContext());
		// A detached throwaway View is animated only as a source of values; the listener reads the
		// value and ignores the view.
		oa = ObjectAnimator.ofFloat(view, "Rotation", -90, 270);
		oa.setInterpolator(new AccelerateDecelerateInterpolator());
		oa.setDuration((long) (SECOND_OF_ANIMATOR * 1000));
		oa.setRepeatMode(ObjectAnimator.RESTART);
		// Together with RESTART, the sweep keeps jumping back to -90 every 1.5 s until
		// onDetachedFromWindow cancels it.
		oa.setRepeatCount(Integer.MAX_VALUE);
		oa.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// 不停的获取angle的实时值并更新显示
				angle = (Float) animation.getAnimatedValue();
				if (angle >= -90 && angle < 90) {
					factor = (angle + 90) / 180;
				} else if (angle >= 90 && angle < 270) {
					factor = (angle - 90) / 180;
				} else {
					factor = 0;
				}
				// Invalidating from the animation callback is what triggers each onDraw.
				invalidate();
			}
		});
		oa.start();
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
