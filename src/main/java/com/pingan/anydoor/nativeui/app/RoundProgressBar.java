/*
 * Draws a ring whose filled arc follows a 0 to 100 progress, with size text centered inside. Both
 * setters normalise their input and call invalidate, so onDraw repaints from the stored fields.
 * The two-argument setVisibility fades only on a real change, and isAnimate reports whether that
 * fade is still running.
 */
package com.pingan.anydoor.nativeui.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * The download ring of an app tile: a ring filled to the progress (0 to 100) with the app's size
 * in its middle. setVisibility(v, true) fades the change in or out.
 */
public class RoundProgressBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;
	private String sizeText = "";

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(int progress) {
		// Clamped to 0..100: 150 becomes 100 and -5 becomes 0, so the arc never sweeps past a full
		// turn or runs backwards.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	public void setSizeText(String sizeText) {
		this.sizeText = sizeText == null ? "" : sizeText;
		invalidate();
	}

	/** Whether a fade started by setVisibility(v, true) is still running. */
	public boolean isAnimate() {
		Animation animation = getAnimation();
		return animation != null && animation.hasStarted() && !animation.hasEnded();
	}

	public void setVisibility(int visibility, boolean animate) {
		// Skipped when the visibility is unchanged, so a repeated call starts no fade; the plain
		// setVisibility below still runs either way.
		if (animate && visibility != getVisibility()) {
			AlphaAnimation fade = visibility == VISIBLE ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
			fade.setDuration(300);
			startAnimation(fade);
		}
		setVisibility(visibility);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The stroke is a twentieth of the width but at least 2 px, so a 100 px view gets 5 px.
		// The oval is inset by the stroke on every side.
		float stroke = Math.max(2f, getWidth() / 20f);
		oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(0x66FFFFFF);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(Color.WHITE);
		// The arc starts at -90 degrees, the top, and sweeps clockwise; progress 25 gives 90
		// degrees, a quarter ring.
		canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(getHeight() / 5f);
		// The baseline sits a third of the text size below the center to bring the text near the
		// middle. With height 100 the text is 20 px and the baseline lands at about 56.7.
		canvas.drawText(sizeText, getWidth() / 2f, getHeight() / 2f + paint.getTextSize() / 3, paint);
	}
}
