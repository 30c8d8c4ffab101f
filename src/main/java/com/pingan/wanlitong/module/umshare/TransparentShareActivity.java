/*
 * Opened by startShare, this activity reads the ShareData and platform from its intent and starts
 * the share at once in onCreate. It finishes when ShareResultListener reports an outcome or when
 * the user taps its view. onActivityResult passes results returning to it on to the object the
 * controller yields for that request code, if any.
 */
package com.pingan.wanlitong.module.umshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.y;

/**
 * 透明窗口，用于发起分享并返回分享结果。
 */
public class TransparentShareActivity extends Activity {

	/**
	 * 启动透明窗口进行内容分享
	 * 
	 * @param context
	 *            调用分享的窗口
	 * @param requestCode
	 *            请求代码
	 * @param platform
	 *            分享平台
	 * @param shareContent
	 *            分享内容
	 */
	public static void startShare(Activity context, int requestCode, SHARE_MEDIA platform, ShareData shareContent) {
		Intent intent = new Intent(context, TransparentShareActivity.class);
		// These keys must match the ones read in onCreate; both values travel as Serializable
		// extras.
		intent.putExtra("content", shareContent);
		intent.putExtra("platform", platform);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View parentView = new View(this);
		setContentView(parentView);

		parentView.setOnClickListener(new CloseClickListener(this));

		ShareData shareContent = (ShareData) this.getIntent().getSerializableExtra("content");
		SHARE_MEDIA platform = (SHARE_MEDIA) this.getIntent().getSerializableExtra("platform");

		// Passing this activity makes the QQ and QZone handlers bind to it, so results from
		// screens the share opens come back here.
		ShareManager.INSTANCE.share(this, platform, shareContent, new ShareResultListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		y ssoHandler = ShareManager.INSTANCE.getController().a().a(requestCode);
		// A null means no object is registered for this request code, and the result is dropped.
		if (ssoHandler != null) {
			ssoHandler.a(requestCode, resultCode, data);
		}
	}

}
