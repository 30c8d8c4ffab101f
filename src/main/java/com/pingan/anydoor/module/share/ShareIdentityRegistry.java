/*
 * Static accessor, plus its own copies of the channel-map and listener methods. getInstance does
 * not return a registry: it creates on first use, and then returns, the static instance held by
 * ShareIdentityInfo, the same object ShareIdentityInfo.getInstance gives. The map and listener
 * declared here belong only to registry objects, which only this class can construct, so they hold
 * data apart from the shared instance.
 */
package com.pingan.anydoor.module.share;

import java.util.HashMap;
import java.util.Map;

/*
* <B>类名称：</B>保存分享的Id和Secret<BR>
* <B>概要说明：</B>保存分享的Id和Secret<BR>
*/
public final class ShareIdentityRegistry {

	private static final String TAG = "ShareIdentityInfo";
	private static ShareIdentityInfo instance;
	private ShareListener listener;

	private Map<String, com.pingan.anydoor.common.utils.ShareIdentityInfo> infoMap = new HashMap<String, com.pingan.anydoor.common.utils.ShareIdentityInfo>();

	private ShareIdentityRegistry() {}

	/**
	 * * <B>方法名称：</B>getInstance<BR>
	 * <B>概要说明：</B>获取ShareIdentityInfo的共享实例.<BR>
	 * @return
	 * <BR>
	 */
	public static ShareIdentityInfo getInstance() {
		// Reads and writes ShareIdentityInfo's package-visible static directly, so both accessors
		// create and return one object.
		if (ShareIdentityInfo.instance == null) {
			ShareIdentityInfo.instance = new ShareIdentityInfo();
		}
		return ShareIdentityInfo.instance;
	}

	/**
	 * * <B>方法名称：</B>putInfo<BR>
	 * <B>概要说明：</B>保存分享信息.<BR>
	 *
	 *
	 * <BR>
	 * @param channel
	 * @param info
	 */
	public final void putInfo(String channel,
			com.pingan.anydoor.common.utils.ShareIdentityInfo info) {
		if (infoMap != null) {
			infoMap.put(channel, info);
		}

	}

	/**
	 * * <B>方法名称：</B>getInfo<BR>
	 * <B>概要说明：</B>获取渠道的分享配置信息.<BR>
	 *
	 *
	 * <BR>
	 * @param channel
	 * @return
	 */
	public final com.pingan.anydoor.common.utils.ShareIdentityInfo getInfo(
			String channel) {
		if (infoMap != null) {
			return infoMap.get(channel);
		}
		return null;
	}

	/**
	 * * <B>方法名称：</B>setShareListener<BR>
	 * <B>概要说明：</B>设置分享监听.<BR>
	 *
	 *
	 * <BR>
	 * @param l
	 */
	public final void setShareListener(ShareListener l) {
		// Holds the listener on this registry object only; the shared instance keeps its own
		// listener.
		this.listener = l;
	}

	/**
	 * * <B>方法名称：</B>getShareListener<BR>
	 * <B>概要说明：</B>获取分享监听.<BR>
	 *
	 *
	 * <BR>
	 * @return
	 */
	public final ShareListener getShareListener() {
		return listener;
	}

	/**
	 * <B>方法名称：</B>检查infoMap是否为空<BR>
	 * <B>概要说明：</B>检查是否为空<BR>
	 * @return <BR>
	 */
	public final boolean isEmpty() {
		return infoMap.isEmpty();
	}

}
