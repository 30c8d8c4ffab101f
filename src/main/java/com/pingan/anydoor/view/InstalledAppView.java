/*
 * Lays out up to 16 app views as square cells, four per row and two rows per page, across two
 * pages each one view-width wide, and scrolls horizontally between them. The first eight children
 * fill the right page (x from w to 2w) and the rest fill the left page, each row right to left.
 * scrollTo clamps the offset to [w, w] with one page or [0, w] with two, so scrollX = w shows the
 * first page. Children can start shifted into a ladder of -20 px per index and then slide back. A
 * Callback hears of page changes and page counts.
 */
package com.pingan.anydoor.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.Scroller;

import com.nineoldandroids.animation.ObjectAnimator;
import com.pingan.anydoor.PAAnydoor;

public class InstalledAppView extends ViewGroup {
	/**
	 * When true, the next layout offsets each child by -20 px per index. _onLayout clears it after
	 * one pass.
	 */
	private boolean useLader = true;
	/**
	 * Lets only the first layout jump to curScreen's page; later layouts keep the user's scroll
	 * position.
	 */
	private boolean firstLayout = true;
	private String pos = "top";
	/**
	 * 1 is the page at x = w holding the first eight children.
	 */
	private int curScreen = 1;
	private int gap = 0;
	private Scroller scroller;

	private Callback callback;

	public static class LayoutParams extends ViewGroup.MarginLayoutParams {

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(int width, int height, int gravity) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}

		public LayoutParams(ViewGroup.MarginLayoutParams source) {
			super(source);
		}

