/*
 * Clips the ImageView's drawing to a circle centered in the view, with a radius of half the
 * smaller side; a 100 by 80 view shows a disc of radius 40. The path is rebuilt on every draw, so
 * it follows size changes.
 */
package com.pingan.anydoor.nativeui.pcenter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.ImageView;

/** The user's portrait in the personal center, drawn inside a circle. */
public class LoadOriginalUrlTask extends ImageView {

	private final Path circle = new Path();

	public LoadOriginalUrlTask(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		circle.reset();
		circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(circle);
		super.onDraw(canvas);
		canvas.restore();
	}
}
