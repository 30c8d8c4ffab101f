/*
 * Extends WebView so that pages under a configured host webroot go through an offline-cache check
 * before display, while other URLs load normally. loadUrl and postUrl look up an AppConfig for the
 * URL. When caching applies, doManifestCache notifies the client, starts a timeout and requests
 * the version file. onHttpActionResponse then uses the parsed UpdateInfo to decide whether to
 * fetch the manifest, store it with the version and refresh the cache list. Either way a UiHandler
 * message finally loads mUrl and reports through onLoadingFinish; mAppConfig, mUrl, mUrlVersion
 * and mUrlManifest are set by doManifestCache and read by the response handlers.
 */
package com.pingan.core.manifest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import com.pingan.core.manifest.db.ManifestDao;
import com.pingan.core.manifest.db.ManifestListDao;
import com.pingan.core.manifest.Logger2;
import com.pingan.core.manifest.net.PathUtil;
import com.pingan.core.manifest.net.action.HttpAction;
import com.pingan.core.manifest.net.action.HttpActionListener;
import com.pingan.core.manifest.net.download.FileCache;
import com.pingan.core.manifest.net.download.HttpDownLoad;
import com.pingan.core.manifest.net.download.HttpDownLoadListener;
import com.pingan.core.manifest.util.FileUtils2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

