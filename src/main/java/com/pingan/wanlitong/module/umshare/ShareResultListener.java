/*
 * Finishes the share activity with result code 200 on success or 201 on failure, returning the
 * outcome to whoever called startShare.
 */
package com.pingan.wanlitong.module.umshare;

class ShareResultListener extends ShareCallback2 {
	final TransparentShareActivity activity;

	ShareResultListener(TransparentShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.setResult(200);
		activity.finish();
	}

	@Override
	public void onFailure() {
		activity.setResult(201);
		activity.finish();
	}
}
