/*
 * Lays out plugin tiles in pages of four columns by four rows, reading each child's column span
 * from the PluginInfo in its tag, and scrolls horizontally between those pages. onMeasure and
 * reonLayout walk the children with the same wrapping rules, so a change to one must be mirrored
 * in the other. Pages sit one stride apart, the view width plus four gaps, and getScrollRange,
 * snapToScreen and snapToView all compute their offsets from that stride. Layout counts the pages
 * into screenNum and reports it through Callback, and the snap methods notify it when the page
 * changes.
 */
package com.pingan.anydoor.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.Scroller;

import com.nineoldandroids.animation.ObjectAnimator;
import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.module.plugin.model.PluginInfo;

import java.util.ArrayList;

public class PluginView extends ViewGroup {
	private int screenNum = 0;
	private Scroller scroller;
	/**
	 * When true, the next layout shifts each row right by its row number of cells so that
	 * startScreenAnimation can slide the rows back; reonLayout clears it after one pass.
	 */
	private boolean useLader = true;
	/**
	 * Loaded from PAAnydoor in init; "top" stacks rows downward from the top padding, and any
	 * other value stacks them upward from the bottom.
	 */
	private String pos = "top";
	private int gap = 0;
	private Callback callback;
	private final int beancount = 4;

	public PluginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PluginView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public PluginView(Context context, ArrayList<PluginInfo> pluginData) {
		super(context);
		init();
	}

	private void init() {
		pos = PAAnydoor.getInstance().getPosition();
		gap = (int) getContext().getResources().getDimension(
				R.dimen.rym_pean_padding);
		scroller = new Scroller(getContext(),
				new AccelerateDecelerateInterpolator());
	}

	public final void setCallback(Callback c) {
		this.callback = c;
	}

