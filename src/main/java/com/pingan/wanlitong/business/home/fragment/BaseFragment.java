/*
 * Base fragment that builds every subclass view inside a new FrameLayout root. onCreateView calls
 * the subclass hooks in turn: getBackgroundDrawable for the root background, createHeaderView for
 * an optional header, then createMainView for the body. With a header, header and body are stacked
 * in a vertical LinearLayout; without one, the body goes straight into the root.
 * notifyHomeActivity and isNaviVisible are further hooks with default behavior.
 */
package com.pingan.wanlitong.business.home.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pingan.wanlitong.business.home.activity.HomeActivity;

/**
 * fragment基类
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * 根布局
	 */
	private FrameLayout rootLayout = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootLayout = new FrameLayout(getActivity());

		// 设定背景
		Drawable backgroundDrawable = getBackgroundDrawable();
		// A null drawable from the default hook leaves the root with no background.
		rootLayout.setBackgroundDrawable(backgroundDrawable);
		/** 添加头部视图 **/
		View headerView = createHeaderView(inflater, container, savedInstanceState);
		if (headerView != null) {
			LinearLayout llMain = new LinearLayout(getActivity());
			llMain.setOrientation(LinearLayout.VERTICAL);
			// The header takes only its wrapped height, and the body below it gets all the
			// remaining space.
			llMain.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			llMain.addView(createMainView(inflater, container, savedInstanceState), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			rootLayout.addView(llMain);
		} else {
			// 如果没有头部视图
			View main = createMainView(inflater, container, savedInstanceState);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			rootLayout.addView(main, params);
		}

		return rootLayout;
	}

	/**
	 * 子类实现创建过程
	 */
	protected abstract View createMainView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	/**
	 * 默认 返回null无头部视图,需要时子类重写此方法
	 */
	protected View createHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returning null selects the header-less branch of onCreateView.
		return null;
	}

	/**
	 * Root背景 默认 返回null 需要切换背景时重写此方法
	 */
	protected Drawable getBackgroundDrawable() {
		return null;
	}

	/**
	 * 通知首页
	 */
	protected void notifyHomeActivity() {
		// 如果上级是HomeActivity 则通知HomeActivity
		if (getActivity() instanceof HomeActivity) {
			((HomeActivity) getActivity()).openDrawer();
		}
	}

	/** 是否显示导航 **/
	protected boolean isNaviVisible() {
		return false;
	}

}
