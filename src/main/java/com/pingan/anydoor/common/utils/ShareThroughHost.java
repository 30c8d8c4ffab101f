/*
 * Decides how a share request for a channel is handled: isHostShare reads the channel's host-share
 * flag from PAAnydoorShare's configuration, isAppInstalled2 checks whether the matching client app
 * is installed, and share hands the request to a host-supplied ShareListener.
 */
package com.pingan.anydoor.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.garnonia.hyperion.core.hflog.HFLogger;
import com.pingan.anydoor.common.model.ShareEntity;
import com.pingan.anydoor.module.share.PAAnydoorShare;
import com.pingan.anydoor.module.share.ShareCallback;
import com.pingan.anydoor.module.share.ShareListener;

import java.util.List;

/**
 * app宿主---分享信息
 * 
 * 
 */
public class ShareThroughHost {
	private static final String TAG = "ShareThroughHost";
	public ShareListener shareListener;
	private static int channelIdOne = 1;
	private static int channelIdTwo = 2;
	private static int channelIdThree = 3;
	private static int channelIdFour = 4;
	private static final String WEIXIN_PACKAGE = "com.tencent.mm";
	private static final String QQ_PACKAGE = "com.tencent.mobileqq";
	private static final String WEIBO_PACKAGE = "com.sina.weibo";

	private static String packageForChannel(String channel) {
		String packageName = null;
		if (channel == "share_channel_weixin") {
			packageName = WEIXIN_PACKAGE;
		} else if (channel == "share_channel_qq") {
			packageName = QQ_PACKAGE;
		} else if (channel == "share_channel_sina_weibo") {
			packageName = WEIBO_PACKAGE;
		}

		return packageName;
	}
	
	public ShareThroughHost(ShareListener listener){
		shareListener = listener;
	}

	/**
	 * 
	 * @param channel
	 * @return 是否由宿主应用分享
	 */
	public static boolean isHostShare(String channel) {
		// Returns false when PAAnydoorShare has no share configuration; otherwise the result is
		// the hostShare flag of the entry getInfo returns for the channel.
		com.pingan.anydoor.module.share.ShareIdentityInfo shareInfo = PAAnydoorShare
				.getInstance().getShareInfo();
		if (null == shareInfo) {
			HFLogger.e(TAG, "ShareIdentityInfo is null");
			return false;
		}
		ShareIdentityInfo shareId = shareInfo.getInfo(channel);
		HFLogger.d(TAG, "shareId.mHostShare = " + shareId.hostShare);
		return shareId.hostShare;
	}

	public boolean isAppInstalled2(Context context, String channel) {
		String packageName = null;
		// Only the three known channel names map to a package; any other channel is logged and
		// gets false without querying the PackageManager.
		if ("share_channel_weixin".equals(channel)) {
			packageName = WEIXIN_PACKAGE;
		} else if ("share_channel_qq".equals(channel)) {
			packageName = QQ_PACKAGE;
		} else if ("share_channel_sina_weibo".equals(channel)) {
			packageName = WEIBO_PACKAGE;
		}
		if (packageName == null) {
			HFLogger.d(TAG, "The share app is not defined here!");
		} else {
			HFLogger.d(TAG, "isAppInstalled(), packageName = " + packageName);
			// Scans the full installed-package list, fetched with flag 0, and returns true on the
			// first exact package-name match.
			List<PackageInfo> pinfo = context.getPackageManager()
					.getInstalledPackages(0);
			if (pinfo != null) {
				for (int i = 0; i < pinfo.size(); i++) {
					String pn = pinfo.get(i).packageName;
					if (packageName.equals(pn)) {
						return true;
					}
				}
			}
		}

		return false;

	}
	
	/**
	 * @param activity
	 * @param entity
	 * @param channelId
	 * @param shareCallback
	 */
	public void share(Activity activity, ShareEntity entity,int channelId,ShareCallback shareCallback ){
		// With no listener, as after the no-argument constructor, the call does nothing and
		// shareCallback is never invoked.
		if (null != shareListener) {
			shareListener.share(activity, entity, channelId, shareCallback);
		}
	}

	public ShareThroughHost() {}
}
