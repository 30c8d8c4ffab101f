/*
 * Builds and drives a list footer that switches between a loading state, an empty state and
 * hidden. create() makes a builder for an Activity. build() inflates listfooter_loading_more once
 * and then keeps returning that same View. The show and hide methods toggle child views and start
 * or stop the LoadingView. build() must run before any show or hide call, because those methods
 * use loadingFooter and loadingAnimation, which stay null until then. setShowMargin decides
 * whether marginView appears in the loading and empty states.
 */
package com.pingan.wanlitong.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.view.LoadingView;

/**
 * ListView footer构建工具
 *
 */
@SuppressWarnings("ALL")
public class FooterViewBuilder {
    
    public interface Callback {
        void afterDismissEmpty();
    }

    /** 页面Activity */
    private final Activity activity;

    private Callback callback;

    private View loadingFooter = null;
    /**
     * False by default, so the margin view is hidden in the loading and empty states until
     * setShowMargin(true) is called.
     */
    private boolean showMargin = false;

    private LoadingView loadingAnimation = null;

    /** 私有构造 */
    private FooterViewBuilder(Activity activity) {
        this.activity = activity;
    }
    
    public static FooterViewBuilder create(Activity activity) {
        return new FooterViewBuilder(activity);
    }

    @SuppressLint("InflateParams")
    public View build() {
        View result = null;
        // Later calls return the already-inflated view, so the state methods always act on the
        // footer the caller attached.
        if (loadingFooter != null) {
            result = loadingFooter;
        } else {
            // Inflated with no parent root, so the layout gets no parent LayoutParams here. The
            // list it is added to supplies them.
            loadingFooter = LayoutInflater.from(activity).inflate(R.layout.listfooter_loading_more, null);
            loadingFooter.setClickable(false);
            loadingAnimation = (LoadingView) loadingFooter.findViewById(R.id.view_loading);
            result = loadingFooter;
        }
        return result;
    }
    
    public void setShowMargin(boolean showMargin) {
        this.showMargin = showMargin;
    }
    
    /**
     * hidden == true sets marginView to GONE; false makes it VISIBLE.
     */
    private void hiddenMargin(boolean hidden) {
        if (hidden) {
            loadingFooter.findViewById(R.id.marginView).setVisibility(View.GONE);
        } else {
            loadingFooter.findViewById(R.id.marginView).setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * loading运行
     */
    public void showLoadingFooter() {
        loadingFooter.findViewById(R.id.layoutEmpty).setVisibility(View.GONE);
        loadingFooter.findViewById(R.id.emptyTextView).setVisibility(View.GONE);

        loadingFooter.findViewById(R.id.view_loading).setVisibility(View.VISIBLE);
        loadingFooter.findViewById(R.id.loadingTextView).setVisibility(View.VISIBLE);
        loadingFooter.findViewById(R.id.layoutMore).setVisibility(View.VISIBLE);

        // The check keeps repeated calls from restarting an animation that is already running.
        if (!loadingAnimation.isRunning()) {
            loadingAnimation.start();
        }
        
        // The margin shows only when showMargin is true.
        hiddenMargin(!showMargin);
    }
    
    /**
     * 显示没有数据
     */
    public void showEmptyFooter() {
        loadingFooter.findViewById(R.id.view_loading).setVisibility(View.GONE);
        loadingFooter.findViewById(R.id.loadingTextView).setVisibility(View.GONE);
        loadingFooter.findViewById(R.id.layoutMore).setVisibility(View.GONE);

        loadingFooter.findViewById(R.id.layoutEmpty).setVisibility(View.VISIBLE);
        loadingFooter.findViewById(R.id.emptyTextView).setVisibility(View.VISIBLE);
        // Stopping here halts the loading animation while the empty message is shown.
        if (loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
        
        hiddenMargin(!showMargin);
    }
    
    /**
     * 隐藏footer
     */
    public void hiddenLoadingFooter() {
        loadingFooter.findViewById(R.id.view_loading).setVisibility(View.GONE);
        loadingFooter.findViewById(R.id.loadingTextView).setVisibility(View.GONE);
        loadingFooter.findViewById(R.id.layoutMore).setVisibility(View.GONE);

        loadingFooter.findViewById(R.id.layoutEmpty).setVisibility(View.GONE);
        loadingFooter.findViewById(R.id.emptyTextView).setVisibility(View.GONE);

        // The hidden state removes marginView whatever showMargin is set to.
        loadingFooter.findViewById(R.id.marginView).setVisibility(View.GONE);
        if (loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }

        loadingFooter.findViewById(R.id.marginView).setVisibility(View.GONE);
    }
    
    public void setCallback(Callback callback) {
		this.callback = callback;
	}
}
