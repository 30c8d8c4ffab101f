/*
 * Draws the items around currentItem shifted vertically by scrollingOffset, and keeps the index
 * and the leftover pixel offset in step as the wheel moves. Touches go to a GestureDetector with a
 * WheelGestureListener. Animation steps go through animationHandler, a WheelScrollHandler, as
 * MESSAGE_SCROLL and MESSAGE_JUSTIFY messages. When the detector does not consume a finger lift,
 * justify animates the leftover offset toward a whole item or calls finishScrolling.
 * finishScrolling clears the offset and tells the scroll listeners.
 */
package com.pingan.wanlitong.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.pingan.wanlitong.adapter.WheelAdapter;
import com.pingan.wanlitong.database.OnWheelChangedListener;
import com.pingan.wanlitong.database.OnWheelScrollListener;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮: a vertical list of strings that is dragged or flung and always settles on one item, the
 * one in the middle line.
 */
public class WheelView extends View {

	/**
	 * This is the justify animation's length in milliseconds.
	 */
	private static final int SCROLLING_DURATION = 400;
	/**
	 * In justify, an offset of this many pixels or fewer is not animated and ends the scroll at
	 * once.
	 */
	private static final int MIN_DELTA_FOR_SCROLLING = 1;
	private static final int DEF_VISIBLE_ITEMS = 5;
	static final int MESSAGE_SCROLL = 0;
	private static final int MESSAGE_JUSTIFY = 1;

	WheelAdapter adapter;
	int currentItem;
	boolean isCyclic;
	boolean isScrolling;
	/**
	 * This is the pixel shift of the items from rest; a positive value moves them down, bringing
	 * earlier items toward the middle.
	 */
	int scrollingOffset;
	int lastScrollY;
	Scroller scroller;
	final WheelScrollHandler animationHandler = new WheelScrollHandler(this);

