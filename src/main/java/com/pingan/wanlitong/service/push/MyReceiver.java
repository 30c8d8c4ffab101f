/*
 * Shows a fixed promotional notification for the first three push broadcasts and hands every later
 * one to PushDispatcher. A counter stored in AppConfigManager decides the branch and goes up by
 * one after each broadcast, whichever branch ran.
 */
package com.pingan.wanlitong.service.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.common.config.AppConfigManager;
import com.pingan.wanlitong.business.welcome.WelcomeActivityNew;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
	    // 前3次直接弹出通知，之后交由 PushDispatcher 处理
	    int showCount = AppConfigManager.getInstance().getPushShowCount();
        // Stored counts 0, 1 and 2 show the notification here. From a count of 3 on,
        // PushDispatcher.dispatch handles the broadcast instead.
        if (showCount < 3) {
            NotificationManager notificationManager = (NotificationManager)context.
                getSystemService(Context.NOTIFICATION_SERVICE);
            
            Intent intent2 = new Intent();
            
            intent2.setClass(context, WelcomeActivityNew.class);
            
            // FLAG_CANCEL_CURRENT drops any earlier pending intent for the same request, so a tap
            // uses the intent built just above.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                intent2, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            PushDispatcher.init(context);
            Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker("亲，又有新优惠活动上线了")
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentTitle("亲，又有新优惠活动上线了")
                .setContentText("亲，这段日子里，我又增加了好些优惠活动，赶紧来看看吧~")
                .setContentIntent(contentIntent)
                .setChannelId(PushDispatcher.CHANNEL_ID)
                .build();
            
            // The id is always 0, so a new notification replaces one that is still shown rather
            // than stacking beside it.
            notificationManager.notify(0, notification);
        } else {    
            PushDispatcher.dispatch(context);
        }
        // The count is raised on both branches, so after the third broadcast every later one goes
        // to the dispatcher.
        showCount++;
        AppConfigManager.getInstance().setPushShowCount(showCount);
	}
}
