/*
 * Bindable service that requests the welcome-ad configuration from the CMS and acts on the reply.
 * loadWelcomeAd sends a signed request tagged with type 10, and RequestManager hands the reply
 * back through deliver. The reply decides whether the welcome ad may open, may start an image
 * download through AdImageLoadCallback, and stores the anydoor flag and the list of disabled
 * merchants. When the zip named in the reply is new or missing on disk, deliver also starts
 * BindScoreService to fetch it. Clients call loadWelcomeAd through the binder returned by onBind.
 */
package com.pingan.wanlitong.service.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingan.a.a.callback.ResponseCallback;
import com.pingan.common.http.RequestManager;
import com.pingan.common.tools.Logger2;
import com.pingan.wanlitong.business.bindscore.check.BindScoreFiles;
import com.pingan.wanlitong.business.bindscore.prefs.BindScorePrefs;
import com.pingan.wanlitong.business.bindscore.service.BindScoreService;
import com.pingan.wanlitong.business.home.cache.HomePrefs;
import com.pingan.wanlitong.business.settings.AppPrefs;
import com.pingan.wanlitong.business.welcome.bean.WelcomeAdResponse;
import com.pingan.wanlitong.common.url.CmsUrl;
import com.pingan.wanlitong.helper.RequestParamsBuilder;
import com.pingan.wanlitong.helper.SignUtil;
import com.pingan.wanlitong.util.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class PollingService extends Service implements ResponseCallback {
	/**
	 * Set up in onCreate, before any request can be made through the binder.
	 */
	private NotificationManager notificationManager;
	private Notification notification;
	private final int retryLimit = 10;

	private PollingServiceBinder binder = new PollingServiceBinder();

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	@Override
	public void onCreate() {
		initNotification();

	}

	private void initNotification() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = com.pingan.wanlitong.R.drawable.ic_launcher;
		notification.tickerText = "New Message";
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
	}

	/**
	 * Lets a bound client reach this service instance and call loadWelcomeAd on it directly.
	 */
	public class PollingServiceBinder extends Binder {
		public PollingService getService() {
			return PollingService.this;
		}
	}

	/**
	 * 首屏广告
	 */
	public void loadWelcomeAd(String size) {
		// An empty or null size falls back to 1280x800. Both branches then put the same "size"
		// key.
		Map<String, String> params = RequestParamsBuilder.buildBaseParams();
		params.put("section", String.valueOf(62));
		if (TextUtils.isEmpty(size)) {
			size = "1280x800";
			params.put("size", size);
		} else {
			params.put("size", size);
		}
		params.put("platform", "android");
		params.put("fields", "scoreunion");
		// Signing runs after every parameter is added, so any parameter added later would not be
		// covered by the signature.
		SignUtil.signWithCmsKey(params);
		RequestManager requestManager = new RequestManager(this);
		// The request tag 10 must match the case in deliver, or the reply is ignored.
		requestManager.sendRequest(params, CmsUrl.GET_WELCOME_AD.getUrl(), 10, this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void deliver(Object result, int type) {
		if (result != null) {
			switch (type) {
			case 10:
				try {
					try {
						// The reply arrives as raw bytes and is decoded with the platform default
						// charset before JSON parsing.
						String json = new String((byte[]) result);
						WelcomeAdResponse resp = JsonParser.parse(json, WelcomeAdResponse.class);
						Logger2.error(json);
						// The service reports success at two levels, and both must be true before
						// anything is stored.
						if (resp.isSuccess() && resp.isResultSuccess()) {
							HomePrefs.getInstance().setAnydoorFlag(resp.getAnyDoorFlag());

							// When the result is unchanged, the stored can-open flag and ad URL
							// are left as they are.
							if (resp.isResultChanged()) {
								if (!resp.isDetailNull()) {
									AppPrefs.getInstance().setWelcomeAdCanOpen(true);
									if (!TextUtils.isEmpty(resp.getUrl())) {
										// The image is downloaded only when the URL differs from
										// the one saved by the last successful download.
										if (!resp.getUrl().equals(AppPrefs.getInstance().getWelcomeAdUrl())) {
											final String imageUrl = resp.getUrl();
											final String timeOut = resp.getTimeOut();
											// download welcome ad image
											ImageLoader.getInstance().loadImage(imageUrl, new AdImageLoadCallback(this,imageUrl,timeOut));
										}
									}
								} else {
									AppPrefs.getInstance().setWelcomeAdCanOpen(false);
								}
							}


							WelcomeAdResponse.ScoreUnion mScoreUnion = resp.getScoreUnion();

							// Reached after any successful reply, whether the ad result changed or
							// not.
							String url = mScoreUnion.zip_url;
							ArrayList<String> disabled_merchants = mScoreUnion.disabled_merchants;
							//保存 异业捆绑 不可用商家
							BindScorePrefs.getInstance().setDisabledMerchants(disabled_merchants);
							if (!TextUtils.isEmpty(url)) {
								boolean isNeedDownLoadZip = false;
								String localName = BindScorePrefs.getInstance().getZipFileName();
								if (!TextUtils.isEmpty(localName)) {

								}
								String fileName = BindScoreFiles.getFileName(url);
								if (!TextUtils.isEmpty(fileName)) {
									//如果本地zip压缩包不存在，或文件名改变,需要重新下载解压
									if (!fileName.equals(localName) || !new File(BindScoreFiles.getLocalPath(fileName)).exists()) {
										isNeedDownLoadZip = true;
									}
									// The new name is saved before BindScoreService has fetched
									// the zip, so the file-exists check carries the later runs.
									BindScorePrefs.getInstance().setZipFileName(fileName);
								} else {
									// A URL with no file name that can be taken from it is always
									// downloaded.
									isNeedDownLoadZip = true;
								}
								Logger2.error("isNeedDownLoadZip:" + isNeedDownLoadZip);

								if (isNeedDownLoadZip) {
									Intent intent = new Intent(PollingService.this, BindScoreService.class).putExtra("zipUrl", url);
									startService(intent);
								}
							}

						}
					} catch (Exception e) {
						// Any parse or data error is logged and dropped. Nothing is retried until
						// the next call to loadWelcomeAd.
						Logger2.error("welcome ad response handling failed: " + e);

					}

				} catch (OutOfMemoryError e) {

				}
				break;
			default:
				break;
			}
		}
	}
}
