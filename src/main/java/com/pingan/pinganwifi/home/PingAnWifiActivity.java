/*
 * Drives the home screen's Wi-Fi connect flow. The SessionManager SDK reports each connection
 * state through onWifiStateChange, and that method maps it to an integer status shown by
 * WifiConnectView. From there it starts login, account-fetch, network-check or anti-fish requests,
 * whose callback objects re-enter through the static helpers. The stored UserData and the
 * LoginManager state decide between connecting directly, waiting for login, or starting the
 * anydoor login. The SDK listener and version observer registered in onCreate are removed in
 * onDestroy, which also stops the network listener.
 */
package com.pingan.pinganwifi.home;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.pawifi.service.request.AntiFishRequest;
import com.pawifi.service.request.CheckNetRequest;
import com.pingan.pinganwifi.LocalData;
import com.pingan.pinganwifi.LoginManager;
import com.pingan.pinganwifi.NotificationController;
import com.pingan.pinganwifi.PAActivity;
import com.pingan.pinganwifi.R;
import com.pingan.pinganwifi.UserData;
import com.pingan.pinganwifi.loading.LoadingActivity;
import com.pingan.pinganwifi.ui.WifiConnectView;
import com.pingan.pinganwifi.util.JarUtils;
import com.pingan.pinganwifi.wifi.ApNotifyReceiver;
import com.pingan.wifi.Logger2;
import com.pingan.wifi.TaskExecutors;
import com.pingan.wifi.CheckVersionManager;
import com.pingan.wifi.ConnectionListener;
import com.pingan.wifi.WifiStateNames;
import com.pingan.wifi.LoginDialog;
import com.pingan.wifi.ConnectViewListener;
import com.pingan.wifi.ActivityPopupListener;
import com.pingan.wifi.ActivityStatusCallback;
import com.pingan.wifi.AntiFishCallback;
import com.pingan.wifi.RetryPopupListener;
import com.pingan.wifi.WifiConnectListener;
import com.pingan.wifi.ActivityRunnableHost;
import com.pingan.wifi.ExitClickListener2;
import com.pingan.wifi.LoginWaitTask;
import com.pingan.wifi.ConnectCheckRunnable;
import com.pingan.wifi.KeepLoginCallback;
import com.pingan.wifi.AutoConnectCallback;
import com.pingan.wifi.KeepLoginTask;
import com.pingan.wifi.LoginNoCardTask;
import com.pingan.wifi.UpdateManager2;
import com.pingan.wifi.FlowTracer;
import com.pingan.wifi.MessagePopup;
import com.pingan.wifi.PopupListener;
import com.pingan.wifi.ConnectCallback;
import com.pingan.wifi.ConfigReader;
import com.pingan.wifi.ViewUtils;
import com.pingan.wifi.AppUtils;
import com.pingan.wifi.CardGroup;
import com.pingan.wifi.ConnectFailReason;
import com.pingan.wifi.SessionManager;
import com.pingan.wifi.SdkListener;
import com.pingan.wifi.CallbackMessage;
import com.pingan.wifi.ConnectState;
import com.pingan.wifi.WifiOperator;
import com.pingan.wifi.NetworkUtils;

/**
 * The cardExpireCount and networkErrorCount fields limit retries: a third CardExpire or
 * network-error failure stops retrying and shows status 14 or 12 with a toast.
 */
public class PingAnWifiActivity extends PAActivity implements View.OnClickListener, ConnectViewListener, ConnectCallback, SdkListener {
	private WifiConnectView connectView;

	private Button wifiOpenButton;

	private ImageButton exitButton;

	private SessionManager wifiController;

	private int cardExpireCount;

	private boolean connecting = false;

	private LoginDialog connector;

	private String sessionId = "";

	private int networkErrorCount = 0;

	/**
	 * These listeners are created once per activity, so the same wifiEventListener instance can be
	 * added as an observer in onCreate and removed in onDestroy.
	 */
	private PopupListener popupListener = new ActivityPopupListener(this);

