/*
 * Adds a navigation menu to title-bar screens: a "more" button in the title bar and the hardware
 * menu key both open a full-screen popup of navigation buttons. initPageView builds the popup, and
 * initPageViewListener adds the title-bar button. navigateTo opens the chosen screen and finishes
 * this one, marking the intent with EXTRA_IS_FROM_NAVI. When login is required and no user is
 * logged in, it starts a login redirect that carries the target intent.
 */
package com.pingan.wanlitong.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.home.activity.HomeActivity;
import com.pingan.wanlitong.business.login.activity.LoginActivity;
import com.pingan.wanlitong.common.UserInfoCommon;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

/**
 * Navigate效果界面
 * */
public abstract class BaseNavigateActivity extends BaseTitleBarActivity {

	/**
	 * Extra key set to true on every intent that startAndFinish or startLoginForTarget builds.
	 */
	public static String EXTRA_IS_FROM_NAVI = "STR_EXTRA_IS_FROM_NAVI";
	/**
	 * Created in initMenuPopup. Before that it is null, and the show call in onKeyDown throws; the
	 * catch there absorbs it.
	 */
	PopupWindow popupWindow;
	private Button refreshButton;
	/**
	 * Remembered so setRefreshVisible works before the popup exists; initMenuPopup applies it when
	 * the button is created.
	 */
	private boolean refreshVisible = false;

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	protected void initPageView() {
		initMenuPopup();
	}

	@Override
	protected void initPageViewListener() {
		// getSupportActionBar returns the title bar found in setContentView, so the layout must be
		// set before this runs.
		getSupportActionBar().addImageButton(R.drawable.title_bar_ic_more)
				.setOnClickListener(new PopupShowClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger2.errorWithTag("testrowan", "keycode = " + keyCode);
		// The menu key is always consumed, returning true even if showing the popup failed.
		if(keyCode == KeyEvent.KEYCODE_MENU){
			try {
				popupWindow.showAtLocation(getSupportActionBar(), Gravity.NO_GRAVITY, 0, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initMenuPopup() {
		View view = LayoutInflater.from(this).inflate(R.layout.base_navigate_menu_popup_window, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// A background drawable is set, even an empty one, so that touches outside the popup and
		// the back key can dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupWindowAnim);

		// One listener instance serves the backdrop and every button in the popup.
		NavigateMenuClickListener menuClickListener = new NavigateMenuClickListener(this);

		view.findViewById(R.id.flyt_bg).setOnClickListener(menuClickListener);

		refreshButton = (Button) view.findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(menuClickListener);
		refreshButton.setVisibility(refreshVisible ? View.VISIBLE : View.GONE);

		view.findViewById(R.id.btn_home).setOnClickListener(menuClickListener);
		view.findViewById(R.id.btn_spend_score).setOnClickListener(menuClickListener);
		view.findViewById(R.id.btn_order_center).setOnClickListener(menuClickListener);
		view.findViewById(R.id.btn_setting).setOnClickListener(menuClickListener);

	}

	protected void setRefreshVisible(boolean visible) {
		refreshVisible = visible;
		// refreshButton is null until initMenuPopup runs; in that case only the flag is stored and
		// applied later.
		if (refreshButton != null) {
			refreshButton.setVisibility(refreshVisible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 刷新事件处理
	 * */
	protected void onRefresh() {
	}

	/**
	 * 导航跳转
	 * 
	 * @param baseActivity
	 *            引用
	 * @param nextActivityClass
	 *            下一个Activity
	 * @param needLogin
	 *            下个Activity是否需要登录
	 * */
	void navigateTo(BaseNavigateActivity baseActivity, Class<?> nextActivityClass, boolean needLogin) {
		// Both branches turn off the transition animation for the screen just started.
		if (!needLogin) {
			startAndFinish(baseActivity, nextActivityClass);
			baseActivity.overridePendingTransition(0, 0);
		} else {
			navigateAfterLoginCheck(baseActivity, nextActivityClass);
			baseActivity.overridePendingTransition(0, 0);
		}
	}

	private void navigateAfterLoginCheck(BaseNavigateActivity baseActivity, Class<?> nextActivityClass) {
		if (UserInfoCommon.getInstance().isLogined()) {
			startAndFinish(baseActivity, nextActivityClass);
		} else {
			startLoginForTarget(baseActivity, nextActivityClass);
		}
	}

	private void startAndFinish(BaseNavigateActivity baseActivity, Class<?> nextActivityClass) {
		Intent intent = new Intent(baseActivity, nextActivityClass);
		intent.putExtra(BaseNavigateActivity.EXTRA_IS_FROM_NAVI, true);
		baseActivity.startActivity(intent);
		// Finishing here makes the target replace this screen rather than stack above it.
		baseActivity.finish();
	}

	// 启动登陆界面，用于从导航界面回来
	private void startLoginForTarget(BaseNavigateActivity baseActivity, Class<?> targetActivityClass) {
		Intent intent = new Intent();
		intent.putExtra(BaseNavigateActivity.EXTRA_IS_FROM_NAVI, true);
		intent.setClass(baseActivity, targetActivityClass);
		// The target intent, with its navigation flag, is wrapped into the login redirect built
		// against HomeActivity and LoginActivity.
		Intent toStart = RequestParamsBuilder.buildLoginRedirectIntent(baseActivity, HomeActivity.class, LoginActivity.class,
				intent, true);
		// Starts a copy of the built intent, then finishes this screen as in startAndFinish.
		baseActivity.startActivity(new Intent(toStart));
		baseActivity.finish();
	}

}
