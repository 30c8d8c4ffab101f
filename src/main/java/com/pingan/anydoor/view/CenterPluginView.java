/*
 * Lays out plugin items side by side in a single horizontally scrollable row and snaps the scroll
 * position to item slots. The row is a quarter of the view's width tall. Each child spans one slot
 * (width / 4) per category count, read from its PluginInfo tag, with a gap between children.
 * onLayout records slot centres in screenOffset and the total width in contentWidth, so
 * getDestinationX must not run before the first layout. The Scroller animates snaps through
 * computeScroll, and the overridden scrollTo clamps every position to getScrollRange.
 */
package com.pingan.anydoor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

import com.pingan.anydoor.PAAnydoor;
import com.pingan.anydoor.R;
import com.pingan.anydoor.module.plugin.model.PluginInfo;
import com.pingan.anydoor.util.AnydoorLog;

public class CenterPluginView extends ViewGroup {

	private int curScreen = 0;//current screen's index;
	private Scroller scroller;

	public CenterPluginView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CenterPluginView(Context context) {
		super(context);
		init();
	}

	public CenterPluginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
		
	/**
	 * Read from the same dimension CenterLayout uses, and added after every child except the last.
	 */
	private int gap = 0;// 两屏间的空白区域
	private int contentWidth = 0;// 所有屏幕的宽度总和
	/**
	 * Filled by onLayout with one slot centre per category of each 1-slot or 2-slot child;
	 * getDestinationX snaps to these.
	 */
	private int[] screenOffset;// 每屏需要调整的偏移位置
	private boolean[] bigBean;// 所有蹦豆的位置标记信息 true 表示大蹦豆， false 表示小蹦豆

	private void init() {
		scroller = new Scroller(getContext(),
				new AccelerateDecelerateInterpolator());
		gap = (int)getContext().getResources().getDimension(R.dimen.rym_pean_padding);
	}

	

	/**
	 * Compares window coordinates, unlike CenterLayout.pointInView. It takes the view's location
	 * in the window and adds its current size, with the edges inclusive.
	 */
	@Override
	public boolean pointInView(float winX, float winY, float slop) {
		int[] loc = new int[2];

		getLocationInWindow(loc);

		return winX >= loc[0] && winX <= loc[0] + (this.getRight() - this.getLeft()) && winY >= loc[1]
				&& winY <= loc[1] + (this.getBottom() - this.getTop());
	}

	public int getCurrentScreen() {
		return curScreen;
	}

	/**
	 * Scrolling runs from 0 to contentWidth minus the visible width. When the content fits, for
	 * example 310 px in a 400 px view, the range collapses to 0..0.
	 */
	public int[] getScrollRange() {
		int maxw = contentWidth - getWidth();
		int[] range = new int[] { 0, 0 };
		range[0] = 0;
		if (maxw < 0) {
			maxw = 0;
		}
		range[1] = maxw;
		return range;
	}

	/**
	 * Moves by x pixels and returns false when the move was clamped at either end.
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

	public void snapToDestination(int velocityX) {
		// Snaps to a slot chosen from the release velocity, with a 200 ms base duration.
		snapToScreen(0, false, 200, velocityX);
	}

	public boolean isScrolling() {
		return scroller != null && !scroller.isFinished();
	}

	/**
	 * Stops a running snap and jumps straight to the slot chosen for the current position, passing
	 * zero velocity so no fling bias applies.
	 */
	public void abortScrolling() {
		if (scroller != null && !scroller.isFinished()) {
			scroller.abortAnimation();
			AnydoorLog.i("onTouch", "center plugin view scrolling aborted.");

			int tox = getDestinationX(getScrollX(), 0);
			scrollTo(tox, 0);
		}
	}

