/*
 * Exposes native game-center actions to web pages under the JavaScript name PAG_JS: reporting the
 * app version and per-game status as JSON strings, starting downloads, installs and games, opening
 * links, showing dialogs and closing the activity. Results the page waits for are pushed back by
 * calling named callbacks on the shared GameWebView, with UI work posted to the activity's main
 * thread. Status queries combine the installed version from GamePackageManager with the download
 * service's progress and queue.
 */
package com.pingan.gamecenter.js;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.pingan.gamecenter.manager.GamePackageManager;
import com.pingan.gamecenter.service.GameDownLoadService;
import com.pingan.gamecenter.view.GameWebView;
import com.pingan.wanlitong.util.JsonParser;

/**
 * 游戏中心默认的js接口实现
 */
public class GameCenterJavaScriptInterface implements JsInterface {

	/**
	 * These defaults stay in place if the lookup of the app's own package fails.
	 */
	private String versionName = "1.0";
	private int versionCode = 0;
	protected Activity activity;
	protected GameWebView webView;

	public GameCenterJavaScriptInterface(Activity activity, GameWebView webView) {
		this.activity = activity;
		this.webView = webView;

		try {
			PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			versionName = packageInfo.versionName;
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	@JavascriptInterface
	public void alert(final String message) {
		// Bridge methods are called off the main thread, so the dialog is built and shown on the
		// UI thread.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new AlertDialog.Builder(activity).setTitle("星辰").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						webView.executeJs(JsConstants.CALL_BACK_ALERT);
					}
				}).show();
			}
		});
	}

	@JavascriptInterface
	public void confirm(final String message) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Only one button is offered, and pressing it fires the confirm callback with no
				// arguments.
				new AlertDialog.Builder(activity).setTitle("星辰").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						webView.executeJs(JsConstants.CALL_BACK_CONFIRM);
					}
				}).show();
			}
		});
	}

	@JavascriptInterface
	public void downloadGame(String packageName, int versionCode, String url, String versionName) {
		// The page passes url before versionName, while DownLoadGameInfo takes versionName before
		// url, so the arguments are reordered here.
		GamePackageManager.INSTANCE.downloadGame(activity, new GamePackageManager.DownLoadGameInfo(packageName, versionCode, versionName, url));
	}

	@JavascriptInterface
	public void exit() {
		activity.finish();
	}

	@JavascriptInterface
	public void exitWithoutAlert() {
		activity.finish();
	}

	@JavascriptInterface
	public String getGameStatus(String packageName, int versionCode) {
		GameStatus status = null;

		// A negative installed version means not installed. In that case the checks run in order:
		// a progress of 0 or more means downloading, a queued package means waiting, a finished
		// download for the requested versionCode means downloaded, and anything else means none.
		// Example: an installed version of 3 returns installed with 3, whatever versionCode was
		// asked for.
		int installedVersion = GamePackageManager.INSTANCE.getGameVersion(activity, packageName);
		if (installedVersion < 0) {
			int progress = GameDownLoadService.getDownLoadingProgress(packageName);

			if (progress >= 0) {
				status = GameStatus.downloading(packageName, progress);
			} else if (GameDownLoadService.isPackageWaiting(packageName)) {
				status = GameStatus.waiting(packageName);
			} else {
				if (GamePackageManager.INSTANCE.isDownloaded(packageName, versionCode)) {
					status = GameStatus.downloaded(packageName);
				} else {
					status = GameStatus.non(packageName);
				}
			}
		} else {
			status = GameStatus.installed(packageName, installedVersion);
		}

		return toJson(status);
	}

	@Override
	public String getInterfaceName() {
		return "PAG_JS";
	}

	@JavascriptInterface
	public String getVersion() {
		// JSON is built by hand, e.g. {"versionName":"1.0","versionCode":0} when the lookup
		// failed.
		return "{\"versionName\":\"" + versionName + "\",\"versionCode\":" + versionCode + "}";
	}

	@JavascriptInterface
	public void installGame(final String packageName, int versionCode) {
		// Only a false result from the manager is reported, as a failed status sent on the UI
		// thread.
		if (!GamePackageManager.INSTANCE.installGame(activity, packageName, versionCode)) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					webView.executeJs(JsConstants.CALL_BACK_GAME_STATUS, toJson(GameStatus.failed(packageName)));
				}
			});
		}
	}

	@JavascriptInterface
	public void startGame(String packageName) {
		GamePackageManager.INSTANCE.startGame(activity, packageName);
	}

	@JavascriptInterface
	public void startUrl(String url) {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		activity.startActivity(intent);
	}

	protected String toJson(Object object) {
		return JsonParser.toJson(object);
	}
}