	private PopupListener retryListener = new RetryPopupListener(this);

	private PopupListener cardListener = new WifiConnectListener(PingAnWifiActivity.this);

	private ConnectionListener wifiEventListener = new ActivityRunnableHost(this);

	@Override
	public void onClick(View action) {
		int actionId = action.getId();
		// Shows status 1 and hides the open button before scanning, so the button cannot be
		// pressed again while the scan runs.
		if (actionId == R.id.wifi_open) {
			AppUtils.trackEvent(PingAnWifiActivity.this, "流程追踪", "05开启WLAN成功", null);

			showConnectError(1);
			onWifiEnabled();
			wifiController.startScan();
		}
	}

	/**
	 * Shows the toast for status 13 first, then updates the view, then sends tracking events.
	 * Because 12 and 14 are matched by the earlier branches, the generic "连接失败" event is sent only
	 * for 11, 13 and 24.
	 */
	private void showConnectError(int status) {
		if (status == 13) {
			String connApTip = JarUtils.getResources().getString(R.string.wifi_free_connect_ap_failed_tip);
			toast(connApTip);
		}
		connectView.updateViewByType(status);

		if (status == 12) {
			AppUtils.trackEventWithExtra(PingAnWifiActivity.this, "主页", "连接失败_详细", null,
					"获取上网账号失败", null);
		} else if (status == 14) {
			AppUtils.trackEventWithExtra(PingAnWifiActivity.this, "主页", "连接失败_详细", null,
					"登陆WLAN失败", null);
		} else if (status == 11 || status == 12 || status == 13 || status == 14 || status == 24) {

			AppUtils.trackEvent(PingAnWifiActivity.this, "主页", "连接失败", null);

		}
	}

	/**
	 * 开始获取上网账号
	 * 
	 */
	public static void startFetchAccount(PingAnWifiActivity object) {
		// Runs KeepLoginTask on the shared TaskExecutors executor rather than the default serial
		// one.
		new KeepLoginTask(object, object.getApplicationContext()).executeOnExecutor(TaskExecutors.getExecutor(),
				new Void[0]);
		AppUtils.trackEvent(object, "流程追踪", "13获取上网账号开始", null);
	}

	/**
	 * Static bridges such as this one give code that holds only the activity reference access to
	 * its private methods and fields.
	 */
	public static void applyConnectError(PingAnWifiActivity object, int i) {
		object.showConnectError(i);
	}

	/**
	 * 显示提示弹框
	 * 
	 */
	public static void showPopup(PingAnWifiActivity object, PopupListener popupListener) {
		MessagePopup popup = new MessagePopup(object);
		popup.setListener(popupListener);
		popup.show(object.getWindow().getDecorView());
	}
	
	public static void logMessage(String message) {
		FlowTracer.getInstance().trace(message);
	}
	
	public static LoginDialog getConnector(PingAnWifiActivity object) {
		return object.connector;
	}
	
	private void updateViewState(int state) {
		connectView.updateVerificationView(state);
	}

	public static void applyViewState(PingAnWifiActivity object, int state) {
		object.updateViewState(state);
	}
	
	public static String getSessionId(PingAnWifiActivity object) {
		return object.sessionId;
	}

	/**
	 * 开始登录
	 * 
	 */
	private void startLoginTask(boolean isReconnect) {
		// isReconnect is true on the NoValidLoginInfo and NotPersistLogin paths and false after a
		// successful network check.
		new LoginNoCardTask(this, getApplicationContext(), isReconnect).executeOnExecutor(
				TaskExecutors.getExecutor(), new Void[0]);
	}

	/**
	 * 获取控制器
	 * 
	 */
	public static SessionManager getWifiController(PingAnWifiActivity object) {
		return object.wifiController;
	}

