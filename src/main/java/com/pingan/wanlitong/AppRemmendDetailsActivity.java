/*
 * Shows one recommended app's details, fetched by its appid. initData reads sid and appid from the
 * intent extras: with a sid it calls requestDetail directly, and without one it calls requestInit
 * first, whose reply chains into requestDetail. loadState tells response which reply is arriving,
 * and requestCounter, bumped by both requests, discards replies to superseded requests. A parsed
 * detail with code "0" is applied by AppDetailLoadedTask on the handler, and failures are sent as
 * MSG_LOAD_FAILED. A minute-tick receiver blanks the screen and restarts from requestInit once an
 * hour has passed since the last detail request.
 */
package com.pingan.wanlitong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pingan.network.http.callback.ResponseCallback;
import com.pingan.common.net.HttpRequest;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.AppDetailResponse;
import com.pingan.wanlitong.parser.AppDetailParser;
import com.pingan.wanlitong.view.MyGallery;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AppRemmendDetailsActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {

	private String sessionId;
	private String appId;
	private HttpRequest httpTask;

	private final int MSG_LOAD_DONE = 1111;
	private final int MSG_LOAD_FAILED = 1112;
	/**
	 * 0x000001 equals 1. loadState starts at 0, is 1 while the init request is pending and 2 while
	 * the detail request is pending.
	 */
	private final int STATE_INIT = 0x000001;

	int requestCounter = 20000;
	boolean imageLoaded = false;

	String[] imageUrls;
	AppDetailResponse detail;
	MyGallery gallery;
	AppDetailAdapter adapter;

	private int loadState = 0;

	long lastLoadTime = -1;

	/**
	 * In nanoTime units this is 3,600 s, one hour between automatic reloads.
	 */
	private final long refreshInterval = 3600000000000L;
	final Handler handler = new Handler(new AppDetailHandler(this));
	boolean needRefresh = false;

    // Formats a byte count as B, KB or MB with one decimal place.
    static String formatSize(int size) {
	// For example, 1536 gives "1.5KB", 512 gives "512.0B" and 3,145,728 gives "3.0MB";
	// String.format uses the default locale, so the decimal mark can differ.
	return size >= 1048576
		? String.format("%.1f", Double.valueOf(size * 1.0 / 1048576.0)) + "MB"
		: size >= 1024
		? String.format("%.1f", Double.valueOf(size * 1.0 / 1024.0)) + "KB"
		: String.format("%.1f", Double.valueOf(size * 1.0)) + "B";
    }

    @Override
    protected final int getLayoutId() {
	return R.layout.activity_detail;
    }

    @Override
    protected final void initData() {
	if (null != getIntent()) {
	    sessionId = getIntent().getExtras().getString("sid");
	    appId = getIntent().getExtras().getString("appid");

	    // Without an appid nothing is requested and the tick receiver is not registered.
	    if (TextUtils.isEmpty(appId)) {
		return;
	    }

	    // A sid passed in the intent skips the init round trip.
	    if (!TextUtils.isEmpty(sessionId)) {
		requestDetail();
	    } else {
		requestInit();
	    }

	    IntentFilter timeUpdate = new IntentFilter(Intent.ACTION_TIME_TICK);
	    registerReceiver(timeTickReceiver, timeUpdate);
	}
    }

    @Override
    protected final void initView() {
	TextView title = (TextView) findViewById(R.id.title);
	title.setText("应用详情");
	findViewById(R.id.leftButton).setVisibility(View.VISIBLE);
	gallery = (MyGallery) findViewById(R.id.app_detail_images);
	httpTask = new HttpRequest(this);
    }

    @Override
    protected final void setListeners() {
	TextView leftButton = (TextView) findViewById(R.id.leftButton);
	leftButton.setOnClickListener(new AppDetailTitleBackListener(this));

	findViewById(R.id.app_detail_back).setOnClickListener(new AppDetailBackListener(this));

	findViewById(R.id.app_detail_download).setOnClickListener(new AppDetailDownloadListener(this));

	findViewById(R.id.app_detail_share).setOnClickListener(new AppDetailShareListener(this));

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
	super.onResume();
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// The receiver is only registered when an app id was passed in
	if (!TextUtils.isEmpty(appId)) {
	    unregisterReceiver(timeTickReceiver);
	}
    }

    @Override
    public void response(int event, Object data, int requestCount, int tag) {
	LoadingDialog.dismiss();
	// Replies tagged with an older requestCounter value are ignored.
	if (requestCounter != tag) {
	    return;
	}

	if (data == null) {
	    handler.sendEmptyMessage(MSG_LOAD_FAILED);
	    return;
	}

	if (loadState == STATE_INIT) {

	    byte[] bytes = (byte[]) data;
	    String json = new String(bytes);

	    try {
		JSONObject jsonObject = new JSONObject(json);
		String error = jsonObject.optString("error");

		if ("0".equals(error)) {
		    sessionId = jsonObject.optString("sid");
		    // A usable sid goes straight to requestDetail and returns; any other init outcome,
		    // such as an error other than "0" or a missing or "null" sid, falls through to
		    // MSG_LOAD_FAILED.
		    if (!TextUtils.isEmpty(sessionId) && !TextUtils.equals("null", sessionId)) {
			requestDetail();
			return;
		    }
		}
		handler.sendEmptyMessage(MSG_LOAD_FAILED);

	    } catch (JSONException e) {
		e.printStackTrace();
		handler.sendEmptyMessage(MSG_LOAD_FAILED);
	    }

	} else if (loadState == 2) {

	    byte[] bytes = (byte[]) data;
	    String json = new String(bytes);

	    AppDetailParser parser = new AppDetailParser();
	    detail = (AppDetailResponse) parser.parse(json);
	    // Success needs both a parsed detail and code "0"; an unparsable reply is treated as a
	    // failure.
	    if (null != detail && "0".equals(detail.code)) {

		handler.post(new AppDetailLoadedTask(this));
	    } else {
		handler.sendEmptyMessage(MSG_LOAD_FAILED);
	    }

	}

    }

    public final void requestInit() {

	if (!CommonUtils.isNetworkAvailable(this)) {
	    LoadingDialog.showMessage(
		    getString(R.string.no_net), this, false);
	    return;
	}
	LoadingDialog.show();
	requestCounter++;
	TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

	String imsi = telephonyManager.getSubscriberId();
	HashMap<String, String> param = new HashMap<String, String>();
	param.put("imei", CommonUtils.getDeviceId(getApplicationContext()));
	param.put("imsi", imsi);
	param.put("sdk", String.valueOf(Build.VERSION.SDK));
	WindowManager wm = (WindowManager) getApplicationContext()
		.getSystemService(Context.WINDOW_SERVICE);
	int screen_width = wm.getDefaultDisplay().getWidth();
	int screen_height = wm.getDefaultDisplay().getHeight();
	param.put("screen", screen_width + "*" + screen_height);
	param.put("terminal", "android-phone");
	param.put("versionname", "1.0.0");
	param.put("buildversion", "1.0.0");
	param.put("versioncode", "100");
	param.put("phonename", "");
	param.put("channel", "");

	// Set before sending so the reply is parsed as an init response.
	loadState = STATE_INIT;
	httpTask.request(param, UrlBuilder.getUrl(
		getApplicationContext(),
		"url_appremmend_init"), requestCounter,
		"url_appremmend_init.txt", this, true);

    }

    private void requestDetail() {

	if (!CommonUtils.isNetworkAvailable(this)) {
	    LoadingDialog.showMessage(
		    getString(R.string.no_net), this, false);
	    return;
	}

	LoadingDialog.show();
	requestCounter++;

	HashMap<String, String> param = new HashMap<String, String>();
	param.put("sid", sessionId);
	param.put("appid", appId);

	// The tick receiver measures the refresh age from this point.
	lastLoadTime = System.nanoTime();

	loadState = 2;
	httpTask.request(param, UrlBuilder.getUrl(
		getApplicationContext(),
		"url_appremmend_detals"), requestCounter,
		"url_appremmend_detals.txt", this, true);

    }

    static class TimeTickReceiver extends BroadcastReceiver {

	final AppRemmendDetailsActivity activity;

	TimeTickReceiver(AppRemmendDetailsActivity context) {
	    this.activity = context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	    String action = intent.getAction();
	    if (Intent.ACTION_TIME_TICK.equals(action)) {

		final long current = System.nanoTime();
		if (current - activity.lastLoadTime < activity.refreshInterval) {
		    return;
		}
		// Drops the gallery data and blanks the icon and text views, so old details are not shown
		// while the new session and details load.
		activity.imageUrls = null;
		if (activity.adapter != null) {
		    activity.adapter.notifyDataSetChanged();
		}

		activity.findViewById(R.id.app_detail_icon).setBackgroundResource(R.drawable.translucence);
		((TextView) activity.findViewById(R.id.app_detail_title)).setText("");
		((TextView) activity.findViewById(R.id.app_detail_version)).setText("");
		((TextView) activity.findViewById(R.id.app_detail_appName)).setText("");
		((TextView) activity.findViewById(R.id.app_detail_size)).setText("");
		((TextView) activity.findViewById(R.id.app_detail_desc)).setText("");

		// Always restarts from requestInit, so a fresh sid is fetched even though one is already
		// held.
		activity.requestInit();

	    }
	}
    }

    /**
     * Created with the activity, so initData and onDestroy register and unregister the same
     * instance.
     */
    private final TimeTickReceiver timeTickReceiver = new TimeTickReceiver(this);

}