@SuppressLint("NewApi")
public class ManifestWebView extends WebView implements HttpActionListener,
		HttpDownLoadListener
{
	static final String TAG = ManifestWebView.class.getSimpleName();

	// -------------------------------------------------------------------------

	private static String mimeType = "text/html";
	private static String encoding = "utf-8";
	private static int DOWNLOAD_CONNECTION = 1000;

	// -------------------------------------------------------------------------

	private final static int SDFREE_SIZE_LIMIT = 30;
	private final static int MAX_DOWNLOAD_FALSE_COUNT = 3;// 默认下载最大错误次数
	Context mContext;
	AppConfig mAppConfig;
	/**
	 * Created during construction, so the Handler binds to the constructing thread's Looper and
	 * messages sent from network callbacks are handled there.
	 */
	UiHandler mHandler = new UiHandler(this);

	String mUrlFileName;
	String mHtmlContent;
	/**
	 * The page to show once the cache check ends; doManifestCache sets it and
	 * runnableUpdateUINativeSrc loads it.
	 */
	String mUrl = "";
	private String mUrlPre = null;
	AssetCopier mAppNativeStorage;

	private ArrayList<String> mUrlHistorys = new ArrayList<String>();// 历史记录
	/**
	 * Base for relative links in loadUrlHref; while blank, relative links are joined to
	 * PathUtil.getRootPath() instead.
	 */
	private String mCurrentHost = "";

	private HttpAction mHttpAction;
	private HttpDownLoad mHttpDownLoad;
	private int mDownloadFalseCount = 0;
	private String mCurrentPagePath = "";
	private String mUrlVersion;
	private String mUrlManifest;
	private boolean isForceUpdateFinish = false;
	private int mCurrentDownloadProgress = 0;
	/**
	 * Timestamp of the latest timeout start; setTimeOut sets it and a forced update re-stamps it
	 * when the manifest request goes out.
	 */
	public long loadUrlTimeoutFlag;

	private ManifestDao mManifestDao;
	private ManifestListDao mManifestListDao;

	/**
	 * Version bytes kept from the version response so they are written to storage only after the
	 * manifest response has been handled.
	 */
	private byte[] mWebVersionByteData;
	private UpdateInfo mVersionInfo;
	//
	public boolean is30API = false;

	/**
	 * The last URL that matched the configured host webroot, recorded by loadUrl and postUrl
	 * before routing.
	 */
	private String index_url = "";

	public String getIndex_url()
	{
		return index_url;
	}

	private ArrayList<Integer> keyDownCodes = new ArrayList<Integer>();
	private ArrayList<Integer> keyUpCodes = new ArrayList<Integer>();

	public ManifestWebView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public ManifestWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public ManifestWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}

	@SuppressLint("NewApi")
	public ManifestWebView(Context context, AttributeSet attrs, int defStyle,
			boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
		this.mContext = context;
		init();
	}

	private void init() {
		int currentapiVersion = Build.VERSION.SDK_INT;
		// API level 11 is Android 3.0; below it, the cache path is taken only when isPreload is
		// true.
		if (currentapiVersion >= 11) {
			is30API = true;
		}
		Logger2.info(TAG, "currentapiVersion : " + currentapiVersion);
	}

	/**
	 * Runs on every doManifestCache, so each cached load gets new HttpAction, HttpDownLoad, DAO
	 * and AssetCopier instances; mAppConfig must already be set, since the bridge name and the
	 * AssetCopier read it.
	 */
	private void initManifestCache() {
		mHttpAction = new HttpAction(this, mContext);
		mHttpDownLoad = new HttpDownLoad(this, mContext);
		mManifestDao = new ManifestDao(mContext);
		mManifestListDao = new ManifestListDao(mContext);

		// 设置WebView可以执行JS
		getSettings().setJavaScriptEnabled(true);
		// 设置自定义JS接口
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			addJavascriptInterface(new JavascriptBridge(),
					mAppConfig.getJavascriptInterfaceName());
		}
		mAppNativeStorage = new AssetCopier(mAppConfig, mContext);
	}

	public void setWebViewClient(ManifestWebViewClient client) {
		// The client is also kept in a field because onLoadingBegin and onLoadingFinish call its
		// page callbacks directly for cached loads.
		super.setWebViewClient(client);
		this.mWebViewClient = client;
	}

	@Override
	public void loadUrl(String url) {
		// Any exception from the config lookup or the load is logged and dropped, so callers never
		// see a failure from this method.
		try {
			// The first URL loaded fixes mAppConfig; later URLs are checked against that config's
			// webroot rather than looked up again.
			if (mAppConfig == null) {
				mAppConfig = AppConfigManager.instance().findAppConfig(url);
			}
			if (mAppConfig != null
					&& AppConfigManager.instance().isUrlInHost(url,
							mAppConfig.getHostWebroot())) {
				this.index_url = url;
				loadUrl(url, mAppConfig.isOpenCache(), mAppConfig.isPreload());
			} else
				super.loadUrl(url);
		} catch (Exception e2) {
			Logger2.error(TAG, e2.toString());
		}
	}

	@Override
	public void postUrl(String url, byte[] postData) {
		// Same routing as loadUrl(String), but a URL outside the webroot keeps its POST body.
		try {
			if (mAppConfig == null) {
				mAppConfig = AppConfigManager.instance().findAppConfig(url);
			}
			if (mAppConfig != null
					&& AppConfigManager.instance().isUrlInHost(url,
							mAppConfig.getHostWebroot())) {
				this.index_url = url;
				postUrl(url, postData, mAppConfig.isOpenCache(), mAppConfig.isPreload());
			} else
				super.postUrl(url, postData);
		} catch (Exception e2) {
			Logger2.error(TAG, e2.toString());
		}
	}

	/**
	 * 加载网络页面
	 * 
	 * @param url
	 *            路径
	 * @param isOpenCache
	 *            是否开启离线包下载
	 * @param isPreload
	 *            是否开启预加载
	 */
	public void postUrl(final String url, byte[] postData, boolean isOpenCache,
			final boolean isPreload) {
		Logger2.debug(TAG, "loadUrl : " + url);
		if (!TextUtils.isEmpty(url)) {
			if (mAppConfig == null) {
				mAppConfig = AppConfigManager.instance().findAppConfig(url);
			}
			if (mAppConfig != null
					&& AppConfigManager.instance().isUrlInHost(url,
							mAppConfig.getHostWebroot())) {
				// The flags passed in overwrite the shared config, so they also apply to later
				// loads under this config.
				mAppConfig.setOpenCache(isOpenCache);
				mAppConfig.setPreload(isPreload);
				if (mAppConfig.isOpenCache()) {
					// When the cache path is taken, postData is not passed on: doManifestCache
					// keeps only the URL, and the page is later shown with a plain loadUrl of
					// mUrl.
					if (is30API || isPreload)
						doManifestCache(url);
					else {
						mAppConfig.setOpenCache(false);
						super.postUrl(url, postData);
					}
				} else
					super.postUrl(url, postData);
			} else
				super.postUrl(url, postData);
		}
	}

	/**
	 * 加载网络页面
	 * 
	 * @param url
	 *            路径
	 * @param openCache
	 *            是否开启离线包下载
	 */
	public void loadUrl(String url, boolean openCache) {
			if (!url.startsWith("http"))
			{
				super.loadUrl(url);
			} else
			{
				if (mAppConfig == null)
				{
					mAppConfig = AppConfigManager.instance().findAppConfig(url);
				}
				if (mAppConfig != null
						&& AppConfigManager.instance().isUrlInHost(url,
								mAppConfig.getHostWebroot()))
				{
					this.index_url = url;
					// openCache replaces the config flag, but the preload flag is reused from the
					// config unchanged.
					loadUrl(url, openCache, mAppConfig.isPreload());
				} else
					super.loadUrl(url);
			}
	}

	/**
	 * 加载网络页面
	 * 
	 * @param url
	 *            路径
	 * @param isOpenCache
	 *            是否开启离线包下载
	 * @param isPreload
	 *            是否开启预加载
	 */
	public void loadUrl(final String url, boolean isOpenCache,
			final boolean isPreload) {
		Logger2.debug(TAG, "loadUrl : " + url);
		if (!TextUtils.isEmpty(url)) {
			if (mAppConfig == null) {
				mAppConfig = AppConfigManager.instance().findAppConfig(url);
			}
			if (mAppConfig != null
					&& AppConfigManager.instance().isUrlInHost(url,
							mAppConfig.getHostWebroot())) {
				mAppConfig.setOpenCache(isOpenCache);
				mAppConfig.setPreload(isPreload);
				if (mAppConfig.isOpenCache()) {
					// Example: openCache true and preload false on API 10 leaves is30API false, so
					// caching is switched off in the config and the page loads directly; on API 11
					// the same call reaches doManifestCache.
					if (is30API || isPreload)
						doManifestCache(url);
					else {
						mAppConfig.setOpenCache(false);
						super.loadUrl(url);
					}
				} else
					super.loadUrl(url);
			} else
				super.loadUrl(url);
		}
	}

	private void doManifestCache(String url) {
		Logger2.debug(TAG, "doManifestCache : " + url);
		initManifestCache();
		// Stored before the version request, because the UI message at the end of the check
		// reloads this field.
		mUrl = url;
		// Starts the page callback and the timeout before any network call, so the timeout covers
		// the whole check.
		onLoadingBegin(url);
		//
		mUrlVersion = FileUtils2.joinUrl(mAppConfig.getHostWebroot(),
				mAppConfig.getVersion());
		mUrlManifest = FileUtils2.joinUrl(mAppConfig.getHostWebroot(),
				mAppConfig.getManifest());

		Logger2.debug(TAG,"------------------------------>down");
		System.out.println();
		// 先请求版本文件，结果在onHttpActionResponse中处理
		mHttpAction.request(mUrlVersion, null);
	}

	public void loadUrlHref(String url) {
		if (url != null) {
			if (url.startsWith("about:blank") || url.startsWith("file://")) {
				if (url.startsWith("file://") && mAppNativeStorage != null) {
					String urlAssetPath = "file://"
							+ mAppNativeStorage.getCacheDir();
					if (url.startsWith(urlAssetPath)) {
						url = url.replace(urlAssetPath, PathUtil.getRootPath());
					}
				}
			} else {
				if (!FileUtils2.isAbsoluteUrl(url)) {
					if (!FileUtils2.isBlank(mCurrentHost)) {
						url = FileUtils2.joinUrl(mCurrentHost, url);
					} else {
						url = FileUtils2.joinUrl(PathUtil.getRootPath(), url);
					}
				}
			}
		}
		loadUrl(url);
	}

	/**
	 * Skips the cache routing of the overriding loadUrl.
	 */
	final void loadUrlSuper(String url) {
		Logger2.verbose(TAG, "loadUrlSuper url=" + url);
		super.loadUrl(url);
	}

	@Override
	public void onHttpActionResponse(int type, Object obj, String url, int id,
			Object extra) {
		// type: 0 成功，其他为失败
		Logger2.verbose(TAG, "onHttpActionResponse state=" + type + " urlId="
				+ url + " data=" + obj);
		// After the timeout flag is set, late responses are ignored, so they cannot reload the
		// page or report a second result.
		if (isTimeOutFlag) {
			return;
		}

		if (type == 0) {
			// Responses are told apart only by comparing their URL with the two request URLs
			// stored by doManifestCache.
			if (mUrlVersion.equals(url)) {
				mWebVersionByteData = (byte[]) obj;
				String version = new String(mWebVersionByteData);
				Logger2.verbose(TAG, "Version : " + version);
				mVersionInfo = FileUtils2.parseUpdateInfo(version,
						mAppNativeStorage);
				actionNextWithCheckVersion(mVersionInfo);
			} else if (mUrlManifest.equals(url)) {
				Logger2.verbose(TAG, "返回Manifest下载清单:" + url);
				byte[] manifestBytes = (byte[]) obj;
				String newManifestListText = new String(manifestBytes);
				// compareList checks the new manifest text against mVersionInfo to produce the
				// download list; the cache list is parsed again from the same bytes.
				List<HashMap<String, String>> downloadList = AssetListParser.create(
						mContext, mAppNativeStorage).compareList(
						newManifestListText, mVersionInfo);
				AppConfigManager
						.instance()
						.setCacheList(
								AssetListParser.create(mContext,
										mAppNativeStorage).parseCacheList(
										new String(manifestBytes)));
				Logger2.verbose(TAG, "缓存清单中文件个数为:"
						+ AppConfigManager.instance().getCacheList().size());
				if (downloadList != null && downloadList.size() > 0) {
					Logger2.verbose(TAG, "对比新旧Manifest得到下载数量为" + downloadList.size()
							+ "，此时需要删除文件！");
					// The stored file list for this app id is deleted before the new list is
					// inserted, so rows from the old manifest do not remain.
					mManifestListDao.deleteByAppId(mAppConfig.getAppId());
					mManifestListDao.insertList(AssetListParser.create(mContext,
							mAppNativeStorage).parseFileList(
							new String(manifestBytes)));
					requestDeleteFile(downloadList);
				} else {
					Logger2.verbose(TAG, "对比新旧Manifest得到下载数量为0，此时直接显示！");
				}
				// The manifest and version bytes are stored even when the download list is empty,
				// so the next version check compares against these.
				mAppNativeStorage.saveToStorage(mAppConfig.getManifest(),
						(byte[]) obj);
				mAppNativeStorage.saveToStorage(mAppConfig.getVersion(),
						mWebVersionByteData);
				// arg1 of 1 marks success; obj stays null, so the description reaching
				// onLoadingFinish is the string "null".
				Message mg = new Message();
				mg.what = HANDLER_WHAT_RUNNABLEUPDATEUINATIVESRC;
				mg.arg1 = 1;
				mHandler.sendMessage(mg);
			}
		} else {
			String ss = "数据加载失败：url=" + url;
			Logger2.verbose(TAG, ss);
			// The code shows which step failed: 40403 for the version file, 40404 for the
			// manifest, 404 otherwise. Each is reported against the page URL, not the failing
			// request.
			if (mUrlVersion.equals(url)) {
				onLoadingFinish(40403, ss,
						mUrl);
			} else if (mUrlManifest.equals(url)) {
				onLoadingFinish(40404, ss,
						mUrl);
			} else {
				onLoadingFinish(404, ss, mUrl);
			}
		}
	}

	private void requestDeleteFile(List<HashMap<String, String>> downloadList) {
	}

	@Override
	public void onHttpDownLoadResponse(int type, Object obj, String target,
			int entiry, Object url) {
	}

	/**
	 * Rewrites src and href attributes in the HTML text passed in when the config enables it.
	 * pathPre is stored in a field for the shared ContentReplaceHandler to read during
	 * replacement. The patterns match only double-quoted attributes, one per img, link or script
	 * tag. Blank text or a disabled option returns the input unchanged.
	 */
	protected String onReplaceLocalPath(String url, String pathPre) {

		if (mAppConfig.isReplaceLocalpath()) {
			if (!FileUtils2.isBlank(url)) {
				this.pathPre = pathPre;

				StringBuffer strBuffer = new StringBuffer(url);
				strBuffer = FileUtils2.replaceContent(strBuffer,
						"<img.*?src=\"(.*?)\".*?>", onReplaceContentListener);
				strBuffer = FileUtils2.replaceContent(strBuffer,
						"<link.*?href=\"(.*?)\".*?>", onReplaceContentListener);
				strBuffer = FileUtils2
						.replaceContent(strBuffer,
								"<script.*?src=\"(.*?)\".*?>",
								onReplaceContentListener);
				return strBuffer.toString();
			}
		}
		return url;
	}

	/**
	 * When false, backHistory walks the urls stack instead of the WebView history.
	 */
	boolean useBrowserHistory = true;// 是否使用webapp自带的history机制
	String pathPre = "";

	private FileUtils2.ContentReplaceListener onReplaceContentListener = new ContentReplaceHandler(
			this);

	Runnable runnableUpdateUI = new UpdateRunnable(this);

	/**
	 * Runs on the UiHandler thread: loads the page straight into WebView, then reports only to the
	 * listener, because passing a null client skips the client callbacks.
	 */
	private void runnableUpdateUINativeSrc(int code, String description,
			String failingUrl) {
		try {
			super.loadUrl(mUrl);
		} catch (Exception e) {
			Logger2.error(TAG, e.toString());
		}
		onLoadingFinish(code, description, failingUrl, null);
	}

	private void sendDownloads(List<HashMap<String, String>> downloadList) {
		if (downloadList == null) {
			Logger2.info(TAG, "sendDownloads list == null");
		}
	}

	private ManifestCallback mManifestWebViewListener;

	public void setManifestWebViewListener(ManifestCallback mManifestWebViewListener) {
		this.mManifestWebViewListener = mManifestWebViewListener;
	}
	public ManifestCallback getManifestWebViewListener() {
		return this.mManifestWebViewListener;
	}



	/**
	 * Holds the view weakly so queued messages do not keep a detached view alive; messages
	 * arriving after it is collected are dropped.
	 */
	static class UiHandler extends Handler {
		WeakReference<ManifestWebView> viewRef;

		UiHandler(ManifestWebView view) {
			viewRef = new WeakReference<ManifestWebView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ManifestWebView view = viewRef.get();
			if (view == null)
				return;
			if (msg.what == HANDLER_WHAT_RUNNABLEUPDATEUINATIVESRC) {
				view.runnableUpdateUINativeSrc(msg.arg1, "" + msg.obj,
						view.mUrl);
			}else if( msg.what == HANDLER_WHAT_CLEARCACHE ) {
				view.clearWebViewCache();
			}
		}
	}

	private final static int HANDLER_WHAT_RUNNABLEUPDATEUINATIVESRC = 1;
	private final static int HANDLER_WHAT_CLEARCACHE = 2;


	private boolean saveLocal(String url, byte[] data) {
		// The file name is derived from the URL, and the bytes go through the FileCache singleton;
		// the return value is that save's result.
		String fileName = FileUtils2.toFileName(url);
		boolean success = false;
		success = FileCache.getInstance().save(fileName, data);
		Logger2.verbose(TAG, "saveLocal=" + success + " fileName=" + fileName);
		return success;
	}

	private ManifestWebViewClient mWebViewClient;

	private void onLoadingBegin(String url)
	{
		Logger2.debug(TAG, "onLoadingBegin url=" + url);
		if (mWebViewClient != null)
		{
			mWebViewClient.onPageStarted(this, url, null);
		}
		setTimeOut();
	}

	final void onLoadingFinish(int cacheCode, String msg, String url)
	{
		onLoadingFinish(cacheCode, msg, url, mWebViewClient);
	}

	/**
	 * The listener gets onError for every code, 1 included, and onComplete only for 1. The client
	 * parameter only decides whether client callbacks run: code 1 becomes onPageFinished, any
	 * other code becomes onReceivedError.
	 */
	final void onLoadingFinish(int cacheCode, String msg, String url,
			ManifestWebViewClient webViewClient)
	{
		Logger2.debug(TAG, "onLoadingFinish state=" + cacheCode + " url=" + url+" "+msg);
		if (mManifestWebViewListener != null)
		{
			mManifestWebViewListener.onError(cacheCode, msg);
			if (cacheCode == 1)
			{
				mManifestWebViewListener.onComplete();
			}
		}
		if (webViewClient != null)
		{
			if (cacheCode == 1)
			{
				mWebViewClient.onPageFinished(this, url);
			} else
			{
				mWebViewClient.onReceivedError(this, cacheCode, msg, url);
			}
		}
	}

	/**
	 * 超时监听
	 * 每次都启动一个单独的超时计数，[超时消息统一使用loadUrlTimeoutFlag作为超时判断依据]
	 */
	boolean isTimeOutFlag = false;

	final void setTimeOut()
	{
		// Requires mAppConfig; a timeout of zero or less starts no check.
		if (mAppConfig.getLoadTimeout() > 0)
		{
			loadUrlTimeoutFlag = System.currentTimeMillis();
			// Each call overwrites loadUrlTimeoutFlag, while tag keeps this call's own value for
			// its check.
			final long tag = loadUrlTimeoutFlag;
			isTimeOutFlag = false; // 设置一个新的超时判断
			//
			TimeOutTask timeOutTask = new TimeOutTask(this);
			TimeOutCheck timeOutCheck = new TimeOutCheck(this, 
					tag, timeOutTask);
			mHandler.post(new TimeOutPoster(this, timeOutCheck));
		}
	}

	public boolean tryGoBackHistory(String currentIndex)
	{
		if (mUrlHistorys.size() != 0)
		{
			
			Logger2.info(TAG, "tryGoBackHistory ========== " + currentIndex);
			for (String u : mUrlHistorys)
			{
				Logger2.debug(TAG, "tryGoBackHistory : " + u);
			}
			// Removes the last occurrence of the given URL and keeps it in mUrlPre. Example:
			// history [a, b, a] with "a" removes index 2, leaves [a, b] and returns true. An
			// absent URL or an empty history returns false and changes nothing.
			int preUrlIndex = mUrlHistorys.lastIndexOf(currentIndex);
			if (preUrlIndex >= 0)
			{
				String preUrl = mUrlHistorys.remove(preUrlIndex);
				mUrlPre = preUrl;
				Logger2.info(TAG, "tryGoBackHistory remove url=" + preUrl);
				return true;
			}
		}
		return false;
	}

	/**
	 * 校验版本号
	 * 
	 * @param updateInfo
	 *            返回状态值
	 */
	private void actionNextWithCheckVersion(UpdateInfo updateInfo) {
		// Only a forced update fetches the manifest. A suggested update shows the page at once
		// with what is stored. No update rebuilds the cache list from the stored manifest text,
		// then shows the page.
		if (updateInfo.getUpdateType() == UpdateInfo.UpdateType.SUPPORT_UPDATE) {
			Logger2.debug(TAG, "返回版本号 建议更新" + mUrlVersion);
			// 建议升级
			action30APIWithCheckManifest();
		} else if (updateInfo.getUpdateType() == UpdateInfo.UpdateType.FORCE_UPDATE) {
			Logger2.debug(TAG, "返回版本号 强制更新" + mUrlVersion);
			// 强制升级
			mHttpAction.request(mUrlManifest, null);
			loadUrlTimeoutFlag = System.currentTimeMillis();
		} else {
			Logger2.debug(TAG, "返回版本号 不需要更新" + mUrlVersion);
			// 不需要升级
			AppConfigManager
					.instance()
					.setCacheList(
							AssetListParser
									.create(mContext, mAppNativeStorage)
									.parseCacheList(
											mAppNativeStorage
													.readManifestText()));
			// The null check guards only the log line; the page is shown either way.
			if (AppConfigManager.instance().getCacheList() != null) {
				Logger2.verbose(TAG, "缓存清单中文件个数为:"
						+ AppConfigManager.instance().getCacheList().size());
			}
			Message msg3 = new Message();
			msg3.what = HANDLER_WHAT_RUNNABLEUPDATEUINATIVESRC;
			msg3.arg1 = 1;
			mHandler.sendMessage(msg3);
		}
	}

	private void action30APIWithCheckManifest() {
		Message msg3 = new Message();
		msg3.what = HANDLER_WHAT_RUNNABLEUPDATEUINATIVESRC;
		msg3.arg1 = 1;
		mHandler.sendMessage(msg3);
	}

	/**
	 * 清除离线缓存
	 */
	public void clearWebViewCache() {
		super.clearCache(true);
	}

	public AppConfig getAppConfig() {
		return mAppConfig;
	}

	public AssetCopier getAppNativeStorage() {
		return mAppNativeStorage;
	}

	/**
	 * If key code is volume up or volume down, we need to execute the javascript to extend volume button.
     *
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only codes listed in keyDownCodes are intercepted. Volume keys become Cordova document
		// events and are consumed; other listed codes fall back to WebView.
		if (keyDownCodes.contains(keyCode)) {
        	if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
        		loadUrl("javascript:cordova.fireDocumentEvent('volumedownbutton');");
        	} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
        		loadUrl("javascript:cordova.fireDocumentEvent('volumeupbutton');");
        	}else {
        		return super.onKeyDown(keyCode, event);
        	}
        	
        	return true;
        } else {
        	return super.onKeyDown(keyCode, event);
        }
    }

	private Stack<String> urls = new Stack<String>();
	
	public boolean backHistory(){
		// Uses the WebView's own history when it can go back and useBrowserHistory is set.
		// Otherwise, with the stack in use and at least two entries, it drops the current URL and
		// pops and loads the previous one. For [a, b, c] it removes c, loads b and leaves [a]. It
		// returns false when neither case applies.
		if (this.canGoBack()&&useBrowserHistory) {
			printBackForwardList();

			this.goBack();
			return true;
		} else {
			if (urls.size() > 1 && !useBrowserHistory) {
				urls.pop();
				this.loadUrl(urls.pop());
				return true;
			}
			return false;
		}
	}
	
	public void printBackForwardList() {
		WebBackForwardList historyList = this.copyBackForwardList();
		int i = 0, max = historyList.getSize();
		WebHistoryItem item = null;
		for (i = 0; i < max; i++) {
			item = historyList.getItemAtIndex(i);
			item.getUrl();
		}
	}


	class JavascriptBridge {
	}

}
