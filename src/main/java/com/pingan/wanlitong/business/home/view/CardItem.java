/*
 * A single draggable card drawn as a bitmap icon scaled into a movable rectangle. The owning view
 * moves it with move, reads its row with isInTopRow and sorts cards left to right through
 * compareTo. saveBounds keeps a home rectangle that animateTo(View) can return to. Each animateTo
 * call reuses one ValueAnimator that runs from 0 to 100 and resizes and re-centres the bounds step
 * by step, invalidating the given view on each step.
 */
package com.pingan.wanlitong.business.home.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.pingan.wanlitong.business.home.activity.CardSettingActivity;
import com.pingan.wanlitong.common.MyApplication;

public class CardItem implements Comparable {

	/**
	 * Live on-screen rectangle; draw, contains, compareCenterX and isInTopRow all read it, and the
	 * animator rewrites it in place.
	 */
	Rect bounds = null;
	private Rect savedBounds = null;
	/**
	 * True between the animator's start and end callbacks; read through isAnimating.
	 */
	boolean animating = false;

	private Bitmap icon;
	private Rect iconBounds;

	@Override
	public int compareTo(Object o) {
		return compareCenterX((CardItem)o);
	}

	private Paint paint;

	private boolean selected = false;
	private boolean fromTop = false;

	private ValueAnimator animator;
	/**
	 * Holds the x and y of the last animateTo target, as element 0 and element 1.
	 */
	private int[] position;
	
	private CardSettingActivity.CardType cardType;

	public CardItem(Context context, int cx, int cy, int width, int height, CardSettingActivity.CardType cardType) {
		this.cardType = cardType;
		icon = BitmapFactory.decodeResource(context.getResources(),
				cardType.getIconResId());
		int intrinsicWidth = icon.getWidth();
		int intrinsicHeight = icon.getHeight();
		// Source rectangle covering the whole bitmap, so draw scales the full icon into bounds.
		iconBounds = new Rect(0, 0, intrinsicWidth, intrinsicHeight);
		//实例化视图位置和范围
		int left = cx - width / 2;
		// Half sizes are truncated, so an odd size loses one pixel: width 81 at cx 100 gives left
		// 60 and right 140, a width of 80.
		int right = cx + width / 2;
		int top = cy - height / 2;
		int bottom = cy + height / 2;
		bounds = new Rect(left, top, right, bottom);
		paint = new Paint();
		savedBounds = new Rect();
		position = new int[2];

		// The progress runs from 0 to 100 and is later used as a percentage; the overshoot
		// interpolator pushes it past 100 near the end, so the card briefly goes beyond its target
		// before settling.
		animator = ValueAnimator.ofInt(0, 100);
		animator.setInterpolator(new OvershootInterpolator(1));
	}

	protected void draw(Canvas canvas) {
		canvas.drawBitmap(icon, iconBounds, bounds, paint);
	}

	public Rect getBounds() {
		return bounds;
	}

	/**
	 * 是否包含该点
	 *
	 * @param x
	 *            该点的x坐标
	 * @param y
	 *            该点的y坐标
	 * @return 是否包含
	 */
	public boolean contains(int x, int y) {
		return bounds.contains(x, y);
	}

	/**
	 * 移动相对距离
	 *
	 * @param offsetX
	 *            横向距离
	 * @param offsetY
	 *            纵向距离
	 */
	public void move(int offsetX, int offsetY) {
		bounds.offset(offsetX, offsetY);
	}

	/**
	 * 是否正在动画中
	 *
	 * @return 是否在动画中
	 */
	public boolean isAnimating() {
		return animating;
	}
	
	public boolean isInTopRow(){
		// A card counts as top row when its centre y is above the pixel value MyApplication.dip2Px
		// returns for 200.
		return this.bounds.centerY() < MyApplication.dip2Px(200.0F);
	}

	/**
	 * 按中心点的x坐标与另一卡片比较
	 * 
	 * @param t2
	 *            另一卡片
	 * @return 1、0或-1，t2为空时返回-1
	 */
	public int compareCenterX(CardItem t2) {
		if (t2 == null)
			return -1;

		int cx1 = this.getBounds().centerX();
		int cx2 = t2.getBounds().centerX();
		if (cx1 > cx2)
			return 1;
		else if (cx1 == cx2)
			return 0;
		else
			return -1;
	}
	
	public void saveBounds(){
		// Copies the current bounds so a later animateTo(View) or moveSaved works from this
		// snapshot.
		savedBounds.set(bounds);
	}
	
	public void animateTo(View view){
		// Returns to the saved centre while keeping the current width and height.
		animateTo(view, savedBounds.centerX(), savedBounds.centerY());
	}
	
	public Rect getSavedBounds() {
		return savedBounds;
	}

	public int[] getPosition() {
		return position;
	}

	/**
	 * 移动相对距离
	 *
	 * @param offsetX
	 *            横向距离
	 * @param offsetY
	 *            纵向距离
	 */
	public void moveSaved(int offsetX, int offsetY) {
		savedBounds.offset(offsetX, offsetY);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public void animateTo(View view, final int x, final int y){
		animateTo(view,x,y,bounds.width(),bounds.height());
	}
	
	public void animateTo(final View view, final int x, final int y,
			final int targetWidth, final int targetHeight) {
		// 保存数据
		position[0] = x;
		position[1] = y;
		// 缓存原数据
		final int preCX = bounds.centerX();
		final int preCY = bounds.centerY();
		final int preWidth = bounds.width();
		final int preHeight = bounds.height();
		// A running animation is stopped first so two update listeners never write the same
		// bounds.
		if (animating) {
			animator.cancel();
		}
		// Each call captures its own start and target values, so listeners from an earlier call
		// are removed before new ones are added.
		animator.removeAllUpdateListeners();
		animator.removeAllListeners();
		animator.setDuration(150);
		animator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						int per = (Integer) animation.getAnimatedValue();
						// Each value is start plus the percentage of the distance. From centre x
						// 100 to 200 at per 50, newCX is (200 - 100) * 50 / 100 + 100 = 150, and a
						// width of 80 then gives left 110 and right 190.
						int newWidth = (targetWidth - preWidth) * per / 100
								+ preWidth;
						int newHeight = (targetHeight - preHeight) * per / 100
								+ preHeight;
						int newCX = (x - preCX) * per / 100 + preCX;
						int newCY = (y - preCY) * per / 100 + preCY;
						// Left and top come from the centre and half size, and right and bottom
						// are set from them so the width and height stay exact.
						bounds.left = newCX - newWidth / 2;
						bounds.right = bounds.left + newWidth;
						bounds.top = newCY - newHeight / 2;
						bounds.bottom = bounds.top + newHeight;
						view.invalidate();
					}
				});
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				animating = true;
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				animating = false;
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}
		});
		animator.start();
	}

	public CardSettingActivity.CardType getCardType() {
		return cardType;
	}

	/**
	 * Called when a drag starts: remembers the row the card was picked up from, which
	 * isFromTop answers for the rest of the drag.
	 */
	public void startDrag(boolean fromTop) {
		this.fromTop = fromTop;
	}

	public boolean isFromTop() {
		return fromTop;
	}
}
