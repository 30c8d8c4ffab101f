/*
 * A text label centred on a point, recoloured on each draw from its X relative to the selected
 * point: white when within the interval before it, red when exactly on it, gray otherwise. With x
 * 240, current 340, interval 100 it draws white.
 */
package com.pingan.wanlitong.business.home.view;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 文字类型对象
 */
public class TextCell {
	private String text;
	private int x;
	private int y;
	private Paint paint;
	private int dx;
	private int dy;

	public TextCell(String text, int x, int y, float textSize) {
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
		this.text = text;
		paint.setTextSize(textSize);
		paint.setColor(0xff000000);
		// Half the text width and half the ascent-plus-descent height, used to centre the text on
		// (x, y).
		this.dx = (int) paint.measureText(text) / 2;
		this.dy = (int) (-paint.ascent() + paint.descent()) / 2;
		this.x = x;
		this.y = y;
	}

	protected void draw(Canvas canvas, int current, int interval) {
		if (x >= (current - interval) && x < current) {
			paint.setColor(0xffffffff);
		} else if (x == current) {
			paint.setColor(0xfff22e48);
		} else {
			paint.setColor(0xff777777);
		}
		//调整字体的位置保证以坐标点为中心
		canvas.drawText(text, x - dx, y + dy, paint);
	}
	
	public int getColor() {
		return paint.getColor();
	}
	
	public void setColor(int color) {
		paint.setColor(color);
	}

}