	/**
	 * 检测当前网络
	 * 
	 */
	private void checkNetAndConnect(boolean autoConnect) {
		Logger2.info("onAvailableCheckNet autoConnect:" + autoConnect);
		// Cancels any pending tasks first, so an older check or login cannot report after this new
		// check.
		cancelAllTask();

		showConnectError(6);
		// AutoConnectCallback receives the autoConnect flag: true from the Available state, false
		// from onWifiAutoConnected.
		async(new AutoConnectCallback(this, autoConnect), new CheckNetRequest());
	}

	public static void showFreeWifiDialog(PingAnWifiActivity object) {
		new UpdateManager2(object, null, CheckVersionManager.getInstance().getVersionResponse(), null);
	}

	public static PopupListener getPopupListener(PingAnWifiActivity object) {
		return object.popupListener;
	}
	
	@Override
	public void onBackPressed() {
		// Finishes the activity directly instead of using the default back handling.
		finish();
	}

	/**
	 * 启动anydoor登录
	 * 
	 */
	public static void startAnyDoorLogin() {
		anyDoorLogin();
	}

	private void onWifiDisabled() {
		Logger2.debug("onWifiDisabled");
		ViewUtils.setVisibility(wifiOpenButton, View.VISIBLE);
	}

	public static void onFindApHasNet(PingAnWifiActivity activity) {
		// For a supported Wi-Fi type, shows status 23 and runs the anti-fish check; otherwise
		// shows 21. Either way, login then continues: the anydoor login when no UserData is
		// stored, else LoginNoCardTask.
		boolean supported = activity.wifiController.isSupportedWifiType();
		Logger2.info("onFindApHasNet freeWifi:" + supported);
		if (supported) {
			activity.showConnectError(23);
			activity.onAntiFish();
		} else {
			activity.showConnectError(21);
		}
		UserData userData = LocalData.Factory.create().getUserData(activity);
		if (userData == null) {
			anyDoorLogin();
		} else {
			activity.startLoginTask(false);
		}
	}

	private void onWifiEnabled() {
		Logger2.debug("onWifiEnabled");
		ViewUtils.setVisibility(wifiOpenButton, View.INVISIBLE);
	}

	public static void onNotFindApHasNet(PingAnWifiActivity activity) {
		Logger2.info("onNotFindApHasNet");
		activity.showConnectError(21);
		UserData userData = LocalData.Factory.create().getUserData(activity);
		if (userData == null) {
			anyDoorLogin();
		} else {
			activity.startLoginTask(false);
		}
	}

	private void startSearch() {
		Logger2.info("search start");
		showConnectError(3);
		wifiController.searchWifi();
	}

	private static void anyDoorLogin() {
		Logger2.info("register");
		// Does nothing when LoadingActivity has not set mAnydoorAppLogin.
		if (LoadingActivity.mAnydoorAppLogin != null) {
			LoadingActivity.mAnydoorAppLogin.anyDoorAppLogin();
		}
	}

	private void onNotAvailableCheckNet() {
		Logger2.info("onNotAvailableCheckNet");
		showConnectError(6);
		async(new ActivityStatusCallback(this), new CheckNetRequest());
	}

	private void onAntiFish() {
		Logger2.info("onAntiFish");
		// Sets the verification view rather than the main status, so the connect status shown
		// before this call remains.
		updateViewState(17);
		async(new AntiFishCallback(this), new AntiFishRequest());
	}

	@Override
	protected final void initData() {
		connector = new LoginDialog(this);
		connector.setListener(this);
		// Reads connectView and wifiOpenButton, so initComp must have assigned them first. Wi-Fi
		// on: status 2 and a search. Wi-Fi off: status 0, leaving the open button visible.
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		boolean isEnabled = wifiManager.isWifiEnabled();
		if (isEnabled) {
			Logger2.info("wifi isWifiEnabled true");
			showConnectError(2);
			onWifiEnabled();
			startSearch();
		} else {
			Logger2.info("wifi isWifiEnabled false");
			showConnectError(0);
			onWifiDisabled();
		}
	}
	