		public LayoutParams(InstalledAppView.LayoutParams source) {
			super(source);
		}
	}

	public InstalledAppView(Context context) {
		super(context);
		init();
	}

	public InstalledAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public InstalledAppView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init(){
		// Only the exact value "top" puts the first row on top in _onLayout; any other value puts
		// it at the bottom.
		pos = PAAnydoor.getInstance().getPosition();

		gap = 4;
		scroller = new Scroller(getContext(), new AccelerateDecelerateInterpolator());
		ViewConfiguration.get(getContext());
	}

	public void setCallback(Callback c) {
		callback = c;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is one cell (width / 4) for 1 to 4 children and two cells plus gap for more, and
		// 0 with no children. For example, width 400 with 6 children gives 100 * 2 + 4 = 204.
		int defaultWidth = getDefaultSize(getSuggestedMinimumWidth(),
				widthMeasureSpec);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
		int dh = defaultWidth/4;
		int dHeight = (count > 4) ? (dh*2+ gap) : ((count > 0) ? dh : 0);
		setMeasuredDimension(defaultWidth, dHeight);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof InstalledAppView.LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(
			ViewGroup.LayoutParams p) {
		return new InstalledAppView.LayoutParams(p);
	}

	@Override
	protected InstalledAppView.LayoutParams generateDefaultLayoutParams() {
		return new InstalledAppView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	/**
	 * 输入坐标为相对于window的绝对坐标
	 * @param winX
	 * @param winY
	 * @param slop
	 * @return
	 */
	public boolean pointInView(float winX, float winY, float slop){
		// Compares the point with the view's window position and current size; points on an edge
		// count as inside.
		int[] loc = new int[2];
		getLocationInWindow(loc);
		return (winX >= loc[0] && winX <= (loc[0] + (getRight()-getLeft()))) && (winY >= loc[1] && winY <= (loc[1] + (getBottom()-getTop())));
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = getWidth();
		int h = getHeight();

		_onLayout(w, h);
		if (firstLayout) {
			firstLayout = false;
			// curScreen * w is w, the page holding the first eight children.
			scrollTo(curScreen * w, 0);
			invalidate();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void _onLayout(int w, int h) {
		
		boolean isTop = "top".equals(pos);

		int itemw = w / 4;
		int itemh = itemw;
		int curx = w * 2;
		int cury = (isTop) ? h : 0;
		int count = getChildCount();
		// Children past index 15 are not positioned. Indexes 0 and 4 restart at the right page's
		// edge 2w, and 8 and 12 restart at w.
		for (int i = 0; i < count && i < 16; ++i) {
			View v = getChildAt(i);
			if (i == 0 || i == 4) {
				curx = w * 2;
			} else if (i == 8 || i == 12) {
				curx = w;
			}

			// With "top", row 0 to 3 and row 8 to 11 sit at y = 0 and the next row one cell plus
			// gap lower. Otherwise those rows sit at h - itemh, and since h = 2 * itemh + gap that
			// is the same lower slot.
			if (i == 0 || i == 8) {
				cury = (isTop) ? 0 : (h - itemh);
			} else if (i == 4 || i == 12) {
				cury = (isTop) ? (itemh + gap) : 0;
			}

			// On the right page the fourth cell takes whatever width is left down to x = w. With w
			// = 400 and gap 4, cells land at 700, 596 and 492, so cell 3 gets 492 - 400 - 4 = 88
			// px at x = 400.
			int fixedw = (i == 3 || i == 7) ? (curx - w - gap) : itemw;
			curx -= (((i % 4 == 0) ? 0 : gap) + fixedw);

			// setTranslationX exists only from Honeycomb, so older versions get no ladder.
			if (useLader && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				v.setTranslationX(-i * 20);
			}
			v.layout(curx, cury, curx + fixedw, cury + itemh);
		}
		useLader = false;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setUseLader(boolean useLader) {
		this.useLader = useLader;
		//恢复appView的位置
		int len = getChildCount();
		for (int i = 0; Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && i < len; ++i) {
			View v = getChildAt(i);
			v.setTranslationX(0);
		}
	}
	
	/**
	 * Returns 1 while the page holding the first eight children is in view.
	 */
	public int getCurScreen() {
		return getScrollX() >= getWidth() ? 1 : 0;
	}

	public int getScreenNum() {
		return (getChildCount() > 8) ? 2 : 1;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void resetScreenAnimation() {
		int len = getChildCount();
		for (int i = 0; Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && i < len; ++i) {
			View v = getChildAt(i);
			v.setTranslationX(-i * 20);
		}
		useLader = true;
		snapToAppView(1);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void startScreenAnimation() {
		int len = getChildCount();
		for (int i = 0; Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && i < len; ++i) {
			View v = getChildAt(i);
			ObjectAnimator anim = ObjectAnimator.ofFloat(v, "translationX", -i * 20, 0);
			anim.setInterpolator(new AccelerateInterpolator());
			anim.setDuration(300);
			anim.start();
		}
	}

	/*
	 * 滑动手机区域
	 */

	public boolean scrollContent(int x) {
		
		int mincx = 0;
		// Adds x to the offset and clamps it to the scrollTo range, returning false when clamped.
		// For example, w = 400, scrollX 380 and x = 50 give 430, which is clamped to 400, and the
		// method returns false.
		int curscroll = getScreenNum() == 2 ? mincx : getWidth();
        int maxscroll = getWidth();
        int curx = getScrollX();
        boolean scrollAble = true;
        curx += x;
        if(curx < curscroll){
        	curx = curscroll;
        	scrollAble = false;
        }
        if(curx > maxscroll){
        	curx = maxscroll;
        	scrollAble = false;
        }
        scrollTo(curx, getScrollY());
		return scrollAble;
	}
	
	public void snapToDestination(){
		// Past half the width snaps to page 1, otherwise to page 0, over 200 ms.
		int whichScreen = (getScrollX() > getWidth()/2) ? 1 : 0;
		snapToScreen(whichScreen, false, 200);
	}
	
	@Override
	public void computeScroll() {
		// Advances the animation started in snapToScreen; postInvalidate brings another call until
		// the scroller finishes.
		if(scroller.computeScrollOffset()){
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * Jumps without animation and stops any running scroll. The Callback is told only when the
	 * offset actually changes.
	 */
	public void snapToAppView(int viewIndex){
		int nowsx = getScrollX();
		int curdes = viewIndex == 0 ? 0 : getWidth();
		if(nowsx != curdes){
			scroller.forceFinished(true);
			scrollTo(curdes, 0);
			if(callback != null){
				callback.screenChanged();
			}
		}
	}

	public void snapToScreen(int whichScreen, boolean notify, int duration) {
		int count = getChildCount();
		// whichScreen is clamped to [0, count - 1]. With a single child, 1 becomes 0, and with no
		// children cur is -1, so delta stays 0.
		int cur = Math.min(count - 1, Math.max(0, whichScreen));
		int delta = 0;
		int x = getScrollX();
		if(cur == 1){
			delta = getWidth() - x;
		}else if(cur == 0){
			delta = 0 - x;
		}
		scroller.startScroll(x, 0, delta, 0, duration);
		invalidate();
		
		if(callback != null){
			// The page-change notice comes 100 ms after the scroll ends, for example 300 ms after
			// a 200 ms snap.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					callback.screenChanged();
				}
			}, duration + 100);
		}
	}

	@Override
	public void addView(View child) {
		// Each child added through this overload reports the new page count: 2 above eight
		// children, else 1.
		super.addView(child);
		updateAppScreenNum();
	}
	
	private void updateAppScreenNum(){
		int childCount = getChildCount();
		if(callback != null){
			callback.updateAppScreenNum(childCount > 8 ? 2 : 1);
		}
	}
	
	public void updateAppScreenNum(boolean hasInstallingView){
		int childCount = getChildCount();
		if(callback != null){
			// Reports 0 pages only when there are no children and no installing view.
			callback.updateAppScreenNum((childCount > 8) ? 2 : ((childCount > 0 || hasInstallingView) ? 1 : 0));
		}
	}
	
	@Override
	public void scrollTo(int x, int y) {
		// clamp the scroll position to the available screens
		int minx = getScreenNum() == 2 ? 0 : getWidth();
		int maxx = getWidth();
		// Scroller steps, the first-layout jump and scrollContent all pass through this clamp.
		x = x < minx ? minx : ((x > maxx) ? maxx : x);
		super.scrollTo(x, y);
	}
	
	/**
	 * Implemented by the owner to hear of page changes and of page counts from 0 to 2.
	 */
	public static interface Callback{
		public void screenChanged();
		public void updateAppScreenNum(int appScreenNum);
	}

}
