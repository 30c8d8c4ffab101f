/*
 * A single enum instance owns the Umeng controller and the per-platform handlers. init must run
 * first to create the handlers kept in the sina, weixin, tencent and renren fields. share then
 * builds QQ and QZone handlers bound to the calling activity, copies the ShareData fields into its
 * own fields, builds the image, stores the callback, and dispatches by platform. Each per-platform
 * method fills a content object and hands it to postShare, which attaches a ShareListener2. The
 * fields and callback are shared state, so a second share replaces the first one's callback.
 */
package com.pingan.wanlitong.module.umshare;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.a_2;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.k;
import com.umeng.socialize.sso.m;
import com.umeng.socialize.sso.p;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public enum ShareManager {
	INSTANCE;

	/** 友盟的默认key */
	private static final String UMENG_DEFAULT_KEY = "";
	/** 微信默认的appid */
	private static final String WEIXIN_DEFAULT_APPID = "";
	/** 微信默认的appsecret */
	private static final String WEIXIN_DEFAULT_SECRET = "";
	/** QQ、QZONE默认APPID和APPKEY */
	private static final String QQ_DEFAULT_APPID = "";
	private static final String QQ_DEFAULT_APPKEY = "";

	/* 分享数据 */
	private ShareData shareData = new ShareData();

	/** 友盟controller */
	private final static UMSocialService controller;

	static {
		// Static, so it is created once when the enum loads and is shared by every share call.
		controller = a_2.a(UMENG_DEFAULT_KEY);

	}

	/** 微信 */
	private com.umeng.socialize.weixin.a.a weixinHandler;
	/** 朋友圈 */
	private com.umeng.socialize.weixin.a.a weixinCircleHandler;

	/** sina SSO */
	private k sinaSsoHandler;
	/** tecent SSO */
	private m tencentSsoHandler;
	/** renren SSO */
	private com.umeng.socialize.sso.a renrenSsoHandler;
	private p qqSsoHandler;
	private com.umeng.socialize.sso.d qzoneSsoHandler;
	/** QQ、QZONE sso所绑定的窗口，每次分享绑定发起分享的窗口 */
	private Activity ssoActivity;

	/* 用于保存分享的信息 */
	private String shareText;
	private String imageUrl;
	private byte[] imageData;
	private String title;
	private String targetUrl;

	private UMImage shareImage;

	/**
	 * Package-private so ShareListener2 can read it; replaced on every share call.
	 */
	ShareCallback2 callback;

	public UMSocialService getController() {
		return controller;
	}

	/**
	 * Must run before share: sharing to SINA, WEIXIN or WEIXIN_CIRCLE dereferences handlers
	 * created only here.
	 */
	public void init(Context context) {

		// 添加sina sso
		sinaSsoHandler = new k(context);
		// 添加微信sso
		weixinHandler = new com.umeng.socialize.weixin.a.a(context, WEIXIN_DEFAULT_APPID,
				WEIXIN_DEFAULT_SECRET);
		// 添加朋友圈sso
		weixinCircleHandler = new com.umeng.socialize.weixin.a.a(context, WEIXIN_DEFAULT_APPID,
				WEIXIN_DEFAULT_SECRET);

		tencentSsoHandler = new m();

		// 添加人人sso
		renrenSsoHandler = new com.umeng.socialize.sso.a();

		controller.a().a(sinaSsoHandler);
		weixinHandler.b(false);
		weixinHandler.i();

		weixinCircleHandler.b(false);
		weixinCircleHandler.c(true);
		weixinCircleHandler.i();

		tencentSsoHandler.i();
		renrenSsoHandler.i();
	}

	/**
	 * 执行分享操作
	 */
	public void share(Activity context, SHARE_MEDIA platform, ShareData shareData, ShareCallback2 callback) {
		// Built on first use, or when the activity differs from the previous call; the same
		// activity reuses them.
		if (qqSsoHandler == null || ssoActivity != context) {
			qqSsoHandler = new p(context, QQ_DEFAULT_APPID, QQ_DEFAULT_APPKEY);
			qqSsoHandler.i();
		}
		if (qzoneSsoHandler == null || ssoActivity != context) {
			qzoneSsoHandler = new com.umeng.socialize.sso.d(context, QQ_DEFAULT_APPID, QQ_DEFAULT_APPKEY);
			qzoneSsoHandler.i();
		}
		ssoActivity = context;
		// 处理参数
		shareText = shareData.getContent();
		// Null or empty content becomes "", but title, targetUrl and imageUrl pass through as
		// given and may be null.
		if (TextUtils.isEmpty(shareText)) {
			shareText = "";
		}
		title = shareData.getTitle();
		targetUrl = shareData.getTargetUrl();
		imageUrl = shareData.getImageUrl();
		imageData = shareData.getImageData();

		// Must follow the assignments to imageUrl and imageData, because buildImage reads those
		// fields.
		this.shareImage = buildImage(context);

		// Set before dispatch because the listener created in postShare reads it when the result
		// arrives.
		this.callback = callback;

		switch (platform) {
		case QQ:
			shareToQQ(context);
			break;
		case QZONE:
			shareToQZone(context);
			break;
		case WEIXIN:
			shareToWeixin(context);
			break;
		case WEIXIN_CIRCLE:
			shareToWeixinCircle(context);
			break;
		case SINA:
			shareToSina(context);
			break;
		case EMAIL:
			shareByEmail(context);
			break;
		case SMS:
			shareBySms(context);
			break;
		// Any other platform posts nothing and the callback is never called, so
		// TransparentShareActivity stays open until tapped.
		default:
			break;
		}
	}

	/**
	 * 短信分享
	 */
	private void shareBySms(Activity context) {
		SmsShareContent sms = new SmsShareContent();
		sms.c(targetUrl);
		// SMS and email build their image from imageUrl directly and ignore shareImage and the
		// image bytes.
		sms.a(new UMImage(context, imageUrl));// 设置分享图片

		controller.a(sms);
		postShare(context, SHARE_MEDIA.SMS);
	}

	/**
	 * 邮件分享
	 */
	private void shareByEmail(Activity context) {
		MailShareContent mail = new MailShareContent();
		mail.c(targetUrl);
		mail.a(new UMImage(context, imageUrl));// 设置分享图片

		mail.a(title);

		controller.a(mail);
		postShare(context, SHARE_MEDIA.EMAIL);
	}

	/**
	 * qq分享
	 */
	private void shareToQQ(Activity context) {

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.c(targetUrl);
		// 设置分享图片
		qqShareContent.a(shareImage);
		qqShareContent.a(title);
		qqShareContent.b(shareText);

		qqSsoHandler.c(shareText);

		controller.a(qqShareContent);
		postShare(context, SHARE_MEDIA.QQ);

	}

	/**
	 * QQZONE分享
	 */
	private void shareToQZone(Activity context) {
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.c(targetUrl);
		// 设置分享图片
		qzone.a(shareImage);
		qzone.a(title);
		qzone.b(shareText);

		qzoneSsoHandler.c(shareText);

		controller.a(qzone);
		postShare(context, SHARE_MEDIA.QZONE);
	}

	/**
	 * 微信分享
	 */
	private void shareToWeixin(Activity context) {
		WeiXinShareContent weixin = new WeiXinShareContent();
		weixin.b(shareText);

		weixin.a(title);
		weixin.c(targetUrl);
		weixin.a(shareImage);
		weixinHandler.c(shareText);

		controller.a(weixin);
		postShare(context, SHARE_MEDIA.WEIXIN);
	}

	/**
	 * 朋友圈分享
	 */
	private void shareToWeixinCircle(Activity context) {
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.b(shareText);
		circleMedia.a(targetUrl);
		circleMedia.c(targetUrl);
		circleMedia.a(shareImage);

		weixinCircleHandler.c(shareText);

		controller.a(circleMedia);
		postShare(context, SHARE_MEDIA.WEIXIN_CIRCLE);
	}

	/**
	 * 新浪微博分享
	 */
	private void shareToSina(Activity context) {
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.b(shareText);
		sinaContent.a(shareImage);
		sinaContent.c(targetUrl);

		sinaSsoHandler.c(shareText);

		controller.a(sinaContent);
		postShare(context, SHARE_MEDIA.SINA);
	}

	/**
	 * 真正发起分享的操作
	 */
	private void postShare(Activity context, SHARE_MEDIA platform) {
		// Every post gets a fresh ShareListener2 over this manager, which then reports to whatever
		// callback is current.
		controller.a(context, platform, new ShareListener2(this));
	}

	/**
	 * 组装分享数据
	 */
	public ShareData populateShareData(String title, String targetUrl, String imageUrl,
			byte[] imageData, String shareText) {
		// Only fills the shared holder; it starts no share.
		shareData.setTitle(title);
		shareData.setTargetUrl(targetUrl);
		shareData.setImageUrl(imageUrl);
		shareData.setContent(shareText);
		shareData.setImageData(imageData);

		return shareData;
	}

	/**
	 * 构建分享所需的image
	 */
	private UMImage buildImage(Activity context) {
		UMImage image = null;
		// An empty imageUrl with non-empty bytes gives a byte image. A set imageUrl always wins,
		// even when bytes exist. Empty bytes fall back to a URL image, even when imageUrl is
		// empty.
		if (TextUtils.isEmpty(imageUrl)) {
			image = new UMImage(context, imageData);
		}
		return (image == null || imageData == null || imageData.length == 0) ? new UMImage(context, imageUrl)
				: image;
	}
}
