/*
 * A ListView that adds a pull-down header for refresh and a footer for loading the next page.
 * While a finger moves with the first row at the top, the header's content height follows the drag
 * at 1/1.8 of the travel. Lifting the finger past 60dp starts a refresh; lifting it short of that
 * collapses the header. A footer click, or the scroll coming to rest with the last row visible,
 * starts a load, but only while loading is enabled and neither a load nor a refresh is running.
 * Each refresh or load stays marked as running until the caller ends it, and until then it blocks
 * new ones.
 */
package com.pingan.wanlitong.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.wanlitong.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ListView with a pull-down header that asks for a refresh and a footer that asks for the next
 * page (when clicked or when the list is scrolled to its end).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** 下拉刷新 / 加载更多 */
	public interface XListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Adds nothing to XListViewListener, so either type can be passed to
	 * setCallback(XListViewListener).
	 */
	public interface IXListViewListener extends XListViewListener {
	}

	public interface Callback {
		void onHeaderTriggerd();

		void onFooterTriggerd();
	}

	/** Also told while the header or footer is being pulled. */
	public interface OnXScrollListener extends AbsListView.OnScrollListener {
		void onXScrolling(View view);
	}

	/**
	 * The divisor applied to finger travel: a 90 px drag grows the header by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private XListViewListener listener;
	private AbsListView.OnScrollListener scrollListener;

	private View headerView;
	private View headerContent;
	private TextView headerHint;
	private TextView headerTime;
	private ProgressBar headerProgress;
	/**
	 * The pull threshold in pixels, and the height the header keeps while a refresh runs: 60dp, so
	 * 120 px at density 2.
	 */
	private int headerHeight;

	private View footerView;
	private TextView footerHint;
	private ProgressBar footerProgress;

	private boolean refreshEnabled = true;
	private boolean refreshing;
	/**
	 * Starts false, so the footer stays hidden until setPullLoadEnable(true) is called.
	 */
	private boolean loadEnabled;
	private boolean loading;
	/**
	 * Makes repeated setAdapter calls add the footer only once.
	 */
	private boolean footerAdded;
	/**
	 * -1 means no gesture is being tracked; every action other than down or move resets it.
	 */
	private float lastY = -1;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Calls super because the override below only stores the client's listener; this view
		// stays the real scroll listener and forwards every event.
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);
		headerView = inflater.inflate(R.layout.xlistview_header, null);
		headerContent = headerView.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progressbar);
		headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		// The header starts collapsed and, with null data and isSelectable false, cannot be
		// clicked as a row.
		setHeaderVisibleHeight(0);
		addHeaderView(headerView, null, false);

		footerView = inflater.inflate(R.layout.xlistview_footer, null);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in before the adapter so that it is always the last row.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footerView, null, false);
		}
		super.setAdapter(adapter);
		footerView.setVisibility(loadEnabled ? VISIBLE : GONE);
	}

	/**
	 * Replaces any earlier listener. With null, refreshes and loads still start and set their
	 * running flags, but nobody is told.
	 */
	public void setCallback(XListViewListener l) {
		listener = l;
	}

	/**
	 * Adapts header and footer triggers to onRefresh and onLoadMore; a null callback clears the
	 * listener.
	 */
	public void setCallback(final Callback callback) {
		listener = callback == null ? null : new XListViewListener() {
			@Override
			public void onRefresh() {
				callback.onHeaderTriggerd();
			}

			@Override
			public void onLoadMore() {
				callback.onFooterTriggerd();
			}
		};
	}

	/**
	 * Does not register with the list. The listener gets events forwarded from
	 * onScrollStateChanged and onScroll, and an OnXScrollListener also gets onXScrolling while the
	 * header is dragged.
	 */
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		scrollListener = l;
	}

	/**
	 * Disabling collapses the header but leaves a running refresh flagged until stopRefresh.
	 */
	public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
		if (!enable) {
			setHeaderVisibleHeight(0);
		}
	}

	public void setPullRefreshEnabled(boolean enable) {
		setPullRefreshEnable(enable);
	}

	public void setRefreshEnabled(boolean enable) {
		setPullRefreshEnable(enable);
	}

	public void enablePullRefresh(boolean enable) {
		setPullRefreshEnable(enable);
	}

	public void showHeader(boolean show) {
		setPullRefreshEnable(show);
	}

	/**
	 * Also clears loading, so a new load can start at once even if one was running.
	 */
	public void setPullLoadEnable(boolean enable) {
		loadEnabled = enable;
		loading = false;
		footerView.setVisibility(enable ? VISIBLE : GONE);
		footerProgress.setVisibility(GONE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	public void setPullLoadEnabled(boolean enable) {
		setPullLoadEnable(enable);
	}

	public void setLoadMoreEnabled(boolean enable) {
		setPullLoadEnable(enable);
	}

	public void enableLoadMore(boolean enable) {
		setPullLoadEnable(enable);
	}

	public void showFooter(boolean show) {
		setPullLoadEnable(show);
	}

	/** The last page is shown: the footer says so and asks for no more. */
	public void showNoMoreData() {
		loadEnabled = false;
		loading = false;
		footerView.setVisibility(VISIBLE);
		footerProgress.setVisibility(GONE);
		footerHint.setText(R.string.xlistview_footer_hint_no_more);
	}

	public void setNoMoreData() {
		showNoMoreData();
	}

	public void showNoMoreFooter() {
		showNoMoreData();
	}

	/** Ends a refresh; a successful one stamps the header's time. */
	public void stopRefresh(boolean succeeded) {
		if (succeeded) {
			headerTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
		}
		refreshing = false;
		headerProgress.setVisibility(GONE);
		headerHint.setText(R.string.xlistview_header_hint_normal);
		// The header collapses whether or not the refresh succeeded.
		setHeaderVisibleHeight(0);
	}

	public void setRefreshComplete(boolean succeeded) {
		stopRefresh(succeeded);
	}

	public void onRefreshComplete(boolean succeeded) {
		stopRefresh(succeeded);
	}

	public void finishRefresh(boolean succeeded) {
		stopRefresh(succeeded);
	}

	public void stopLoadMore() {
		loading = false;
		footerProgress.setVisibility(GONE);
		// Resets the hint only while loading is enabled, so the no-more text set by showNoMoreData
		// remains.
		if (loadEnabled) {
			footerHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	public void stopLoading() {
		stopLoadMore();
	}

	/**
	 * Unlike stopLoading(), this goes through setLoadSucceeded and also ends a running refresh.
	 */
	public void stopLoading(boolean succeeded) {
		setLoadSucceeded(succeeded);
	}

	public void finishLoadMore() {
		stopLoadMore();
	}

	public void onLoadComplete() {
		stopLoadMore();
	}

	/** Ends a refresh or a load of the next page; a failed load says so in the footer. */
	public void setLoadSucceeded(boolean succeeded) {
		// The header time is stamped only when a refresh was actually running and succeeded.
		if (refreshing) {
			stopRefresh(succeeded);
		}
		stopLoadMore();
		if (!succeeded && loadEnabled) {
			footerHint.setText(R.string.xlistview_footer_hint_fail);
		}
	}

	/** Back to rest: no refresh or load is shown as running. */
	public void resetState() {
		// Passes false so resetting never stamps the header time.
		stopRefresh(false);
		stopLoadMore();
	}

	public void setHintTextColor(int color) {
		headerHint.setTextColor(color);
		footerHint.setTextColor(color);
	}

	private void setHeaderVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		if (lp == null) {
			lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		}
		// Negative heights from an upward drag are clamped to 0.
		lp.height = Math.max(0, height);
		headerContent.setLayoutParams(lp);
	}

	private void startRefresh() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		headerProgress.setVisibility(VISIBLE);
		headerHint.setText(R.string.xlistview_header_hint_loading);
		setHeaderVisibleHeight(headerHeight);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Only one load at a time, and none while a refresh runs.
		if (!loadEnabled || loading || refreshing) {
			return;
		}
		loading = true;
		footerProgress.setVisibility(VISIBLE);
		footerHint.setText(R.string.xlistview_footer_hint_ready);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen Y, so scrolling of the list itself does not change the delta.
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no recorded down only sets the baseline, which gives a delta of 0.
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header opens only on a downward drag, but once open it also follows an upward
			// one. For example, from 0 height a 36 px downward move gives 20 px.
			if (refreshEnabled && !refreshing && getFirstVisiblePosition() == 0
					&& (headerContent.getHeight() > 0 || deltaY > 0)) {
				setHeaderVisibleHeight((int) (headerContent.getHeight() + deltaY / OFFSET_RADIO));
				// The hint switches to "ready" once the requested height passes headerHeight.
				headerHint.setText(headerContent.getLayoutParams().height > headerHeight
						? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
				if (scrollListener instanceof OnXScrollListener) {
					((OnXScrollListener) scrollListener).onXScrolling(this);
				}
			}
			break;
		// Up, cancel and every other action end the gesture.
		default:
			lastY = -1;
			if (refreshEnabled && !refreshing && getFirstVisiblePosition() == 0) {
				if (headerContent.getLayoutParams().height > headerHeight) {
					startRefresh();
				} else {
					setHeaderVisibleHeight(0);
				}
			}
			break;
		}
		// Always passed on, so the list keeps its own touch handling alongside the header.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With a header and footer added, getAdapter returns the wrapped adapter, whose count
		// includes both. With 20 items the count is 22 and the footer sits at position 21, so the
		// load starts when the footer row is visible.
		if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null
				&& getLastVisiblePosition() == getAdapter().getCount() - 1) {
			startLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
