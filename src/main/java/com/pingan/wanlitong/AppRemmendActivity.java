/*
 * Loads a paged list of recommended apps from a server and lets the user start an app download.
 * initData asks for a session id through requestInit, and the type-1 reply stores the sid and
 * chains into requestList, whose parsed page is handed to the handler through
 * AppRemmendListLoadedTask. requestDownload fetches a file path and download id, reports the
 * download with requestDownloadCallback and opens http or https paths in a viewer. Every request
 * shares httpTask, requestCounter and requestType, so only the newest counted request's reply is
 * processed and the type decides how it is parsed. A minute-tick receiver restarts the chain from
 * page 1 once an hour has passed since the last init request.
 */
package com.pingan.wanlitong;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.pingan.network.http.callback.ResponseCallback;
import com.pingan.common.net.HttpRequest;
import com.pingan.common.tools.CommonUtils;
import com.pingan.common.tools.UrlBuilder;
import com.pingan.wanlitong.base.BaseActivity;
import com.pingan.wanlitong.bean.ProductItem;
import com.pingan.wanlitong.bean.ProductListResponse;
import com.pingan.wanlitong.helper.LoadMoreFooter;
import com.pingan.wanlitong.parser.ProductListParser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AppRemmendActivity extends BaseActivity implements View.OnClickListener, ResponseCallback {

	private String sessionId;
	private String downloadId;
	String appId;
	private HttpRequest httpTask;
	/**
	 * Tells response which reply to expect: 1 for the init request, 2 for a list page and 3 for
	 * the download request; each request method sets it just before sending.
	 */
	private int requestType = 0;

	ListView listView;
	LoadMoreFooter loadMoreFooter;
	AppRemmendAdapter adapter;
	final ArrayList<ProductItem> items = new ArrayList<ProductItem>();

	private final int STATE_INIT = 1;
	private final int STATE_LIST = 2;
	private final int MSG_LOAD_DONE = 1111;
	private final int MSG_LOAD_FAILED = 1112;

	private final int MODE_FIRST = 1;
	/**
	 * A value of 1 makes list requests show the footer spinner and any other value shows the full
	 * loading dialog; it starts as STATE_LIST and is reset to STATE_LIST on every reload.
	 */
	int loadMode = STATE_LIST;
	/**
	 * Bumped before each counted request and compared with the reply's tag, so a reply to an
	 * earlier request is ignored once a newer one has started.
	 */
	int requestCounter = 20000;
	int page = 1;
	int offset = 0;
	int pageSize = 15;

	ProductListResponse productList;

	public boolean firstLoad = true;

	boolean needInit = true;

	long lastLoadTime = -1;

	/**
	 * Compared with System.nanoTime differences: 3,600,000,000,000 ns is 3,600 s, so the tick
	 * receiver reloads only after one hour.
	 */
	private final long refreshInterval = 3600000000000L;
	final Handler handler = new Handler(new AppRemmendHandler(this));
	boolean needRefresh = false;


    @Override
    protected final int getLayoutId() {
	return R.layout.activity_promotion;
    }

    @Override
    protected final void initData() {
	loadMode = STATE_LIST;
	// The receiver must be registered here because onDestroy unregisters it without any check.
	requestInit();
	IntentFilter timeUpdate = new IntentFilter(
		Intent.ACTION_TIME_TICK);
	registerReceiver(timeTickReceiver, timeUpdate);
    }

    @Override
    protected final void initView() {
	TextView title = (TextView) findViewById(R.id.title);
	title.setText(R.string.app_recommend);

	TextView leftButton = (TextView) findViewById(R.id.leftButton);
	leftButton.setVisibility(View.VISIBLE);
	listView = (ListView) findViewById(R.id.promotion_list);

	loadMoreFooter = LoadMoreFooter.create(this);
	loadMoreFooter.setOnReloadListener(new AppRemmendReloadListener(this));

	listView.addFooterView(loadMoreFooter.getView());
	loadMoreFooter.hide();
	httpTask = new HttpRequest(this);

	listView.setOnScrollListener(new AppRemmendScrollListener(this));
    }

    @Override
    protected final void setListeners() {
	TextView leftButton = (TextView) findViewById(R.id.leftButton);
	leftButton.setOnClickListener(new AppRemmendBackListener(this));

	listView.setOnItemClickListener(new AppRemmendItemClickListener(this));

    }

    @Override
    public void onClick(View v) {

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
	// Sent as width*height in pixels, for example "1080*1920".
	param.put("screen", screen_width + "*" + screen_height);
	param.put("terminal", "android-phone");
	param.put("versionname", "1.0.0");
	param.put("buildversion", "1.0.0");
	param.put("versioncode", "100");
	param.put("phonename", "");
	param.put("channel", "");

	requestType = 1;
	// The refresh age is counted from the init request, not from the arrival of the list reply.
	lastLoadTime = System.nanoTime();

	httpTask.request(param, UrlBuilder.getUrl(
		getApplicationContext(),
		"url_appremmend_init"), requestCounter, "url_appremmend_init.txt",
		this, true);

    }

    public final void requestList() {

	if (!CommonUtils.isNetworkAvailable(this)) {
	    LoadingDialog.showMessage(
		    getString(R.string.no_net), this, false);
	    return;
	}
	// The literal 1 is the value of STATE_INIT and MODE_FIRST: a later page shows the footer
	// spinner while the list stays visible, and the first load from initData, with loadMode
	// STATE_LIST, uses the dialog.
	if (loadMode == 1) {
	    loadMoreFooter.showLoading();
	} else {
	    LoadingDialog.show();
	}

	requestCounter++;

	HashMap<String, String> param = new HashMap<String, String>();
	// sessionId has to come from a successful init reply before this request makes sense.
	param.put("sid", sessionId);
	param.put("sort", "download");
	param.put("load", "cate_finance_pingan");
	param.put("page", String.valueOf(page));
	param.put("pageSize", String.valueOf(pageSize));

	requestType = 2;

	httpTask.request(param, UrlBuilder.getUrl(
		getApplicationContext(),
		"url_appremmend_list"), requestCounter, "url_appremmend_list.txt",
		this, true);

    }

    public final void requestDownload() {

	if (!CommonUtils.isNetworkAvailable(this)) {
	    LoadingDialog.showMessage(
		    getString(R.string.no_net), this, false);
	    return;
	}

	LoadingDialog.show();
	requestCounter++;

	HashMap<String, String> param = new HashMap<String, String>();
	param.put("sid", sessionId);
	// Sends the sid from the init reply with the current appId; the reply is handled as type 3.
	param.put("appid", appId);

	requestType = 3;

	httpTask.request(param, UrlBuilder.getUrl(
		getApplicationContext(),
		"url_appremmend_download"), requestCounter,
		"url_appremmend_download.txt", this, true);

    }

    /**
     * Reports the download using the downloadid from the type-3 reply. It passes tag 0, leaves
     * requestCounter and requestType unchanged and shows no loading dialog.
     */
    private void requestDownloadCallback() {

	if (!CommonUtils.isNetworkAvailable(this)) {
	    LoadingDialog.showMessage(
		    getString(R.string.no_net), this, false);
	    return;
	}
	HashMap<String, String> param = new HashMap<String, String>();
	param.put("sid", sessionId);
	param.put("appid", appId);
	param.put("downloadid", downloadId);
	httpTask.request(param,
		UrlBuilder.getUrl(getApplicationContext(),
			"url_appremmend_download_callback"), 0,
		"url_appremmend_download_callback.txt", this, true);

    }

    @Override
    protected void onResume() {
	super.onResume();
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// Pairs with the registration in initData.
	unregisterReceiver(timeTickReceiver);
    }

    @Override
    public  void response(int event, Object data, int requestCount,
	    int tag) {
	// The dialog is dismissed first so it closes even for a stale or empty reply.
	LoadingDialog.dismiss();
	if (requestCounter != tag) {
	    return;
	}

	// A null payload counts as a failed load whatever the request type.
	if (data == null) {
	    handler.sendEmptyMessage(MSG_LOAD_FAILED);
	    return;
	}

	if (requestType == 1) {

	    byte[] bytes = (byte[]) data;
	    // The bytes are decoded with the platform default charset.
	    String json = new String(bytes);

	    try {
		JSONObject jsonObject = new JSONObject(json);
		String error = jsonObject.optString("error");

		if ("0".equals(error)) {
		    sessionId = jsonObject.optString("sid");
		    // optString gives "" for a missing key and the text "null" for a JSON null, so both
		    // are rejected before the sid is used; only a usable sid moves on to requestList.
		    if (!TextUtils.isEmpty(sessionId) && !TextUtils.equals("null", sessionId)) {
			requestList();
		    }
		}


	    } catch (JSONException e) {
		e.printStackTrace();
		handler.sendEmptyMessage(MSG_LOAD_FAILED);
	    }

	} else if (requestType == 2) {

	    byte[] bytes = (byte[]) data;
	    String json = new String(bytes);

	    ProductListParser parser = new ProductListParser();
	    productList = (ProductListResponse) parser.parse(json);
	    // An unparsable reply leaves productList null and nothing is sent; a non-empty page is
	    // applied on the handler through AppRemmendListLoadedTask, and an empty or missing list is
	    // reported as MSG_LOAD_FAILED.
	    if (null != productList) {

		if (null != productList.list && productList.list.size() > 0) {
		    handler.post(new AppRemmendListLoadedTask(this));
		} else {
		    handler.sendEmptyMessage(MSG_LOAD_FAILED);
		}
	    }

	} else if (requestType == 3) {

	    byte[] bytes = (byte[]) data;
	    String json = new String(bytes);

	    try {
		JSONObject jsonObject = new JSONObject(json);
		String error = jsonObject.optString("error");

		if ("0".equals(error)) {

		    JSONObject dataObject = jsonObject.optJSONObject("data");

		    if (dataObject != null) {
			String filepath = dataObject.optString("filepath");
			downloadId = dataObject.optString("downloadid");
			// The download is reported before any viewer is opened, and it is reported even when
			// filepath turns out to be unusable.
			requestDownloadCallback();
			// 下载URL
			if (!TextUtils.isEmpty(filepath) && !TextUtils.equals("null", filepath)) {
			    Uri content_url = Uri.parse(filepath);
			    String scheme = content_url.getScheme();
			    // Only http and https paths are handed to ACTION_VIEW; any other scheme, or none,
			    // opens nothing.
			    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.setData(content_url);
				startActivity(intent);
			    }
			}
		    }

		}

	    } catch (JSONException e) {
		e.printStackTrace();
	    }

	}

    }

    /**
     * Holds the activity directly and reads and resets its package-visible paging fields.
     */
    static class TimeTickReceiver extends BroadcastReceiver {

	final AppRemmendActivity activity;

	TimeTickReceiver(AppRemmendActivity context) {
	    this.activity = context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	    String action = intent.getAction();
	    if (Intent.ACTION_TIME_TICK.equals(action)) {

		final long current = System.nanoTime();
		// ACTION_TIME_TICK arrives once a minute, so with the one-hour interval about sixty ticks
		// pass before a reload.
		if (current - activity.lastLoadTime < activity.refreshInterval) {
		    return;
		}
		// Paging goes back to page 1 and the adapter sees the emptied list before a new session is
		// requested.
		activity.page = 1;
		activity.offset = 0;
		activity.pageSize = 15;
		activity.items.clear();
		if (activity.adapter != null) {
		    activity.adapter.notifyDataSetChanged();
		}
		activity.loadMode = activity.STATE_LIST;
		activity.requestInit();

	    }
	}
    }

    /**
     * Created together with the activity, so the same instance is registered in initData and
     * unregistered in onDestroy.
     */
    private final TimeTickReceiver timeTickReceiver = new TimeTickReceiver(this);

}
