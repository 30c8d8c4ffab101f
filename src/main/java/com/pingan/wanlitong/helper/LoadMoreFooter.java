/*
 * Drives the footer of a list that loads more items. It inflates the footer once and then switches
 * it between three states (loading, empty and hidden) by toggling child views and starting or
 * stopping the LoadingView. getFooterView must be called before showLoading, showEmpty or hideAll,
 * because those use footerView and loadingView, which only it sets. The hasMore flag that callers
 * set decides whether the bottom margin shows in the loading and empty states.
 */
package com.pingan.wanlitong.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.view.LoadingView;

/**
 * 上拉加载更多的列表底部视图，带加载动画和无数据提示
 */
public class LoadMoreFooter {
    private final Activity activity;
    private View footerView = null;
    /**
     * This is read only inside showLoading and showEmpty, so set it before calling them for the
     * margin to match.
     */
    private boolean hasMore = false;
    private LoadingView loadingView = null;
    private LoadMoreListener listener;

    private LoadMoreFooter(Activity activity) {
        this.activity = activity;
    }

    public static LoadMoreFooter create(Activity activity) {
        return new LoadMoreFooter(activity);
    }

    @SuppressLint("InflateParams")
    public View getFooterView() {
        // Returns the cached view, so repeated calls give the same footer without inflating the
        // layout again.
        if (footerView != null) {
            return footerView;
        }
        // With a null root the layout is not attached here; the caller adds the returned view to
        // its list.
        footerView = LayoutInflater.from(activity).inflate(R.layout.listfooter_loading_more, null);
        footerView.setClickable(false);
        loadingView = (LoadingView) footerView.findViewById(R.id.view_loading);
        return footerView;
    }

    /**
     * 是否有更多数据
     * 
     * @param hasMore
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    private void setMarginGone(boolean gone) {
        // Callers pass !hasMore, so the margin is hidden exactly when no more data is expected.
        if (gone) {
            footerView.findViewById(R.id.marginView).setVisibility(View.GONE);
        } else {
            footerView.findViewById(R.id.marginView).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示加载动画
     */
    public void showLoading() {
        // The empty-state views are hidden first, so only the loading state is visible.
        footerView.findViewById(R.id.layoutEmpty).setVisibility(View.GONE);
        footerView.findViewById(R.id.emptyTextView).setVisibility(View.GONE);
        footerView.findViewById(R.id.view_loading).setVisibility(View.VISIBLE);
        footerView.findViewById(R.id.loadingTextView).setVisibility(View.VISIBLE);
        footerView.findViewById(R.id.layoutMore).setVisibility(View.VISIBLE);
        // The running check leaves an animation that is already going as it is when showLoading is
        // called again.
        if (!loadingView.isRunning()) {
            loadingView.start();
        }
        // 没有更多的情况下不显示边距
        setMarginGone(!hasMore);
    }

    /**
     * 显示无数据
     */
    public void showEmpty() {
        footerView.findViewById(R.id.view_loading).setVisibility(View.GONE);
        footerView.findViewById(R.id.loadingTextView).setVisibility(View.GONE);
        footerView.findViewById(R.id.layoutMore).setVisibility(View.GONE);
        footerView.findViewById(R.id.layoutEmpty).setVisibility(View.VISIBLE);
        footerView.findViewById(R.id.emptyTextView).setVisibility(View.VISIBLE);
        // Stops the animation so it does not keep running behind the hidden loading view.
        if (loadingView.isRunning()) {
            loadingView.stop();
        }
        // 没有更多的情况下不显示边距
        setMarginGone(!hasMore);
    }

    /**
     * 隐藏footerView中的全部内容并停止加载动画
     */
    public void hideAll() {
        // Unlike showLoading and showEmpty, this hides the margin whatever hasMore is.
        footerView.findViewById(R.id.view_loading).setVisibility(View.GONE);
        footerView.findViewById(R.id.loadingTextView).setVisibility(View.GONE);
        footerView.findViewById(R.id.layoutMore).setVisibility(View.GONE);
        footerView.findViewById(R.id.layoutEmpty).setVisibility(View.GONE);
        footerView.findViewById(R.id.emptyTextView).setVisibility(View.GONE);
        footerView.findViewById(R.id.marginView).setVisibility(View.GONE);
        if (loadingView.isRunning()) {
            loadingView.stop();
        }
        footerView.findViewById(R.id.marginView).setVisibility(View.GONE);
    }

    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    public interface LoadMoreListener {
    }

}
