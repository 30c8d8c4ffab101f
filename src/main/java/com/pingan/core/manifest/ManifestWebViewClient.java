/*
 * A WebViewClient for ManifestWebView instances whose config has caching on. It serves files
 * listed in the cache manifest from packaged assets or local storage, or downloads them itself,
 * returning the bytes to the page and queuing them to be saved. Downloads are appended to
 * rspResourceList under the static syncObj lock. The ResourceDownloadThread held in mThread drains
 * that list, writes the files and deletes the matching ManifestDao record. The thread is started
 * on the first download and notified on later ones. Other views, or configs with caching off, get
 * default WebViewClient behaviour; tel: links open the dialer.
 */
package com.pingan.core.manifest;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.core.manifest.Logger2;
import com.pingan.core.manifest.util.FileUtils2;
import com.pingan.core.manifest.db.ManifestDao;
import com.pingan.core.manifest.net.HttpRequest;
import com.pingan.core.manifest.net.HttpResponse2;
import com.pingan.core.manifest.net.RequestManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ManifestWebViewClient extends WebViewClient {

	public static final String TAG = ManifestWebViewClient.class.getSimpleName();
	/**
	 * These fields are refreshed from the view on each callback. The saver thread reads
	 * mAppNativeStorage, mContext and mManifestDao as set by the latest intercepted request.
	 */
	private AppConfig mAppConfig;
	AssetCopier mAppNativeStorage;
	Context mContext;
	/**
	 * Static, so it guards the queue and the DAO calls across all client instances.
	 */
	static Object syncObj = new Object();
	ManifestDao mManifestDao;
	ArrayList<HashMap<String, Object>> rspResourceList = new ArrayList<HashMap<String, Object>>();
	
	/**
	 * Created together with the client but started only when the first download is queued.
	 */
	Thread mThread = new ResourceDownloadThread(this);
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger2.verbose(TAG, url);
		// tel: links go to the dialer and are consumed even when no activity can handle them.
		if (url.startsWith(WebView.SCHEME_TEL)) {
			try {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse(url));
				Context context = view.getContext();
				// The instanceof test passes for any non-null context, so the new-task flag is set
				// whenever there is a context.
				if (context instanceof Context) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Logger2.error(TAG, "Error dialing " + url + ": " + e.toString());
			}
			return true;
		}

		if (!(view instanceof ManifestWebView)) {
			return super.shouldOverrideUrlLoading(view, url);
		}
		ManifestWebView ja = (ManifestWebView) view;

		mAppConfig = ja.getAppConfig();
		if ((mAppConfig == null) || !mAppConfig.isOpenCache()) {
			return super.shouldOverrideUrlLoading(view, url);
		}
		// When tryGoBackHistory returns false, the view loads the URL through loadUrlHref and the
		// default navigation is cancelled.
		if (!ja.tryGoBackHistory(url)) {
			((ManifestWebView) view).loadUrlHref(url);
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Logger2.verbose(TAG, "onPageStarted:" + url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Logger2.verbose(TAG, "onPageFinished:" + url);
		if (view instanceof ManifestWebView) {
			ManifestWebView ja = (ManifestWebView) view;
			mAppConfig = ja.getAppConfig();
			if ((mAppConfig != null) && mAppConfig.isOpenCache()) {
				// Stamps the page-finish time into loadUrlTimeoutFlag, only for views with caching
				// on.
				ja.loadUrlTimeoutFlag = System.currentTimeMillis();
			}
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		Logger2.verbose(TAG, "onReceivedError errorCode=" + errorCode + " " + failingUrl);
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
		Logger2.verbose(TAG, "onLoadResource url=" + url);
	}

	@SuppressLint("NewApi")
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		WebResourceResponse web2Response = null;

		Logger2.debug(TAG, "shouldInterceptRequest url=" + url);

		// Captured from the first view seen. It is later used for the asset-copy check and by the
		// saver thread.
		if (mContext == null) {
			mContext = view.getContext();
		}
		if (!(view instanceof ManifestWebView)) {
			web2Response = super.shouldInterceptRequest(view, url);
			return web2Response;
		}
		ManifestWebView ja = (ManifestWebView) view;
		mAppConfig = ja.getAppConfig();
		mAppNativeStorage = ja.getAppNativeStorage();

		if ((mAppConfig == null) || (!mAppConfig.isOpenCache())) {
			web2Response = super.shouldInterceptRequest(view, url);
		} else {
			// Requires is30API, a URL on the app's host and a matching suffix. Otherwise
			// web2Response stays null and the WebView loads the URL itself.
			if (ja.is30API && mAppConfig.matchesHost(url) && mAppConfig.shouldInterceptFile(url)) {
				if (mManifestDao == null) {
					mManifestDao = new ManifestDao(view.getContext());
				}
				String filePath = url;
				if (filePath.startsWith("https:")) {
					filePath = filePath.replace("https:", "");
				} else if (filePath.startsWith("http:")) {
					filePath = filePath.replace("http:", "");
				}

				String hostWebroot = mAppConfig.getHostWebroot();
				if (hostWebroot.startsWith("https:")) {
					hostWebroot = hostWebroot.replace("https:", "");
				} else if (hostWebroot.startsWith("http:")) {
					hostWebroot = hostWebroot.replace("http:", "");
				}

				if (!hostWebroot.endsWith("/")) {
					hostWebroot += "/";
				}
				filePath = filePath.replace(hostWebroot, "/");

				if(ManifestCacheManager.instance().getManifestFiles()!=null){
					Logger2.verbose(TAG, " filePath: " + filePath + "  是否在缓存清单中="
							+ ManifestCacheManager.instance().getManifestFiles().contains(filePath));
				}
				// Only paths listed in the manifest are handled here; all other URLs get the
				// default behaviour.
				if (ManifestCacheManager.instance().getManifestFiles() != null
						&& ManifestCacheManager.instance().getManifestFiles().contains(filePath)) {
					InputStream byteArrayInputStream = null;
					boolean isNeedDownload = false;
					String httpUrl = null;
					// A local file needs a download only if the DAO holds a URL for this path and
					// app. A missing file always needs one.
					if (mAppNativeStorage.fileExists(filePath)) {
						synchronized (syncObj) {
							httpUrl = mManifestDao.findUrl(filePath, mAppConfig.getAppId());
							if (!TextUtils.isEmpty(httpUrl)) {
								isNeedDownload = true;
							}
						}
					} else {
						isNeedDownload = true;
					}
					Logger2.verbose(TAG, " isNeedDownload : " + isNeedDownload + "  httpUrl=" + httpUrl);
					if (!isNeedDownload) {
						Logger2.verbose(TAG, " AppCopyFileDone:"
								+ FileUtils2.isAppCopyFileDone(mContext, mAppConfig.getAppId()));
						// Until the app's asset copy is done, the file is read from assets; after
						// that, from storage. If neither gives a stream, the code falls through to
						// the download below.
						if (!FileUtils2.isAppCopyFileDone(mContext, mAppConfig.getAppId())) {
							byteArrayInputStream = mAppNativeStorage
									.openStream(filePath, true);
							Logger2.debug(TAG, "资源不需要升级，从assets读取资源" + filePath);
						} else {
							if (mAppNativeStorage.fileExists(filePath)) {
								byteArrayInputStream = mAppNativeStorage
										.openStorageStream(filePath);
								Logger2.debug(TAG, "资源不需要升级 " + filePath);
							}
						}

					} else {
						Logger2.info(TAG, "资源需要升级" + httpUrl);
					}
					// A null stream means the file has to be downloaded, either because it needs
					// an update or because no local copy could be opened.
					if (byteArrayInputStream == null) {
						Logger2.verbose(TAG, "下载该资源：" + url);
						HttpRequest request = new HttpRequest(url, "", null, 3, 2, "GET");
						request.setUrl(url);
						request.setMode(0);
						try {
							HttpResponse2 httpResponse = RequestManager.execute(request);

							// A non-200 status is reported as 40405 to the listener and to
							// onReceivedError, and null is returned so the WebView loads the file
							// itself.
							if (httpResponse.getResponseCode() != 200) {
								Logger2.error(TAG, "下载保存：" + url + " httpResponse.getResponseCode()="
										+ httpResponse.getResponseCode());
								if (ja.getManifestWebViewListener() != null) {
									ja.getManifestWebViewListener().onError(40405, "资源下载失败");
								}
								onReceivedError(ja, 40405, "资源下载失败", url);
								return web2Response;
							}
							InputStream data = httpResponse.getInputStream();

							// The whole body is read into memory so the same bytes can serve the
							// response and the queued save.
							byte[] bt = mAppNativeStorage.readBytes(data);

							InputStream sbs = new ByteArrayInputStream(bt);
							web2Response = new WebResourceResponse(httpResponse.getMimeType(),
									httpResponse.getEncoding(), sbs);

							// the background thread saves the downloaded data to storage
							synchronized (mThread) {
								if(mThread.getState() == Thread.State.NEW){
									Logger2.debug(TAG, "start线程 = " + httpUrl);
									mThread.setPriority(Thread.MIN_PRIORITY);
									mThread.start();
								}
							}
							// Keys "url", "path" and "data" are the ones ResourceDownloadThread
							// reads.
							HashMap<String, Object> resource = new HashMap<String, Object>();
							resource.put("url", url);
							resource.put("path", filePath);
							resource.put("data", bt);
							synchronized (syncObj) {
								rspResourceList.add(resource);
							}
							
							// The saver tests the list size and waits while holding this same
							// lock. An entry added before this block is therefore seen either by
							// that size check or by this notify.
							synchronized(mThread){
								if(mThread.getState() == Thread.State.WAITING){
									Logger2.debug(TAG, "notify线程 = " + httpUrl);
									mThread.notify();
								}
							}
						} catch (IOException e) {
							// A network failure is reported the same way as a non-200 status.
							Logger2.error(TAG, "资源下载失败：" + e);
							if (ja.getManifestWebViewListener() != null) {
								ja.getManifestWebViewListener().onError(40405, "资源下载失败");
							}
							onReceivedError(ja, 40405, "资源下载失败", url);
						}
					} else {
						Logger2.verbose(TAG, "本地文件存在,并且不需要升级时，直接返回该本地资源：" + url);
						// Local files are returned with no MIME type or encoding.
						web2Response = new WebResourceResponse(null, null, byteArrayInputStream);
					}
				} else {
					web2Response = super.shouldInterceptRequest(view, url);
				}
			}
		}
		return web2Response;
	}

}
