/*
 * Hosts a GameWebView and relays native events to its page: download and install broadcasts become
 * game-status callbacks, back presses become page events, and activity results that arrive while
 * the page is loading are held and replayed once it finishes. A subclass supplies the view in
 * onInit through setGameWebView. onCreate registers the receiver, then calls onInit, then attaches
 * itself as the page-finished listener, and onDestroy unregisters the receiver.
 */
package com.pingan.gamecenter.activty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.pingan.gamecenter.js.GameStatus;
import com.pingan.gamecenter.js.JsConstants;
import com.pingan.gamecenter.manager.GameCenterIntentAction;
import com.pingan.gamecenter.manager.GamePackageManager;
import com.pingan.gamecenter.view.GameWebView;
import com.pingan.wanlitong.base.TitleBarFragmentActivity;
import com.pingan.wanlitong.util.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseWebActivity extends TitleBarFragmentActivity implements com.pingan.gamecenter.view.GameWebView.OnPageFinishedListener {

	private MyBroadcastReceiver myBroadcastReceiver;
	private GameWebView gameWebView;
	/**
	 * Results queued while the page is still loading; onPageFinished empties it.
	 */
	private List<ActivityResult> activityResults = new ArrayList<ActivityResult>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are kept only while loading; once the page has finished, this base version does
		// nothing with them.
		if (!gameWebView.isPageFinished()) {
			activityResults.add(new ActivityResult(requestCode, resultCode, data));
		}
	}

	@Override
	public void onBackPressed() {
		// An errored page gets the bridge's exit call, a loaded page receives the back event to
		// handle itself, and only a page still loading falls back to the default back behaviour.
		if (gameWebView.hasError()) {
			gameWebView.executeJs("PAG_JS.exit");
		} else if (gameWebView.isPageFinished()) {
			gameWebView.executeJs(JsConstants.EVENT_ON_BACK);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		myBroadcastReceiver = new MyBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(GameCenterIntentAction.BROADCAST_DOWNLOAD_PROGRESS);
		filter.addAction(GameCenterIntentAction.BROADCAST_GAME_INSTALLED);
		registerReceiver(myBroadcastReceiver, filter);

		// onInit must call setGameWebView before returning, since the next line dereferences the
		// view.
		onInit(bundle);
		gameWebView.setOnPageFinishedListener(this);
	}

	@Override
	protected void onDestroy() {
		// Resetting to null means a repeated call skips unregistering.
		if (myBroadcastReceiver != null) {
			unregisterReceiver(myBroadcastReceiver);
			myBroadcastReceiver = null;
		}

		super.onDestroy();
	}

	protected abstract void onInit(Bundle bundle);

	@Override
	public void onPageFinished() {
		// Replays each held result through onActivityResult, so an overriding subclass receives
		// it. The page is now finished, so this class's own version does not queue it again, and
		// clear then empties the list.
		for (ActivityResult ar : activityResults) {
			onActivityResult(ar.requestCode, ar.resultCode, ar.data);
		}
		activityResults.clear();
	}

	protected void setGameWebView(GameWebView view) {
		gameWebView = view;
	}

	private class ActivityResult implements java.io.Serializable {

		private static final long serialVersionUID = 1;

		private final int requestCode;
		private final int resultCode;
		private final Intent data;

		public ActivityResult(int requestCode, int resultCode, Intent data) {
			this.requestCode = requestCode;
			this.resultCode = resultCode;
			this.data = data;
		}
	}

	private class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (GameCenterIntentAction.BROADCAST_DOWNLOAD_PROGRESS.equals(action)) {
				GamePackageManager.DownLoadGameInfo info = (GamePackageManager.DownLoadGameInfo) intent.getSerializableExtra("OBJ_GAME_DOWNLOAD_INFO");
				int progress = intent.getIntExtra("INT_GAME_DOWNLOAD_PROGRESS", 0);
				GameStatus status = null;
				// progress -2 means the download failed, -1 means it is still queued
				if (progress == -2) {
					status = GameStatus.failed(info.packageName);
				} else if (progress == -1) {
					status = GameStatus.waiting(info.packageName);
				} else if (progress >= 100) {
					status = GameStatus.downloaded(info.packageName);
				} else {
					status = GameStatus.downloading(info.packageName, progress);
				}
				gameWebView.executeJs(JsConstants.CALL_BACK_GAME_STATUS, JsonParser.toJson(status));
			} else if (GameCenterIntentAction.BROADCAST_GAME_INSTALLED.equals(action)) {
				String packageName = intent.getStringExtra("STRING_PACKAGE_NAME");
				// The status carries the version actually installed on the device, as read by the
				// package manager.
				int versionCode = GamePackageManager.INSTANCE.getGameVersion(context, packageName);
				GameStatus status = GameStatus.installed(packageName, versionCode);
				gameWebView.executeJs(JsConstants.CALL_BACK_GAME_STATUS, JsonParser.toJson(status));
			}
		}
	}
}