	/**
	 * 确定每个单元的大小
	 * */
	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int defaultWidth = getDefaultSize(getSuggestedMinimumWidth(),
				widthMeasureSpec);
		final int count = getChildCount();
		int x = 0, y = 0, index = 0;
		// Replays the layout's wrapping to count rows and pages: a span that pushes the row past
		// four columns starts a new row, and a fifth row starts a new page.
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			PluginInfo pinfo = (PluginInfo) child.getTag();
			int cc = Integer.valueOf(pinfo.getColSpan());
			x += cc;
			if (x > 4) {
				y++;
				x = cc;
				if (y > 3) {
					y = 0;
					index++;
				}
			}
			measureChildWithMargins(child, widthMeasureSpec, 0,
					heightMeasureSpec, 0);
		}
		int ch = 0;
		// The loop leaves y and index zero-based, so one is added to each to turn them into
		// counts.
		if (count > 0) {
			y += 1;
			index++;
		}
		int w = defaultWidth / 4;
		// A single page is only as tall as its rows: with width 400 and gap 10, six one-span tiles
		// give two rows and 100*2+10 = 210 before padding. Multiple pages always reserve four full
		// rows.
		if (index <= 1) {
			ch = w * y + Math.max(0, y - 1) * gap;
		} else {
			ch = w * 4 + gap * 3;
		}
		ch = ch + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(defaultWidth, ch);
	}

	/**
	 * <p>
	 * 确定每一个item在布局中的位置
	 * </p>
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = getWidth();
		int h = getHeight();

		reonLayout(w, h);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void reonLayout(int w, int h) {
		boolean isTop = false;
		if ("top".equals(pos))
			isTop = true;
		final int count = getChildCount();
		int x = 0, y = 0, index = 0;
		int cw = getWidth() / 4;
		int ch = cw, curx = gap, cury = 0;
		screenNum = 0;
		// Top edge of the first row when rows grow upward from the bottom.
		int sdkBottom = h - ch - getPaddingBottom();
		if (isTop) {
			cury = 0 + getPaddingTop();
		} else {
			cury = sdkBottom;
		}
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			PluginInfo pinfo = (PluginInfo) child.getTag();
			int cc = Integer.valueOf(pinfo.getColSpan());
			x += cc;
			if (x > beancount) {
				y++;
				x = cc;
				// A new page resets to the first row position; otherwise the row moves one cell
				// plus one gap down or up, depending on pos.
				if (y > 3) {
					y = 0;
					index++;
					screenNum++;
					if (isTop) {
						cury = 0 + getPaddingTop();
					} else {
						cury = sdkBottom;
					}
				} else if (isTop) {
					cury = cury + gap + ch;
				} else {
					cury = cury - gap - ch;
				}
				// Each page begins one stride further right, which matches the offsets that
				// snapToScreen scrolls to.
				curx = gap + index * (gap * beancount + w);
			}
			// Reset item ladder animation status
			if (useLader && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				child.setTranslationX((gap + cw) * y);
			}

			int cr = curx + (cc * cw);
			// A two-column tile also covers the gap between its two cells.
			if (cc == 2) {
				cr += gap;
			}
			int cb = cury + ch;
			child.layout(curx, cury, cr, cb);
			curx = cr + gap;
		}
		if (count > 0) {
			screenNum++;
		}
		// Ladder offsets are applied only on the first layout after construction or
		// resetScreenAnimation; later layouts leave translationX as it is.
		useLader = false;
		if (callback != null)
			callback.updatePluginScreenNum(screenNum);
	}

	public void setUseLader(boolean useLader) {
		this.useLader = useLader;
	}

	public int getScreenNum() {
		return screenNum;
	}

	/**
	 * The maximum scroll is the left edge of the last page: width 400, gap 10 and three pages give
	 * 10 + 440*2 = 890.
	 */
	public int[] getScrollRange() {
		int[] r = new int[] {
				0,
				screenNum > 0 ? (gap + (getWidth() + gap * beancount)
						* (screenNum - 1)) : 0 };
		return r;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final void resetScreenAnimation() {
		useLader = true;
		reonLayout(getWidth(), getHeight());
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final void startScreenAnimation() {
		// Slides each child from its ladder offset back to zero over 300 ms; below Honeycomb
		// nothing animates.
		final int len = getChildCount();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			for (int i = 0; i < len; i++) {
				final View child = getChildAt(i);
				ObjectAnimator anim = ObjectAnimator.ofFloat(child,
						"translationX",
						new float[] { child.getTranslationX(), 0 });
				anim.setInterpolator(new AccelerateInterpolator());
				anim.setDuration(300);
				anim.start();
			}
		}
	}

	/**
	 * Moves by x pixels, clamped to the scroll range, and returns false when the move hits either
	 * end, so a caller can tell that the content has stopped.
	 */
	public boolean scrollContent(int x) {
		boolean scrollAble = true;
		int[] range = getScrollRange();
		int curx = getScrollX() + x;
		if (curx < range[0]) {
			curx = range[0];
			scrollAble = false;
		}
		if (curx > range[1]) {
			curx = range[1];
			scrollAble = false;
		}
		scrollTo(curx, getScrollY());
		return scrollAble;
	}

	public void snapToDestination() {
		final int sx = getScrollX();
		final int sw = getWidth() + gap * beancount;
		final int snum = sx / sw;
		final int r = sx - sw * snum;
		int page = snum;
		// Being more than half a screen stride past a page boundary rounds up to the next page:
		// sx 250 with width 400 and gap 10 gives page 1.
		if (r > sw / 2) {
			page++;
		}
		snapToScreen(page, false, 200);
	}

	public void snapToView(int viewIndex) {
		int nowsx = getScrollX();
		int tosx = (viewIndex > 0 ? gap : 0)
				+ (getWidth() + gap * beancount) * viewIndex;
		// Jumps without animation; stopping the Scroller first keeps computeScroll from pulling
		// the view back toward an older target.
		if (nowsx != tosx && viewIndex >= 0) {
			scroller.forceFinished(true);
			scrollTo(tosx, 0);
			if (callback != null)
				callback.screenChanged();
		}
	}

	@Override
	public void computeScroll() {
		// Drives the animation that snapToScreen starts, applying one Scroller position per frame
		// until the Scroller reports it is finished.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	public int getCurrentScreen() {
		final int w = getWidth();
		return w == 0 ? 0 : (int) Math.floor(getScrollX() / w);
	}

	@Override
	public void scrollTo(int x, int y) {
		int[] range = getScrollRange();
		if (x < range[0])
			x = range[0];
		if (x > range[1])
			x = range[1];
		super.scrollTo(x, y);
	}

	public void snapToScreen(int whichScreen, boolean notify, int duration) {
		whichScreen = Math.max(0, whichScreen);
		// Caps the page at screenNum; any offset past the last page is then stopped by the clamp
		// in scrollTo.
		whichScreen = Math.min(screenNum, whichScreen);
		int x = getScrollX();
		int w = getWidth();
		int delta = (whichScreen > 0 ? gap : 0)
				+ (w + gap * beancount) * whichScreen - x;
		scroller.startScroll(x, 0, delta, 0, duration);
		invalidate();
		// The callback fires 50 ms after the animation's duration, and only when the view actually
		// has to move.
		if (callback != null && delta != 0) {
			postDelayed(new Runnable() {
				public void run() {
					callback.screenChanged();
				}
			}, duration + 50);
		}
	}
}