	private int visibleItems = DEF_VISIBLE_ITEMS;
	/** In pixels; 0 means 16sp. */
	private int textSize;
	/**
	 * The cached height, where 0 means not yet computed; setTextSize resets it so getItemHeight
	 * rebuilds it from the new size.
	 */
	private int itemHeight;
	private TextPaint itemPaint;
	private TextPaint valuePaint;
	private GestureDetector gestureDetector;
	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setInterpolator(Interpolator interpolator) {
		// Any running animation is stopped before its scroller is replaced; the new scroller
		// starts idle.
		scroller.forceFinished(true);
		scroller = new Scroller(getContext(), interpolator);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
		itemPaint = null;
		itemHeight = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** Selects the item; out of range indexes wrap on a cyclic wheel and are ignored otherwise. */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Negatives are raised by whole counts, then the modulo brings large values into
			// range; e.g. with 5 items, -7 becomes 3 and 7 becomes 2.
			while (index < 0) {
				index += count;
			}
			index %= count;
		}
		if (index != currentItem) {
			// Listeners hear only real changes, and each change also resets the pixel offset.
			scrollingOffset = 0;
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	int getItemHeight() {
		if (itemHeight == 0) {
			ensurePaints();
			Paint.FontMetricsInt fm = itemPaint.getFontMetricsInt();
			// Each item's height is twice the font's full line height.
			itemHeight = (fm.bottom - fm.top) * 2;
		}
		return itemHeight;
	}

	private void ensurePaints() {
		if (itemPaint == null) {
			itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			// With no size set, the default is 16sp converted to pixels.
			itemPaint.setTextSize(textSize > 0 ? textSize : 16 * getResources().getDisplayMetrics().scaledDensity);
			itemPaint.setColor(0xff999999);
			itemPaint.setTextAlign(Paint.Align.CENTER);
			// This paint copies itemPaint with a darker color, for the middle item.
			valuePaint = new TextPaint(itemPaint);
			valuePaint.setColor(0xff333333);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// By default the height fits visibleItems items; an EXACTLY spec replaces it and an
		// AT_MOST spec caps it.
		int height = getItemHeight() * visibleItems;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(width, height);
	}

	private String getTextItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return null;
		}
		int count = adapter.getItemsCount();
		// A non-cyclic wheel returns null for indexes out of range, and onDraw leaves those slots
		// blank.
		if ((index < 0 || index >= count) && !isCyclic) {
			return null;
		}
		while (index < 0) {
			index += count;
		}
		return adapter.getItem(index % count);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		ensurePaints();
		int h = getItemHeight();
		float centerY = getHeight() / 2f + scrollingOffset;
		// Ascent is negative, so this offset puts the middle of the text on each item's center
		// line.
		float baseline = -(itemPaint.ascent() + itemPaint.descent()) / 2;
		// One extra item is drawn past each end, so items partly scrolled in are shown; e.g. 5
		// visible items draw 7, from -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = getTextItem(currentItem + i);
			if (text != null) {
				canvas.drawText(text, getWidth() / 2f, centerY + i * h + baseline, i == 0 ? valuePaint : itemPaint);
			}
		}
		Paint line = new Paint();
		line.setColor(0xffdddddd);
		// The two lines bound the middle item's band.
		canvas.drawLine(0, getHeight() / 2f - h / 2f, getWidth(), getHeight() / 2f - h / 2f, line);
		canvas.drawLine(0, getHeight() / 2f + h / 2f, getWidth(), getHeight() / 2f + h / 2f, line);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// justify runs only when the detector does not consume the finger lift.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	/** Moves the wheel by delta pixels, passing over whole items into the current index. */
	void doScroll(int delta) {
		scrollingOffset += delta;
		// Integer division counts the whole items passed; e.g. an item height of 60 and an offset
		// of 130 give 2 items, leaving 10 px.
		int count = scrollingOffset / getItemHeight();
		int pos = currentItem - count;
		int itemsCount = adapter.getItemsCount();
		if (isCyclic && itemsCount > 0) {
			while (pos < 0) {
				pos += itemsCount;
			}
			pos %= itemsCount;
		} else if (isScrolling) {
			// While scrolling, a non-cyclic wheel stops at its ends and recomputes count, so the
			// pixels past the end stay in the offset; e.g. current item 1 passing 3 items gives
			// pos 0, count 1.
			if (pos < 0) {
				count = currentItem;
				pos = 0;
			} else if (pos >= itemsCount) {
				count = currentItem - itemsCount + 1;
				pos = itemsCount - 1;
			}
		} else {
			// Outside a scroll only the index is clamped, while count keeps every item passed.
			pos = Math.max(pos, 0);
			pos = Math.min(pos, itemsCount - 1);
		}
		// setCurrentItem resets scrollingOffset to 0, so the value is saved here and the remainder
		// is taken from the saved copy.
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		} else {
			invalidate();
		}
		scrollingOffset = offset - count * getItemHeight();
		if (scrollingOffset > getHeight()) {
			// An offset above the view height is folded; e.g. with a height of 300, 750 becomes
			// 150 + 300 = 450.
			scrollingOffset = scrollingOffset % getHeight() + getHeight();
		}
	}

	void setNextMessage(int message) {
		// Clearing first leaves at most one animation message of either kind queued.
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}

	void clearMessages() {
		animationHandler.removeMessages(MESSAGE_SCROLL);
		animationHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	/** After a fling, rolls to the nearest whole item. */
	void adjustToItem() {
		justify();
	}

	private void justify() {
		if (adapter == null) {
			return;
		}
		lastScrollY = 0;
		int offset = scrollingOffset;
		int itemHeight = getItemHeight();
		boolean needToIncrease = offset > 0 ? currentItem < adapter.getItemsCount() : currentItem > 0;
		// Past half an item, the offset is pushed one item plus a pixel the other way; e.g. an
		// item height of 60 and an offset of 40 give -21.
		if ((isCyclic || needToIncrease) && Math.abs((float) offset) > (float) itemHeight / 2) {
			offset += offset < 0 ? itemHeight + 1 : -itemHeight - 1;
		}
		if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
			// The scroller animates from 0 to offset over SCROLLING_DURATION, and animationHandler
			// receives MESSAGE_JUSTIFY.
			scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
			setNextMessage(MESSAGE_JUSTIFY);
		} else {
			finishScrolling();
		}
	}

	void startScrolling() {
		// Scroll listeners hear a start only once per run.
		if (!isScrolling) {
			isScrolling = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	void finishScrolling() {
		if (isScrolling) {
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
			isScrolling = false;
		}
		// The offset is cleared and the view redrawn even when no scroll was running.
		scrollingOffset = 0;
		invalidate();
	}
}
