/*
 * Draws a vertical picker wheel of adapter strings. The surrounding items are rendered as one
 * multi-line StaticLayout shifted by scrollOffset, and the selected item is drawn separately in
 * the label paint under a centred indicator band and fading top and bottom shadows. Touches go to
 * a GestureDetector built around AddressGestureListener; a lift it does not consume calls
 * finishScrolling, which snaps to the nearest item. Animations run on a Scroller polled by
 * scrollHandler messages, and each tick feeds the change in position to scrollByOffset, which
 * turns whole item heights into steps of currentItem and keeps the remainder. Item changes reach
 * listeners through notifyChanged, and scroll start and stop through beginScrolling and
 * stopScrolling.
 */
package com.pingan.wanlitong.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.pingan.wanlitong.R;

import java.util.LinkedList;
import java.util.List;

public class AddressView extends View {

	/** Shadow gradient colors */
	private static final int[] GRADIENT_COLORS = { 0xFF111111, 0x00AAAAAA,
			0x00AAAAAA };
	/** scrolling duration */
	private static final int SCROLLING_DURATION = 400;

	/** minimum delta for scrolling */
	private static final int MIN_DELTA_FOR_SCROLLING = 1;

	// Cyclic
	boolean isCyclic = false;

	DisplayMetrics displayMetrics = null;

	// Listeners
	private List<AddressScrollListener> changeListeners = new LinkedList<AddressScrollListener>();
	/**
	 * Receives scroll start and stop callbacks; item-change callbacks go to the
	 * AddressScrollListener list above.
	 */
	private List<AddressStateListener> scrollListeners = new LinkedList<AddressStateListener>();

	// Items
	AddressItemAdapter<?> adapter = null;
	/**
	 * Index of the selected adapter item; every change goes through setCurrentItemAnimated, which
	 * wraps or rejects out-of-range values.
	 */
	int currentItem = 0;

	// Widths
	private int itemsWidth = 0;
	/**
	 * Column widths in pixels set by measureWidth and reused by onDraw when it has to rebuild the
	 * layouts.
	 */
	private int labelWidth = 0;

	// Count of visible items
	private int visibleItems = 5;

	// Item height
	private int cachedItemHeight = 0;

	// Keeps showing the temporary text
	boolean isScrolling = false;

	// Text settings
	private static int textSize = 14;
	/**
	 * Static like textSize, so all instances share the values written by the latest initView;
	 * integer division gives a fifth of the size, e.g. 24 gives 4.
	 */
	private static int itemPadding = textSize / 5;

	// Text paints
	private TextPaint itemPaint;
	private TextPaint labelPaint;

	// Layouts
	private StaticLayout itemLayout;
	private StaticLayout labelLayout;
	/**
	 * Holds only the selected item, drawn with labelPaint over the empty middle line of
	 * itemLayout; null while scrolling.
	 */
	private StaticLayout currentItemLayout;

	// Label & background
	private String label;
	private Drawable indicatorDrawable;

	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	// Gestures
	private GestureDetector gestureDetector;
	/**
	 * Pixel shift of the wheel not yet turned into whole item steps; positive moves the text down
	 * and toward lower indices.
	 */
	int scrollOffset;
	Scroller scroller;
	/**
	 * Scroller Y from the previous handler tick, so each tick passes only the change since then.
	 */
	int lastScrollOffset;

