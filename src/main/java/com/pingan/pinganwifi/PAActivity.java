package com.pingan.pinganwifi;

import android.os.Bundle;
import android.view.View;

import cn.braretro.base.BasicActivity;

import com.pingan.pinganwifi.home.LoginService;
import com.pingan.pinganwifi.util.JarUtils;
import com.pingan.wifi.NavigationBar;

/** WiFi SDK页面的基类: 资源和协议页由JarUtils提供, 页面内容设置后有导航条 */
public class PAActivity extends BasicActivity {
	protected NavigationBar navigationBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JarUtils.setAsJar(this);
		// The agreement page that UserProtocol shows is read from the app's own files folder.
		JarUtils.copyHtmlToSD(this);
	}

	/** LoginService keeps the heartbeat while the app is in front and stops it once it is not. */
	@Override
	protected void onResume() {
		super.onResume();
		LoginService.sendAction(this, "action_heart_beat_start");
	}

	@Override
	protected void onStop() {
		super.onStop();
		LoginService.sendAction(this, "action_heart_beat_start");
	}

	/** 布局由JarUtils从资源包(或应用自己的资源)加载 */
	@Override
	public void setContentView(int layoutResID) {
		setContentView(JarUtils.inflate(this, layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		navigationBar = new NavigationBar(this, view);
		super.setContentView(view);
	}
}
