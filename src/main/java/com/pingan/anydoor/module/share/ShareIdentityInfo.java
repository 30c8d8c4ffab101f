/*
 * Process-wide holder, created by the first getInstance call, that maps channel names to
 * credential records and keeps one share listener. PAAnydoorShare and ShareIdentityRegistry both
 * reach this same instance through the package-visible static field.
 */
package com.pingan.anydoor.module.share;

import java.util.HashMap;
import java.util.Map;

/**
 * <B>方法名称：</B>保存分享的Id和Secret<BR>
 * <B>概要说明：</B>保存分享的Id和Secret<BR>
 *
 * @see com.pingan.anydoor.module.share <BR>
 */
public class ShareIdentityInfo {
	private static final String TAG = "ShareIdentityInfo";
	Map<String, com.pingan.anydoor.common.utils.ShareIdentityInfo> infoMap = new HashMap<String, com.pingan.anydoor.common.utils.ShareIdentityInfo>();
	static ShareIdentityInfo instance;
	ShareListener listener;

	ShareIdentityInfo() {

	}

	public static ShareIdentityInfo getInstance() {
		if (instance == null) {
			instance = new ShareIdentityInfo();
		}
		return instance;
	}

	/**
	 * Registering a channel again overwrites its earlier record; HashMap also accepts a null
	 * channel as a key.
	 */
	public void putInfo(String channel,
			com.pingan.anydoor.common.utils.ShareIdentityInfo info) {
		if (infoMap != null) {
			infoMap.put(channel, info);
		}

	}

	/**
	 * Returns null for a channel that was never registered.
	 */
	public com.pingan.anydoor.common.utils.ShareIdentityInfo getInfo(
			String channel) {
		if (infoMap != null) {
			return infoMap.get(channel);
		}
		return null;
	}

	public void setShareListener(ShareListener l) {
		this.listener = l;
	}

	public ShareListener getShareListener() {
		return listener;
	}

	/**
	 * <B>方法名称：</B>检查infoMap是否为空<BR>
	 * 
	 * @return <BR>
	 */
	public boolean isEmpty() {
		// True until the first putInfo.
		return infoMap.isEmpty();
	}

}