	// Constructors
	public AddressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AddressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.displayMetrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(displayMetrics);
		// Only these exact densities get smaller sizes; any other value, such as 2.0 or 1.33,
		// falls into the 30px branch.
		if (displayMetrics.density == 0.75f) {
			textSize = 12;
			itemPadding = textSize / 5;
		} else if (displayMetrics.density == 1.0f) {
			textSize = 18;
			itemPadding = textSize / 5;
		} else if (displayMetrics.density == 1.5f) {
			textSize = 24;
			itemPadding = textSize / 5;
		} else {
			textSize = 30;
			itemPadding = textSize / 5;
		}
		// gestureListener is a field initializer, which Java runs before the constructor body, so
		// it is already set here even though it is declared last.
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
	}

	public AddressItemAdapter<?> getAdapter() {
		return adapter;
	}

	public void setAdapter(AddressItemAdapter<?> adapter) {
		this.adapter = adapter;
		resetLayouts();
		invalidate();
	}

	public void setInterpolator(Interpolator interpolator) {
		// Ends the running animation before replacing the Scroller, since the handler reads
		// whichever instance the field holds.
		scroller.forceFinished(true);
		scroller = new Scroller(getContext(), interpolator);
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		invalidate();
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String newLabel) {
		if (label == null || !label.equals(newLabel)) {
			label = newLabel;
			// Dropping labelLayout makes createLayouts rebuild it with the new text on the next
			// measure or draw.
			labelLayout = null;
			invalidate();
		}
	}

	protected void notifyChanged(int oldValue, int newValue) {
		for (AddressScrollListener listener : changeListeners) {
			listener.onAddressScroll(this, oldValue, newValue);
		}
	}

	protected void notifyScrollStarted() {
		for (AddressStateListener listener : scrollListeners) {
			listener.scrollToStart(this);
		}
	}

	protected void notifyScrollEnded() {
		for (AddressStateListener listener : scrollListeners) {
			listener.scrollToStop(this);
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItemAnimated(int index, boolean animated) {
		if (adapter == null || adapter.size() == 0) {
			return;
		}
		// Wrap example with 10 items: -3 becomes 7 and 12 becomes 2; a non-cyclic wheel ignores
		// out-of-range requests.
		if (index < 0 || index >= adapter.size()) {
			if (isCyclic) {
				while (index < 0) {
					index += adapter.size();
				}
				index %= adapter.size();
			} else {
				return;
			}
		}
		if (index != currentItem) {
			if (animated) {
				// currentItem is left unchanged here; scrollByOffset moves it as the animation
				// passes each item height.
				scrollToItem(index - currentItem, SCROLLING_DURATION);
			} else {
				// The layouts hold text centred on the old item, so they are dropped; resetting
				// also zeroes scrollOffset.
				resetLayouts();
				int old = currentItem;
				currentItem = index;
				notifyChanged(old, currentItem);
				invalidate();
			}
		}
	}

	public void setCurrentItem(int index) {
		setCurrentItemAnimated(index, false);
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
		// Wrapping changes which texts fill the lines past the ends, so the layouts are rebuilt.
		resetLayouts();
	}

	private void resetLayouts() {
		itemLayout = null;
		currentItemLayout = null;
		scrollOffset = 0;
	}

	private void initPaints() {
		if (itemPaint == null) {
			itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG
					| Paint.FAKE_BOLD_TEXT_FLAG);
			itemPaint.setTextSize(textSize);
		}

		if (labelPaint == null) {
			labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG
					| Paint.DITHER_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
			labelPaint.setTextSize(textSize);
			labelPaint.setShadowLayer(0.1f, 0, 0.1f, 0xFFC0C0C0);
		}

		if (indicatorDrawable == null) {
			indicatorDrawable = getContext().getResources().getDrawable(
					R.drawable.more_address_val);
		}

		if (topShadow == null) {
			topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					GRADIENT_COLORS);
		}

		if (bottomShadow == null) {
			bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
					GRADIENT_COLORS);
		}

		setBackgroundResource(R.drawable.more_address_bg);
	}

	private int calculateHeight(Layout layout) {
		if (layout == null) {
			return 0;
		}
		int height = 0;
		// Example: 5 items of 40px with padding 6 gives 200 - 12 - 15 = 173, raised to the
		// suggested minimum if that is larger.
		height = visibleItems * getItemHeight() - itemPadding * 2;
		height -= 15;
		return Math.max(height, getSuggestedMinimumHeight());
	}

	private String getItemText(int index) {
		String text = null;
		if (adapter == null || adapter.size() == 0) {
			return text;
		}
		int count = adapter.size();
		if (index < 0 || index >= count) {
			if (isCyclic) {
				while (index < 0) {
					index += count;
				}
				index %= count;
			} else {
				// Null makes buildItemsText leave this line empty past the ends of a non-cyclic
				// wheel.
				return text;
			}
		}
		text = adapter.getItem(index);
		return text;
	}

	private String buildItemsText(boolean isCurrent) {
		StringBuilder itemsText = new StringBuilder();
		// One extra item on each side of the visible half, so text can enter from the edges while
		// scrolling; with 5 visible the lines run from currentItem-3 to currentItem+3.
		int addItems = visibleItems / 2 + 1;

		for (int i = currentItem - addItems; i <= currentItem + addItems; i++) {
			// When not scrolling, the selected line stays empty but keeps its newline, so line
			// positions do not shift and currentItemLayout draws the item instead.
			if (isCurrent || i != currentItem) {
				String text = getItemText(i);
				if (text != null) {
					itemsText.append(text);
				}
			}
			if (i < currentItem + addItems) {
				itemsText.append("\n");
			}
		}

		return itemsText.toString();
	}

	private int getMaxTextLength() {
		AddressItemAdapter<?> adapter = getAdapter();
		if (adapter == null) {
			return 0;
		}
		// A positive getSelectedIndex value is used directly as the character count; otherwise the
		// longest string in a window starting half a screen above currentItem is measured.
		int adapterLength = adapter.getSelectedIndex();
		if (adapterLength > 0) {
			return adapterLength;
		}
		String maxText = null;
		int addItems = this.visibleItems / 2;
		for (int i = Math.max(currentItem - addItems, 0); i < Math.min(
				currentItem + visibleItems, adapter.size()); i++) {
			String text = adapter.getItem(i);
			if (text != null && (maxText == null || maxText.length() < text.length())) {
				maxText = text;
			}
		}
		return maxText != null ? maxText.length() : 0;
	}

	final int getItemHeight() {
		if (cachedItemHeight != 0) {
			return cachedItemHeight;
		} else if (itemLayout != null && itemLayout.getLineCount() > 2) {
			cachedItemHeight = itemLayout.getLineTop(2)
					- itemLayout.getLineTop(1);
			return cachedItemHeight;
		}
		return getHeight() / visibleItems;
	}

	@SuppressLint("FloatMath")
	private int measureWidth(int widthSize, int mode) {
		int width = widthSize;
		// Initialize paints if they are null
		initPaints();

		// Calculate width
		int maxLength = getMaxTextLength();
		if (maxLength > 0) {
			// Width is characters times the width of "0"; e.g. 4 characters at 9px gives 36, and
			// the padding below makes it 46.
			itemsWidth = (int) (maxLength * FloatMath.ceil(Layout
					.getDesiredWidth("0", itemPaint)));
		} else {
			itemsWidth = 0;
		}
		itemsWidth += 10; // make it some more

		labelWidth = 0;
		if (label != null && label.length() > 0) {
			labelWidth = (int) FloatMath.ceil(Layout.getDesiredWidth(label,
					labelPaint));
		}

		boolean recalculate = false;
		if (mode == MeasureSpec.EXACTLY) {
			width = widthSize;
			recalculate = true;
		} else {
			// 20 is the side margin and 8 the gap before the label; e.g. items 46 and label 30
			// give 104.
			width = itemsWidth + labelWidth + 20;
			if (labelWidth > 0) {
				width = width + 8;
			}
			width = Math.max(width, getSuggestedMinimumWidth());
			if (mode == MeasureSpec.AT_MOST && widthSize < width) {
				width = widthSize;
				recalculate = true;
			}
		}

		if (recalculate) {
			int pureWidth = width - 8 - 20;
			if (pureWidth <= 0) {
				itemsWidth = labelWidth = 0;
			}
			if (labelWidth > 0) {
				// Proportional shrink: items 46 and label 30 in an 80px AT_MOST limit give
				// pureWidth 52, items 46*52/76 = 31 and label 21.
				double newWidthItems = (double) itemsWidth * pureWidth
						/ (itemsWidth + labelWidth);
				itemsWidth = (int) newWidthItems;
				labelWidth = pureWidth - itemsWidth;
			} else {
				// Without a label the items column also takes the 8px gap.
				itemsWidth = pureWidth + 8;
			}
		}

		if (itemsWidth > 0) {
			createLayouts(itemsWidth, labelWidth);
		}

		return width;
	}

	@SuppressWarnings("deprecation")
	private void createLayouts(int widthItems, int widthLabel) {
		// A layout is rebuilt only when missing or wider than the target width; a narrower one is
		// widened in place. The arguments 1 and 15 add 15px between lines, which getItemHeight
		// then measures.
		if (itemLayout == null || itemLayout.getWidth() > widthItems) {
			itemLayout = new StaticLayout(buildItemsText(isScrolling),
					itemPaint, widthItems,
					widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE
							: Layout.Alignment.ALIGN_CENTER, 1, 15, false);
		} else {
			itemLayout.increaseWidthTo(widthItems);
		}

		// While scrolling, the selected item is part of itemLayout, so this layout is dropped.
		// Once stopped it is rebuilt for the current item, using an empty string when the adapter
		// returns null.
		if (!isScrolling
				&& (currentItemLayout == null || currentItemLayout.getWidth() > widthItems)) {
			String currentItem = getAdapter() != null ? getAdapter().getItem(
					this.currentItem) : null;
			currentItem = currentItem != null ? currentItem : "";
			currentItemLayout = new StaticLayout(currentItem, labelPaint,
					widthItems, widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE
							: Layout.Alignment.ALIGN_CENTER, 1, 15, false);
		} else if (isScrolling) {
			currentItemLayout = null;
		} else {
			currentItemLayout.increaseWidthTo(widthItems);
		}

		if (widthLabel > 0) {
			if (labelLayout == null || labelLayout.getWidth() > widthLabel) {
				labelLayout = new StaticLayout(label, labelPaint, widthLabel,
						Layout.Alignment.ALIGN_NORMAL, 1, 15, false);
			} else {
				labelLayout.increaseWidthTo(widthLabel);
			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width = measureWidth(widthSize, widthMode);

		int height;
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			height = calculateHeight(itemLayout);
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
		}

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Get layouts if they are null
		if (itemLayout == null) {
			if (itemsWidth == 0) {
				// No widths yet, so measuring at the current width as if it were exact builds the
				// layouts as a side effect.
				measureWidth(getWidth(), MeasureSpec.EXACTLY);
			} else {
				createLayouts(itemsWidth, labelWidth);
			}
		}

		if (itemsWidth > 0) {
			canvas.save();
			// Moves 10px in from the left and up by itemPadding; items and labels both draw in
			// this shifted space.
			canvas.translate(10, -itemPadding);
			drawItems(canvas);
			drawLabels(canvas);
			canvas.restore();
		}

		// Drawn after the text so the band and the shadows sit on top of it.
		drawIndicator(canvas);
		drawShadows(canvas);
	}

	private void drawShadows(Canvas canvas) {
		topShadow.setBounds(0, 0, getWidth(), getHeight() / visibleItems);
		topShadow.draw(canvas);

		bottomShadow.setBounds(0, getHeight() - getHeight() / visibleItems,
				getWidth(), getHeight());
		bottomShadow.draw(canvas);
	}

	private void drawLabels(Canvas canvas) {
		// Draw labels
		labelPaint.setColor(0xF0000000);
		labelPaint.drawableState = getDrawableState();

		Rect bounds = new Rect();
		itemLayout.getLineBounds(visibleItems / 2, bounds);

		if (labelLayout != null) {
			canvas.save();
			// The label sits right of the items column, past the 8px gap.
			canvas.translate(itemLayout.getWidth() + 8, bounds.top);
			labelLayout.draw(canvas);
			canvas.restore();
		}

		if (currentItemLayout != null) {
			canvas.save();
			// Follows scrollOffset so the selected text moves with the wheel.
			canvas.translate(0, bounds.top + scrollOffset);
			currentItemLayout.draw(canvas);
			canvas.restore();
		}

	}

	private void drawItems(Canvas canvas) {
		canvas.save();

		int top = itemLayout.getLineTop(1);
		canvas.translate(0, -top + scrollOffset);

		itemPaint.setColor(0xFF000000);
		itemPaint.drawableState = getDrawableState();
		itemLayout.draw(canvas);
		canvas.restore();
	}

	private void drawIndicator(Canvas canvas) {
		int centerVertical = this.getHeight() / 2;
		int upHeight = this.getItemHeight() / 2;
		indicatorDrawable.setBounds(0, centerVertical - upHeight, this
				.getWidth(), centerVertical + upHeight);
		indicatorDrawable.draw(canvas);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getAdapter() != null) {

			// Returning true keeps the whole gesture coming to this view; with no adapter, every
			// touch is swallowed.
			if (!gestureDetector.onTouchEvent(event)
					&& event.getAction() == MotionEvent.ACTION_UP) {
				finishScrolling();
			}

		}
		return true;
	}

	void scrollByOffset(int offset) {
		scrollOffset += offset;

		// Example with itemHeight 40 and currentItem 5: a scrollOffset of 90 gives count 2 and pos
		// 3, and 90 - 80 leaves 10.
		int count = scrollOffset / getItemHeight();
		int pos = currentItem - count;

		if (isCyclic && adapter.size() > 0) {
			while (pos < 0) {
				pos += adapter.size();
			}
			pos %= adapter.size();
		} else if (isScrolling) {
			if (pos < 0) {
				count = currentItem;
				pos = 0;
			} else if (pos >= adapter.size()) {
				count = currentItem - adapter.size() + 1;
				pos = adapter.size() - 1;
			}
		} else {
			// Outside a scroll the index is clamped but count is not, so the whole count is taken
			// off the offset.
			pos = Math.min(Math.max(pos, 0), adapter.size() - 1);
		}

		// Saved first because setCurrentItemAnimated resets the layouts, which zeroes
		// scrollOffset.
		int offset2 = scrollOffset;
		if (pos != currentItem) {
			setCurrentItemAnimated(pos, false);
		} else {
			invalidate();
		}

		scrollOffset = offset2 - count * getItemHeight();
		if (scrollOffset > getHeight()) {
			// Large overshoots are folded down: with a height of 200, 450 becomes 250.
			scrollOffset = scrollOffset % getHeight() + getHeight();
		}
	}

	// Timer stuff
	@SuppressLint("HandlerLeak")
	Handler scrollHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			// The delta is negated, so a scroll toward larger Y moves scrollOffset negative and
			// the wheel toward higher indices.
			int delta = lastScrollOffset - currY;
			lastScrollOffset = currY;
			if (!scroller.isFinished() || delta != 0) {
				if (delta != 0) {
					scrollByOffset(delta);
				}
				// The message keeps its own what value, so whichever loop is running keeps running
				// until the scroller has finished.
				if (msg.what == zeroValue) {
					setNextMessage(zeroValue);
				} else {
					setNextMessage(oneValue);
				}
			} else {
				finishScrolling();
			}
		}
	};
	
	/**
	 * Message codes: 0 for scrollToItem animations and 1 for finishScrolling snaps.
	 */
	private final int zeroValue = 0;
	private final int oneValue = 1;

	final void setNextMessage(int message) {
		// Removing both codes first keeps at most one tick pending.
		clearMessages();
		scrollHandler.sendEmptyMessage(message);
	}

	final void clearMessages() {
		scrollHandler.removeMessages(0);
		scrollHandler.removeMessages(1);
	}

	final void finishScrolling() {
		if (adapter != null) {
			lastScrollOffset = 0;
			int offset = scrollOffset;
			int itemHeight = getItemHeight();
			// A full-item snap is allowed only when cyclic or when an item exists in that
			// direction: a positive offset needs currentItem below size, and a negative one needs
			// currentItem above 0.
			boolean needToIncrease = offset > 0 ? currentItem < adapter.size()
					: currentItem > 0;
			if ((isCyclic || needToIncrease)
					&& Math.abs((float) offset) > itemHeight / 2.0F) {
				if (offset < 0) {
					// Example with itemHeight 40: offset 25 is past half and becomes 25 - 41 =
					// -16. The animation then adds 16, taking scrollOffset to 41, which is one
					// step back with 1 left over. An offset of 10 is kept and animates back to 0.
					offset += itemHeight + MIN_DELTA_FOR_SCROLLING;
				} else {
					offset -= itemHeight + MIN_DELTA_FOR_SCROLLING;
				}
			}
			// A remainder of 1px or less, such as the 1 in the example, ends the scroll, and
			// resetLayouts zeroes it.
			if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
				scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
				setNextMessage(1);
			} else {
				stopScrolling();
			}
		}
	}

	final void beginScrolling() {
		// The guard makes listeners hear one start per scroll.
		if (!isScrolling) {
			isScrolling = true;
			notifyScrollStarted();
		}
	}

	void stopScrolling() {
		if (isScrolling) {
			notifyScrollEnded();
			isScrolling = false;
		}
		// Runs even when not scrolling, so itemLayout drops the selected line again and
		// currentItemLayout is recreated.
		resetLayouts();
		invalidate();
	}

	public void scrollToItem(int items, int time) {
		scroller.forceFinished(true);
		lastScrollOffset = scrollOffset;
		// Example from offset 0: 2 items forward at 40px animates Y from 0 to 80, and the negated
		// deltas take scrollOffset to -80, two steps forward.
		int offset = items * getItemHeight();

		scroller.startScroll(0, lastScrollOffset, 0, offset - lastScrollOffset,
				time);
		setNextMessage(0);

		beginScrolling();
	}

	// Gestures listener
	private GestureDetector.SimpleOnGestureListener gestureListener = new AddressGestureListener(
			this);

}