	@Override
	protected final void initComp() {
		connectView = (WifiConnectView) findViewById(R.id.wifi_connect_view);
		connectView.setWifiConnectListener(this);
		
		exitButton = (ImageButton) findViewById(R.id.ib_exit);

		wifiOpenButton = (Button) findViewById(R.id.wifi_open);
		wifiOpenButton.setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		wifiController = SessionManager.getInstance();
		// The SDK singleton is initialised and listened to before the layout is inflated, so SDK
		// callbacks can reach onWifiStateChange before the view fields are assigned.
		wifiController.init("", getApplicationContext(), ConfigReader.get("CONFIG_TAG"), Logger2.getInstance());
		
		wifiController.addListener((SdkListener) this);
		// The version check runs in CheckVersionService and reports to wifiEventListener.
		CheckVersionManager.getInstance().addObserver(wifiEventListener);
		startService(new Intent(this, CheckVersionService.class));
		wifiController.startNetworkListener();
		
		View rootView = JarUtils.inflate(this, R.layout.ping_an_wifi_activity, null);
		setContentView(rootView);
		navigationBar.init();
		
		// exitButton is read after setContentView, so it depends on initComp having run by this
		// point.
		exitButton.setOnClickListener(new ExitClickListener2(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CheckVersionManager.getInstance().removeObserver(wifiEventListener);
		wifiController.removeListener(this);
		wifiController.stopNetworkListener();

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public final void onWifiStateChange(ConnectState state, ConnectFailReason reason, CallbackMessage message) {
		String msgStr = "";
		if (message != null) {
			msgStr = message.text;
		}
		Logger2.info("onWifiStateChange " + state + " " + reason + " " + msgStr);

		// The status is read once before the state chain runs. The later block re-reads it,
		// because the branches below may have changed it.
		int status = connectView.getStatus();

		String ssid = NetworkUtils.getWifiSsid(this);
		Logger2.info("status:" + WifiStateNames.getStateName(status) + ",ssid:" + ssid + ",cardExpireCount:" + cardExpireCount);

		CardGroup group = wifiController.getOtherCardGroup();
	
		if (group != null) {
			String msg = state + " " + reason + " " + msgStr + " " + group.getWifiType();
			FlowTracer.getInstance().trace(msg);
		} else {
			String msg = state + " " + reason + " " + msgStr;
			FlowTracer.getInstance().trace(msg);
		}
		
		// WifiDisabled gets this toast and also its own branch below, which shows the open button.
		if (state == ConnectState.WifiClosed || state == ConnectState.WifiDisabled) {
			Toast.makeText(this, "请打开wifi", 3).show();
		}
		if (state == ConnectState.StartConnect) {
			showConnectError(8);
		} else if (state == ConnectState.StartConnectToAp) {
			showConnectError(9);
		} else if (state == ConnectState.StartLogin) {
			showConnectError(10);
		} else if (state == ConnectState.GetCardInfoFail) {
			showConnectError(14);
		} else if (state == ConnectState.NotSetCardInfo) {
			showConnectError(14);
		} else if (state == ConnectState.NoValidCardInfo) {
			showConnectError(14);
		} else if (state == ConnectState.HasConnected) {
			showConnectError(15);
			onAntiFish();
		} else if (state == ConnectState.Connected) {
			// Connected is acted on only while the view shows a connecting status. The first card
			// number of the other card group is passed when the list is non-empty, else null with
			// type NO.
			if (WifiConnectView.isConnecting(status)) {
				if (ssid != null) {
					long notifyTime = wifiController.getApNotifyTime();
					WifiOperator type = WifiOperator.NO;
					String account = null;

					if (group != null) {
						type = group.getWifiType();
						if (group.cardList != null) {
							if (!group.cardList.isEmpty() && group.cardList.get(0) != null) {
								account = group.cardList.get(0).cardNum;
							}
						}
					}

					Logger2.debug("type:" + type + ",cardNum:" + account);
					ApNotifyReceiver.enqueueTask(this, ssid, notifyTime, type, account);
				}

				// A successful connection clears the card-expiry count and the session id.
				// networkErrorCount is not cleared here.
				cardExpireCount = 0;
				sessionId = "";

				showConnectError(15);
				onAntiFish();

				AppUtils.trackEvent(this, "主页", "连接成功", null);
			}
		} else if (state == ConnectState.ConnectFail) {
			if (WifiConnectView.isConnecting(status)) {
				if (reason == ConnectFailReason.NoSupportedAp) {
					showConnectError(11);
				} else if (reason == ConnectFailReason.ConnectApTimeout) {
					showConnectError(13);
					AppUtils.trackEventWithExtra(this, "主页", "连接失败_详细", null,
							"连接AP失败", null);
				} else if (reason == ConnectFailReason.NoValidCard) {
					showConnectError(14);
				} else if (reason == ConnectFailReason.CardExpire) {
					// The first and second expiries rerun the network check through
					// KeepLoginCallback. The third (count 3) gives up with status 14.
					cardExpireCount++;
					String msg = "cardExpireCount:" + cardExpireCount;
					FlowTracer.getInstance().trace(msg);
					if (cardExpireCount > 2) {
						showConnectError(14);
						String errorTip = JarUtils.getResources().getString(R.string.wifi_login_card_expire_again);
						toast(errorTip);
					} else {
						FlowTracer.getInstance().trace("卡过期，开始拿卡流程");
						FlowTracer.getInstance().trace("开始检测网络");
						async(new KeepLoginCallback(PingAnWifiActivity.this), new CheckNetRequest());
					}
				} else if (reason == ConnectFailReason.NoValidLoginInfo) {
					startLoginTask(true);
				} else if (reason == ConnectFailReason.GetCardFailNetworkError || reason == ConnectFailReason.NetWorkAuthentication) {
					networkErrorCount++;
					String msg = "networkErrorCount:" + networkErrorCount;
					FlowTracer.getInstance().trace(msg);
					// On the first two errors, network ids are saved and mobile data is turned on.
					// A ConnectCheckRunnable is then posted 2000 ms later. If mobile data cannot
					// be turned on, status 12 is shown at once.
					if (networkErrorCount > 2) {
						showConnectError(12);
						String errorTip = JarUtils.getResources().getString(R.string.mobile_data_popup_open_fail);
						toast(errorTip);
					} else {
						FlowTracer.getInstance().trace("网络不通，提示开启数据网络");
						SessionManager.getInstance().saveNetworkIds();
						boolean opened = NetworkUtils.enableMobileData(this);
						if (opened) {
							AppUtils.trackEvent(this, "流程追踪", "10打开蜂窝移动数据成功", null);
							handler.postDelayed(new ConnectCheckRunnable(PingAnWifiActivity.this), 2000L);
						} else {
							FlowTracer.getInstance().trace("无法开启数据网络");
							showConnectError(12);
							String errorTip = JarUtils.getResources().getString(R.string.mobile_data_popup_open_fail);
							toast(errorTip);
							AppUtils.trackEvent(this, "流程追踪", "10打开蜂窝移动数据失败", null);
						}
					}
				} else {
					showConnectError(14);
				}
			}
		} else if (state == ConnectState.NotPersistLogin) {
			startLoginTask(true);
		} else if (state == ConnectState.WifiDisabled) {
			onWifiDisabled();
			// Status 7 is kept when Wi-Fi is disabled; any other status is replaced with 0.
			if (status != 7) {
				showConnectError(0);
			}
		} else if (state == ConnectState.Disconnected) {
			showConnectError(2);
		} else if (state == ConnectState.WifiScan) {
			connectView.setRadarAroundView(this);
		}

		// This block runs only when the status after the chain above is not a connecting one, so
		// Available or WifiEnabled events never start a second connection during an attempt.
		if (!WifiConnectView.isConnecting(connectView.getStatus())) {
			if (state == ConnectState.Available) {
				showConnectError(5);
				boolean wifiConnected = NetworkUtils.isWifiConnected(this);
				Logger2.info("onAvailable " + wifiConnected);
				if (!wifiConnected) {
					// When Available is reported but Wi-Fi is not connected, a connection is
					// started. When Wi-Fi is already connected, the network is checked with
					// autoConnect true.
					connect();
				} else {
					checkNetAndConnect(true);
				}
			} else if (state == ConnectState.NotAvailable) {
				showConnectError(4);
				boolean wifiConnected = NetworkUtils.isWifiConnected(this);
				Logger2.info("onNotAvailable wifiConnected:" + wifiConnected);
				if (wifiConnected) {
					onNotAvailableCheckNet();
				}
			} else if (state == ConnectState.WifiOpenFail) {
				AppUtils.trackEvent(getBaseContext(), "流程追踪", "05开启WLAN失败", null);
				showConnectError(0);
				String tip = JarUtils.getResources().getString(R.string.wifi_open_failed);
				toast(tip);
			} else if (state == ConnectState.WifiEnabled) {
				onWifiEnabled();
				wifiController.scanWifi();
				// Statuses -1, 0 and 1 restart the search. Status 15 reconnects automatically. Any
				// other status only scans.
				if (status == -1 || status == 0 || status == 1) {
					showConnectError(2);
					startSearch();
				} else if (status == 15) {
					AppUtils.trackEvent(this, "主页", "自动连接", null);
					connect();
				}
			} else if (state == ConnectState.ConnectLost) {
				AppUtils.trackEvent(getBaseContext(), "流程追踪", "18异常断开", null);
				showConnectError(16);
				NotificationController.sendLostNotification(this);
			}
		}
	}

	@Override
	public final void onUseNow(boolean gotCard) {
		int status = connectView.getStatus();
		if (gotCard) {
			showConnectError(7);
		} else {
			// Without a card, it connects unless the view already shows status 21 or 23, the
			// statuses set after a network check found connectivity.
			if (status != 21 && status != 23) {
				AppUtils.trackEvent(this.getApplication(), "主页", "点击立即使用后自动连接", null);
				connect();
			}
		}
	}

	@Override
	public final void onWifiAutoConnected(boolean freeWifi) {
		Logger2.info("onWifiAutoConnected freeWifi:" + freeWifi);
		if (freeWifi) {
			checkNetAndConnect(false);
		} else {
			onNotAvailableCheckNet();
		}

	}

	@Override
	public final int getSignalStrength() {
		int level = wifiController.getSignalLevel();

		// Maps the SDK level to three bars. For example, -50 gives 2, -60 and -70 give 1, and -90
		// or any positive value gives 0.
		if (-60 < level && level <= 0) {
			return 2;
		}

		if (-80 <= level && level <= -60) {
			return 1;
		}

		return 0;
	}

	public final void connect() {
		Logger2.info("connect start false");
		// Without stored UserData, the anydoor login runs. With UserData, the LoginManager state
		// decides the next step. A positive state passes the stored session id and key to the SDK
		// and connects. -1 starts the anydoor login. Any other value waits in LoginWaitTask on
		// AsyncTask's thread pool.
		UserData current = LocalData.Factory.create().getUserData(this);
		if (current != null) {
			Logger2.info("userData is not expire");
			cancelAllTask();
			showConnectError(8);
			int state = LoginManager.getInstance().getState();
			if (state > 0) {
				wifiController.setJsessionId(current.jsessionid);
				wifiController.setSecurityKey(current.secretKey);
				wifiController.connectAnySsid();
			} else if (state == -1) {
				anyDoorLogin();
			} else {
				Logger2.info("connect waitLoginAndConnect");
				new LoginWaitTask(PingAnWifiActivity.this, current).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			}
		} else {
			Logger2.info("userData is expire");
			anyDoorLogin();
		}
	}

	@Override
	public final void onWifiAutoDisConnected() {
		Logger2.info("onWifiAutoDisConnected");
		showConnectError(2);
	}

}