	@Override
	public void computeScroll() {
		// On each frame the Scroller reports its next position, and postInvalidate schedules
		// another computeScroll until the Scroller finishes.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * Resets the row to its start and returns false when it is already there and nothing moved.
	 */
	public boolean snapToAppView(int viewIndex) {
		int sx = getScrollX();

		if (sx == 0) {
			return false;
		} else {
			scroller.forceFinished(true);
			scrollTo(0, 0);
			return true;
		}
	}

	@Override
	public void addView(View child) {
		super.addView(child);
	}

	@Override
	public void scrollTo(int x, int y) {
		// Clamping here covers every caller, including the Scroller frames applied in
		// computeScroll.
		int[] range = getScrollRange();
		if (x < range[0]) {
			x = range[0];
		}
		if (x > range[1]) {
			x = range[1];
		}
		super.scrollTo(x, y);
	}

	/**
	 * 根据当前位置{@code currentX}以及方向{@code velocityX} 定位落脚点
	 * 
	 * @param currentX
	 *            当前水平位置
	 * @param velocityX
	 *            方向，小于0向右， 大于0向左。
	 * @return 如果越界则返回边界处值
	 */
	private int getDestinationX(int currentX, int velocityX) {
		// Projects the position by velocityX * 100, so a negative velocity moves right. It takes
		// the first slot centre at or past that point and places the view so the slot sits half a
		// slot in from the left edge. For w 400 and gap 10 (cw 95, halfcw 47), anchors 160, 260,
		// 370 and 480, contentWidth 1000, currentX 300 and velocityX -1: the target is 400, which
		// hits 480, and 433 is returned.
		int dx = currentX;
		int w = this.getWidth();
		
		int cw = w/4 - gap/2;
		
		int halfcw  = cw/2;
		
		int todx  = currentX - velocityX*100;
		AnydoorLog.i("onTouch","velocityX="+velocityX);
		
		boolean findTarget = false;
		
		int size = screenOffset.length;
		for(int i=0;i<size;i++) {
			if(todx<= screenOffset[i]){
				dx = screenOffset[i]-halfcw;
				findTarget=true;
				break;
			}
		}
		
		// Past the last slot, the last slot is used.
		if(!findTarget && size>0){
			dx = screenOffset[size-1]-halfcw;
		}
		
		// If the view would reach the row's end, it shifts back one slot; the clamp below then
		// keeps it within range.
		if(dx+w>=contentWidth){
			dx -= cw;//向左偏移一个cw
		}
		
		int range[] = this.getScrollRange();
		if(dx<range[0]){
			dx=range[0];
		}else if(dx>range[1]){
			dx = range[1];
		}
		
		// Positions closer to the start than half a slot snap fully to 0.
		if(dx<halfcw){
			dx = 0;
		}
		
		AnydoorLog.i("onTouch","cw=" + cw + ",currentX=" + currentX + ",dx="+ dx);
		return dx;
	}

	/**
	 * 滚动到目标位置；距离超过宽度的1/8时用1000毫秒，否则用{@code duration}
	 */
	public void snapToScreen(int whichScreen, boolean notify, int duration,
			int velocityX) {
		int x = getScrollX();
		
		int dx = getDestinationX(x, velocityX);
		
		int destDelta = dx - x;
		
		int sduration = duration;
		
		// Long moves get a fixed 1000 ms. In a 400 px view that is anything over 50 px; shorter
		// moves use the given duration.
		if(Math.abs(destDelta)>getWidth()/8){
			sduration = 1000;
		}
		scroller.startScroll(x, 0, destDelta, 0, sduration);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int defaultWidth = getDefaultSize(getSuggestedMinimumWidth(),
				widthMeasureSpec);

		int maxHeight = 0;
		// Measure the maximum height of the children.
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			measureChildWithMargins(child, widthMeasureSpec, 0,
					heightMeasureSpec, 0);
			maxHeight = Math.max(child.getMeasuredHeight(), maxHeight);
		}

		// Height is fixed at a quarter of the width, which is one slot, whatever the children
		// measured.
		setMeasuredDimension(defaultWidth, defaultWidth /4);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		boolean isTop = "top".equals(PAAnydoor.getInstance().getPosition());

		int w = getWidth();
		int h = getHeight();
		int cw = w / 4;// 单个小蹦豆的大小
		int curx = 0;

		// 所有的child 可以一起layout, 摆成一队
		final int childCount = getChildCount();

		// 计算一下child 所占用的总的小蹦豆数量
		int ps = 0;
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			// 需要确认该child 大小, 也就是占了多少个小蹦豆的位置
			PluginInfo pinfo = (PluginInfo) child.getTag();
			ps += pinfo.getCategoryCount();
		}

		int offset = 0;// 每屏需要调整的偏移位置
		
		screenOffset = new int[ps];
		bigBean = new boolean[ps];
		int pscount = 0;

		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			
			// 需要确认该child 大小, 也就是占了多少个小蹦豆的位置

			PluginInfo pinfo = (PluginInfo) child.getTag();
			int pn = pinfo.getCategoryCount();
			int rcw = cw * pn;

			// Children are one slot high. They are placed at the top edge for the "top" position
			// and otherwise at h - cw, which is 0 when the measured height is w / 4.
			child.layout(curx, (isTop ? 0 : h-cw), curx + rcw, (isTop ? cw : h));
			curx += (i == childCount - 1 ? rcw : gap + rcw);

			// 计算偏移位置
			if (pn == 1) {
				// Offsets track slot centres: the first child starts at half its first slot, each
				// later slot adds one cw, and each child adds a gap. With cw 100 and gap 10, a
				// 1-slot child followed by a 2-slot child gives 50, 160 and 260, with contentWidth
				// 310.
				offset += (i==0)?rcw/2:cw;
				screenOffset[pscount] = offset;
				pscount++;
			} else if (pn == 2) {
				offset += (i==0)?rcw/4:cw;
				screenOffset[pscount] = offset;
				pscount++;
				
				offset += cw;
				screenOffset[pscount] = offset;
				pscount++;
				
			}

			offset+=gap;
		}

		contentWidth = curx;
		
		// An empty row keeps whatever background it already had.
		if(childCount>0){
			setBackgroundColor(0xffffffff);
		}
	}
}
