/*
 * Callback base with empty hooks; subclasses override onSuccess or onFailure to react to how a
 * share ended.
 */
package com.pingan.wanlitong.module.umshare;

/**
 * 分享结果回调
 */
public class ShareCallback2 {
	public void onSuccess() {
	}

	public void onFailure() {
	}
}
