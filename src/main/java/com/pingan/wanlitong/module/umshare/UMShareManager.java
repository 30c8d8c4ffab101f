/*
 * Sends a prepared Umeng media object to one social platform. Each public method fixes the
 * platform that matches its content type and passes the call to share. share loads the content
 * into the Umeng controller taken from ShareManager, then posts it from the given activity, and
 * any listener hears the outcome.
 */
package com.pingan.wanlitong.module.umshare;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Shares ready-made content to one platform through ShareManager's Umeng service.
 */
public enum UMShareManager {
	/**
	 * There is a single enum constant, so every caller goes through this one instance.
	 */
	INSTANCE;

	public UMSocialService getUMSocialService() {
		return ShareManager.INSTANCE.getController();
	}

	public void shareToWeiXin(Activity activity, WeiXinShareContent content, SnsPostListener listener) {
		share(activity, content, SHARE_MEDIA.WEIXIN, listener);
	}

	public void shareToWeiXinCircle(Activity activity, CircleShareContent content, SnsPostListener listener) {
		share(activity, content, SHARE_MEDIA.WEIXIN_CIRCLE, listener);
	}

	public void shareToSinaWeiBo(Activity activity, SinaShareContent content, SnsPostListener listener) {
		share(activity, content, SHARE_MEDIA.SINA, listener);
	}

	public void shareToQQ(Activity activity, QQShareContent content, SnsPostListener listener) {
		share(activity, content, SHARE_MEDIA.QQ, listener);
	}

	public void shareToQZONE(Activity activity, QZoneShareContent content, SnsPostListener listener) {
		share(activity, content, SHARE_MEDIA.QZONE, listener);
	}

	public void shareToSMS(Activity activity, SmsShareContent content) {
		// SMS and mail pass a null listener, so their outcome is not reported back to the caller.
		share(activity, content, SHARE_MEDIA.SMS, null);
	}

	public void shareToMail(Activity activity, MailShareContent content) {
		share(activity, content, SHARE_MEDIA.EMAIL, null);
	}

	private void share(Activity activity, UMediaObject content, SHARE_MEDIA platform, SnsPostListener listener) {
		// The service is fetched from ShareManager on each call rather than kept here.
		UMSocialService service = getUMSocialService();
		// The content has to be set before postShare, because postShare sends the media that is
		// set on the service.
		service.setShareMedia(content);
		service.postShare(activity, platform, listener);
	}
}
