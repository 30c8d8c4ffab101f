/*
 * Turns the library's post result into the ShareCallback2 stored on ShareManager.
 */
package com.pingan.wanlitong.module.umshare;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareListener2 implements SocializeListeners.SnsPostListener {
	final ShareManager manager;

	ShareListener2(ShareManager shareManager) {
		this.manager = shareManager;
	}

	@Override
	public void a() {
	}

	@Override
	public void a(SHARE_MEDIA platform, int eCode, m entity) {
		// Code 200 calls onSuccess and any other code calls onFailure. The callback is read at
		// delivery time, so it belongs to the latest share call; if it is null, nothing happens.
		if (eCode == 200) { // 分享成功的编码
			if (manager.callback != null) {
				manager.callback.onSuccess();
			}
		} else {
			if (manager.callback != null) {
				manager.callback.onFailure();
			}
		}
	}

}
