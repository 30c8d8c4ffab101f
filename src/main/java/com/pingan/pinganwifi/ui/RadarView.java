/*
 * Draws the radar as three stacked children: a translucent green sweep filling the view, a row of
 * hotspot icons along the bottom centre, and a centre icon hidden until showConnectedAp. startScan
 * and startConnectAnimation both spin the sweep endlessly, one turn per 2 s and per 1 s. stopScan,
 * resetRadar and showConnectedAp stop it. The row is rebuilt from SessionManager's scan results
 * through ApIconMapper, and the centre picture is whatever setConnectedIcon last set.
 */
package com.pingan.pinganwifi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pingan.wifi.ApIconMapper;
import com.pingan.wifi.SessionManager;
import com.pingan.wifi.WifiScanItem;

/**
 * The radar on the home screen: a sweep that turns while searching or connecting, the icon of the
 * connected hotspot in the middle, and the icons of the hotspots found around it.
 */
public class RadarView extends FrameLayout {
	private final View sweep;
	private final ImageView centerIcon;
	private final LinearLayout aroundView;

	public RadarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		sweep = new View(context);
		// ARGB colour: alpha 0x33 out of 0xff keeps the green sweep mostly see-through over
		// whatever lies beneath.
		sweep.setBackgroundColor(0x3300ff00);
		addView(sweep, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		aroundView = new LinearLayout(context);
		addView(aroundView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		centerIcon = new ImageView(context);
		// INVISIBLE rather than GONE, so the icon keeps its place in the layout; showConnectedAp
		// reveals it and resetRadar hides it again.
		centerIcon.setVisibility(View.INVISIBLE);
		addView(centerIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	private void rotate(long duration) {
		// The pivot is at 0.5, 0.5 relative to the sweep itself, so it turns in place about its
		// own centre.
		RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(duration);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setInterpolator(new LinearInterpolator());
		sweep.startAnimation(animation);
	}

	/** 搜索热点 */
	public void startScan(Context context) {
		rotate(2000);
	}

	public void stopScan() {
		sweep.clearAnimation();
	}

	/** 清掉中间和周围的热点 */
	public void resetRadar() {
		stopScan();
		centerIcon.setVisibility(View.INVISIBLE);
		aroundView.removeAllViews();
	}

	/** 连接中 */
	public void startConnectAnimation(Context context) {
		rotate(1000);
	}

	public void setConnectedIcon(int resId) {
		centerIcon.setImageResource(resId);
	}

	/** 已连上: 停下并显示中间的热点 */
	public void showConnectedAp(Context context) {
		stopScan();
		centerIcon.setVisibility(View.VISIBLE);
	}

	/** 显示扫描到的热点 */
	public void showAroundView(Context context) {
		// Cleared first so each call shows only the latest scan results instead of adding to the
		// old row.
		aroundView.removeAllViews();
		for (WifiScanItem item : SessionManager.getInstance().getScanResults()) {
			ImageView icon = new ImageView(context);
			icon.setImageResource(ApIconMapper.getApIcon(item.ssid));
			aroundView.addView(icon);
		}
	}
}
