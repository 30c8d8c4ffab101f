/*
 * Puts an AbsListView inside a FrameLayout that this container adds as a weighted child. It tells
 * the base class whether the list is scrolled fully to its top or bottom by checking the edges of
 * the first or last child view. Each constructor registers the container as the list's scroll
 * listener, so scroll events reach onScroll and onScrollStateChanged and are passed on to an
 * optional client listener. The list is read through the inherited wrappedView field and cast to
 * AbsListView on every use.
 */
package com.pingan.anydoor.nativeui.msgcenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pingan.anydoor.module.app.AppStateListener;
import com.pingan.anydoor.nativeui.msgcenter.pulltorefrash.library.EmptyViewSupport;

/**
 * 
 * 列表容器，对其内部的列表进行滚动监听
 * 
 * @param <T> 任意继承自{@link AbsListView}的类
 */
public abstract class AbsListContainer<T extends AbsListView> extends
		BaseScrollContainer implements AbsListView.OnScrollListener {

	private View footerView;

	private FrameLayout contentFrame;

	private AppStateListener loadListener;

	private AbsListView.OnScrollListener scrollListener;

	private int lastFirstVisible = -1;

	@Override
	protected final void wrapContent(Context ctx, View child) {
		// T erases to its bound AbsListView, so a child that is not an AbsListView fails here with
		// a ClassCastException.
		attachList(ctx, (T) child);
	}

	/**
	 * 附加ListView
	 * 
	 * @param ctx
	 *            Context对象
	 * @param listView
	 *            ListView对象
	 */
	private void attachList(Context ctx, T listView) {
		contentFrame = new FrameLayout(ctx);
		contentFrame.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Height 0 with weight 1 lets the frame take whatever height is left over when this
		// container lays out vertically.
		LinearLayout.LayoutParams layout_0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);

		addView(contentFrame, layout_0);
	}

	/**
	 * 设置加载监听器
	 * 
	 * @param listener
	 *            AppStateListener监听器
	 */
	private void setLoadListener(AppStateListener listener) {
		loadListener = listener;
	}

	/**
	 * 遍历ListView，检测第一个可见是否存在
	 * 
	 * @return true为顶部已到达
	 */
	@Override
	protected final boolean isListAtTop() {
		return checkListAtTop();
	}

	/**
	 * 遍历ListView，检测最后可见是否存在
	 * 
	 * @return true为底部已到达
	 */
	@Override
	protected final boolean isListAtBottom() {
		return checkListAtBottom();
	}

	/**
	 * 遍历ListView，检测第一个可见是否存在
	 * 
	 * @return true为顶部已到达
	 */
	private boolean checkListAtTop() {
		if (((AbsListView) wrappedView).getCount() == 0) {
			// 如果没有数据默认为在顶部
			return true;
		}
		if (((AbsListView) wrappedView).getFirstVisiblePosition() == 0) {
			View tabView = ((AbsListView) wrappedView).getChildAt(0);
			if (tabView != null) {
				// Top counts as reached only when position 0 is on screen and its view is not
				// pushed above the list's top; with the list at offset 0 in its frame, a row 0
				// scrolled up by 10px has top -10, so this returns false.
				return tabView.getTop() >= ((AbsListView) wrappedView).getTop();
			}
		}
		return false;
	}

	/**
	 * 遍历ListView，检测最后可见是否存在
	 * 
	 * @return true为底部已到达
	 */
	private boolean checkListAtBottom() {
		int itemCount = ((AbsListView) wrappedView).getCount();
		int lastVisibleItem = ((AbsListView) wrappedView).getLastVisiblePosition();

		if (itemCount == 0) {
			// 如果没有数据默认为在底部
			return true;
		}
		if (lastVisibleItem == itemCount - 1) {
			View tabView = ((AbsListView) wrappedView).getChildAt(lastVisibleItem
					- ((AbsListView) wrappedView).getFirstVisiblePosition());
			if (tabView != null) {
				return tabView.getBottom() <= ((AbsListView) wrappedView).getBottom();
			}
		}
		return false;
	}

	@Override
	public abstract ContextMenu.ContextMenuInfo getContextMenuInfo();

	/**
	 * 设置空视图
	 * 
	 * @param v
	 *            View空视图
	 */
	private void setEmptyView(View v) {
		if (v != null) {
			// A view can have only one parent, so v is detached from its current parent before
			// being layered over the list in contentFrame.
			ViewParent vp = v.getParent();
			if (vp != null && vp instanceof ViewGroup) {
				((ViewGroup) vp).removeView(v);
			}
			contentFrame.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}

		// A null v skips the frame step but is still passed on, which clears the list's empty
		// view.
		if (wrappedView instanceof EmptyViewSupport) {
			((EmptyViewSupport) wrappedView).setEmptyView(v);
		} else {
			((AbsListView) wrappedView).setEmptyView(v);
		}

	}

	private void setOnScrollListener(final AbsListView.OnScrollListener listener) {
		scrollListener = listener;
	}

	/**
	 * The cast right after super requires wrappedView to already hold an AbsListView when the base
	 * constructor returns.
	 */
	public AbsListContainer(Context context, int mode) {
		super(context, mode);

		((AbsListView) wrappedView).setOnScrollListener(this);
	}

	public AbsListContainer(Context context, AttributeSet attrs) {
		super(context, attrs);

		((AbsListView) wrappedView).setOnScrollListener(this);
	}

	public AbsListContainer(Context context) {
		super(context);

		((AbsListView) wrappedView).setOnScrollListener(this);
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (loadListener != null) {
			// With a load listener set, this records the first visible position whenever the last
			// item is in view and that position is new; e.g. 5 visible rows from 15 of 20 gives 15
			// + 5 == 20 and stores 15, and later callbacks at 15 change nothing.
			if (visibleItemCount > 0
					&& (firstVisibleItem + visibleItemCount == totalItemCount)
					&& firstVisibleItem != lastFirstVisible) {

				lastFirstVisible = firstVisibleItem;
			}
		}
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}

	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}
}
