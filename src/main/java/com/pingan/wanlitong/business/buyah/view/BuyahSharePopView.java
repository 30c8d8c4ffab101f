/*
 * Shows a share popup with seven buttons; a click builds share content for the chosen target and
 * hands it to the UMShareManager singleton. The constructor inflates the layout, makes this object
 * the listener for every button, and fetches the shared UMSocialService. onClick then chooses a
 * content type by view id. The Activity kept at construction is used both to build each share
 * image and as the host for every share call.
 */
package com.pingan.wanlitong.business.buyah.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.module.umshare.UMShareManager;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.MailShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Extends PopupWindow so callers show it with the usual PopupWindow show methods, and acts as the
 * click listener for its own buttons.
 */
public class BuyahSharePopView extends PopupWindow implements View.OnClickListener {

    private UMSocialService umSocialService;
    private Activity mActivity;
    private SocializeListeners.SnsPostListener listener;

    /**
     * The whole view is built here, so the popup is ready to show as soon as construction returns.
     */
    public BuyahSharePopView(Activity activity) {
        super(activity);
        this.mActivity = activity;
        this.initView(activity);
    }

    /**
     * @param context 用于LayoutInflater
     */
    private void initView(Context context) {

        // Inflated without a parent, so the root's layout params are ignored; the width and height
        // set below take their place.
        View view = LayoutInflater.from(context).inflate(R.layout.view_buyah_share_popup, null);
        // Each of these ids must exist in the layout, otherwise findViewById returns null and this
        // line throws.
        view.findViewById(R.id.wechat).setOnClickListener(this);
        view.findViewById(R.id.wechat_circle).setOnClickListener(this);
        view.findViewById(R.id.qq).setOnClickListener(this);
        view.findViewById(R.id.qzone).setOnClickListener(this);
        view.findViewById(R.id.sina_weibo).setOnClickListener(this);
        view.findViewById(R.id.email).setOnClickListener(this);
        view.findViewById(R.id.sms).setOnClickListener(this);

        //设置弹出窗体的View
        this.setContentView(view);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可获得焦点
        this.setFocusable(true);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());

        // A non-null background together with focusable lets the popup take back-key presses and
        // outside touches to dismiss itself. Touchable keeps its buttons clickable.
        this.setTouchable(true);

        // The service comes from the shared UMShareManager instance rather than being created for
        // each popup.
        umSocialService = UMShareManager.INSTANCE.getUMSocialService();
        // 注册回调
        umSocialService.registerListener(listener);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id, and an id with no case does nothing. Nothing here
        // dismisses the popup, so it stays open after a share starts.
        switch (view.getId()) {
            case R.id.wechat:
                // Fills image, text, target link and title, then passes null as the third argument
                // of the share call.
                WeiXinShareContent weChatContent = new WeiXinShareContent();
                weChatContent.setShareImage(new UMImage(mActivity, "http://c.hiphotos.baidu.com/image/pic/item/962bd40735fae6cd1197e8100cb30f2442a70f9b.jpg"));
                weChatContent.setShareContent("THIS is share Content");
                weChatContent.setTargetUrl("www.sina.com.cn");
                weChatContent.setTitle("This is Title");
                UMShareManager.INSTANCE.shareToWeiXin(mActivity, weChatContent, null);
                break;
            case R.id.wechat_circle:
                // Same fields as the case above, but with the circle content class and its own
                // share call.
                CircleShareContent weChatCircleContent = new CircleShareContent();
                weChatCircleContent.setShareImage(new UMImage(mActivity, "http://c.hiphotos.baidu.com/image/pic/item/962bd40735fae6cd1197e8100cb30f2442a70f9b.jpg"));
                weChatCircleContent.setShareContent("THIS is share Content");
                weChatCircleContent.setTargetUrl("www.sina.com.cn");
                weChatCircleContent.setTitle("This is Title");
                UMShareManager.INSTANCE.shareToWeiXinCircle(mActivity, weChatCircleContent, null);
                break;
            case R.id.sina_weibo:
                // Besides the usual fields, this target also takes an app website, set to the same
                // address as the target link.
                SinaShareContent sinaShareContent = new SinaShareContent();
                sinaShareContent.setAppWebSite("http://www.shop.example/appnew/index.jsp?WT.mc_id=00110B0601082203");
                sinaShareContent.setShareContent("HELLO SINA");
                sinaShareContent.setShareImage(new UMImage(mActivity, "http://c.hiphotos.baidu.com/image/pic/item/962bd40735fae6cd1197e8100cb30f2442a70f9b.jpg"));
                sinaShareContent.setTargetUrl("http://www.shop.example/appnew/index.jsp?WT.mc_id=00110B0601082203");
                sinaShareContent.setTitle("HELLO SINA TITLE");
                UMShareManager.INSTANCE.shareToSinaWeiBo(mActivity, sinaShareContent, null);
                break;
            case R.id.qq:
                // This case and the next use identical text, title, image and link, and differ
                // only in content class and share call.
                QQShareContent qqShareContent = new QQShareContent();
                qqShareContent.setShareContent("测试一下而已，不要这么鸡动！！！");
                qqShareContent.setTitle("hello, title");
                UMImage mUMImage = new UMImage(mActivity, "http://c.hiphotos.baidu.com/image/pic/item/962bd40735fae6cd1197e8100cb30f2442a70f9b.jpg");
                qqShareContent.setShareImage(mUMImage);
                qqShareContent.setTargetUrl("http://www.baidu.com");
                UMShareManager.INSTANCE.shareToQQ(mActivity, qqShareContent, null);
                break;
            case R.id.qzone:
                QZoneShareContent qzone = new QZoneShareContent();
                qzone.setShareContent("测试一下而已，不要这么鸡动！！！");
                qzone.setTitle("hello, title");
                UMImage mUMImage1 = new UMImage(mActivity, "http://c.hiphotos.baidu.com/image/pic/item/962bd40735fae6cd1197e8100cb30f2442a70f9b.jpg");
                qzone.setShareImage(mUMImage1);
                qzone.setTargetUrl("http://www.baidu.com");
                UMShareManager.INSTANCE.shareToQZONE(mActivity, qzone, null);
                break;
            case R.id.email:
                // The mail and SMS share calls take no third argument. The SMS content also sets
                // no title.
                MailShareContent mailShareContent = new MailShareContent();
                mailShareContent.setShareContent("测试一下而已，不要这么鸡动！！！");
                mailShareContent.setTitle("HELLO TITLE");
                mailShareContent.setShareImage(new UMImage(mActivity, "http://c.hiphotos.baidu.com/image/pic/item/962bd40735fae6cd1197e8100cb30f2442a70f9b.jpg"));
                UMShareManager.INSTANCE.shareToMail(mActivity, mailShareContent);
                break;
            case R.id.sms:
                SmsShareContent smsShareContent = new SmsShareContent();
                smsShareContent.setShareContent("测试一下而已，不要这么鸡动！！！");
                smsShareContent.setShareImage(new UMImage(mActivity, "http://c.hiphotos.baidu.com/image/pic/item/962bd40735fae6cd1197e8100cb30f2442a70f9b.jpg"));
                UMShareManager.INSTANCE.shareToSMS(mActivity, smsShareContent);
                break;
        }
    }
}
