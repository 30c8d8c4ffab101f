/*
 * Lets the host app register per-channel share credentials and a share listener, storing both in
 * the shared ShareIdentityInfo instance. regShareInfo turns a Bundle into a credential record and
 * stores it under the channel key, but only when the SDK toggle is on and the init info is loaded.
 * setShareListener stores the listener without those checks. Either call binds the field to
 * ShareIdentityInfo.getInstance() on first use, so getShareInfo returns null until one of them has
 * run.
 */
package com.pingan.anydoor.module.share;

import android.os.Bundle;

import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.PAAnydoor;

/**
 * <B>方法名称：</B>分享<BR>
 * <B>概要说明：</B>获取分享信息<BR>
 *
 * @see com.pingan.anydoor.module.share <BR>
 */
public class PAAnydoorShare {
	private static final String TAG = "PAAnydoorShare";
	
	public static final String CHANNEL_WX = "share_channel_weixin";
	public static final String CHANNEL_SINA = "share_channel_sina_weibo";
	public static final String CHANNEL_QQ = "share_channel_qq";
	public static final String CHANNEL_PA_WETALK = "share_channel_pa_wetalk";

	public static final String SHARE_MSG_TYPE = "messageType";
	public static final String SHARE_MSG_TITLE = "title";
	public static final String SHARE_MSG_URL = "url";
	public static final String SHARE_MSG_IMGURL = "imageUrl";
	public static final String SHARE_MSG_DESCRIPTION = "content";
	public static final String SHARE_MSG_IMAGE_BASE64 = "shareThumbImage";
	public static final String SHARE_MSG_SUCCESS_CALLBACK = "successCallback";
	public static final String SHARE_MSG_ERROR_CALLBACK = "errorCallback";

	/**
	 * Error codes are offsets from this base, so the URL, title, description and image errors are
	 * 1001, 1002, 1003 and 1004.
	 */
	public static final int SHARE_MSG_EXCEPTION_BASE = 1000;
	public static final int SHARE_MSG_URL_EXCEPTION = SHARE_MSG_EXCEPTION_BASE + 1;
	public static final int SHARE_MSG_TITLE_EXCEPTION = SHARE_MSG_EXCEPTION_BASE + 2;
	public static final int SHARE_MSG_DESCRIPTION_EXCEPTION = SHARE_MSG_EXCEPTION_BASE + 3;
	public static final int SHARE_MSG_IMG_EXCEPTION = SHARE_MSG_EXCEPTION_BASE + 4;

	// 设置平台分享Id和secret信息
	public static final String SHARE_IDENTITY_INFO_APPID = "app_id";
	public static final String SHARE_IDENTITY_INFO_APPSECRET = "app_secret";
	public static final String SHARE_IDENTITY_INFO_HOST_SHARE = "host_share";

	private ShareIdentityInfo shareIdentityInfo;

	private PAAnydoorShare() {

	}

	/**
	 * Holder idiom: the JVM creates the instance once, when getInstance first touches this class,
	 * so no locking is needed.
	 */
	static final class SingletonHolder {
		private static final PAAnydoorShare instance = new PAAnydoorShare();

		private SingletonHolder() {}
	}

	public static PAAnydoorShare getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * 
	 * * <B>方法名称：</B>getShareInfo<BR>
	 * <B>概要说明：</B>获取分享参数信息.<BR>
	 * 
	 * @return <BR>
	 */
	public ShareIdentityInfo getShareInfo() {
		return shareIdentityInfo;
	}

	/**
	 * <B>方法名称：</B>regShareInfo<BR>
	 * <B>概要说明：</B>注册分享信息.<BR>
	 * 
	 * @param channel
	 * @param params
	 *            <BR>
	 */
	public void regShareInfo(String channel, Bundle params) {

		// Returns without logging when the toggle is off; only the not-initialised case below
		// writes a log line.
		if (PAAnydoor.getInstance().isToggle() != true) {
			return;
		}

		if (!PAAnydoor.getInstance().isInitAnydoorInfo()) {
			HFLogger.i(TAG, "anydoor is not initial");
			return;
		}

		// Lazy binding to the process-wide holder, shared with setShareListener, so both calls
		// write to the same map and listener.
		if (shareIdentityInfo == null) {
			shareIdentityInfo = ShareIdentityInfo.getInstance();
		}
		// A null bundle leaves any earlier record for the channel in place. If building the record
		// throws, the error is logged and the map is unchanged. A channel registered again
		// replaces its earlier record.
		if (null != params) {
			try {
				com.pingan.anydoor.common.utils.ShareIdentityInfo info = new com.pingan.anydoor.common.utils.ShareIdentityInfo(
						params);
				shareIdentityInfo.putInfo(channel, info);
			} catch (Exception e) {
				HFLogger.e(TAG, e);
			}
		}
	}

	/**
	 * * <B>方法名称：</B>setShareListener<BR>
	 * <B>概要说明：</B>设置分享监听.<BR>
	 * 
	 * @param listener
	 *            <BR>
	 */
	public void setShareListener(ShareListener listener) {
		if (shareIdentityInfo == null) {
			shareIdentityInfo = ShareIdentityInfo.getInstance();
		}
		shareIdentityInfo.setShareListener(listener);
	}

}
