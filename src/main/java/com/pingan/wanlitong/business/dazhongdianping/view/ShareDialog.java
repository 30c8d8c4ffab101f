/*
 * A full-width share sheet anchored to the bottom of the screen, with seven share targets. The
 * constructor applies the given layout and theme, positions the window and attaches one click
 * listener per target. Each listener runs its matching callback field if a setter has filled it,
 * then dismisses the dialog. Callbacks can be set or replaced at any time before a tap, because
 * the listeners read the fields at click time.
 */
package com.pingan.wanlitong.business.dazhongdianping.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.pingan.wanlitong.R;

public class ShareDialog extends Dialog {
	/**
	 * Package-visible so the click listeners can read them. Each stays null until its setter is
	 * called, and a null callback makes its button only close the dialog.
	 */
	SinaWeiboListener sinaWeiboListener;
	WechatCircleListener wechatCircleListener;
	WechatListener wechatListener;
	QqListener qqListener;
	QzoneListener qzoneListener;
	SmsListener smsListener;
	EmailListener emailListener;
	
	public ShareDialog(Context context, int layoutResID, int themeResId) {
		super(context, themeResId);
		// The content view must be set before initListeners, because findViewById finds nothing
		// until the layout is in place. The layout must contain all seven target ids.
		setContentView(layoutResID);
		Window win = getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		win.setAttributes(lp);
		setCanceledOnTouchOutside(true);
		initListeners();
	}

	private void initListeners() {
		findViewById(R.id.sina_weibo).setOnClickListener(new SinaWeiboClickListener(this));
		findViewById(R.id.wechat_circle).setOnClickListener(new WechatCircleClickListener(this));
		findViewById(R.id.wechat).setOnClickListener(new WechatClickListener(this));
		findViewById(R.id.qq).setOnClickListener(new QqClickListener(this));
		findViewById(R.id.qzone).setOnClickListener(new QzoneClickListener(this));
		findViewById(R.id.sms).setOnClickListener(new SmsClickListener(this));
		findViewById(R.id.email).setOnClickListener(new EmailClickListener(this));
	}
	
	public void setSinaWeiboListener(SinaWeiboListener sinaWeiboListener) {
		this.sinaWeiboListener = sinaWeiboListener;
	}
	
	public void setWechatCircleListener(WechatCircleListener wechatCircleListener) {
		this.wechatCircleListener = wechatCircleListener;
	}
	
	public void setWechatListener(WechatListener wechatListener) {
		this.wechatListener = wechatListener;
	}
	
	public void setQqListener(QqListener qqListener) {
		this.qqListener = qqListener;
	}
	
	public void setQzoneListener(QzoneListener qzoneListener) {
		this.qzoneListener = qzoneListener;
	}
	
	public void setSmsListener(SmsListener smsListener) {
		this.smsListener = smsListener;
	}
	
	public void setEmailListener(EmailListener emailListener) {
		this.emailListener = emailListener;
	}
	
	/**
	 * Each target has its own sub-type of ShareAction, so an object typed for one target cannot be
	 * passed to another target's setter without a cast.
	 */
	public interface SinaWeiboListener extends ShareAction{}
	public interface WechatCircleListener extends ShareAction{}
	public interface WechatListener extends ShareAction{}
	public interface QqListener extends ShareAction{}
	public interface QzoneListener extends ShareAction{}
	public interface SmsListener extends ShareAction{}
	public interface EmailListener extends ShareAction{}

	/**
	 * 分享动作（回调接口）
	 */
	public interface ShareAction {
		void onShare();
	}
}
