package com.pingan.anydoor.module.share;

import android.app.Activity;

import com.pingan.anydoor.common.model.ShareEntity;

/**
 * The host app's share: anydoor hands it what to share, the platform (1 WeChat, 2 WeChat
 * moments, 3 QQ, 4 Qzone, 6 Weibo) and the callback to report the result to.
 */
public interface ShareListener {

	void share(Activity activity, ShareEntity shareEntity, int platform, ShareCallback shareCallback);
}
