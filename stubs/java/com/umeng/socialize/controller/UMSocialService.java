// Stand-in for Umeng Social's UMSocialService (the SDK is not served by any registry). A share goes as it
// goes on a device where none of the target apps is installed: WeChat, QQ, QZone and Sina Weibo need their
// app, so the listeners get onStart and then NO_CLIENT; SMS and e-mail go to the system's SMS or mail
// app with the share text, and report 200 when one is there to take it, NO_CLIENT when none is.
// Names: a() / getConfig(), a(media) / setShareMedia, a(activity, platform, listener) / postShare.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMediaObject;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {
    /** The code a share reports when it was handed on. */
    public static final int SUCCESS = 200;
    /** The code a share reports when no app on the device can take it. */
    public static final int NO_CLIENT = -1;

    private final SocializeConfig config = new SocializeConfig();
    private final List<SnsPostListener> listeners = new ArrayList<SnsPostListener>();
    private final m entity;
    private UMediaObject shareMedia;

    UMSocialService(String descriptor) {
        entity = new m(descriptor);
    }

    public SocializeConfig a() {
        return config;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void a(UMediaObject media) {
        shareMedia = media;
    }

    public void setShareMedia(UMediaObject media) {
        shareMedia = media;
    }

    public void registerListener(SnsPostListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
        share(context, platform, listener);
    }

    public void a(Activity activity, SHARE_MEDIA platform, SnsPostListener listener) {
        share(activity, platform, listener);
    }

    private void share(Context context, final SHARE_MEDIA platform, SnsPostListener listener) {
        final List<SnsPostListener> targets = new ArrayList<SnsPostListener>(listeners);
        if (listener != null) {
            targets.add(listener);
        }
        final int code = handOn(context, platform) ? SUCCESS : NO_CLIENT;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (SnsPostListener target : targets) {
                    target.a();
                    target.a(platform, code, entity);
                }
            }
        });
    }

    /** SMS and e-mail go to the system app that takes them; the other platforms need their own app. */
    private boolean handOn(Context context, SHARE_MEDIA platform) {
        String text = shareMedia == null ? "" : shareMedia.text();
        Intent intent;
        if (platform == SHARE_MEDIA.SMS) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text);
        } else if (platform == SHARE_MEDIA.EMAIL) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_SUBJECT, shareMedia == null ? "" : shareMedia.title)
                    .putExtra(Intent.EXTRA_TEXT, text);
        } else {
            return false;
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
